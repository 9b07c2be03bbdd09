package cn.rongcloud.rce.kit.ui.serverconfig.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of /configuration/all of a server address being tried: its code and the IM app key in
 * its features.
 */
public class ConfigurationAllBean {
    private int code;
    private ResultBean result;

    public int getCode() {
        return code;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private FeaturesBean features;

        public FeaturesBean getFeatures() {
            return features;
        }
    }

    public static class FeaturesBean {
        /**
         * Either JSON key, "im" or "rongIMInfo", fills this field, so both shapes of the answer
         * yield the app key.
         */
        @SerializedName(value = "im", alternate = {"rongIMInfo"})
        private ImBean im;

        public ImBean getIm() {
            return im;
        }
    }

    public static class ImBean {
        /**
         * Bound to the JSON key of the same name, since no SerializedName is given.
         */
        private String app_key;

        public String getApp_key() {
            return app_key;
        }
    }
}
