/*
 * Binds a list of user accounts to RecyclerView rows. Each row shows a name, an email that may be
 * masked, an SNS icon, a gov badge, an avatar, a checkbox and an active-account status label. The
 * page type given to the constructor decides row backgrounds, whether the status label shows, and
 * whether the active account's row reacts to clicks. In select mode a row click toggles the
 * account's selected flag and reports every selected account to the select listener. Outside
 * select mode a row click reports the account to the switch listener. Accessibility descriptions
 * are rebuilt on each bind and each toggle.
 */
package com.belrozo.videobox.fragment.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.common.user.PTSettingHelper;
import com.belrozo.videobox.login.model.UserAccount;
import com.belrozo.videobox.ptapp.ZmPTApp;
import com.belrozo.videobox.view.AvatarView;

import java.util.ArrayList;
import java.util.List;

import us.zoom.proguard.PTSettingHelperProvider;
import us.zoom.proguard.SnsIconUtils;
import us.zoom.proguard.SnsTypeUtils;
import us.zoom.proguard.ZmLogger;
import us.zoom.proguard.ZmStringUtils;
import us.zoom.uicommon.widget.view.ZMCheckedTextView;
import us.zoom.uicommon.widget.view.ZMCommonTextView;
import us.zoom.videomeetings.R;

public class SigninHistoryAdapter extends RecyclerView.Adapter<SigninHistoryAdapter.AccountViewHolder> {
    
    /**
     * Held by reference: toggleSelection writes isSelected into these same objects and scans the
     * whole list to collect the selection. A null list yields zero rows.
     */
    private List<UserAccount> accounts;
    /**
     * When true, checkboxes are visible and row clicks toggle selection instead of switching
     * accounts.
     */
    private boolean selectMode = false;
    private Activity activity;
    private OnSwitchAccountListener switchAccountListener;
    private OnSelectAccountListener selectAccountListener;
    /**
     * Decides backgrounds, status visibility and click handling; the constructor overwrites this
     * default.
     */
    private SwitchAccountPageType pageType = SwitchAccountPageType.SwitchAccount;

    public enum SwitchAccountPageType {
        SwitchAccount,
        Signout,
        History
    }

    public interface OnSwitchAccountListener {
        /**
         * isSwitchAccountPage is true only for clicks from a SwitchAccount page and false for
         * Signout and History pages.
         */
        void onSwitchAccount(boolean isSwitchAccountPage, String accountZoomUid, int accountSNSType);
    }
    
    public interface OnSelectAccountListener {
        /**
         * Receives a new list holding every account currently flagged selected, in list order; it
         * may be empty.
         */
        void onAccountsSelected(ArrayList<UserAccount> selectedAccounts);
    }

    public SigninHistoryAdapter(Activity activity, SwitchAccountPageType pageType) {
        this.activity = activity;
        this.pageType = pageType;
    }

    @Override
    public AccountViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = inflater.inflate(R.layout.zm_sign_in_switch_account_item, parent, false);
        return new AccountViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AccountViewHolder holder, int position) {
        holder.bindData(position);
    }
    
    public void setAccounts(List<UserAccount> accounts) {
        this.accounts = accounts;
        // Every row is rebound against the new list.
        notifyDataSetChanged();
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        // A full rebind makes checkbox visibility, click behaviour and descriptions match the new
        // mode on every row.
        notifyDataSetChanged();
    }
    
    public boolean isSelectMode() {
        return selectMode;
    }
    
    @Override
    public int getItemCount() {
        return accounts == null ? 0 : accounts.size();
    }
    
    public void setOnSelectAccountListener(OnSelectAccountListener listener) {
        this.selectAccountListener = listener;
    }

    public void setOnSwitchAccountListener(OnSwitchAccountListener listener) {
        this.switchAccountListener = listener;
    }

    /**
     * Looks up the row's views once per inflated row; bindData reads the adapter's list, mode,
     * page type and listeners through the outer instance.
     */
    public class AccountViewHolder extends RecyclerView.ViewHolder {
        private View root;
        private AvatarView avatarView;
        private ZMCommonTextView nameView;
        private ZMCommonTextView emailView;
        private TextView govView;
        private ImageView emailIconView;
        private TextView statusView;
        private ZMCheckedTextView checkBox;

        public AccountViewHolder(View itemView) {
            super(itemView);
            root = itemView;
            // bindData null-checks nameView, emailView and root, but uses the other views
            // directly.
            avatarView = itemView.findViewById(R.id.zm_signin_account_avatar);
            nameView = itemView.findViewById(R.id.zm_signin_account_name);
            emailView = itemView.findViewById(R.id.zm_signin_account_email);
            statusView = itemView.findViewById(R.id.zm_signin_account_status);
            checkBox = itemView.findViewById(R.id.zm_signin_history_select_account_checkbox);
            emailIconView = itemView.findViewById(R.id.zm_signin_account_email_icon);
            govView = itemView.findViewById(R.id.zm_signin_account_gov);
        }

        /**
         * Runs each time a row is reused, so each view state is set on every branch; otherwise a
         * recycled row would keep the previous account's look.
         */
        public void bindData(int position) {
            UserAccount account = accounts.get(position);
            // Read once per bind and compared with account.zoomUid to find the active account.
            final String activeAccountUID = ZmPTApp.getInstance().getLoginApp().getActiveAccountUID();
            String email = account.email;
            
            if (nameView != null) {
                nameView.setText(account.userName);
            }

            String snsName;
            // For an unknown SNS type, snsName stays null and is left out of every description.
            if (SnsTypeUtils.isKnownSnsType(account.snsType)) {
                int iconId = SnsIconUtils.getSnsIconRes(account.snsType);
                snsName = SnsTypeUtils.getSnsTypeName(activity, account.snsType);
                // The generic zoom icon is never shown; only other SNS providers get an icon
                // beside the email.
                if (iconId != R.drawable.zm_ic_zoom) {
                    emailIconView.setImageResource(iconId);
                    emailIconView.setVisibility(View.VISIBLE);
                } else {
                    emailIconView.setVisibility(View.GONE);
                }
            } else {
                emailIconView.setVisibility(View.GONE);
                snsName = null;
            }

            // set gov login icon
            if (!TextUtils.isEmpty(account.url)) {
                // The gov badge needs both a non-empty url and the login app reporting that url as
                // gov.
                boolean isGovAccount = ZmPTApp.getInstance().getLoginApp().isGovUser(account.url);
                govView.setVisibility(isGovAccount ? View.VISIBLE : View.GONE);
            } else {
                govView.setVisibility(View.GONE);
            }
            PTSettingHelper settingHelper = PTSettingHelperProvider.getHelper();
            // An account with snsType 0 and no email shows its zoomUid in place of the email.
            if (account.snsType == 0 && ZmStringUtils.isEmptyOrNull(email)) {
                email = account.zoomUid;
            }
            // Masking applies only when a helper exists, the helper asks for masking and the email
            // is non-empty; the masked value goes through safeString.
            final String displayEmail = settingHelper != null && settingHelper.shouldMaskEmail()
                    && !ZmStringUtils.isEmptyOrNull(email)
                    ? ZmStringUtils.safeString(settingHelper.maskEmail(email)) : email;

            if (emailView != null) {
                emailView.setText(displayEmail);
            }
            checkBox.setVisibility(selectMode ? View.VISIBLE : View.GONE);
            // On the switch page the active account's checkbox is shown unchecked.
            if (!TextUtils.equals(activeAccountUID, account.zoomUid) || pageType != SwitchAccountPageType.SwitchAccount) {
                // In every other case the checkbox mirrors the account's stored isSelected flag.
                checkBox.setChecked(account.isSelected);
            } else {
                checkBox.setChecked(false);
            }
            String avatar = account.avatarUrl;
            // Logs the avatar path, the account's string form and the active UID on every bind.
            ZmLogger.log("SigninHistoryAdapter", "avatar = " + avatar + " account =" + account + " active account = " + activeAccountUID);
            // The builder gets the avatar path only when one exists; otherwise it gets just the
            // name and jid.
            if (!ZmStringUtils.isEmptyOrNull(avatar)) {
                avatarView.show(new AvatarView.ParamsBuilder(0, true).setNameAndJid(account.userName, account.jid)
                        .setPath(avatar));
            } else {
                avatarView.show(new AvatarView.ParamsBuilder(0, true)
                        .setNameAndJid(account.userName, account.jid));
            }
            // On the SwitchAccount page the active account's row always gets the single-item
            // background, whatever its position.
            if (TextUtils.equals(activeAccountUID, account.zoomUid) && pageType == SwitchAccountPageType.SwitchAccount) {
                if (root != null) {
                    root.setBackgroundResource(R.drawable.zm_signin_history_one_item_bg);
                }
            } else {
                if (root != null) {
                    // history page: backgrounds follow the item's place in the list
                    if (pageType != SwitchAccountPageType.SwitchAccount && pageType != SwitchAccountPageType.Signout) {
                        // With three accounts, rows 0, 1 and 2 get the first, middle-item and last
                        // backgrounds; with one account, row 0 gets the single-item background.
                        if (position == 0 && accounts.size() == 1) {
                            root.setBackgroundResource(R.drawable.zm_signin_history_one_item_bg);
                        } else if (position == 0) {
                            root.setBackgroundResource(R.drawable.zm_signin_history_first_item_bg);
                        } else if (position == accounts.size() - 1) {
                            root.setBackgroundResource(R.drawable.zm_signin_history_last_item_bg);
                        } else {
                            root.setBackgroundResource(R.drawable.zm_signin_history_item_bg);
                        }
                    } else {
                        // Row 0 forms its own group, and the rest form a second group starting at
                        // position 1. With four accounts: one, first, middle, last. With three
                        // accounts: one, first, last. With two accounts, both rows get the
                        // single-item background.
                        if (position == 0 || (position == 1 && accounts.size() == 2)) {
                            root.setBackgroundResource(R.drawable.zm_signin_history_one_item_bg);
                        } else if (position == 1) {
                            root.setBackgroundResource(R.drawable.zm_signin_history_first_item_bg);
                        } else if (position == accounts.size() - 1) {
                            root.setBackgroundResource(R.drawable.zm_signin_history_last_item_bg);
                        } else {
                            root.setBackgroundResource(R.drawable.zm_signin_history_item_bg);
                        }
                    }
                }
            }
            // The status label marks the active account on the SwitchAccount and Signout pages;
            // the History page never shows it.
            if (TextUtils.equals(activeAccountUID, account.zoomUid) && pageType != SwitchAccountPageType.History) {
                statusView.setVisibility(View.VISIBLE);
            } else {
                statusView.setVisibility(View.GONE);
            }

            View.OnClickListener listener;
            if (pageType == SwitchAccountPageType.SwitchAccount) {
                // The active account's row on the SwitchAccount page gets a disabled checkbox, a
                // description with signed-in text and no click handler.
                if (TextUtils.equals(activeAccountUID, account.zoomUid)) {
                    // not allowed to deselect active account
                    checkBox.setEnabled(false);

                    String signedInDesc = activity.getString(R.string.zm_signin_signedin_391710);
                    // displayEmail is already masked when masking applies, so the spoken text
                    // matches the screen.
                    String fullDescription = account.userName + " " + signedInDesc + " " + displayEmail;
                    if (!ZmStringUtils.isEmptyOrNull(snsName)) {
                        fullDescription += " " + snsName;
                    }
                    fullDescription += " " + activity.getString(R.string.zm_signin_account_active_account_desc_546560);
                    itemView.setContentDescription(fullDescription);
                    // A recycled row may hold another account's listener, so it is cleared.
                    root.setOnClickListener(null);
                    // Returns before updateContentDescription, so the description built just
                    // above is kept.
                    return;
                } else {
                    // The checkbox is re-enabled because this row may have been disabled while
                    // bound to the active account.
                    checkBox.setEnabled(true);
                    listener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The mode is read when the click happens; setSelectMode also rebinds,
                            // so the captured views stay current.
                            if (selectMode) {
                                toggleSelection(account, displayEmail, snsName, checkBox, root);
                            } else {
                                if (switchAccountListener != null) {
                                    switchAccountListener.onSwitchAccount(true, account.zoomUid, account.snsType);
                                }
                            }
                        }
                    };
                    root.setOnClickListener(listener);
                }
            } else {
                // On the Signout and History pages every row, the active one included, is
                // clickable, and the listener passes false.
                listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (selectMode) {
                            toggleSelection(account, displayEmail, snsName, checkBox, root);
                        } else {
                            if (switchAccountListener != null) {
                                switchAccountListener.onSwitchAccount(false, account.zoomUid, account.snsType);
                            }
                        }
                    }
                };
                root.setOnClickListener(listener);
            }
            // Reached by every row except the active account's row on the SwitchAccount page.
            updateContentDescription(account, displayEmail, snsName, checkBox, itemView);
        }
    }
    
    /**
     * Flips the checkbox and stores the new state on the account, so later binds restore it from
     * isSelected. It then refreshes the description and reports the full selection. It does
     * nothing when checkBox is null.
     */
    private void toggleSelection(UserAccount account, String email, String snsName,
                                 ZMCheckedTextView checkBox, View signinItemView) {
        if (checkBox != null) {
            boolean checked = !checkBox.isChecked();
            checkBox.setChecked(checked);
            account.setSelected(checked);
            updateContentDescription(account, email, snsName, checkBox, signinItemView);

            if (selectAccountListener != null) {
                ArrayList<UserAccount> selectedList = new ArrayList<>();
                // The whole list is rescanned on each toggle, so the listener always gets the
                // complete current selection instead of just the change.
                for (UserAccount acc : accounts) {
                    if (acc.isSelected) {
                        selectedList.add(acc);
                    }
                }
                selectAccountListener.onAccountsSelected(selectedList);
            }
        }
    }
    
    /**
     * Builds "name email ", then the SNS name and a space when present. Only in select mode does
     * it add the checked or not-checked wording.
     */
    private void updateContentDescription(final UserAccount account, final String email,
                                          final String snsName, final ZMCheckedTextView checkBox,
                                          final View signinItemView) {
        StringBuilder description = new StringBuilder(account.userName);
        description.append(" ");
        description.append(email);
        description.append(" ");
        if (!ZmStringUtils.isEmptyOrNull(snsName)) {
            description.append(snsName).append(" ");
        }
        if (selectMode) {
            // Reads the checkbox's current state, so callers must set it first, as toggleSelection
            // does.
            if (checkBox.isChecked()) {
                description.append(activity.getString(R.string.zm_msg_checked_292937)).append(" ")
                        .append(activity.getString(R.string.zm_accessibility_checked_switch_49169));
            } else {
                description.append(activity.getString(R.string.zm_accessibility_not_checked_switch_49169));
            }
        }
        signinItemView.setContentDescription(description);
    }
}
