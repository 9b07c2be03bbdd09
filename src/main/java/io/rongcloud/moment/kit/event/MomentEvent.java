/*
 * Groups two empty nested classes that carry no fields, so only their types tell them apart.
 */
package io.rongcloud.moment.kit.event;

public class MomentEvent {

    public static class UnReadCountEvent {

    }

    public static class FeedHaveNewEvent {

    }

}
