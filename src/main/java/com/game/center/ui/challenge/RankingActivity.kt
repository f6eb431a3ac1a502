/*
 * Shows a two-tab ranking screen: a group list and a final list, each in its own
 * RankingListFragment inside a ViewPager with a tab strip, under a header that shows the user's
 * own rank, score and the remaining time of the visible tab. Each fragment's load listener stores
 * its list in groupRanking or finalRanking, restarts that tab's minute countdown and rebinds the
 * header through refreshSelfRank. On entry, a pending prize in the info model triggers a
 * reward-list request whose result opens GameRewardDialogFragment. The info model comes first from
 * the intent and later from RGInfoEvent on the LiveDataBus. Profile changes arrive through
 * EventBus and are patched into both self entries.
 */
package com.game.center.ui.challenge

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import app.LiveDataBus
import app.util.ImageLoader2
import view.utils.setOnDebouncedClickListener
import app.evtenor.databinding.RankBinding
import app.center.event.GameItemClickEvent
import app.center.event.RGInfoEvent
import app.center.event.UserInfoUpdateEvent
import app.model.GameApiClient
import app.util2.EventBusUtils
import app.util2.NameFormatter
import com.cylerix.android.evtenor.R
import com.cylerix.common.widget.indicators.ScaleTransitionPagerTitleView
import com.game.center.dialog.GameRewardDialogFragment
import com.game.center.manager.GameHelper
import com.game.center.net.model.AuthHelper
import com.game.center.net.model.RGGetInfoModel
import com.game.center.net.model.RGGetRankingListModel
import com.game.center.net.model.Rank
import com.game.center.statistics.event.GameModuleBehaviorEvent
import com.game.center.ui.base.BaseActivity
import com.game.center.ui.login.LoginActivity
import com.game.center.ui.login.PersonActivity
import com.gyf.immersionbar.ImmersionBar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RankingActivity : BaseActivity<RankingVM, RankBinding>() {

    companion object Launcher {
        /**
         * Reports the page-show event before launching; the extra key must match the one initData
         * reads back with getSerializableExtra.
         */
        fun start(context: Context, rgGetInfoModel: RGGetInfoModel) {
            GameModuleBehaviorEvent.report("rankgame_rankpageshow")
            val starter = Intent(context, RankingActivity::class.java)
            starter.putExtra("EXTRA_RGGetInfoModel", rgGetInfoModel)
            context.startActivity(starter)
        }
    }

    /**
     * Parallel to fragments: title i labels page i, and the tab strip takes its count from this
     * list.
     */
    val titles: ArrayList<String> = ArrayList()
    /**
     * initTabs clears and refills this list, so rerunning initData keeps exactly two pages instead
     * of appending more.
     */
    val fragments: ArrayList<Fragment> = ArrayList()
    var rgGetInfoModel: RGGetInfoModel? = null
    /**
     * Each fragment is created once per activity instance, so a rerun of initData sets its
     * listener again on the same object rather than on a new page.
     */
    private val groupFragment = RankingListFragment(RankingListFragment.TYPE_GLOBAL)
    private val finalFragment = RankingListFragment(RankingListFragment.TYPE_FRIENDS)
    /**
     * Stays null until the group fragment reports its first load; refreshSelfRank skips binding
     * the header while the visible tab's list is null.
     */
    var groupRanking: RGGetRankingListModel? = null
    var finalRanking: RGGetRankingListModel? = null
    // One countdown per tab: a new list replaces the running one instead of adding another.
    private var groupCountdown: Job? = null
    private var finalCountdown: Job? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_ranking
    }

    /**
     * Fragments saved by an earlier instance are not restored (the adapter saves none either), so
     * the pager shows the two fields above, whose load listeners initData sets.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(null)
    }

    /**
     * Runs once at start and again from initVM when an RGInfoEvent arrives with flag false; the
     * views and listeners are wired before judgeReward and before the final tab is selected.
     */
    override fun initData(bundle: Bundle?) {
        EventBusUtils.register(this)
        rgGetInfoModel = intent.getSerializableExtra("EXTRA_RGGetInfoModel") as RGGetInfoModel?

        adjustTopLayout()
        bindTabLayout()
        initClickListeners()
        initTabs()

        // The header follows whichever tab is on screen, so a load on the hidden tab restarts that
        // tab's timer and rebinds the header with the visible tab's data.
        groupFragment.setOnLoadListener { rankingList ->
            groupRanking = rankingList
            updateGroupCountdown()
            refreshSelfRank()
        }
        finalFragment.setOnLoadListener { rankingList ->
            finalRanking = rankingList
            updateFinalCountdown()
            refreshSelfRank()
        }

        judgeReward()

        // Switching to page 1 fires onPageSelected, which moves the header to the final list;
        // judgeReward picks the group prize first when both flags are 1.
        if(rgGetInfoModel?.has_final_prize == 1) {
            v.viewPager.setCurrentItem(1)
        }
    }

    override fun initStatusBar() {
        ImmersionBar.with(this)
                .statusBarView(R.id.status_bar_view)
                .transparentStatusBar()
                .statusBarDarkFont(false)
                .init()
    }

    override fun initVM() {
        super.initVM()
        val eventLiveData = LiveDataBus.getInstance().getLiveData(RGInfoEvent::class.java)
        // The observer is bound to this activity's lifecycle; flag true only replaces the model,
        // while flag false also rebuilds tabs, listeners and the reward check with the new model.
        eventLiveData?.observe(this, Observer<RGInfoEvent> { infoEvent: RGInfoEvent ->
            rgGetInfoModel = infoEvent.rgGetInfoModel
            if (!infoEvent.flag) {
                initData(null)
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusUtils.unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserInfoUpdateEvent(event: UserInfoUpdateEvent) {
        val authModel = AuthHelper.getAuth()
        groupRanking?.self_ranking?.head_img = authModel?.head_img
        groupRanking?.self_ranking?.nick_name = authModel?.nick_name
        groupRanking?.self_ranking?.sex = authModel?.sex
        finalRanking?.self_ranking?.head_img = authModel?.head_img
        finalRanking?.self_ranking?.nick_name = authModel?.nick_name
        finalRanking?.self_ranking?.sex = authModel?.sex
        refreshSelfRank()
        groupFragment.refreshSelfRank()
        finalFragment.refreshSelfRank()
    }

    private fun adjustTopLayout() {
        // The placeholder view takes the height of the status bar
        val statusBarHeight = ImmersionBar.getStatusBarHeight(this)
        // Full width, with the height set to the status bar height so the header starts below it.
        val params = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, statusBarHeight)
        v.statusBarView.layoutParams = params
        v.statusBarView.requestLayout()
    }

    private fun bindTabLayout() {
        v.nestedLayout.setTopView(v.clTop)
        v.nestedLayout.setTabLayout(v.indicator)
        v.nestedLayout.setViewPager(v.viewPager)
    }

    private fun initTabs() {
        titles.clear()
        fragments.clear()
        titles.add(resources.getString(R.string.gc_txt_rankgame08))
        titles.add(resources.getString(R.string.gc_txt_rankgame10))
        fragments.add(groupFragment)
        fragments.add(finalFragment)

        val commonNavigator = CommonNavigator(mContext)
        // Adjust mode spreads the titles across the strip's width instead of letting it scroll.
        commonNavigator.isAdjustMode = true
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return titles.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView? {
                val bijiaoPTV = ScaleTransitionPagerTitleView(context)
                bijiaoPTV.normalColor = ContextCompat.getColor(mContext, R.color.t2)
                bijiaoPTV.selectedColor = ContextCompat.getColor(mContext, R.color.t1)
                bijiaoPTV.text = titles[index]
                bijiaoPTV.textSize = 15f
                // Tapping a title selects the page at the same index.
                bijiaoPTV.setOnClickListener { v.viewPager?.setCurrentItem(index) }
                return bijiaoPTV
            }

            override fun getIndicator(context: Context?): IPagerIndicator? {
                val linePagerIndicator = LinePagerIndicator(context)
                linePagerIndicator.mode = LinePagerIndicator.MODE_EXACTLY
                return linePagerIndicator
            }

            override fun getTitleWeight(context: Context?, index: Int): Float {
                return super.getTitleWeight(context, index)
            }
        }
        v.indicator?.navigator = commonNavigator
        // Forwards pager scroll and selection to the tab strip so its underline follows swipes.
        ViewPagerHelper.bind(v.indicator, v.viewPager)

        v.viewPager.adapter = RankingPagerAdapter(supportFragmentManager)
        v.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }
            override fun onPageSelected(position: Int) {
                // Moves the header, and which timer label is shown, to the newly selected tab.
                refreshSelfRank()
            }
        })
    }

    private fun initClickListeners() {
        v.ivClose.setOnDebouncedClickListener{
            finish()
        }
        v.tvRule.setOnDebouncedClickListener {
            GameRuleActivity.companion.start(mContext)
        }
    }

    /**
     * Does nothing when the model is null or neither prize flag is 1; the dialog opens only when
     * the request yields a non-null list.
     */
    private fun judgeReward() {
        val infoModel = rgGetInfoModel

        if(infoModel != null) {
            // 1: group prize, 2: final prize, 0: nothing to claim
            val type: Int = if (infoModel.has_group_prize == 1) 1 else if (infoModel.has_final_prize == 1) 2 else 0
            if (type != 0) {
                loadRewardData(type) { rewardList: RGGetRankingListModel? ->
                    if (rewardList != null) {
                        val rewardDlg = GameRewardDialogFragment()
                        rewardDlg.infoModel = infoModel
                        rewardDlg.rankingList = rewardList
                        rewardDlg.show(supportFragmentManager, GameRewardDialogFragment::class.java.simpleName)
                    }
                }
            }
        }
    }

    /**
     * Runs in lifecycleScope, so the request is cancelled with the activity; the callback gets
     * null on a non-zero code or any exception, and otherwise result.data, which may itself be
     * null.
     */
    private fun loadRewardData(type: Int, callback: (RGGetRankingListModel?) -> Unit) {
        lifecycleScope.launch(Dispatchers.Main) {
            try {
                // ranking_type carries the prize type chosen by judgeReward, and only the first
                // page is requested.
                val params = mapOf("ranking_type" to type, "for_receive" to 1, "page" to 1)
                val result = GameApiClient.getRankingList(params)
                if (result.code == 0) {
                    // Matches by uin; when the user's uin already appears in the list, the list is
                    // passed on unchanged.
                    val lastRank = result.data?.list?.findLast { it.uin == result.data?.self_ranking?.uin }
                    // Append the own ranking when the list does not contain it
                    if (lastRank == null) {
                        // Example: a list of ranks 1 to 10 without the user, whose own entry is
                        // rank 57, becomes 11 entries with the user last.
                        val rankList: MutableList<Rank> = ArrayList()
                        if(result.data?.list != null) {
                            rankList.addAll(result.data?.list!!)
                        }
                        if(result.data?.self_ranking != null) {
                            rankList.add(result.data?.self_ranking!!)
                        }
                        result.data?.list = rankList
                    }
                    callback(result.data)
                }
                else {
                    callback(null)
                }
            } catch (ex: java.lang.Exception) {
                callback(null)
            }
        }
    }

    private fun updateFinalCountdown() {
        // With situation 0 no timer runs, and refreshSelfRank hides both time labels in that case.
        if(rgGetInfoModel?.situation == 0) {
            return
        }
        // left_timelen is taken as seconds; a null list or null value leaves the label untouched.
        val totalSec = finalRanking?.left_timelen?.toInt()
        if (totalSec != null) {
            if (totalSec == 0) {
                v.tvFinalTimeLeft.setCompoundDrawables(null, null, null, null)
                v.tvFinalTimeLeft.text = getString(R.string.gc_txt_gameover)
            } else {
                // Counts elapsed minutes by the number of delays that have finished.
                var countdownSec: Long = 0
                v.tvFinalTimeLeft.text = getString(R.string.gc_txt_rankgame12, GameHelper.formatRemainingTime(totalSec - countdownSec))
                // Refresh the remaining time once a minute
                finalCountdown?.cancel()
                finalCountdown = lifecycleScope.launch(Dispatchers.Main) {
                    while (true) {
                        // Example with totalSec 150: the label shows 150 at once, 90 after one
                        // minute and 30 after two; after three the value is -30, so the game-over
                        // text appears and the loop ends.
                        delay(60 * 1000)
                        countdownSec += 60
                        val remainingSec = totalSec - countdownSec
                        if (remainingSec <= 0) {
                            v.tvFinalTimeLeft.setCompoundDrawables(null, null, null, null)
                            v.tvFinalTimeLeft.text = getString(R.string.gc_txt_gameover)
                            break
                        }
                        v.tvFinalTimeLeft.text = getString(R.string.gc_txt_rankgame12, GameHelper.formatRemainingTime(remainingSec))
                    }
                }
            }
        }
    }

    private fun updateGroupCountdown() {
        // Same steps as updateFinalCountdown, applied to the group list and the group label.
        if(rgGetInfoModel?.situation == 0) {
            return
        }
        val totalSec = groupRanking?.left_timelen?.toInt()
        if (totalSec != null) {
            if (totalSec == 0) {
                v.tvGroupTimeLeft.setCompoundDrawables(null, null, null, null)
                v.tvGroupTimeLeft.text = getString(R.string.gc_txt_gameover)
            } else {
                var countdownSec: Long = 0
                v.tvGroupTimeLeft.text = getString(R.string.gc_txt_rankgame12, GameHelper.formatRemainingTime(totalSec - countdownSec))
                // Refresh the remaining time once a minute
                groupCountdown?.cancel()
                groupCountdown = lifecycleScope.launch(Dispatchers.Main) {
                    while (true) {
                        // Each tick waits one minute and takes 60 seconds off the remaining time.
                        delay(60 * 1000)
                        countdownSec += 60
                        val remainingSec = totalSec - countdownSec
                        if (remainingSec <= 0) {
                            v.tvGroupTimeLeft.setCompoundDrawables(null, null, null, null)
                            v.tvGroupTimeLeft.text = getString(R.string.gc_txt_gameover)
                            break
                        }
                        v.tvGroupTimeLeft.text = getString(R.string.gc_txt_rankgame12, GameHelper.formatRemainingTime(remainingSec))
                    }
                }
            }
        }
    }

    /**
     * Called by both load listeners, by page changes and by profile updates. Page 0 uses the group
     * list and any other page uses the final list. When the visible tab has no self entry yet, the
     * header keeps whatever it last showed.
     */
    fun refreshSelfRank() {
        val currentRank: Rank?
        val isGame = rgGetInfoModel?.situation != 0

        if (v.viewPager.currentItem == 0) {
            currentRank = groupRanking?.self_ranking
            if (currentRank != null) {
                bindSelfRank(currentRank)
            }
            v.tvGroupTimeLeft.setVisibility(if (isGame) View.VISIBLE else View.GONE)
            v.tvFinalTimeLeft.setVisibility(View.GONE)
        } else {
            currentRank = finalRanking?.self_ranking
            if (currentRank != null) {
                bindSelfRank(currentRank)
            }
            v.tvGroupTimeLeft.setVisibility(View.GONE)
            v.tvFinalTimeLeft.setVisibility(if (isGame) View.VISIBLE else View.GONE)
        }
    }

    /**
     * Ranks 1 to 3 get their own medal and hide the number; any other rank gets the fourth medal
     * with the number, and rank 0 shows "#" instead.
     */
    private fun bindSelfRank(selfRank: Rank) {
        val ranking = selfRank.ranking
        if (ranking == 1) {
            v.ivRank.setImageResource(R.drawable.ic_medals_01)
            v.tvRank.visibility = View.GONE
        } else if (ranking == 2) {
            v.ivRank.setImageResource(R.drawable.ic_medals_02)
            v.tvRank.visibility = View.GONE
        } else if (ranking == 3) {
            v.ivRank.setImageResource(R.drawable.ic_medals_03)
            v.tvRank.visibility = View.GONE
        } else {
            v.ivRank.setImageResource(R.drawable.ic_medals_04)
            v.tvRank.visibility = View.VISIBLE
            v.tvRank.text = if (ranking == 0) "#" else ranking.toString()
        }
        ImageLoader2.loadImageUrl(v.ivAvatar.context, selfRank.head_img, v.ivAvatar)
        v.tvName.text = NameFormatter.format(selfRank.nick_name)
        v.tvYou.text = " (" + getString(R.string.gc_txt_you) + ")"
        v.tvScore.text = getString(R.string.gc_txt_rankgame05, selfRank.score.toString())
        // The click listeners are set again on every bind, each replacing the previous one.
        v.tvSelfPlay.setOnClickListener {
            onStartClick(it)
        }
        v.ivAvatar.setOnClickListener {
            onProfileClick(it)
        }
    }

    /**
     * While a group prize is pending, the button opens the reward flow again instead of starting
     * the game and the screen stays open.
     */
    private fun onStartClick(view: View) {
        if (rgGetInfoModel?.has_group_prize == 1) {
            judgeReward()
        }
        else {
            if (rgGetInfoModel != null) {
                // Nothing is posted when the model has no game; code value 10 is passed with the
                // game and model to the click handler.
                rgGetInfoModel?.game?.let { EventBusUtils.post(GameItemClickEvent(10, it, rgGetInfoModel)) }
                GameModuleBehaviorEvent.report("rankgame_startgame")
            }
            // The screen closes even when the model is null and no event was posted.
            finish()
        }
    }

    private fun onProfileClick(view: View) {
        // Opens the profile page for a logged-in user and the login page otherwise.
        if (AuthHelper.isLogined()) {
            PersonActivity.start(mContext)
        } else {
            LoginActivity.start(mContext)
        }
    }

    /**
     * With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page is resumed; the other stays
     * started.
     */
    inner class RankingPagerAdapter(fragmentManager: FragmentManager) : FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        override fun getCount(): Int {
            return fragments.size
        }

        override fun getItem(position: Int): Fragment {
            // Returns the held instances instead of new ones, so the load listeners set in
            // initData stay attached to the pages on screen.
            return fragments[position]
        }

        override fun saveState(): Parcelable? {
            return null
        }
    }

}
