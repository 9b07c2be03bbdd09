package com.norrinix;

/**
 * Handles the actions/events of an ad (click, show) for an ad source.
 */
public interface AdActionHandler {
}
