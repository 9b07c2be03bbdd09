package com.pridalio.android.gyxx.app.ui.constant;

/**
 * Module constants.
 */
public class Config {

    /** App id sent in the User-Agent header. */
    public static final String APPID = "gyxx";

    /** Host of the module's api, the same one the Application gives EasyHttp. */
    public static final String BASE_URL = "https://api.service.example";

    /**
     * Host of the image and voice files; the relative file urls of the api are appended to it.
     */
    public static String imageVideoIP() {
        // The files are served from the api host itself, so a relative url from the api is
        // appended to BASE_URL.
        return BASE_URL;
    }
}
