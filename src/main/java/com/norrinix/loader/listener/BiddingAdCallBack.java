package com.norrinix.loader.listener;

/**
 * A loaded ad that took part in price bidding: whether it was bid on, and its bid price (inherited price otherwise).
 */
public abstract class BiddingAdCallBack extends AdCallBack {

    public boolean isBidding;
    /**
     * 0 until setBidding() is called.
     */
    public int biddingPrice;

    public boolean isBidding() {
        return isBidding;
    }

    /**
     * Sets flag and price together, so this setter never pairs a new flag with an old price.
     */
    public void setBidding(boolean bidding, int price) {
        this.isBidding = bidding;
        this.biddingPrice = price;
    }

    /** This ad won the bidding at price (secondPrice: the runner-up's, 0 when unknown). */
    public void sendWinNotification(int price, int secondPrice) {
        // Only price reaches win(). secondPrice is dropped here.
        win(price);
    }

    /** This ad lost the bidding to winnerPrice. */
    public void sendLossNotification(int winnerPrice, int reason, String adnId) {
        // Only winnerPrice reaches loss(). reason and adnId are dropped here.
        loss(winnerPrice);
    }
}
