/*
 * Holds the outcome of one ad request in two forms. The first is an immutable error report
 * (request, error code, status and message) that is put together through the nested Builder. The
 * second is a per-request collector that gathers loaded ad infos into an AdLoadResult alongside a
 * success flag. A caller usually starts the report with AdRequest.newResponseBuilder, sets
 * whichever fields apply and calls build.
 */
package com.norrinix;

/**
 * Load bookkeeping of a request (the form used by the OPPO and MIMO wrappers).
 */
public class AdLoadHelper {

    /** Error report of a request that was refused before reaching the ad source. */
    public final AdRequest adRequest;
    public final String errorCode;
    public final String status;
    public final String errorMessage;

    public AdLoadHelper(AdRequest adRequest, String errorCode, String status, String errorMessage) {
        this.adRequest = adRequest;
        this.errorCode = errorCode;
        this.status = status;
        this.errorMessage = errorMessage;
    }

    @Override
    public String toString() {
        // The request itself is left out, so the text shows only the three report fields.
        return "AdLoadHelper{errorCode=" + errorCode + ", status=" + status + ", errorMessage=" + errorMessage + "}";
    }

    /**
     * Fields that are never set stay null in the built report; build can be called more than once,
     * each call making a new report from the current values.
     */
    public static class Builder {
        private final AdRequest adRequest;
        private String errorCode;
        private String status;
        private String errorMessage;

        public Builder(AdRequest adRequest) {
            this.adRequest = adRequest;
        }

        public Builder errorCode(String errorCode) {
            this.errorCode = errorCode;
            return this;
        }

        public Builder status(String status) {
            this.status = status;
            return this;
        }

        public Builder errorMessage(String errorMessage) {
            this.errorMessage = errorMessage;
            return this;
        }

        public AdLoadHelper build() {
            return new AdLoadHelper(adRequest, errorCode, status, errorMessage);
        }
    }

    /** Collects the ads of one request and whether it succeeded. */
    public static class AdLoadCallback {
        /**
         * Ads are forwarded to the AdLoadResult collector, while the success flag is kept here on
         * its own and is not folded into the built result.
         */
        private final AdLoadResult.AdLoadCallback builder = new AdLoadResult.AdLoadCallback();
        private boolean succeed;

        public void addAdInfo(AdInfo adInfo) {
            builder.addAdInfo(adInfo);
        }

        public void setSucceed(boolean succeed) {
            this.succeed = succeed;
        }

        /**
         * Same effect as setSucceed; both names write the one flag.
         */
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
