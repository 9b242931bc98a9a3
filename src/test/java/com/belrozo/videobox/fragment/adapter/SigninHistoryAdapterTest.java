/*
 * Robolectric tests for SigninHistoryAdapter that attach it to a real RecyclerView in a set-up
 * Activity, force a layout, and read the bound row views to check texts, badges, backgrounds,
 * accessibility descriptions and listener callbacks. The signed-in UID and the mask-email setting
 * live in app-wide singletons, so setUp resets them to "u0" and off before each test. show builds
 * and attaches a fresh adapter, and the row-reading helpers all lay the list out first, so changes
 * announced through notifyDataSetChanged are bound before a view is read. Listener callbacks land
 * in switches and selection.
 */
package com.belrozo.videobox.fragment.adapter;

import static com.belrozo.videobox.fragment.adapter.SigninHistoryAdapter.SwitchAccountPageType.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.fragment.adapter.SigninHistoryAdapter.SwitchAccountPageType;
import com.belrozo.videobox.login.model.UserAccount;
import com.belrozo.videobox.ptapp.ZmPTApp;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import us.zoom.proguard.PTSettingHelperProvider;
import us.zoom.videomeetings.R;

@RunWith(RobolectricTestRunner.class)
public class SigninHistoryAdapterTest {
    private Activity activity;
    private RecyclerView list;
    /**
     * Each switch-account callback, recorded as "isSwitchPage uid type", for example "true u1 0";
     * JUnit makes a new instance per test, so it starts empty each time but collects across every
     * show call within one test.
     */
    private final List<String> switches = new ArrayList<>();
    /**
     * The last list the select-account listener passed; stays null until a selection callback
     * fires.
     */
    private List<UserAccount> selection;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ZmPTApp.getInstance().getLoginApp().setActiveAccountUID("u0");
        PTSettingHelperProvider.getHelper().setMaskEmail(false);
    }

    private static UserAccount account(String uid, String email, int snsType, String url) {
        UserAccount account = new UserAccount();
        account.userName = "Name " + uid;
        account.zoomUid = uid;
        account.email = email;
        account.snsType = snsType;
        account.url = url;
        return account;
    }

    private static UserAccount account(String uid) {
        return account(uid, uid + "@x.com", 1, null);
    }

    /** Attaches the adapter to a RecyclerView as the README's example does. */
    private SigninHistoryAdapter show(SwitchAccountPageType page, UserAccount... accounts) {
        // Each call builds a new adapter and RecyclerView and replaces the Activity's content, so
        // later helpers read only the latest list.
        SigninHistoryAdapter adapter = new SigninHistoryAdapter(activity, page);
        adapter.setOnSwitchAccountListener((isSwitchPage, uid, type) -> switches.add(isSwitchPage + " " + uid + " " + type));
        adapter.setOnSelectAccountListener(selected -> selection = selected);
        adapter.setAccounts(new ArrayList<>(Arrays.asList(accounts)));
        list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        return adapter;
    }

    /**
     * Measures and lays out the list at 1080 by 5000 pixels so each row gets a bound view holder;
     * returns how many rows were laid out.
     */
    private int layOut() {
        int exactly = View.MeasureSpec.EXACTLY;
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, exactly), View.MeasureSpec.makeMeasureSpec(5000, exactly));
        list.layout(0, 0, 1080, 5000);
        return list.getChildCount();
    }

    /**
     * findViewHolderForAdapterPosition gives null for a position with no holder, so a position
     * past the last row makes this throw a NullPointerException.
     */
    private View row(int position) {
        layOut();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private String text(int position, int id) {
        return ((TextView) row(position).findViewById(id)).getText().toString();
    }

    private boolean shown(int position, int id) {
        return row(position).findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * Reads, row by row, the drawable resource each row's background was created from, through
     * Robolectric's shadow.
     */
    private List<Integer> backgrounds() {
        List<Integer> backgrounds = new ArrayList<>();
        for (int i = 0, count = layOut(); i < count; i++) {
            backgrounds.add(shadowOf(row(i).getBackground()).getCreatedFromResId());
        }
        return backgrounds;
    }

    private String description(int position) {
        return row(position).getContentDescription().toString();
    }

    @Test
    public void showsSavedAccounts() throws Exception {
        UserAccount withImage = account("u1");
        // Writes a real 4x4 PNG to a temp file so AvatarView's decodeFile succeeds and the row
        // shows the picture with empty text instead of a letter.
        withImage.avatarUrl = File.createTempFile("avatar", ".png").getPath();
        try (FileOutputStream out = new FileOutputStream(withImage.avatarUrl)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        SigninHistoryAdapter adapter = show(History, account("u0"), withImage);
        assertEquals(2, layOut());
        assertEquals("Name u0", text(0, R.id.zm_signin_account_name));
        assertEquals("u0@x.com", text(0, R.id.zm_signin_account_email));
        assertEquals("N", text(0, R.id.zm_signin_account_avatar));
        assertEquals("", text(1, R.id.zm_signin_account_avatar));
        // Null accounts are expected to empty the list rather than fail.
        adapter.setAccounts(null);
        assertEquals(0, layOut());
    }

    @Test
    public void masksEmailWhenTheSettingSaysAndShowsUidForTypeZeroWithoutEmail() {
        // u2 has type 0 and no email, so its email line is expected to fall back to the uid; u3's
        // "plain" has no '@'.
        show(History, account("u1", "ann@x.com", 1, null), account("u2", null, 0, null), account("u3", "plain", 1, null));
        assertEquals("ann@x.com", text(0, R.id.zm_signin_account_email));
        assertEquals("u2", text(1, R.id.zm_signin_account_email));
        // The setting is expected to be read when rows bind, so notifyDataSetChanged and the next
        // layout rebind them with masking on.
        PTSettingHelperProvider.getHelper().setMaskEmail(true);
        list.getAdapter().notifyDataSetChanged();
        assertEquals("a**@x.com", text(0, R.id.zm_signin_account_email));
        assertEquals("u*", text(1, R.id.zm_signin_account_email));
        assertEquals("p****", text(2, R.id.zm_signin_account_email));
    }

    @Test
    public void showsTheSignInTypeBadgeForKnownTypesButTheAppsOwn() {
        // Types 0, 1 and 100 are in SnsTypeUtils' table and 7 is not; the badge is expected only
        // for 0 and 1, even though 100 is known.
        show(History, account("u1", "a", 0, null), account("u2", "b", 1, null),
                account("u3", "c", 100, null), account("u4", "d", 7, null));
        ImageView icon = row(1).findViewById(R.id.zm_signin_account_email_icon);
        assertEquals(R.drawable.zm_ic_google, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertTrue(shown(0, R.id.zm_signin_account_email_icon) && shown(1, R.id.zm_signin_account_email_icon));
        assertFalse(shown(2, R.id.zm_signin_account_email_icon) || shown(3, R.id.zm_signin_account_email_icon));
        // A description joins name, email and, for a known type, the type's name, each followed by
        // a space; the unknown type 7 adds nothing after "d ".
        assertEquals("Name u3 c Email ", description(2));
        assertEquals("Name u4 d ", description(3));
    }

    @Test
    public void showsTheGovBadgeForTheGovCloudAndItsSubdomains() {
        // Covers the exact domain, a mixed-case subdomain with a path, a host that only ends in
        // the domain's letters, and a URL without a scheme, for which Uri.parse finds no host, so
        // isGovUser returns false.
        show(History, account("u1", "a", 1, "https://videoboxgov.com"),
                account("u2", "b", 1, "https://eu.VideoBoxGov.com/path"),
                account("u3", "c", 1, "https://notvideoboxgov.com"), account("u4", "d", 1, "videoboxgov.com"));
        assertTrue(shown(0, R.id.zm_signin_account_gov) && shown(1, R.id.zm_signin_account_gov));
        assertFalse(shown(2, R.id.zm_signin_account_gov) || shown(3, R.id.zm_signin_account_gov));
    }

    @Test
    public void marksTheSignedInAccount() {
        // u0 matches the UID set in setUp, so row 2 is expected to carry the signed-in status and
        // a disabled checkbox.
        show(SwitchAccount, account("u1"), account("u2"), account("u0"));
        assertTrue(shown(2, R.id.zm_signin_account_status));
        assertFalse(shown(0, R.id.zm_signin_account_status));
        assertFalse(row(2).findViewById(R.id.zm_signin_history_select_account_checkbox).isEnabled());
        int one = R.drawable.zm_signin_history_one_item_bg;
        assertEquals(Arrays.asList(one, R.drawable.zm_signin_history_first_item_bg, one), backgrounds());
        // Clicking the active row, and then u1's row once u1 is made active, is expected to fire
        // no switch callback on this page.
        row(2).performClick();
        ZmPTApp.getInstance().getLoginApp().setActiveAccountUID("u1");
        list.getAdapter().notifyDataSetChanged();
        row(0).performClick();
        assertTrue(switches.isEmpty());
        // Restores the setUp UID so the Signout and History checks below see u0 as active.
        ZmPTApp.getInstance().getLoginApp().setActiveAccountUID("u0");

        show(Signout, account("u1"), account("u0"));
        assertTrue(shown(1, R.id.zm_signin_account_status));
        row(1).performClick();
        // On Signout, clicking the active account does report a switch: isSwitchPage false, uid
        // u0, type 1.
        assertEquals(Arrays.asList("false u0 1"), switches);

        show(History, account("u0"));
        // The History page is expected not to mark the active account.
        assertFalse(shown(0, R.id.zm_signin_account_status));
    }

    @Test
    public void groupsBackgroundsByPage() {
        int one = R.drawable.zm_signin_history_one_item_bg;
        int first = R.drawable.zm_signin_history_first_item_bg;
        int middle = R.drawable.zm_signin_history_item_bg;
        int last = R.drawable.zm_signin_history_last_item_bg;
        show(History, account("u1"));
        assertEquals(Arrays.asList(one), backgrounds());
        show(History, account("u1"), account("u2"), account("u3"));
        assertEquals(Arrays.asList(first, middle, last), backgrounds());
        // Both pages expect the first row to stand alone and the rest to group as first, middle,
        // last; with two rows both get the one-item background.
        for (SwitchAccountPageType page : Arrays.asList(SwitchAccount, Signout)) {
            show(page, account("u1"), account("u2"));
            assertEquals(Arrays.asList(one, one), backgrounds());
            show(page, account("u1"), account("u2"), account("u3"), account("u4"));
            assertEquals(Arrays.asList(one, first, middle, last), backgrounds());
        }
    }

    @Test
    public void clickSwitchesAccount() {
        show(SwitchAccount, account("u0"), account("u1", "a", 0, null));
        row(1).performClick();
        show(History, account("u2", "b", 100, null));
        row(0).performClick();
        // isSwitchPage is true on the SwitchAccount page and false on History; both entries sit in
        // this test's one switches list.
        assertEquals(Arrays.asList("true u1 0", "false u2 100"), switches);
    }

    @Test
    public void selectModeTogglesTheSelection() {
        UserAccount first = account("u1");
        UserAccount second = account("u2");
        SigninHistoryAdapter adapter = show(SwitchAccount, first, second);
        assertFalse(shown(1, R.id.zm_signin_history_select_account_checkbox));
        // In select mode a click is expected to toggle the account's isSelected and its checkbox
        // instead of switching, and the listener gets the selected accounts in list order: picking
        // u2 then u1 reports [u1, u2].
        adapter.setSelectMode(true);
        assertTrue(shown(1, R.id.zm_signin_history_select_account_checkbox));
        CheckedTextView checkBox = row(1).findViewById(R.id.zm_signin_history_select_account_checkbox);
        row(1).performClick();
        assertTrue(checkBox.isChecked() && second.isSelected);
        assertEquals(Arrays.asList(second), selection);
        row(0).performClick();
        assertEquals(Arrays.asList(first, second), selection);
        row(1).performClick();
        assertFalse(checkBox.isChecked() || second.isSelected);
        assertEquals(Arrays.asList(first), selection);
        assertTrue(switches.isEmpty());
    }

    @Test
    public void describesRowsForAccessibility() {
        SigninHistoryAdapter adapter = show(SwitchAccount, account("u0"), account("u1"));
        // The active row adds "Signed in" after the name and ends with "Active account"; outside
        // select mode other rows end with a space.
        assertEquals("Name u0 Signed in u0@x.com Google Active account", description(0));
        assertEquals("Name u1 u1@x.com Google ", description(1));
        adapter.setSelectMode(true);
        // Select mode ends the description with the check state, "not selected" or "Checked
        // selected".
        assertEquals("Name u1 u1@x.com Google not selected", description(1));
        row(1).performClick();
        assertEquals("Name u1 u1@x.com Google Checked selected", description(1));
    }
}
