package com.belrozo.videobox.ptapp;

/**
 * The app's one instance, holding its one login app.
 */
public class ZmPTApp {
    private static final ZmPTApp instance = new ZmPTApp();
    private final ZmLoginApp loginApp = new ZmLoginApp();

    public static ZmPTApp getInstance() {
        return instance;
    }

    public ZmLoginApp getLoginApp() {
        return loginApp;
    }
}
