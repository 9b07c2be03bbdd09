// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), written from the app's calls.
package net.lucode.hackware.magicindicator.abs;

/** What a MagicIndicator shows: a view that follows the pager's page events. */
public interface IPagerNavigator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /** Called when the navigator was put into a MagicIndicator. */
    void onAttachToMagicIndicator();

    /** Called when the navigator was taken out of its MagicIndicator. */
    void onDetachFromMagicIndicator();

    /** Rebuilds the navigator from its adapter. */
    void notifyDataSetChanged();
}
