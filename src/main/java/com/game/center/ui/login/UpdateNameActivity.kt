/*
 * Lets the user change their nickname: the input is prefilled from the stored auth record, the
 * save button is enabled only for non-blank text of at most 15 characters, and the encoded name is
 * sent to the server. initView wires the input watcher and save click, and the click calls
 * updateName. updateName runs on the main lifecycle scope and hands the network call to
 * requestUpdateUserInfo on the IO dispatcher. On success the server's returned nickname is decoded
 * with NameFormatter.format, written back into the stored auth, and an AuthChangedEvent is posted
 * before the screen closes.
 */
package com.game.center.ui.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.cylerix.android.evtenor.R
import com.blankj.utilcode.util.NetworkUtils
import com.game.center.net.model.AuthHelper
import com.game.center.net.model.BaseResponse
import com.game.center.net.model.UserInfoResModel
import com.game.center.ui.base.BaseActivity
import com.game.center.ui.base.NullViewModel
import com.game.center.utils.LoginUtil
import app.model.GameApiClient
import app.util.ToastUtils
import app.util2.EventBusUtils
import app.util2.KeyboardUtils
import app.util2.NameFormatter
import app.center.event.AuthChangedEvent
import app.evtenor.databinding.EditFormBaseBinding
import com.gyf.immersionbar.ImmersionBar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class UpdateNameActivity : BaseActivity<NullViewModel, EditFormBaseBinding>() {
    val TAG = "UpdateNameActivity"

    companion object {
        /**
         * Starts the screen with no extras, because every starting value is read from AuthHelper.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, UpdateNameActivity::class.java))
        }
    }

    override fun getLayoutId() = R.layout.activity_update_name

    override fun initData(savedInstanceState: Bundle?) {
        initView()
    }

    /**
     * The status_bar_view is used as the title bar so content sits below a white status bar with
     * dark icons.
     */
    override fun initStatusBar() {
        ImmersionBar.with(this@UpdateNameActivity)
            .titleBar(R.id.status_bar_view)
            .statusBarColor(R.color.white)
            .statusBarDarkFont(true)
            .init()
    }

    override fun initVM() {
    }

    fun initView() {
        v.clearIcon.setOnClickListener {
            finish()
        }

        // With no auth or an empty nick_name the field shows "Guest" and the cursor goes to index
        // 5, its end. If NameFormatter.format returns null, the field is left empty.
        val auth = AuthHelper.getAuth()
        if (auth == null || TextUtils.isEmpty(auth.nick_name)) {
            v.inputEdit.setText("Guest")
            v.inputEdit.setSelection(5)
        } else {
            if (!TextUtils.isEmpty(auth.nick_name)) {
                val decodeNickname = NameFormatter.format(auth.nick_name)
                Log.d(LoginUtil.TAG, "toLogin: decodeNickname is $decodeNickname")
                decodeNickname?.let {
                    v.inputEdit.setText(it)
                    v.inputEdit.setSelection(it.length)
                }
            }
        }

        KeyboardUtils.showKeyboard(this, v.inputEdit)
        // The watcher is attached after the prefill above, so the prefilled text does not run this
        // check.
        v.inputEdit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val newValue = s?.toString()
                Log.i(TAG, "newValue is:$newValue")
                // Blankness is tested on trimmed text but the limit on untrimmed length. For
                // example, "  Bob  " is 7 characters and enables saving, any 16-character text
                // disables it, and all spaces is treated as empty.
                v.titleText.isClickable = !TextUtils.isEmpty(s?.toString()?.trim())
                if (v.titleText.isClickable) {
                    if (newValue == null) return
                    if (newValue.length <= 15) {
                        v.titleText.background = resources.getDrawable(R.drawable.bg_save)
                        v.titleText.isClickable = true
                        return
                    }
                    v.titleText.isClickable = false
                }

                // Reached for blank text, null text or text over 15 characters, and shows the
                // disabled background.
                v.titleText.background = resources.getDrawable(R.drawable.bg_save_disable)
            }
        })
        v.titleText.setOnClickListener {
            // Stops before sending if there is no network, so no loading dialog is shown.
            if (!NetworkUtils.isConnected()) {
                ToastUtils.showToastRes(R.string.gamect_network_error)
                return@setOnClickListener
            }
            val value = v.inputEdit.text.toString()
            Log.d(TAG, "initView: btSave start... value is $value")
            // The raw text, untrimmed, is encoded before sending. The stored auth gets the decoded
            // form of what the server returns.
            val encodeValue = NameFormatter.encode(value)
            Log.d(TAG, "initView: btSave start... encodeValue is $encodeValue")
            updateName(encodeValue)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        KeyboardUtils.hideKeyboard(this, v.inputEdit)
    }

    /**
     * Only a non-null response with code 0 counts as success. On failure a toast is shown and the
     * screen stays open so the user can retry.
     */
    fun updateName(name: String) {
        lifecycleScope.launch(Dispatchers.Main) {
            showLoading()
            val baseResponse = requestUpdateUserInfo(name)
            if (baseResponse != null && baseResponse.code == 0) {
                val data = baseResponse.data
                Log.d(TAG, "updateName: data is ${data.user_info?.head_img} name is ${data.user_info?.nick_name}")

                //对于客户端来说，保存的nick_name是明文
                if (!TextUtils.isEmpty(data.user_info?.nick_name)) {
                    // If the server returns an empty nickname or there is no stored auth, the
                    // screen still closes but no event is posted.
                    val auth = AuthHelper.getAuth()
                    if (auth != null) {
                        if (!TextUtils.isEmpty(data.user_info?.nick_name)) {
                            val decodeNickname = NameFormatter.format(data.user_info?.nick_name)
                            Log.d(TAG, "toLogin: decodeNickname is $decodeNickname")
                            auth.nick_name = decodeNickname
                        }
                        // The auth is saved before the event is posted, so listeners that re-read
                        // AuthHelper see the new name.
                        AuthHelper.setAuth(auth)
                        EventBusUtils.post(AuthChangedEvent())
                    }
                }
                // The loading dialog is dismissed on both paths before finishing or returning.
                dismissLoading()
                finish()
            } else {
                ToastUtils.showToastRes(R.string.err_txt_2)
                dismissLoading()
            }
        }
    }

    /**
     * Sends mod_bit 1 with a user_info map that holds only nick_name. Any exception is printed and
     * turned into null, which updateName treats as a failure.
     */
    suspend fun requestUpdateUserInfo(name: String): BaseResponse<UserInfoResModel>? {
        return withContext(Dispatchers.IO) {
            try {
                GameApiClient.modifyUserInfo(
                    mapOf(
                        "mod_bit" to 1,
                        "user_info" to mapOf(
                            "nick_name" to name
                        )
                    )
                )
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
    }
}
