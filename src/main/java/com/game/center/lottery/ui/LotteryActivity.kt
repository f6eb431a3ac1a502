/*
 * Lets a user pick up to four numbers from a grid and submit them as a lottery draw. On start it
 * builds the grid adapter over selectItems, shows a cached prize value, fetches the current
 * lottery to fill the grid and countdown, and then wires the listeners. A tap on a grid cell flips
 * that item's isSelect and its slot index in selectNumberView, which holds four ordered slots;
 * onItemClicked and the panel's callback keep the two in step. On confirm, submitLottery reads the
 * slot values back, posts them, caches the result and opens the confirmation screen before
 * finishing.
 */
package com.game.center.lottery.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.cylerix.android.evtenor.R
import com.blankj.utilcode.util.NetworkUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.game.center.lottery.util.LotteryUtil
import com.game.center.net.model.LotteryInfo
import com.game.center.net.model.LotteryRuleRes
import com.game.center.statistics.event.LotteryModuleBehaviorEvent
import com.game.center.ui.base.BaseActivity
import com.game.center.ui.base.NullViewModel
import app.util2.EventBusUtils
import app.util.MmkvHelper
import app.util.ToastUtils
import app.model.GameApiClient
import app.evtenor.databinding.LotteryBaseBinding2
import app.center.event.EventMarkerFour
import game.adapter.LotterySelectAdapter
import game.model.LotteryCircleModel
import game.model.SelectLotteryList
import app.gamecenter.util2.GameCenterConfig
import com.gyf.immersionbar.ImmersionBar
import kotlinx.coroutines.launch

/**
 * description:抽奖页
 */
class LotteryActivity : BaseActivity<NullViewModel, LotteryBaseBinding2>() {

    /**
     * Starts this screen from any Context with a plain explicit Intent and no extras.
     */
    companion object Launcher {
        fun start(context: Context) {
            context.startActivity(Intent(context, LotteryActivity::class.java))
        }
    }

    /**
     * Created in setupGrid and null before it; initListener attaches the item click listener
     * through ?. so it must run after setupGrid.
     */
    var adapter: LotterySelectAdapter? = null
    /**
     * Set only by a successful fetch in loadRewardRules; while it is null, a successful submit
     * skips opening LotterySureActivity.
     */
    var lotteryInfo: LotteryInfo? = null
    var TAG = "LotteryActivity"
    /**
     * Backs the grid: an item's isSelect marks it as picked, and its index holds its slot 0–3 in
     * selectNumberView, or -1 once cleared.
     */
    var selectItems: ArrayList<LotteryCircleModel> = arrayListOf()
    private var defaultNumberCount = 25

    override fun getLayoutId(): Int {
        return R.layout.activity_lottery
    }

    override fun initVM() {

    }

    /**
     * Order matters: the adapter must exist before initListener hooks its click listener, and
     * loadRewardRules later refills the list the adapter already holds.
     */
    override fun initData(savedInstanceState: Bundle?) {
        setupGrid(defaultNumberCount)
        loadRewardRules()
        initListener()
        trackNewUserPlay()
        trackPageShow()
    }

    override fun initStatusBar() {
        ImmersionBar.with(this).run {
            statusBarView(R.id.status_bar_view)
            statusBarDarkFont(true)
            init()
        }
    }

    private fun initListener() {
        v.llTop?.setOnClickListener {
            onBackClicked(it)
        }


        v.ivIcon.setOnClickListener {
            onCloseClicked(it)
        }

        adapter?.setOnItemClickListener { adapter, view, position ->
            onItemClicked(adapter, view, position)
        }

        v.selectNumberView.setCallback(object :
            LotteryAllSelectNumberView.SelectCallback {
            // Gets a value from the panel and unselects the grid item with that value, refreshing
            // only its cell; a value that matches no item is ignored.
            override fun onNumberSelected(value: Int) {
                val select = selectItems.firstOrNull {
                    it.value == value
                }

                if (select != null) {
                    val index = selectItems.indexOf(select)
                    select.isSelect = false
                    selectItems[index] = select
                    adapter?.notifyItemChanged(index)
                    updateSubmitVisibility()
                }
            }

            // Without a connection only a toast is shown, and the current picks stay as they are.
            override fun onSureClicked() {
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.showToastRes(R.string.gamect_network_error)
                    return
                }

                submitLottery()
            }
        })

        v.rootRl.setOnClickListener {
            onRulerClicked(it)
        }
    }

    private fun onBackClicked(v: View) {
        finish()
    }

    private fun onCloseClicked(v: View) {
        finish()
    }

    private fun onRulerClicked(v: View) {
        RewardRulerActivity.start(this)
    }

    /**
     * Keeps the grid and the four panel slots in step; the number already picked decides whether a
     * tap may add a number or only remove one.
     */
    private fun onItemClicked(adapter: BaseQuickAdapter<*, *>, itemView: View, position: Int) {
        Log.d(TAG, "initListener: setOnItemClickListener ...")

        // Ignores taps on positions past the list, which is empty until the lottery fetch fills
        // it.
        if (position >= selectItems.size) return

        val item = this.adapter?.data?.get(position)
        val selectedCount = selectItems.count {
            it.isSelect
        }
        val selects: ArrayList<LotteryCircleModel> = arrayListOf()
        selectItems.forEach {
            if (it.isSelect) {
                selects.add(it)
            }
        }

        //不够四个点击规则
        if (selectedCount < 4) {
            if (item == null) return
            item.isSelect = !item.isSelect //未选中 or 选中

            if (item.isSelect) {
                // Example: with slots 0 and 2 filled, the panel reports 1, so the value goes into
                // slot 1 and item.index becomes 1; any result outside 0–3 fills no slot but is
                // still stored.
                val emptyIndex: Int = v.selectNumberView.getFirstEmptyIndex()
                Log.d(TAG, "initListener: emptyIndex is $emptyIndex")
                item.index = emptyIndex

                when (emptyIndex) {
                    0 -> {
                        v.selectNumberView.setOneNumber(item.value)
                    }

                    1 -> {
                        v.selectNumberView.setTwoNumber(item.value)
                    }

                    2 -> {
                        v.selectNumberView.setThreeNumber(item.value)
                    }

                    3 -> {
                        v.selectNumberView.setFourNumber(item.value)
                    }
                }
            } else {
                //选中状态
                val hideIndex = item.index
                Log.d(TAG, "initListener: hideIndex is $hideIndex")

                //隐藏特定的数字
                when (hideIndex) {
                    0 -> {
                        v.selectNumberView.clearOneNumber()
                    }

                    1 -> {
                        v.selectNumberView.clearTwoNumber()
                    }

                    2 -> {
                        v.selectNumberView.clearThreeNumber()
                    }

                    3 -> {
                        v.selectNumberView.clearFourthNumber()
                    }
                }

                // -1 marks the item as holding no slot, so a later unpick has nothing to clear.
                item.index = -1
            }
            selectItems[position] = item //更新item数据
            this.adapter?.notifyItemChanged(position)
        } else {
            // With four picked, only a tap on an already picked item acts: it is unpicked and its
            // slot cleared, so a fifth number can never be added.
            if (!selects.contains(item) || item == null) return

            item.isSelect = !item.isSelect
            val hideIndex = item.index

            Log.d(TAG, "initListener: hideIndex is $hideIndex")

            //隐藏特定的数字
            when (hideIndex) {
                0 -> {
                    v.selectNumberView.clearOneNumber()
                }

                1 -> {
                    v.selectNumberView.clearTwoNumber()
                }

                2 -> {
                    v.selectNumberView.clearThreeNumber()
                }

                3 -> {
                    v.selectNumberView.clearFourthNumber()
                }
            }

            item.index = -1

            //更新集合
            selectItems[position] = item
            this.adapter?.notifyItemChanged(position)
        }
        // Runs after either branch, so the panel hides as soon as the last pick is removed.
        updateSubmitVisibility()
    }

    /**
     * Shows the number panel while at least one item is picked and removes it from layout when
     * none are.
     */
    fun updateSubmitVisibility() {
        val selectedCount = selectItems.count {
            it.isSelect
        }

        if (selectedCount > 0) {
            v.selectNumberView.visibility = View.VISIBLE
            return
        }
        v.selectNumberView.visibility = View.GONE
    }

    fun submitLottery() {
        val selectDatas = computeSelectedItems()
        // Only the numbers are sent, under "user_numbers", in slot order, e.g. [7, 3].
        val listNum = selectDatas.map {
            it.value
        }

        // Runs on the main thread: the loading dialog, toasts and finish touch the UI, and the
        // network calls suspend without blocking it.
        lifecycleScope.launch {
            showLoading()
            try {
                val response = GameApiClient.lotteryDraw(mapOf("user_numbers" to listNum))
                // Code 0 means success; a null response also falls to the error branch.
                if (response?.code == 0) { //抽奖成功
                    //针对新用户完成抽奖动作上报
                    trackNewUserComplete()
                    // 完成抽奖
                    trackLotteryComplete()
                    
                    //更新本次提交数据
                    val selectList = SelectLotteryList().apply {
                        lotteryList = selectDatas
                    }
                    // Caches the submitted items and a submitted flag for later reads under these
                    // keys.
                    MmkvHelper.getInstance().putParcelable(
                        "LOCAL_SELECT_LOTTERY_LIST_KEY",
                        selectList
                    )

                    MmkvHelper.getInstance().put("LAST_SUBMIT_LOTTERY_NUM_KEY", true)

                    lotteryInfo?.let {
                        LotterySureActivity.start(
                            this@LotteryActivity,
                            selectDatas,
                            it
                        )
                    }

                    //数据刷新
                    val response = GameApiClient.getUserLottery()
                    // The refreshed model is cached only on code 0; a failed refresh still posts
                    // the event and finishes.
                    if (response?.code == 0) {
                        MmkvHelper.getInstance().putParcelable(
                            "LOTTERY_RES_MODEL_KEY",
                            response.data
                        )
                    }

                    //抽奖成功通知
                    EventBusUtils.post(EventMarkerFour())

                    finish()
                } else {
                    val code = response?.code
                    // Example: code 5 gives the server error text followed by "[5]"; a null
                    // response gives "[null]".
                    val error =
                        "${resources.getString(R.string.gc_err_serverserr)}[${code}]"
                    ToastUtils.showToast(error)
                }
            } catch (e: Exception) {
                ToastUtils.showToastRes(R.string.gamect_network_error)
                Log.d(TAG, "getUserLottery: has error" + e.printStackTrace())
            }

            // Reached after success, server error or a caught exception, so the loading dialog is
            // closed in each case; on success this comes after finish().
            dismissLoading()
        }
    }

    private fun trackLotteryComplete(){
        LotteryModuleBehaviorEvent.reportModule("lottey_complete")
    }

    private fun trackNewUserPlay(){
        // Reports only when LotteryUtil.rewardPageShown is true; trackNewUserComplete uses the
        // same check.
        if (LotteryUtil.rewardPageShown) {
            LotteryModuleBehaviorEvent.reportModule("lottey_newuser_play")
        }
    }

    private fun trackNewUserComplete(){
        if (LotteryUtil.rewardPageShown) {
            LotteryModuleBehaviorEvent.reportModule("lottey_newuser_complete")
        }
    }

    private fun trackPageShow(){
        LotteryModuleBehaviorEvent.reportModule("lottey_pageshow")
    }

    /**
     * Rebuilds the picks from the four panel slots in slot order rather than grid order; a slot
     * value with no matching item is skipped. Example: slots holding 7 and 3 give [item 7, item
     * 3].
     */
    private fun computeSelectedItems(): ArrayList<LotteryCircleModel> {
        val selectDatas: ArrayList<LotteryCircleModel> = ArrayList()
        val oneValue = v.selectNumberView.getOneValue()
        val oneSelectOne = selectItems.firstOrNull {
            it.value == oneValue
        }
        if (oneSelectOne != null) {
            selectDatas.add(oneSelectOne)
        }


        val twoValue = v.selectNumberView.getTwoValue()
        val selectTwo = selectItems.firstOrNull {
            it.value == twoValue
        }
        if (selectTwo != null) {
            selectDatas.add(selectTwo)
        }

        val threeValue = v.selectNumberView.getThreeValue()
        val selectThree = selectItems.firstOrNull {
            it.value == threeValue
        }
        if (selectThree != null) {
            selectDatas.add(selectThree)
        }

        val fourValue = v.selectNumberView.getFourValue()
        val selectFour = selectItems.firstOrNull {
            it.value == fourValue
        }
        if (selectFour != null) {
            selectDatas.add(selectFour)
        }

        return selectDatas
    }

    /**
     * First shows a prize value from cached rules with no network, then fetches the current
     * lottery to fill the countdown text and the grid.
     */
    private fun loadRewardRules() {
        val localRules = MmkvHelper.getInstance().getParcelable(
            "LOTTERY_REWARD_RULES_KEY",
            LotteryRuleRes::class.java
        )

        localRules?.let { rule ->
            val rule4 = rule.rules?.firstOrNull { e ->
                e.shot_count == 4
            }

            // Only the rule with shot_count 4 is read, and its prize1_value is shown only when
            // prize1_type is 3.
            rule4?.let { r ->
                if(r.prize1_type == 3){
                    v.tvSelected.text = "${r.prize1_value}"
                }
            }
        }

        // When offline the cached prize still shows, but the grid keeps its current contents,
        // which are empty on first start, because only the fetch below fills it.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showToastRes(R.string.gamect_network_error)
            return
        }

        lifecycleScope.launch {
            showLoading()
            try {
                val response = GameApiClient.getUserLottery()
                if (response?.code == 0) {
                    // Kept for submitLottery, which passes it to the confirmation screen.
                    lotteryInfo = response.data?.current_lottery

                    val saveTime = lotteryInfo?.left_open_timelen

                    Log.d(TAG, "getUserLottery: saveTime is $saveTime")

                    // When left_open_timelen is null, result is null and tvNumber gets null text.
                    val result = saveTime?.let {
                        GameCenterConfig.formatter.formatSaveHour(
                            this@LotteryActivity,
                            it
                        )
                    }

                    Log.d(TAG, "getUserLottery: result is $result")

                    MmkvHelper.getInstance().putParcelable(
                        "LOTTERY_RES_MODEL_KEY",
                        response.data
                    )

                    // Already on the main thread; this only runs the block at once.
                    runOnUiThread {
                        v.tvNumber.text = result
                        //初始化数字
                        val numberCount: Int? = lotteryInfo?.number_count
                        // Example: number_count 0 or -3 falls back to 26 tickets; a null
                        // number_count leaves the grid unchanged.
                        if (numberCount != null) {
                            var count = numberCount
                            if (numberCount <= 0) {
                                count = 26
                            }
                            // Refills the same list object in place, since the adapter was built
                            // over selectItems itself.
                            selectItems.clear()
                            selectItems.addAll(LotteryUtil.createTickets(count))
                            adapter?.notifyDataSetChanged()
                        }
                    }
                }
            } catch (e: Exception) {
                // Failures are only logged, with no toast, so the grid stays as it was.
                Log.d(TAG, "getUserLottery: has error" + e.printStackTrace())
            }

            dismissLoading()
        }
    }

    /**
     * Builds the adapter directly over selectItems and lays the cells out in a grid of 7 columns.
     */
    private fun setupGrid(spanCount: Int) {
        adapter = LotterySelectAdapter(R.layout.view_item_lottery_circle, selectItems)
        val mgr = GridLayoutManager(mContext, 7)
        v.recyclerView.layoutManager = mgr
        v.recyclerView.adapter = adapter
    }
}
