package com.game.center.lottery.ui

import android.content.Context
import app.util2.EventBusUtils
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import androidx.lifecycle.lifecycleScope
import app.util.MmkvHelper
import app.util.ToastUtils as ToastHelper
import app.model.GameApiClient
import app.evtenor.databinding.BaseCommentInputBinding
import app.center.event.EventMarkerFour
import app.util2.NameFormatter
import com.gyf.immersionbar.ImmersionBar
import com.cylerix.android.evtenor.R
import com.blankj.utilcode.util.NetworkUtils
import com.game.center.lottery.util.LotteryUtil
import com.game.center.manager.AppHelper
import com.game.center.net.model.LotteryResModel
import com.game.center.net.model.RewardInfoRes
import com.game.center.statistics.event.GameModuleBehaviorEvent
import com.game.center.statistics.event.LotteryModuleBehaviorEvent
import com.game.center.ui.base.BaseActivity
import com.game.center.ui.base.NullViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ExchangeGiftActivity : BaseActivity<NullViewModel, BaseCommentInputBinding>() {
    override fun getLayoutId(): Int {
        return R.layout.activity_exchange_gift
    }

    val TAG = "ExchangeGiftActivity"

    var countryFilled = false

    var emailFilled = false

    var confirmEmailFilled = false

    var rankingType = 0

    var fromSource = fromRankedGame

    override fun initData(savedInstanceState: Bundle?) {
        // When EXTRA_FROM is absent, this defaults to the lottery (submitGift) path.
        fromSource = intent.getIntExtra(EXTRA_FROM, fromRankedGame)
        // RANKING_TYPE is only set by launchRankedGame. On the other path it stays 0 and is
        // unused.
        rankingType = intent.getIntExtra(RANKING_TYPE, 0)
        val meiyuanValue = intent.getIntExtra(MEIYUAN_VALUE, 0)
        // Shows the amount with a dollar prefix. A value of 5 shows "$5", and a missing extra
        // shows "$0".
        v.tvHint.text = "${'$'}" + meiyuanValue
        initListener()
    }

    override fun initVM() {

    }

    override fun initStatusBar() {
        ImmersionBar.with(this).apply {
            statusBarView(R.id.status_bar_view)
            statusBarDarkFont(true)
            init()
        }
    }

    fun initListener() {
        v.etFirst.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
                val newValue = sequence?.toString()
                Log.i(TAG, "newValue is:" + newValue)
                countryFilled = !TextUtils.isEmpty(sequence?.toString()?.trim())
                updateSubmitButton()
            }

            override fun afterTextChanged(editable: Editable?) {
            }

        })
        v.etSecond.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
                val newValue = sequence?.toString()
                Log.i(TAG, "newValue is:" + newValue)
                emailFilled = !TextUtils.isEmpty(sequence?.toString()?.trim())
                updateSubmitButton()
            }

            override fun afterTextChanged(editable: Editable?) {
            }

        })


        v.etInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
                val newValue = sequence?.toString()
                Log.i(TAG, "newValue is:" + newValue)
                confirmEmailFilled = !TextUtils.isEmpty(sequence?.toString()?.trim())
                updateSubmitButton()
            }

            override fun afterTextChanged(editable: Editable?) {
            }

        })

        // Closing discards the input with nothing submitted.
        v.ivClear.setOnClickListener {
            finish()
        }
        v.btnSubmit.setOnClickListener {
            val countryString = v.etFirst.getText()?.toString();
            val emailString = v.etSecond.getText()?.toString()
            val needConfirm = emailString

            // The email format is checked before the confirmation match, so a malformed address
            // reports the format error first.
            if (!NameFormatter.isValidEmail(emailString)) {
                ToastHelper.showToastRes(R.string.gc_err_emailformat)
                return@setOnClickListener
            }

            val needConfirmString = v.etInput.getText()?.toString()

            if (needConfirm != needConfirmString) {
                ToastHelper.showToastRes(R.string.gc_err_mismatch)
                return@setOnClickListener
            }

            if (countryString != null && emailString != null) {
                // An EXTRA_FROM value other than 1 or 2 passes every check and then sends nothing.
                if (fromSource == fromRankedGame) {
                    submitGift(countryString, emailString)

                } else if (fromSource == fromLottery) {
                    submitRankedGift(countryString, emailString)
                }


            }

        }

    }

    fun submitGift(country: String, email: String) {

        if (!NetworkUtils.isConnected()) {
            ToastHelper.showToastRes(R.string.gamect_network_error)
            return;
        }

        val reward = LotteryUtil.getLastUserLottery()
        // Without a cached lottery batch id, the submit ends silently with no toast and no loading
        // shown.
        val lotteryId = reward?.involved_lottery?.lottery_batch_id ?: return
        Log.d(TAG, "getRecentReward: lotteryId is " + lotteryId)
        val params = mapOf<String, Any?>(
            "lottery_batch_id" to lotteryId,
            "country" to country,
            "email" to email
        )


        lifecycleScope.launch(Dispatchers.Main) {
            showLoading()
            // run gives a local return target. Every early exit below still reaches dismissLoading
            // after the block, and so do exceptions, because they are caught inside.
            run {
                try {
                    val rsp = GameApiClient.receiveLotteryReward(params)
                    // A null response shows "[null]" after the server error text. Otherwise the
                    // server's code is appended, e.g. "[1003]".
                    if (rsp == null || rsp.code != 0) {
                        ToastHelper.showToast(resources.getString(R.string.gc_err_serverserr) + "[${rsp?.code}]")
                        return@run
                    }

                    // 上报领取奖励
                    trackReceiveAward()

                    EventBusUtils.post(EventMarkerFour())

                    // 解析返回的数据
                    val resBean = rsp.data as RewardInfoRes? ?: return@run
                    val newPoint = resBean.validate_points

                    val givePoint = resBean?.give_points
                    val newTicket = resBean?.draw_lottery_tickets
                    val giveTicket = resBean?.give_draw_lottery_tickets
                    Log.d(TAG, "submitJifen: newPoint is " + newPoint + "}")
                    Log.d(TAG, "submitJifen: givePoint is " + givePoint + "}")
                    Log.d(TAG, "submitJifen: newTicket is " + newTicket + "}")
                    Log.d(TAG, "submitJifen: giveTicket is " + giveTicket + "}")


                    //刷新缓存的数据
                    val rspGetUserLottery = GameApiClient.getUserLottery()
                    Log.d(LotteryUtil.TAG, "getLottery: rsp?.code is " + rspGetUserLottery?.code)
                    if (rspGetUserLottery != null && rspGetUserLottery.code == 0) {
                        val data = rspGetUserLottery.data as LotteryResModel?
                        Log.d(LotteryUtil.TAG, "getLottery: rsp?.data is " + data?.current_lottery?.toString())
                        Log.d(LotteryUtil.TAG, "getLottery: rsp?.data is " + data?.lasted_user_lottery)
                        Log.d(LotteryUtil.TAG, "getLottery: rsp?.data is " + data?.lottery_switch)
                        // The cache is overwritten under the same key the lottery state is read
                        // from. data may be null here.
                        MmkvHelper.getInstance().putParcelable("LOTTERY_RES_MODEL_KEY", data)
                    }
                    // The next screen is started before finishing, so there is no gap with neither
                    // screen shown.
                    ExchangeGiftSureActivity.companion.start(this@ExchangeGiftActivity)
                    finish()

                } catch (e: Exception) {
                    ToastHelper.showToastRes(R.string.gamect_network_error)
                    e.printStackTrace()
                    Log.d(TAG, "getUserLottery: has error" + Unit)
                }
            }
            dismissLoading()
        }
    }


    private fun submitRankedGift(countryString: String, emailString: String) {
        if (!NetworkUtils.isConnected()) {
            ToastHelper.showToastRes(R.string.gamect_network_error)
            return;
        }
        val params = mapOf<String, Any?>(
            "ranking_type" to rankingType,
            "country" to countryString,
            "email" to emailString
        )
        lifecycleScope.launch(Dispatchers.Main) {
            showLoading()
            try {
                val rsp = GameApiClient.receiveRankedReward(params)
                // return@launch still runs the finally block, so loading is dismissed on every
                // path.
                if (rsp == null || rsp.code != 0) {
                    ToastHelper.showToast(resources.getString(R.string.gc_err_serverserr) + "[${rsp?.code}]")
                    return@launch
                }
                // The ranked reward is marked as claimed only after a zero response code.
                AppHelper.updateRankedGameGetInfo(true)


                ExchangeGiftSureActivity.companion.start(this@ExchangeGiftActivity)

                //上报埋点
                if (rankingType == 1) {
                    GameModuleBehaviorEvent.report("rankgame_preliminary")
                } else if (rankingType == 2) {
                    GameModuleBehaviorEvent.report("rankgame_final")
                }
                //关闭自己
                finish()

            } catch (e: Exception) {
                ToastHelper.showToastRes(R.string.gamect_network_error)
            } finally {
                dismissLoading()
            }
        }
    }


    companion object {

        private val fromRankedGame = 1
        val fromLottery = 2
        const val EXTRA_FROM = "EXTRA_FROM"
        const val MEIYUAN_VALUE = "MEIYUAN_VALUE"
        const val RANKING_TYPE = "RANKING_TYPE"

        fun launch(context: Context, from: Int, meiyuanValue: Int) {
            val starter = Intent(context, ExchangeGiftActivity::class.java)
            starter.putExtra(MEIYUAN_VALUE, meiyuanValue)
            starter.putExtra(EXTRA_FROM, from)
            context.startActivity(starter)
        }

        fun launchRankedGame(context: Context, rankingType: Int, meiyuanValue: Int) {
            val starter = Intent(context, ExchangeGiftActivity::class.java)
            starter.putExtra(MEIYUAN_VALUE, meiyuanValue)
            starter.putExtra(EXTRA_FROM, getRankedFromValue())
            starter.putExtra(RANKING_TYPE, rankingType)
            context.startActivity(starter)
        }

        /**
         * Ranked-game launches carry the value named fromLottery (2). In initData, 2 routes the
         * submit to submitRankedGift, so the names and the branches line up only through these two
         * getters.
         */
        fun getRankedFromValue() = fromLottery

        /**
         * Lottery launches carry fromRankedGame (1), which routes the submit to submitGift.
         * Callers of launch should pass one of these getters, not a raw number.
         */
        fun getLotteryFromValue() = fromRankedGame

    }

    fun updateSubmitButton() {
        // Submit stays unclickable until all three fields hold text after trimming. Blank-only
        // input such as "  " counts as empty.
        v.btnSubmit.setClickable(countryFilled && emailFilled && confirmEmailFilled)
        val bgResId = if (v.btnSubmit.isClickable()) {
            R.drawable.bg_lottery_sure_click
        } else {
            R.drawable.bg_lottery_sure_not_click
        }
        // The background follows the clickable state just set, so it always matches whether a tap
        // does anything.
        v.btnSubmit.setBackground(resources.getDrawable(bgResId))
    }

    private fun trackReceiveAward() {
        LotteryModuleBehaviorEvent.reportModule("lottey_receiveaward")
    }

}
