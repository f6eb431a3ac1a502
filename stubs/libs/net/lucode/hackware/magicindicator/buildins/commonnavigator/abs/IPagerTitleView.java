// Stand-in for MagicIndicator (net.lucode.hackware:magicindicator) because it is not served: a small working tab indicator.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/** A tab title; percents run from 0 (where the page starts) to 1 (fully left / fully entered). */
public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}
