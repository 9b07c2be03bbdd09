package com.norrinix;

/**
 * Load bookkeeping of a request (the form used by the OPPO and MIMO wrappers).
 */
public class AdLoadHelper {

    /** Collects the ads of one request and whether it succeeded. */
    public static class AdLoadCallback {
        private final AdLoadResult.AdLoadCallback builder = new AdLoadResult.AdLoadCallback();
        private boolean succeed;

        public void addAdInfo(AdInfo adInfo) {
            builder.addAdInfo(adInfo);
        }

        public void setSucceed(boolean succeed) {
            this.succeed = succeed;
        }

        public void setSucceeded(boolean succeeded) {
            setSucceed(succeeded);
        }

        public boolean isSucceed() {
            return succeed;
        }

        public AdLoadResult getResult() {
            return builder.build();
        }
    }
}
