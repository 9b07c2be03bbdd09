package com.norrinix;

/**
 * Bidding result of an ad: the price it won or lost at and the winner's type ("" for a loss).
 */
public class AdResultParam extends AdReportEvent {

    public int price;
    public String winnerType;

    public AdResultParam(AdInfo adInfo) {
        super(adInfo);
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setWinnerType(String winnerType) {
        this.winnerType = winnerType;
    }

    /**
     * Only a null winnerType means "win". Any value set, even "", names a "loss".
     */
    @Override
    public String getName() {
        return winnerType == null ? "win" : "loss";
    }
}
