// Stand-in for the IM kit (io.rong.imkit.widget.ILinkClickListener), written from the app's calls.
package io.rong.imkit.widget;

/** Told of a click on a link in a message text; true when handled. */
public interface ILinkClickListener {
    boolean onLinkClick(String link);
}
