package com.game.center.lottery.ui

import android.content.Context
import app.util2.EventBusUtils
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.cylerix.android.evtenor.R
import com.blankj.utilcode.util.NetworkUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import app.util.ImageLoader2 as ImageLoader
import app.util.MmkvHelper
import app.util.ToastUtils
import app.model.GameApiClient
import app.evtenor.databinding.LotteryPanelBinding
import app.center.event.PointEvent
import app.center.event.RewardReceivedEvent
import app.center.event.TicketAndPointEvent
import game.model.LotteryCircleModel
import com.game.center.lottery.util.LotteryUtil
import com.game.center.net.model.AuthHelper
import com.game.center.net.model.LotteryRule
import com.game.center.net.model.ShotPerson
import com.game.center.statistics.event.LotteryModuleBehaviorEvent
import app.util2.NameFormatter
import com.game.center.ui.base.BaseActivity
import com.game.center.ui.base.NullViewModel
import com.game.center.utils.LoginUtil
import com.gyf.immersionbar.ImmersionBar
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LotteryRewardActivity : BaseActivity<NullViewModel, LotteryPanelBinding>() {
    private var rule: LotteryRule? = null
    var rules: List<LotteryRule>? = null
    var lotteryNumbers: List<Int>? = null
    private var adapter: RewardAdapter? = null

    private var currentShotCount = 0
    private var prizeValue = 0 // 中奖金额； 如果抽中现金，则取该值购买物品

    val TAG = "LotteryActivity"

    var userDatas = ArrayList<LotteryCircleModel>()
    var rewardDatas = ArrayList<LotteryCircleModel>()

    // 最近的中奖信息
    private var recentPersons = ArrayList<ShotPerson>()

    companion object {
        // The extra keys must match those read in initData. Both lists go in as Serializable and
        // the rule as Parcelable.
        fun launch(context: Context, userDatas: ArrayList<LotteryCircleModel>, rewardDatas: ArrayList<LotteryCircleModel>, lotteryRule: LotteryRule) {
            val intent = Intent(context, LotteryRewardActivity::class.java)
            intent.putExtra("USER_LOTTERY", userDatas)
            intent.putExtra("REWARD_LOTTERY", rewardDatas)
            intent.putExtra("REWARD_RULE", lotteryRule)
            context.startActivity(intent)
        }
    }

    /**
     * 领取奖励后，埋点
     */
    private fun afterReceive() {
        LotteryModuleBehaviorEvent.reportModule("lottey_receiveaward")
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_lottery_reward
    }

    override fun initData(bundle: Bundle?) {
        getRecentReward()

        // Without the extras, userDatas and rewardDatas keep their empty defaults.
        val lastUserData = intent.getSerializableExtra("USER_LOTTERY")
        if ((lastUserData != null)) {
            userDatas = lastUserData as ArrayList<LotteryCircleModel>
        }
        val rewardData = intent.getSerializableExtra("REWARD_LOTTERY")
        if ((rewardData != null)) {
            rewardDatas = rewardData as ArrayList<LotteryCircleModel>
        }
        // A null rule is only logged. updateRuleView then shows no prize layout.
        rule = intent.getParcelableExtra("REWARD_RULE")
        if (rule == null) {
            Log.d(TAG, "initData: rule is null")
        }
        updateUserInfo()
        updateRewardImages()
        updateRuleView()
        initListener()
    }

    private fun updateRewardImages() {
        // Reward numbers are shown only when exactly four arrived. Any other size leaves the views
        // unset.
        if (rewardDatas.size == 4) {
            v.oneHasOrNotView.showSelectedNumber(rewardDatas[0].value)
            v.twoHasOrNotView.showSelectedNumber(rewardDatas[1].value)
            v.threeHasOrNotView.showSelectedNumber(rewardDatas[2].value)
            v.fourHasOrNotView.showSelectedNumber(rewardDatas[3].value)
        }
    }

    private fun updateUserInfo() {
        val isLogin = AuthHelper.isLogined()
        Log.d(TAG, "initAvatorAndname: isLogin is $isLogin")
        if (!isLogin) {
            // Logged-out users get the default head and name through LoginUtil.
            LoginUtil.loadHeadImage(this, v.headIv)
            LoginUtil.showNickname(v.nameTv)
        } else {
            val basicUserInfo = AuthHelper.getAuth()
            basicUserInfo?.head_img?.let {
                ImageLoader.loadImageUrl(this, it, v.headIv)
            }
            // The nickname is replaced only when it is non-empty. Otherwise the view keeps
            // whatever it had.
            if ((basicUserInfo?.nick_name != null) && !TextUtils.isEmpty(basicUserInfo.nick_name)) {
                val decodeNickname = NameFormatter.format(basicUserInfo.nick_name)
                Log.d(LoginUtil.TAG, "toLogin: decodeNickname is $decodeNickname")
                v.nameTv.text = decodeNickname
            }
        }
    }

    /**
     * Splits the user's numbers into hits and misses against rewardDatas. For example, user
     * 3,7,12,20 and reward 7,20,5,9 give hits [7,20], misses [3,12] and a count of 2. Hits keep
     * reward order, misses keep user order.
     */
    private fun updateRuleView() {
        // 获取用户命中id
        val userHitIds = ArrayList<Int>()
        val userHitUnIds = ArrayList<Int>()
        // 中奖id
        for (rewardId in rewardDatas) {
            // The break stops at the first matching user number, so each reward number is added at
            // most once for that reward entry.
            for (userData in userDatas) {
                if (rewardId.value == userData.value) {
                    userHitIds.add(rewardId.value)
                    break
                }
            }
        }

        // 未中奖的数字
        for (userData in userDatas) {
            var hasShot = false
            for (config in userHitIds) {
                if (userData.value == config) {
                    hasShot = true
                    break
                }
            }
            if (!hasShot) {
                userHitUnIds.add(userData.value)
            }
        }
        // 本期中奖个数
        this.currentShotCount = userHitIds.size
        v.matchText.text = resources.getString(R.string.gc_txt_lottery11, currentShotCount.toString())
        // 本期数字设置
        when (currentShotCount) {
            0 -> {
                // 你本期中奖圆圈的背景应该都是灰色
                v.yourOneRow.setBackgroundResource(R.drawable.gray_circle1)
                v.yourTwoRow.setBackgroundResource(R.drawable.gray_circle1)
                v.yourThreeRow.setBackgroundResource(R.drawable.gray_circle1)
                v.yourFourRow.setBackgroundResource(R.drawable.gray_circle1)

                // 你本期中奖的数字设置
                v.youOneNumText.text = userHitUnIds[0].toString()
                v.youTwoNumText.text = userHitUnIds[1].toString()
                v.youThreeNumText.text = userHitUnIds[2].toString()
                v.youFourNumText.text = userHitUnIds[3].toString()
            }
            1 -> {
                // 你本期中奖圆圈的背景1应该是红色，其他是灰色
                v.yourOneRow.setBackgroundResource(R.drawable.red_circle)
                v.yourTwoRow.setBackgroundResource(R.drawable.gray_circle1)
                v.yourThreeRow.setBackgroundResource(R.drawable.gray_circle1)
                v.yourFourRow.setBackgroundResource(R.drawable.gray_circle1)

                // 你本期中奖的数字设置
                v.youOneNumText.text = userHitIds[0].toString()
                v.youTwoNumText.text = userHitUnIds[0].toString()
                v.youThreeNumText.text = userHitUnIds[1].toString()
                v.youFourNumText.text = userHitUnIds[2].toString()
            }
            2 -> {
                // 你本期中奖圆圈的背景1，2应该是红色，其他是灰色
                v.yourOneRow.setBackgroundResource(R.drawable.red_circle)
                v.yourTwoRow.setBackgroundResource(R.drawable.red_circle)
                v.yourThreeRow.setBackgroundResource(R.drawable.gray_circle1)
                v.yourFourRow.setBackgroundResource(R.drawable.gray_circle1)

                // 你本期中奖的数字设置
                v.youOneNumText.text = userHitIds[0].toString()
                v.youTwoNumText.text = userHitIds[1].toString()
                v.youThreeNumText.text = userHitUnIds[0].toString()
                v.youFourNumText.text = userHitUnIds[1].toString()
            }
            3 -> {
                // 你本期中奖圆圈的背景1，2，3应该是红色，其他是灰色
                v.yourOneRow.setBackgroundResource(R.drawable.red_circle)
                v.yourTwoRow.setBackgroundResource(R.drawable.red_circle)
                v.yourThreeRow.setBackgroundResource(R.drawable.red_circle)
                v.yourFourRow.setBackgroundResource(R.drawable.gray_circle1)

                // 你本期中奖的数字设置
                v.youOneNumText.text = userHitIds[0].toString()
                v.youTwoNumText.text = userHitIds[1].toString()
                v.youThreeNumText.text = userHitIds[2].toString()
                v.youFourNumText.text = userHitUnIds[0].toString()
            }
            4 -> {
                // 你本期中奖圆圈的背景应该都是红色
                v.yourOneRow.setBackgroundResource(R.drawable.red_circle)
                v.yourTwoRow.setBackgroundResource(R.drawable.red_circle)
                v.yourThreeRow.setBackgroundResource(R.drawable.red_circle)
                v.yourFourRow.setBackgroundResource(R.drawable.red_circle)

                // 你本期中奖的数字设置
                v.youOneNumText.text = userHitIds[0].toString()
                v.youTwoNumText.text = userHitIds[1].toString()
                v.youThreeNumText.text = userHitIds[2].toString()
                v.youFourNumText.text = userHitIds[3].toString()
            }
        }
        // 目前都是0个、或者1个出现金币，2个、3个的出现金币和优惠券，4个的出现一张现金券
        val shoutCount: Int? = rule?.shot_count
        Log.d(TAG, "updateUserInfo: shoutCount is $shoutCount")
        // A shot_count of 0 or 1 shows coins only; 2 or 3 shows coins and a ticket; 4 shows cash.
        // Any other value, or a null rule, leaves every layout as inflated.
        if (shoutCount == 0 || shoutCount == 1) {
            // 设置奖励金币的数量
            val value1 = rule?.prize1_value
            if (shoutCount == 0) {
                Log.d(TAG, "updateRule: value1 is $value1")
            }
            v.coinsLayout.visibility = View.VISIBLE
            v.ticketLayout.visibility = View.GONE
            v.moneyLayout.visibility = View.GONE

            v.coinsText.text = value1?.toString()
        } else if (shoutCount == 2 || shoutCount == 3) {
            // 如果抽中两个或三个，设置奖励金币和优惠券的值
            val value1 = rule?.prize1_value
            val value2 = rule?.prize2_value

            v.coinsLayout.visibility = View.VISIBLE
            v.ticketLayout.visibility = View.VISIBLE
            v.moneyLayout.visibility = View.GONE

            v.coinsText.text = value1?.toString()
            v.ticketText.text = value2?.toString()
        } else if (shoutCount == 4) {
            // 如果抽中四个，设置现金券额度
            val value1 = rule?.prize1_value
            // prizeValue is set only here. For any other shot_count it stays 0 when
            // ExchangeGiftActivity is launched.
            if (value1 != null) prizeValue = value1

            v.coinsLayout.visibility = View.GONE
            v.ticketLayout.visibility = View.GONE
            v.moneyLayout.visibility = View.VISIBLE

            // The first $ is a literal dollar sign and $value1 is the template. A value of 5 shows
            // "$5", and a null shows "$null".
            v.moneyText.text = "$$value1"
        }
    }

    override fun initVM() {

    }

    override fun initStatusBar() {
        val immersionBar = ImmersionBar.with(this)
        immersionBar.statusBarView(R.id.status_bar_view)
        immersionBar.statusBarDarkFont(true)
        immersionBar.init()
    }

    private fun initListener() {
        v.closeIcon.setOnClickListener {
            finish()
        }

        v.sureButton.setOnClickListener {
            if (!LotteryUtil.lotterySwitch()) {
                finish()
            }
            // Counts 0 to 3 are claimed through the server here. Four hits go to
            // ExchangeGiftActivity instead, carrying prizeValue.
            when (currentShotCount) {
                0, 1, 2, 3 -> {
                    // 发放金币和优惠券
                    submitJifen(currentShotCount)
                }

                4 -> {
                    // 抽中了四个，处理一下现金券的逻辑
                    ExchangeGiftActivity.launch(
                        this,
                        ExchangeGiftActivity.fromLottery,
                        prizeValue
                    )
                    finish()
                }
            }
        }
    }

    // 获取最近的中奖信息
    private fun getRecentReward() {
        val lastUerLotteryInfo = LotteryUtil.getLastUserLottery()
        // With no previous batch id the request is never made. The recent list then stays empty
        // and rules and lotteryNumbers stay null.
        val lotteryId = (lastUerLotteryInfo?.involved_lottery?.lottery_batch_id) ?: return
        Log.d(TAG, "getRecentReward: lotteryId is $lotteryId")
        lifecycleScope.launch(Dispatchers.Main) {
            showLoading()
            try {
                val rsp = GameApiClient.getLotteryShotList(lotteryId)
                if ((rsp != null) && (rsp.code == 0)) {
                    // 请求成功
                    Log.d(TAG, "getRecentReward: ${rsp.data.list}")
                    Log.d(TAG, "getRecentReward: ${rsp.data.lottery_numbers}")
                    Log.d(TAG, "getRecentReward: ${rsp.data.rules}")
                    // rules and lotteryNumbers are stored before showRecentList runs, because
                    // RewardAdapter.convert reads both to pick each row's rule and split its
                    // numbers.
                    rules = rsp.data.rules
                    lotteryNumbers = rsp.data.lottery_numbers
                    // 获取列表，按照规则id升序排列，只显示前20名
                    val list = rsp.data.list
                    if (list != null) {
                        // Caps the list at the first 20 entries as received, then sorts only those
                        // by rule id, so the sort never pulls in later entries. subList is a view
                        // over the response list, and sortedBy copies it into a new list.
                        val lotteryModels = list.subList(
                            0,
                            if (list.size > 20) 20 else list.size
                        ).sortedBy { it.user_shot_rule_id }
                        runOnUiThread {
                            showRecentList(lotteryModels)
                        }
                    }
                }

            } catch (e: Exception) {
                e.printStackTrace()
                Log.d(TAG, "getUserLottery: has error${Unit}")
            } finally {
                dismissLoading()
            }
        }
    }

    fun showRecentList(data: List<ShotPerson>) {
        recentPersons.clear()
        recentPersons.addAll(data)
        // A new adapter is built on every call over recentPersons, which is cleared and refilled
        // first.
        adapter = RewardAdapter(R.layout.item_recent_lottery, recentPersons)
        val layoutManager = LinearLayoutManager(this)

        v.recyclerView?.layoutManager = layoutManager
        v.recyclerView?.adapter = adapter

    }

    // 提交积分
    private fun submitJifen(shotCount: Int) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showToastRes(R.string.gamect_network_error)
            return
        }
        // 请求网络
        val lastUserLottery = LotteryUtil.getLastUserLottery()
        val lotteryId = lastUserLottery?.involved_lottery?.lottery_batch_id
        if (lotteryId == null) {
            return
        }
        Log.d(TAG, "getRecentReward: lotteryId is $lotteryId")
        val request = mapOf(Pair("lottery_batch_id", lotteryId))
        // Runs on Main, so the views, toasts and finish below are touched on the UI thread. Any
        // exception, including a failed request, shows the network error toast.
        lifecycleScope.launch(Dispatchers.Main) {
            showLoading()
            try {
                val rsp = GameApiClient.receiveLotteryReward(request)
                if (rsp == null || rsp.code != 0) {
                    // The server code goes in brackets after the message, or "null" when there was
                    // no response.
                    val errorString = "${resources.getString(R.string.gc_err_serverserr)}[${rsp?.code}]"
                    ToastUtils.showToast(errorString)
                } else {
                    afterReceive()
                    // This event is posted as soon as the claim succeeds, even if the response
                    // then has no data.
                    EventBusUtils.post(RewardReceivedEvent())
                    if (rsp.data == null) {
                        return@launch
                    }
                    val newPoint = rsp.data.validate_points
                    val givePoint = rsp.data.give_points
                    val newTicket = rsp.data.draw_lottery_tickets
                    val giveTicket = rsp.data.give_draw_lottery_tickets
                    Log.d(TAG, "submitJifen: newPoint is ${newPoint}}")
                    Log.d(TAG, "submitJifen: givePoint is ${givePoint}}")
                    Log.d(TAG, "submitJifen: newTicket is ${newTicket}}")
                    Log.d(TAG, "submitJifen: giveTicket is ${giveTicket}}")
                    // If either balance is missing, no refresh event is posted, nothing is stored,
                    // and the screen stays open.
                    if (newTicket == null || newPoint == null) {
                        return@launch
                    }
                    // No event is posted here for four hits, since that case never calls this
                    // method.
                    if (shotCount == 0 || shotCount == 1) {
                        // 通知积分刷新
                        EventBusUtils.post(PointEvent(newPoint))
                    } else if (shotCount == 2 || shotCount == 3) {
                        // 通知积分和优惠券刷新
                        EventBusUtils.post(TicketAndPointEvent(newTicket, newPoint))
                    }

                    // 请求最新的数据
                    val newRsp = GameApiClient.getUserLottery()
                    Log.d(LotteryUtil.TAG, "getLottery: rsp?.code is ${newRsp?.code}")
                    if (newRsp != null && newRsp.code == 0) {
                        Log.d(LotteryUtil.TAG, "getLottery: rsp?.data is ${newRsp.data?.current_lottery}")
                        Log.d(LotteryUtil.TAG, "getLottery: rsp?.data is ${newRsp.data?.lasted_user_lottery}")
                        Log.d(LotteryUtil.TAG, "getLottery: rsp?.data is ${newRsp.data?.lottery_switch}")
                        MmkvHelper.getInstance().putParcelable("LOTTERY_RES_MODEL_KEY", newRsp.data)
                    }

                    // The screen finishes and then LotteryActivity is launched, so the user lands
                    // back on the lottery screen.
                    finish()

                    LotteryActivity.start(this@LotteryRewardActivity)
                }

            } catch (e: Exception) {
                ToastUtils.showToastRes(R.string.gamect_network_error)
                e.printStackTrace()
                Log.d(TAG, "getUserLottery: has error${Unit}")
            } finally {
                dismissLoading()
            }

        }
    }

    // 最新中奖列表适配器
    inner class RewardAdapter(layoutResId: Int, data: MutableList<ShotPerson>) :
        BaseQuickAdapter<ShotPerson, BaseViewHolder>(layoutResId, data) {
        val tag = "LotteryAdapter"

        override fun convert(helper: BaseViewHolder, item: ShotPerson) {
            // 昵称
            helper.setText(R.id.nameTv, "" + NameFormatter.format(item.nick_name))
            // 头像
            val url = item.head_img
            val headIv: ImageView = helper.getView<ImageView>(R.id.headIv)
            if (!TextUtils.isEmpty(url)) {
                val requestBuilder = Glide.with(this@LotteryRewardActivity.mContext)
                    .load(url)
                    .placeholder(R.drawable.head1)
                // Both callbacks return false, so Glide still delivers the image or the failure
                // result to the target itself.
                requestBuilder.listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        Log.d(tag, "onLoadFailed: has error")
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        Log.d(tag, "onResourceReady: sucess ")
                        return false
                    }
                })
                requestBuilder.apply(RequestOptions.bitmapTransform(CircleCrop())).into(headIv)
            } else {
                // Empty or null URLs get the default head image, so a recycled row never keeps the
                // previous user's avatar.
                headIv.setImageDrawable(context.getDrawable(R.drawable.head1))
            }
            // 中奖的数字
            val shotNums = ArrayList<Int>()
            val notShotNums = ArrayList<Int>()
            // Hits come out in lotteryNumbers order and misses in the row's own order. With draw
            // 9,4,15,2 and user 2,8,9,30, shotNums is [9,2] and notShotNums is [8,30].
            lotteryNumbers?.forEach { number ->
                val shutNumber = item.user_numbers?.firstOrNull { userNumber -> userNumber == number }
                if (shutNumber != null) {
                    shotNums.add(shutNumber)
                }
            }
            Log.d(tag, "convert: shotNums size is ${shotNums.size}")
            item.user_numbers?.forEach { number ->
                val shutNumber = shotNums.firstOrNull { shotNumber -> shotNumber == number }
                if (shutNumber == null) {
                    notShotNums.add(number)
                }
            }
            Log.d(tag, "convert: notShotNums size is ${notShotNums.size}")
            // 中奖个数
            val hotId = item.user_shot_rule_id
            Log.d(tag, "convert: hotId is $hotId")
            // The row's hit count comes from the rule whose rule_id equals user_shot_rule_id. An
            // unknown id gives a null rule, and no branch below runs.
            val rule = rules?.firstOrNull { rule -> rule.rule_id == hotId }
            Log.d(tag, "convert: rule is $rule")
            val shouCount = rule?.shot_count
            val userNumbers = item.user_numbers
            // Rows with fewer than four numbers return before any circles, numbers or prize views
            // are set.
            if ((userNumbers == null) || (userNumbers.size < 4)) {
                return
            }
            Log.d(tag, "convert: shouCount is ${shouCount}")
            when (shouCount) {
                0 -> {
                    helper.setImageDrawable(R.id.oneIv, context.getDrawable(R.drawable.gray_circle1))
                    helper.setImageDrawable(R.id.twoIv, context.getDrawable(R.drawable.gray_circle1))
                    helper.setImageDrawable(R.id.threeIv, context.getDrawable(R.drawable.gray_circle1))
                    helper.setImageDrawable(R.id.fourIv, context.getDrawable(R.drawable.gray_circle1))

                    helper.setText(R.id.oneRecentTv, "${userNumbers[0]}")
                    helper.setText(R.id.twoRecentTv, "${userNumbers[1]}")
                    helper.setText(R.id.threeRecentTv, "${userNumbers[2]}")
                    helper.setText(R.id.fourRecentTv, "${userNumbers[3]}")

                    val coinsNum = rule?.prize1_value
                    helper.setVisible(R.id.zeroMeiyuanLl, false)
                    helper.setVisible(R.id.zeroCoinsAndTicketLl, false)
                    helper.setVisible(R.id.zeroCoinsLl, true)
                    // prize1_type 1 marks coins; the amount text is set only then.
                    if ((coinsNum != null) && (rule?.prize1_type == 1)) {
                        helper.setText(R.id.zeroCoinsizeTv, "$coinsNum")
                    }
                }
                1 -> {
                    helper.setImageDrawable(R.id.oneIv, context.getDrawable(R.drawable.red_circle))
                    helper.setImageDrawable(R.id.twoIv, context.getDrawable(R.drawable.gray_circle1))
                    helper.setImageDrawable(R.id.threeIv, context.getDrawable(R.drawable.gray_circle1))
                    helper.setImageDrawable(R.id.fourIv, context.getDrawable(R.drawable.gray_circle1))

                    // Numbers are written only when the split sizes agree with the rule's count;
                    // otherwise those texts are left as they are.
                    if (shotNums.size == 1) {
                        helper.setText(R.id.oneRecentTv, "${shotNums[0]}")
                    }
                    if (notShotNums.size == 3) {
                        helper.setText(R.id.twoRecentTv, "${notShotNums[0]}")
                        helper.setText(R.id.threeRecentTv, "${notShotNums[1]}")
                        helper.setText(R.id.fourRecentTv, "${notShotNums[2]}")
                    }
                    val coinsNum = rule?.prize1_value
                    helper.setVisible(R.id.zeroMeiyuanLl, false)
                    helper.setVisible(R.id.zeroCoinsAndTicketLl, false)
                    helper.setVisible(R.id.zeroCoinsLl, true)
                    if ((coinsNum != null) && (rule?.prize1_type == 1)) {
                        helper.setText(R.id.zeroCoinsizeTv, "$coinsNum")
                    }
                }
                2 -> {
                    helper.setImageDrawable(R.id.oneIv, context.getDrawable(R.drawable.red_circle))
                    helper.setImageDrawable(R.id.twoIv, context.getDrawable(R.drawable.red_circle))
                    helper.setImageDrawable(R.id.threeIv, context.getDrawable(R.drawable.gray_circle1))
                    helper.setImageDrawable(R.id.fourIv, context.getDrawable(R.drawable.gray_circle1))

                    if (shotNums.size == 2) {
                        helper.setText(R.id.oneRecentTv, "${shotNums[0]}")
                        helper.setText(R.id.twoRecentTv, "${shotNums[1]}")
                    }
                    if (notShotNums.size == 2) {
                        helper.setText(R.id.threeRecentTv, "${notShotNums[0]}")
                        helper.setText(R.id.fourRecentTv, "${notShotNums[1]}")
                    }

                    val coinsNum = rule?.prize1_value
                    val ticketNum = rule?.prize2_value
                    helper.setVisible(R.id.zeroMeiyuanLl, false)
                    helper.setVisible(R.id.zeroCoinsAndTicketLl, true)
                    helper.setVisible(R.id.zeroCoinsLl, false)
                    if ((coinsNum != null) && (rule?.prize1_type == 1)) {
                        helper.setText(R.id.zeroCoinsTv, "$coinsNum")
                    }
                    // prize2_type 2 marks a ticket amount.
                    if ((ticketNum != null) && (rule?.prize2_type == 2)) {
                        helper.setText(R.id.zeroTicketTv, "$ticketNum")
                    }
                }
                3 -> {
                    helper.setImageDrawable(R.id.oneIv, context.getDrawable(R.drawable.red_circle))
                    helper.setImageDrawable(R.id.twoIv, context.getDrawable(R.drawable.red_circle))
                    helper.setImageDrawable(R.id.threeIv, context.getDrawable(R.drawable.red_circle))
                    helper.setImageDrawable(R.id.fourIv, context.getDrawable(R.drawable.gray_circle1))

                    if (shotNums.size == 3) {
                        helper.setText(R.id.oneRecentTv, "${shotNums[0]}")
                        helper.setText(R.id.twoRecentTv, "${shotNums[1]}")
                        helper.setText(R.id.threeRecentTv, "${shotNums[2]}")
                    }
                    if (notShotNums.size == 1) {
                        helper.setText(R.id.fourRecentTv, "${notShotNums[0]}")
                    }

                    val coinsNum = rule?.prize1_value
                    val ticketNum = rule?.prize2_value
                    helper.setVisible(R.id.zeroMeiyuanLl, false)
                    helper.setVisible(R.id.zeroCoinsAndTicketLl, true)
                    helper.setVisible(R.id.zeroCoinsLl, false)
                    if ((coinsNum != null) && (rule?.prize1_type == 1)) {
                        helper.setText(R.id.zeroCoinsTv, "$coinsNum")
                    }
                    if ((ticketNum != null) && (rule?.prize2_type == 2)) {
                        helper.setText(R.id.zeroTicketTv, "$ticketNum")
                    }
                }
                4 -> {
                    helper.setImageDrawable(R.id.oneIv, context.getDrawable(R.drawable.red_circle))
                    helper.setImageDrawable(R.id.twoIv, context.getDrawable(R.drawable.red_circle))
                    helper.setImageDrawable(R.id.threeIv, context.getDrawable(R.drawable.red_circle))
                    helper.setImageDrawable(R.id.fourIv, context.getDrawable(R.drawable.red_circle))

                    if (shotNums.size == 4) {
                        helper.setText(R.id.oneRecentTv, "${shotNums[0]}")
                        helper.setText(R.id.twoRecentTv, "${shotNums[1]}")
                        helper.setText(R.id.threeRecentTv, "${shotNums[2]}")
                        helper.setText(R.id.fourRecentTv, "${shotNums[3]}")
                    }

                    val moneyNum = rule?.prize1_value
                    helper.setVisible(R.id.zeroMeiyuanLl, true)
                    helper.setVisible(R.id.zeroCoinsAndTicketLl, false)
                    helper.setVisible(R.id.zeroCoinsLl, false)

                    // prize1_type 3 marks cash, shown with a leading dollar sign.
                    if ((moneyNum != null) && (rule?.prize1_type == 3)) {
                        helper.setText(R.id.zeroMeiyuanSizeTv, "$$moneyNum")
                    }
                }
            }
        }
    }
}
