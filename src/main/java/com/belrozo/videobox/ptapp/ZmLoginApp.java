package com.belrozo.videobox.ptapp;

import android.net.Uri;

import java.util.Locale;

/**
 * Holds the UID of the signed-in account and tells which servers are on the government cloud.
 */
public class ZmLoginApp {
    public static final String GOV_DOMAIN = "videoboxgov.com";

    private String activeAccountUID;

    public String getActiveAccountUID() {
        return activeAccountUID;
    }

    /** Called by the code that signs an account in. */
    public void setActiveAccountUID(String activeAccountUID) {
        this.activeAccountUID = activeAccountUID;
    }

    /** True when the URL's host is the government cloud's domain or a subdomain of it. */
    public boolean isGovUser(String url) {
        String host = Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        host = host.toLowerCase(Locale.ROOT);
        return host.equals(GOV_DOMAIN) || host.endsWith("." + GOV_DOMAIN);
    }
}
