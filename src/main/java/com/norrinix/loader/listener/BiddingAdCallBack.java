package com.norrinix.loader.listener;

public abstract class BiddingAdCallBack {
}
