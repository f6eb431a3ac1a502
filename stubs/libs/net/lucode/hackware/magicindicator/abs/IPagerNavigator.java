// Stand-in for MagicIndicator (net.lucode.hackware:magicindicator) because it is not served: a small working tab indicator.
package net.lucode.hackware.magicindicator.abs;

/** What MagicIndicator shows and hands the pager's callbacks to. */
public interface IPagerNavigator {
    /**
     * The library's interface also declares notifyDataSetChanged, which this one lacks.
     */
    void onAttachToMagicIndicator();

    void onDetachFromMagicIndicator();

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
