/*
 * Signs the user in through a Google sign-in helper and trades the returned account for a server
 * session. Tapping the login row calls login(), which builds the helper once and calls signIn; the
 * helper gets the sign-in result through onActivityResult, and its onUserInfo callback passes the
 * user to toLogin. toLogin runs on the main dispatcher in lifecycleScope and calls auth on IO. It
 * then stores the AuthModel in AuthHelper, saves credentials to MMKV, posts events, caches lottery
 * state, opens PersonActivity and updates recommend counters before finishing. googleAuth is the
 * shared state: it is created on first use and cleared on error, so the next tap rebuilds it.
 */
package com.game.center.ui.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log

import androidx.lifecycle.lifecycleScope

import com.cylerix.android.evtenor.R
import com.blankj.utilcode.util.NetworkUtils
import com.game.center.lottery.util.LotteryUtil
import com.game.center.manager.AppHelper
import com.game.center.net.model.AuthHelper
import com.game.center.net.model.AuthModel
import com.game.center.net.model.BaseResponse
import com.game.center.net.model.HeadImgsModel
import com.game.center.net.model.LocalMessage
import com.game.center.recommend.util.PalyerRecommendUtil
import com.game.center.statistics.event.AppShowClickEvent
import com.game.center.ui.base.BaseActivity
import com.game.center.ui.base.NullViewModel
import com.game.center.utils.LoginUtil
import com.gyf.immersionbar.ImmersionBar

import app.evtenor.databinding.LoginTitleBaseBinding
import app.center.event.EventMarkerFour
import app.center.event.EventMarkerSix
import app.center.event.ScoreValue
import app.model.GameApiClient
import app.util2.EventBusUtils
import app.util2.NameFormatter
import app.signin.SignInCallback
import app.signin.google.GoogleSignInHelper
import app.signin.model.SignInUser
import analytics.attribution.Agent
import app.AppContextHolder
import app.util.ImageLoader2
import app.util.MmkvHelper
import app.util.ToastUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LoginActivity: BaseActivity<NullViewModel, LoginTitleBaseBinding>() {
    companion object Launcher {
        /**
         * The intent carries no extras, so the screen always starts from the cached profile shown
         * by initView.
         */
        fun start(context: Context) {
            val intent = Intent(context, LoginActivity::class.java)
            context.startActivity(intent)
        }
    }
    val TAG = "LoginActivity"
    /**
     * Stays null until the first login tap, and goes back to null in onError so a failed helper is
     * not reused.
     */
    private var googleAuth: GoogleSignInHelper? = null
    override fun getLayoutId(): Int  =R.layout.activity_login
    override fun initVM() {
    }

    override fun initData(savedInstanceState: Bundle?) {
        initView()
    }

    override fun initStatusBar() {
        ImmersionBar.with(this)
            .statusBarView(R.id.status_bar_view)
            .statusBarColor(R.color.card_bg)
            .statusBarDarkFont(true).init()
    }

    /**
     * The avatar and nickname come from LoginUtil before sign-in; toLogin overwrites both once the
     * server answers.
     */
    fun initView(){
        v.ivBack.setOnClickListener {
            finish()
        }
        LoginUtil.loadHeadImage(this, v.ivLoginAvator)
        LoginUtil.showNickname(v.tvLoginName)
        v.tvTitle.text = resources.getString(R.string.gc_title_login)
        v.loginLl.setOnClickListener {
            login()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The helper only sees the sign-in result through this forward; if googleAuth is null, the
        // result is dropped.
        googleAuth?.onActivityResult(requestCode, resultCode, data)
    }
    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Any exception from the login call becomes a null result, so toLogin handles a network
     * failure the same way as a non-zero response code.
     */
    suspend fun auth(params: Any?): BaseResponse<AuthModel>? {
        return withContext(Dispatchers.IO) {
            try {
                GameApiClient.login(params)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
    }

    fun login(){
        // When offline, the method stops before any helper exists, so no sign-in UI opens.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showToastRes(R.string.gamect_network_error)
            return
        }
        // The helper and its callback are built once and kept across taps; only onError discards
        // them.
        if (googleAuth == null) {
            googleAuth = GoogleSignInHelper(this, getString(R.string.gp_login_client_id),
                object : SignInCallback {
                    override fun onFinish() {
                        Log.d(TAG, "mGoogleAuth:showProgressDialog")
                    }

                    override fun onStart() {
                        Log.d(TAG, "mGoogleAuth:hideProgressDialog")
                    }

                    override fun onError(e: Exception?) {
                        Log.d(TAG, "mGoogleAuth:onError ${e?.message}")
                        Log.d(TAG, " error: is $e.toString()")
                        // Clearing the field makes the next login() build a fresh helper instead
                        // of reusing this one.
                        googleAuth = null
                        ToastUtils.showToastRes(R.string.gc_err_googleplay)
                    }

                    override fun onSuccess(user: Any?) {
                        Log.d(TAG, "mGoogleAuth:onGoogleFail $user")
                    }

                    override fun onCancel() {
                        Log.d(TAG, "mGoogleAuth:onCancel")
                    }

                    override fun onUserInfo(user: SignInUser?) {
                        Log.d(TAG, "mGoogleAuth:onProfileLoaded >> userId ：${user?.email} | loginEmail：${user?.idToken} | avatar: ${user?.photoUrl}" +
                                "| displayName: ${user?.userId}")
                        // A null user ends the flow with a toast and no server call; otherwise the
                        // account goes to toLogin with type 3.
                        if (user == null) {
                            ToastUtils.showToastRes(R.string.gc_third_auth_failed)
                            return
                        }
                        toLogin(user,3)
                    }
                })
        }
        googleAuth?.signIn()
    }
    
    /**
     * Any exception thrown anywhere in the coroutine lands in the catch at the end, which hides
     * the loading view, shows the auth-failed toast and leaves the activity open.
     */
    private fun toLogin(authAccount: SignInUser, accountType: Int) {
        lifecycleScope.launch(Dispatchers.Main) {
            showLoading()
            val accountId = authAccount.userId
            val token = authAccount.idToken

            // The server receives the account type, the user id and the id token under these keys;
            // a null id or token is sent as null.
            val paramsMap = mapOf<String, Any?>(
                "account_type" to accountType,
                "account_id" to accountId,  //账号ID
                "access_token" to token //access_token
            )
            try {
                val rsp = auth(paramsMap)
                // Both a thrown exception (null from auth) and a non-zero code fall into this
                // branch.
                if (rsp == null || rsp.code != 0) {
                    dismissLoading()
                    ToastUtils.showToastRes(R.string.gc_third_auth_failed)
                    return@launch
                }
                val authModel1 = rsp.data
                // If data is null, toString gives the text "null" here, and the !! on the next
                // access throws, which the outer catch reports as a failed login.
                Agent.getInstance().setUserId(authModel1?.uin.toString())
                Log.d(TAG, "server toLogin: authModel is $authModel1")
                authModel1?.isLogined = true
                val oldNickname = authModel1!!.nick_name
                Log.d(TAG, "toLogin: oldNickname is $oldNickname")
                // The nickname is only run through NameFormatter when it is non-null and
                // non-empty.
                if (!TextUtils.isEmpty(oldNickname)) {
                    val decodeNickname = NameFormatter.format(oldNickname!!)
                    Log.d(TAG, "toLogin: decodeNickname is $decodeNickname")
                    authModel1.nick_name = decodeNickname
                }

                // This has to happen before the recommend step below, which reads AuthHelper.auth
                // to find the user's uin.
                AuthHelper.auth = authModel1
                Log.d(TAG, "toLogin: islogin is " + AuthHelper.isLogined())

                runOnUiThread {
                    authModel1.head_img?.let { ImageLoader2.loadImageUrl(AppContextHolder.getInstance().context, it, v.ivLoginAvator) }
                    authModel1.nick_name?.let { v.tvLoginName.text = it }
                }

                //check本地缓存头像
                val headObj = MmkvHelper.getInstance().getParcelable("SYS_HEADS_KEY", HeadImgsModel::class.java)
                val heads = headObj?.head_imgs
                // The system head list is fetched only when the cached object is missing or its
                // list is empty.
                if (heads == null || heads.isEmpty()) {
                    LoginUtil.getAllSysHeading()
                }
                dismissLoading()
                // The account type is saved as a literal 3, the same value onUserInfo passes in.
                MmkvHelper.getInstance().putObject("account_type", 3)
                MmkvHelper.getInstance().putFlag("account_id", accountId)
                MmkvHelper.getInstance().putFlag("access_token", token)
                AppShowClickEvent.report("user_login")
                EventBusUtils.post(EventMarkerSix(1))

                // This call runs on the main dispatcher without the IO wrapper, and an exception
                // here goes to the outer catch even though the login has already been saved.
                val rsp2 = GameApiClient.getUserLottery()
                Log.d(TAG, "getLottery: rsp?.code is " + rsp2?.code)
                // The lottery model is cached and one event posted only on code 0: ScoreValue(1)
                // if the lottery page applies, else ScoreValue(2) for the reward page, else
                // EventMarkerFour.
                if (rsp2 != null && rsp2.code == 0) {
                    Log.d(TAG, "getLottery: rsp?.data is " + rsp2.data?.current_lottery.toString())
                    Log.d(TAG, "getLottery: rsp?.data is " + rsp2.data?.lasted_user_lottery)
                    Log.d(TAG, "getLottery: rsp?.data is " + rsp2.data?.lottery_switch)
                    MmkvHelper.getInstance().putParcelable("LOTTERY_RES_MODEL_KEY", rsp2.data)


                    if (LotteryUtil.shouldGoToLotteryPage()) {
                        EventBusUtils.post(ScoreValue(1))
                    }else if (LotteryUtil.shouldShowRewardPage()) {
                        EventBusUtils.post(ScoreValue(2))
                    }else{
                        EventBusUtils.post(EventMarkerFour())
                    }
                }
                AppHelper.updateRankedGameGetInfo()
                PersonActivity.start(mContext)
                // The recommend counter is the new max_msg_seq minus the count stored for this
                // uin, or minus 0 when none is stored. For example, old 5 and new 8 give sub 3, so
                // recommendType becomes 3 and addType(3) runs. New 5 gives 0, which resets the
                // type and calls removeType. A null seq changes nothing.
                val localMsg = PalyerRecommendUtil.getUserRecommendMsgSeq()
                if (localMsg != null) {
                    val localMessage = MmkvHelper.getInstance().getParcelable("LOCAL_MSG_KEY", LocalMessage::class.java)
                    val msgCountMap = localMessage?.map
                    val auth = AuthHelper.auth
                    var oldMsgCount: Int =0
                    if (msgCountMap != null && msgCountMap.containsKey(auth?.uin)) {
                        oldMsgCount = msgCountMap[auth?.uin] ?: 0
                    }
                    PalyerRecommendUtil.seq = localMsg.max_msg_seq
                    val newMsgCount = PalyerRecommendUtil.seq
                    val sub = if (newMsgCount != null) { newMsgCount - oldMsgCount } else {
                        null
                    }
                    Log.d(TAG, "getAllSysHead: newMsgCount is ${PalyerRecommendUtil.seq} and oldMsgCount is $oldMsgCount  sub is $sub")
                    if (sub != null) {
                        if (sub > 0) {
                            PalyerRecommendUtil.recommendType = sub
                            PalyerRecommendUtil.addType(sub)
                        }else{
                            PalyerRecommendUtil.recommendType = 0
                            PalyerRecommendUtil.removeType()
                        }
                    }
                }
                // The activity finishes only after every step above succeeds; an earlier exception
                // skips this call.
                finish()
            } catch (e: Exception) {
                dismissLoading()
                ToastUtils.showToastRes(R.string.gc_third_auth_failed)
            }
        }
    }
}
