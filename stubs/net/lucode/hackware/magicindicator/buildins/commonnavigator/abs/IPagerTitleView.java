// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), written from the app's calls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/** One tab (a view) of a CommonNavigator. */
public interface IPagerTitleView {
    /** The tab became the current one. */
    void onSelected(int index, int totalCount);

    /** The tab stopped being the current one. */
    void onDeselected(int index, int totalCount);

    /** While paging away from this tab: leavePercent goes 0 to 1. */
    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    /** While paging towards this tab: enterPercent goes 0 to 1. */
    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}
