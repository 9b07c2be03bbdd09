// Stand-in for the IM kit (io.rong.imkit.widget.adapter.IViewProviderListener), written from the app's calls.
package io.rong.imkit.widget.adapter;

/** Receives clicks on the rows an item provider binds. */
public interface IViewProviderListener<T> {
    void onViewClick(int clickType, T data);

    boolean onViewLongClick(int clickType, T data);
}
