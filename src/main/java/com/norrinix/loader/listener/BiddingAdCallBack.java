package com.norrinix.loader.listener;

/**
 * A loaded ad that took part in price bidding: whether it was bid on, and its bid price (inherited price otherwise).
 */
public abstract class BiddingAdCallBack extends AdCallBack {

    public boolean isBidding;
    public int biddingPrice;

    public boolean isBidding() {
        return isBidding;
    }

    public void setBidding(boolean bidding, int price) {
        this.isBidding = bidding;
        this.biddingPrice = price;
    }
}
