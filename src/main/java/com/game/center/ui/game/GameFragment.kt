/*
 * Builds the game tab screen: a two-page pager of hot and newest game lists under a tab indicator,
 * plus a tag strip with three tag slots and "All" and "More" actions. init wires the views, and
 * updateTag registers view model observers once and then requests all tags and games. A tag click
 * stores that slot's tag id and asks the view model for games. When results arrive, the matching
 * observer posts a HotGamesEvent or NewGamesEvent carrying the slot type and the stored id. When
 * offline, an empty layout is shown, and tapping it reruns init and updateTag.
 */
package com.game.center.ui.game

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.cylerix.android.base.net.model.GameItem
import com.cylerix.android.evtenor.R
import com.cylerix.common.widget.indicators.ScaleTransitionPagerTitleView
import com.blankj.utilcode.util.NetworkUtils
import com.game.center.net.model.Tag
import com.game.center.ui.base.BaseFragment
import app.center.event.BottomScrollEvent
import app.center.event.EventMarkerThree as OfflineButtonEvent
import app.center.event.HotGamesEvent
import app.center.event.NewGamesEvent
import app.center.event.RecyclerLoadViewEvent
import app.evtenor.databinding.GameTabBindingBase
import app.util.DimenUtils
import app.util2.EventBusUtils
import app.device.DisplayUtils
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import java.util.Locale

/**
 * 游戏界面
 */
class GameFragment : BaseFragment<GameFragmentVM, GameTabBindingBase>() {


    private val TAG = "GameFragment"

    /**
     * Set on the first online updateTag. After that, updateTag only re-requests data, so repeat
     * calls never register duplicate observers that would post each event twice.
     */
    private var observersAttached = false

    /**
     * Parallel to fragments: index i is both the title of tab i and page i. The indicator and the
     * adapter each take their count from one of these lists.
     */
    var names = ArrayList<String>()
    var fragments = ArrayList<Fragment>()
    /**
     * Only assigned from onPageSelected, so it holds the last selected page index, starting at 0.
     */
    var currentIndex: Int? = 0
    /**
     * Single instances are reused on every init, so a retry re-adds the same pages instead of
     * creating new ones.
     */
    var hotFragment: HotFragment = HotFragment()
    var newestFragment: NewestFragment = NewestFragment()

    var allTags: ArrayList<Tag> = ArrayList()

    override fun getLayoutId() = R.layout.fragment_game

    override fun initVM() {
        updateTag()
    }

    override fun initViews() {
        Log.d(TAG, "updateTag: System time-2 is " + System.currentTimeMillis())
        init()
        Log.d(TAG, "updateTag: System time-1 is " + System.currentTimeMillis())
    }

    /**
     * Last tag id requested from each slot. The slot's observer reads it when results arrive, not
     * when the click happened, so events carry the latest clicked id. Each stays 0 until its slot
     * is first clicked.
     */
    var firstTagId = 0
    var secondTagId = 0
    var thirdTagId = 0


    /**
     * Runs again from the empty layout's retry click, so every list and listener it sets must
     * tolerate being set twice.
     */
    private fun init() {
        showPageLoading()
        // Offline shows the empty layout and hides the loader, but still builds the tabs below.
        // Online only hides the empty layout; mainLl is made visible later by the tag observer.
        if (!NetworkUtils.isConnected()) {
            v.emptyLayout.visibility = View.VISIBLE
            v.mainLl.visibility = View.GONE
            setPageLoadingGone()
        } else {
            v.emptyLayout.visibility = View.GONE
        }

        // Without clearing, a retry would append a second "hot"/"new" pair and show four tabs.
        names.clear()
        fragments.clear()


        names.add(resources.getString(R.string.gc_txt_hot))
        names.add(resources.getString(R.string.gc_txt_new))
        fragments.add(hotFragment)
        fragments.add(newestFragment)

        v.viewPager?.adapter = MyAdapter(childFragmentManager)


        // 指示器
        val commonNavigator = CommonNavigator(context)
        // Adjust mode makes the titles share the navigator width, and a pivot of 0.5 keeps the
        // selected title centered.
        commonNavigator.isAdjustMode = true
        commonNavigator.scrollPivotX = 0.5f
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount() = names.size
            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                // MODE_EXACTLY draws a line of the fixed 14dp lineWidth instead of matching the
                // title width.
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.lineHeight = DisplayUtils.dpToPx(3f).toFloat()
                indicator.lineWidth = DisplayUtils.dpToPx(14f).toFloat()
                indicator.roundRadius = DisplayUtils.dpToPx(1.5f).toFloat()
                // The leading edge accelerates and the trailing edge decelerates, so the line
                // stretches and then shrinks during a swipe.
                indicator.startInterpolator = AccelerateInterpolator()
                indicator.endInterpolator = DecelerateInterpolator(3.0f)
                indicator.setColors(ContextCompat.getColor(context, R.color.c5))
                return indicator
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val commonPagerTitleView = ScaleTransitionPagerTitleView(context)

                // Normal and selected colors are the same, so color does not mark the selected
                // title.
                commonPagerTitleView.normalColor =
                    ContextCompat.getColor(context, R.color.t1)
                commonPagerTitleView.selectedColor =
                    ContextCompat.getColor(context, R.color.t1)
                Log.i(TAG, "vedioTitleTabs.get(index).name is：" + names[index])
                commonPagerTitleView.text = names[index]
                commonPagerTitleView.textSize = 18f
                Log.i(TAG, "vedioTitleTabs index is：$index")

                commonPagerTitleView.setOnClickListener {
                    // Looks the pager up from the fragment's current view; if the view is gone,
                    // the click does nothing.
                    val viewPager = this@GameFragment.view?.findViewById<WrapContentHeightViewPager>(R.id.viewPager)
                    if (viewPager != null) {
                        viewPager.currentItem = index
                    }
                }
                return commonPagerTitleView
            }
        }
        setWidth()
        v.magicIndicator?.navigator = commonNavigator
        // Binding keeps the indicator position in step with the pager's scroll and selection.
        ViewPagerHelper.bind(v.magicIndicator, v.viewPager)
        // setOnPageChangeListener holds only one listener, so a retry replaces this listener
        // rather than adding a second one.
        v.viewPager.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
                Log.i(TAG, "onPageScrollStateChanged state is:$state")
            }

            override fun onPageScrolled(
                position: Int, positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                Log.i(TAG, "onPageScrolled is:$position")
                // onPageScrolled fires many times during a single swipe, so this event is posted
                // repeatedly, not once per page change.
                EventBusUtils.post(RecyclerLoadViewEvent(true))
            }

            override fun onPageSelected(position: Int) {
                Log.i(TAG, "onPageSelected is:$position")
                currentIndex = position
            }
        })

        v.gameTaglayout.setOnAction(object : GameTaglayout.OnAction {
            override fun onfirstTagClick() {
                Log.d(TAG, "onfirstTagClick: start..")
                // Every slot handler requires at least three tags, so with fewer tags the three
                // slot clicks do nothing, and a null tag_id also skips the request.
                if (allTags.size >= 3) {
                    val firstTag = allTags.get(0)
                    val tagId = firstTag.tag_id?.toInt()
                    if (null != tagId) {
                        // The id is stored before the request so the slot's observer can attach
                        // it. Example: a second-slot tag_id of 12 sets secondTagId = 12, and the
                        // next secondHotGamesLD value is posted as HotGamesEvent(list,
                        // "SECOND_TAG_TYPE", 12).
                        this@GameFragment.firstTagId = tagId
                        vm.getGameByTagId(tagId, "FIRST_TAG_TYPE")
                    }
                }
            }

            override fun onSecondTagClick() {
                Log.d(TAG, "onSecondTagClick: start..")
                if (allTags.size >= 3) {
                    val secondTag = allTags.get(1)
                    val tagId = secondTag.tag_id?.toInt()
                    if (null != tagId) {
                        this@GameFragment.secondTagId = tagId
                        vm.getGameByTagId(tagId, "SECOND_TAG_TYPE")
                    }
                }
            }

            override fun onThirdTagClick() {
                Log.d(TAG, "onThirdTagClick: start..")
                if (allTags.size >= 3) {
                    val thirdTag = allTags.get(2)
                    val tagId = thirdTag.tag_id?.toInt()
                    if (null != tagId) {
                        this@GameFragment.thirdTagId = tagId
                        vm.getGameByTagId(tagId, "THIRD_TAG_TYPE")
                    }
                }
            }

            override fun onAllTagClick() {
                Log.d(TAG, "onAllTagClick: start..")
                // "All" requests with tag id 0, and the results come back through the all-games
                // observers.
                vm.getGameByTagId(0, "ALL_TAG_TYPE")
            }

            override fun onMoreTagClick() {
                Log.d(TAG, "onMoreTagClick: start..")
                // Skipped once the fragment has no context. The activity receives allTags itself.
                context?.let {
                    MoreTagListActivity.start(
                        it, allTags
                    )
                }
            }
        })

        // Inside this lambda, v is the scroll view and not the binding. Bottom means scrollY
        // equals the content height minus the viewport height; for example, 2400px of content in a
        // 1600px view is at the bottom when scrollY is 800.
        v.nsView.setOnScrollChangeListener { v: NestedScrollView?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int ->
            val isBottom =
                v?.getChildAt(0)?.let { scrollY == it.measuredHeight - v.measuredHeight } ?: false

            //底部为false
            if (isBottom) {
                Log.e(TAG, "BOTTOM SCROLL")
                EventBusUtils.post(BottomScrollEvent(false))
            }
        }
        // If the first updateTag ran offline, observers were never attached, so this retry
        // attaches them. Otherwise it only fetches the data again.
        v.emptyLayout.setOnClickListener {
            Log.d(TAG, "init: v.emptyLayout start..")
            init()
            updateTag()
        }
        // The click is only broadcast; nothing in this fragment handles it.
        v.btnOffline.setOnClickListener {
            EventBusUtils.post(OfflineButtonEvent())
        }
    }


    /**
     * 判断中英文
     */
    private fun isZh(): Boolean {
        // Only the language code is compared, so any Chinese locale counts, whatever its region.
        val locale = resources.configuration.locale
        val language = locale.language
        return if (language == Locale("zh", "", "").language) {
            true
        } else false
    }

    /**
     * Assigning layoutParams back to the view makes the new pixel width take effect.
     */
    fun setViewWidth(view: View, widthDp: Float) {
        val layoutParams = view.layoutParams
        layoutParams.width = DimenUtils.dp2px(context, widthDp)
        view.layoutParams = layoutParams
    }

    /**
     * Chinese locales get 150dp and all others get 190dp, applied to both the indicator and its
     * container so the two keep the same width.
     */
    fun setWidth() {
        Log.d(TAG, "isZh is " + isZh())
        if (isZh()) {
            setViewWidth(v.magicIndicator, 150f)
            setViewWidth(v.magicIndicatorLl, 150f)
        } else {
            setViewWidth(v.magicIndicator, 190f)
            setViewWidth(v.magicIndicatorLl, 190f)
        }
    }

    /**
     * Offline returns before observersAttached is set, so a later online call still registers the
     * observers.
     */
    private fun updateTag() {
        Log.d(TAG, "updateTag: System time0 is " + System.currentTimeMillis())
        if (!NetworkUtils.isConnected()) {
            vm.dismissPageLoading()
            return
        }
        if (observersAttached) {
            vm.getAllGameAndTagList()
            return
        }
        observersAttached = true
        vm.gameTabListLD.observe(this) { list ->
            Log.d(TAG, "initVM: start....")
            // A null or empty tag list swaps the content for the empty layout.
            if (list.isNullOrEmpty()) {
                v.emptyLayout.visibility = View.VISIBLE
                v.mainLl.visibility = View.GONE
            } else {
                // allTags is replaced as a whole rather than merged, after initView has sorted the
                // list, so each slot handler reads the tag its slot shows. MoreTagListActivity
                // receives this same list object.
                Log.d(TAG, "initVM: list size is is " + list.size)
                v.gameTaglayout.initView(list)
                allTags.clear()
                allTags.addAll(list)

                v.mainLl.visibility = View.VISIBLE
                v.emptyLayout.visibility = View.GONE
            }
        }
        // Events for all tags carry a fixed -1000 in the id field, where the slot observers pass
        // their stored tag id.
        vm.allHotGamesLD.observe(this) {
            if (null != it) {
                Log.d(TAG, "updateTag: hots size is " + it.size)
                EventBusUtils.post(HotGamesEvent(it as ArrayList<GameItem>, "ALL_TAG_TYPE", -1000))
            }
        }
        vm.allNewGamesLD.observe(this) {
            if (null != it) {
                Log.d(TAG, "updateTag: news size is " + it.size)
                EventBusUtils.post(NewGamesEvent(it as ArrayList<GameItem>, "ALL_TAG_TYPE", -1000))
            }
        }

        // Each slot has a hot and a new observer, and both read the same slot id field at the
        // moment they emit.
        vm.firstHotGamesLD.observe(this) {
            if (null != it) {
                Log.d(TAG, "updateTag: hots size is " + it.size)
                EventBusUtils.post(HotGamesEvent(it as ArrayList<GameItem>, "FIRST_TAG_TYPE", this@GameFragment.firstTagId))
            }
        }
        vm.firstNewGamesLD.observe(this) {
            if (null != it) {
                Log.d(TAG, "updateTag: news size is " + it.size)
                EventBusUtils.post(NewGamesEvent(it as ArrayList<GameItem>, "FIRST_TAG_TYPE", this@GameFragment.firstTagId))
            }
        }

        vm.secondHotGamesLD.observe(this) {
            if (null != it) {
                Log.d(TAG, "updateTag: hots size is " + it.size)
                EventBusUtils.post(HotGamesEvent(it as ArrayList<GameItem>, "SECOND_TAG_TYPE", this@GameFragment.secondTagId))
            }
        }

        vm.secondNewGamesLD.observe(this) {
            if (null != it) {
                Log.d(TAG, "updateTag: news size is " + it.size)
                EventBusUtils.post(NewGamesEvent(it as ArrayList<GameItem>, "SECOND_TAG_TYPE", this@GameFragment.secondTagId))
            }
        }
        vm.thirdHotGamesLD.observe(this) {
            if (null != it) {
                Log.d(TAG, "updateTag: hots size is " + it.size)
                EventBusUtils.post(HotGamesEvent(it as ArrayList<GameItem>, "THIRD_TAG_TYPE", this@GameFragment.thirdTagId))
            }
        }

        vm.thirdNewGamesLD.observe(this) {
            if (null != it) {
                Log.d(TAG, "updateTag: news size is " + it.size)
                EventBusUtils.post(NewGamesEvent(it as ArrayList<GameItem>, "THIRD_TAG_TYPE", this@GameFragment.thirdTagId))
            }
        }
        // The first data request is issued only after every observer is registered.
        vm.getAllGameAndTagList()

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    override fun onResume() {
        super.onResume()
        Log.d(TAG, "onResume: start...")
    }

    @SuppressLint("WrongConstant")
    inner class MyAdapter(manager: FragmentManager?) :
        FragmentStatePagerAdapter(manager!!, 1) {
        override fun getCount(): Int {
            return fragments.size
        }

        override fun getItem(position: Int): Fragment {
            Log.i(TAG, "MyAdapter position is:$position")
            // Returns the held instances by index instead of creating a new fragment per position.
            return fragments[position]
        }
    }
}
