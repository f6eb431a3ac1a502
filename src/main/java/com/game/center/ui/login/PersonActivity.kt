/*
 * Shows the signed-in user's profile (avatar, nickname, third-party account and sex icon) from the
 * cached auth record, and lets the user edit the avatar, name or sex, or sign out. onResume
 * re-reads the cached auth through init each time, so changes made in the update screens appear on
 * return. A sex change goes through a popup, a modifyUserInfo request and a write back to the
 * cached auth. Sign out requests a new login with account_type 0 and caches it as not logged in.
 * It then refreshes lottery and recommendation state, posts events and closes the screen.
 */
package com.game.center.ui.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import androidx.lifecycle.lifecycleScope
import app.AppContextHolder
import app.util2.EventBusUtils
import app.center.event.EventMarkerFour
import app.center.event.EventMarkerOne
import app.center.event.EventMarkerSix
import app.center.event.ScoreValue
import app.evtenor.databinding.ProfileBaseBinding
import app.model.GameApiClient
import com.gyf.immersionbar.ImmersionBar
import app.util.ImageLoader2
import app.util.MmkvHelper
import app.util.ToastUtils
import app.util2.NameFormatter
import analytics.attribution.Agent
import com.cylerix.android.evtenor.R
import com.blankj.utilcode.util.NetworkUtils
import com.game.center.lottery.util.LotteryUtil
import com.game.center.manager.AppHelper
import com.game.center.net.model.AuthHelper
import com.game.center.net.model.AuthModel
import com.game.center.net.model.LocalMessage
import com.game.center.popwin.SexChangePop
import com.game.center.recommend.util.PalyerRecommendUtil
import com.game.center.ui.base.BaseActivity
import com.game.center.ui.base.NullViewModel
import com.game.center.utils.LoginUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PersonActivity : BaseActivity<NullViewModel, ProfileBaseBinding>() {
    /**
     * Used by the log lines in quitAccount; init logs under LoginUtil.TAG instead.
     */
    val TAG = "PersonActivity"

    companion object Launcher{
        fun start(context: Context) {
            val intent = Intent(context, PersonActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_person
    }

    override fun initStatusBar() {
        val helper = ImmersionBar.with(this)
        helper.statusBarView(R.id.status_bar_view)
        helper.statusBarColor(R.color.card_bg)
        helper.statusBarDarkFont(true)
        helper.init()
    }

    /**
     * Only wires click listeners here; the shown values are filled in by init from onResume.
     */
    override fun initData(savedInstanceState: Bundle?) {
        initView()
    }

    override fun initVM() {

    }

    /**
     * Does nothing when no auth is cached. Each field is written only when it is non-empty, so an
     * empty head_img or nick_name leaves whatever the view already shows.
     */
    fun init() {
        val auth = AuthHelper.getAuth()
        if (auth != null) {
            val headImg = auth.head_img
            if (!TextUtils.isEmpty(headImg)) {
                ImageLoader2.loadImageUrl(AppContextHolder.getInstance().context, headImg, v.avatarImage)
            }

            val nickname = auth.nick_name
            if (!TextUtils.isEmpty(nickname)) {
                val decodeNickname = NameFormatter.format(nickname)
                Log.d(LoginUtil.TAG, "toLogin: decodeNickname is $decodeNickname  orgname:$nickname")
                // If the formatter returns null, the name view gets an empty string.
                v.nameText.text = decodeNickname ?: ""
            }

            val thridAccount = auth.thrid_account
            if (!TextUtils.isEmpty(thridAccount)) {
                v.gmailText.text = thridAccount
            }

            updateSexIcon(auth)
        }
    }

    fun initView() {
        v.backImage.setOnClickListener {
            finish()
        }

        v.quitLayout.setOnClickListener {
            quitAccount()
        }

        v.avatarUpdateLayout.setOnClickListener {
            UpdateAvatorActivity.start(this)
        }

        v.nameUpdateLayout.setOnClickListener {
            UpdateNameActivity.start(this)
        }

        v.sexLayout.setOnClickListener {
            val mSexChangePop = SexChangePop(mContext)
            mSexChangePop.popupGravity = Gravity.END or Gravity.BOTTOM
            mSexChangePop.setSexCallback { sex ->
                val auth = AuthHelper.getAuth()
                // A request is skipped only when the chosen value equals a non-null cached sex;
                // with no auth or a null sex it is always sent.
                var isCurSex = false
                if (auth?.sex != null && sex == auth.sex) {
                    isCurSex = true
                }
                if(!isCurSex) {
                    updateSexInfo(sex)
                }
            }
            mSexChangePop.showPopupWindow(v.sexLayout)
        }
    }

    /**
     * Runs the login call on the IO dispatcher. Any exception is printed and turned into null, so
     * the caller handles a thrown error and a failed response the same way.
     */
    suspend fun requestAuth() = withContext(Dispatchers.IO) {
        try {
            val params = mapOf("account_type" to 0)
            GameApiClient.login(params)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    override fun onResume() {
        super.onResume()
        init()
    }

    /**
     * Stops with a toast when offline. The coroutine runs on Main, while requestAuth moves the
     * network call to IO itself.
     */
    fun quitAccount() {
        if(!NetworkUtils.isConnected()) {
            ToastUtils.showToastRes(R.string.gamect_network_error)
            return
        }
        lifecycleScope.launch(Dispatchers.Main) {
            showLoading()
            val rspAuth = requestAuth()
            // On a null response or a non-zero code, the loading view is dismissed and the screen
            // stays open.
            if (rspAuth == null || rspAuth.code != 0) {
                ToastUtils.showToastRes(R.string.err_txt_2)
                dismissLoading()
                return@launch
            }
            val modelAuth = rspAuth.data
            // The new auth is marked as not logged in and cached before the later steps, which
            // read AuthHelper.getAuth() for the uin.
            modelAuth!!.isLogined = false
            Agent.getInstance().setUserId("${modelAuth.uin}")
            AuthHelper.setAuth(modelAuth)
            AuthHelper.cleanLoginTypeAndToken()

            val rsp = GameApiClient.getUserLottery()
            Log.d(TAG, "getLottery: rsp?.code is ${rsp?.code}")
            // The lottery result is cached and an event posted only on code 0: ScoreValue(1) for
            // the lottery page, else ScoreValue(2) for the reward page, else EventMarkerFour. A
            // failed fetch skips this without a toast.
            if (rsp != null && rsp.code == 0) {
                MmkvHelper.getInstance().putParcelable("LOTTERY_RES_MODEL_KEY", rsp.data)
                if (LotteryUtil.shouldGoToLotteryPage()) {
                    EventBusUtils.post(ScoreValue(1))
                } else if (LotteryUtil.shouldShowRewardPage()) {
                    EventBusUtils.post(ScoreValue(2))
                } else {
                    EventBusUtils.post(EventMarkerFour())
                }
            }
            dismissLoading()
            AppHelper.updateRankedGameGetInfo()
            EventBusUtils.post(EventMarkerSix(2))

            //退出刷新player recommend
            val model = PalyerRecommendUtil.getUserRecommendMsgSeq()
            if (model != null) {
                val localMsg = MmkvHelper.getInstance().getParcelable("LOCAL_MSG_KEY", LocalMessage::class.java)
                // Falls back to 0 when no stored message map exists or it has no entry for the
                // current uin.
                val oldMsgCount = localMsg?.map?.get(AuthHelper.getAuth()?.uin) ?: 0
                PalyerRecommendUtil.seq = model.max_msg_seq
                val newMsgCount = PalyerRecommendUtil.seq
                // For example, a max_msg_seq of 12 against a stored 9 gives 3, which sets
                // recommendType to 3 and calls addType(3). With 9 against 9 the result is 0, which
                // resets the type and calls removeType(). A null seq skips both.
                val sub = newMsgCount?.minus(oldMsgCount)
                Log.d(TAG, "getAllSysHead: newMsgCount is $newMsgCount and oldMsgCount is $oldMsgCount  sub is $sub")
                if (sub != null) {
                    if (sub > 0) {
                        PalyerRecommendUtil.recommendType = sub
                        PalyerRecommendUtil.addType(sub)
                    } else {
                        PalyerRecommendUtil.recommendType = 0
                        PalyerRecommendUtil.removeType()
                    }
                }
            }
            // Reached only after a successful login response, so the screen closes even if the
            // lottery fetch failed.
            finish()
        }
    }

    /**
     * Sends only the new sex inside user_info, together with mod_bit. On code 0 the sex returned
     * by the server (possibly null) is copied into the cached auth, saved, shown and announced
     * with EventMarkerOne. A non-zero code and an exception both show err_txt_1, and finally
     * always dismisses the loading view.
     */
    private fun updateSexInfo(sex: Int) {
        lifecycleScope.launch {
            showLoading()
            try{
                val updateMap = mapOf("sex" to sex)
                val params = mapOf(
                    "mod_bit" to 0x04,
                    "user_info" to updateMap
                )
                val response = GameApiClient.modifyUserInfo(params)
                if(response.code == 0) {
                    val auth = AuthHelper.getAuth()
                    auth?.let {
                        val userInfo = response.data!!.user_info
                        it.sex = userInfo?.sex
                        AuthHelper.setAuth(it)
                        updateSexIcon(it)
                        EventBusUtils.post(EventMarkerOne())
                    }
                } else {
                    ToastUtils.showToastRes(R.string.err_txt_1)
                }
            }catch (ex: Exception){
                ex.printStackTrace()
                ToastUtils.showToastRes(R.string.err_txt_1)
            }finally {
                dismissLoading()
            }
        }
    }

    /**
     * A sex of 1 shows the women icon; any other value, null included, shows the man icon.
     */
    fun updateSexIcon(auth: AuthModel) {
        v.sexImage.setImageResource(
            if(auth.sex != null && auth.sex == 1) R.drawable.ic_women else R.drawable.ic_man
        )
    }
}
