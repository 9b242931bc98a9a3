package com.belrozo.videobox.login.model;

/**
 * A saved sign-in account, as the sign-in pages list it.
 */
public class UserAccount {
    public String userName;
    public String email;
    public String zoomUid;
    public int snsType;
    /** The account's server URL. */
    public String url;
    /** A local image path. */
    public String avatarUrl;
    public String jid;
    public boolean isSelected;

    public void setSelected(boolean selected) {
        this.isSelected = selected;
    }
}
