/*
 * Shows the signed-in user's avatar and display name in views, caches the server's list of system
 * avatars and records the path of the external avatar folder. getAllSysHeading stores the list
 * under SYS_HEADS_KEY, and loadHeadImage reads that entry as its fallback, so the fallback works
 * only after one fetch has succeeded. avatarDir stays empty until initAvatarDir runs.
 */
package com.game.center.utils

import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.widget.ImageView
import android.widget.TextView
import app.util.ImageLoader2
import app.util.MmkvHelper
import app.model.GameApiClient
import app.util2.NameFormatter
import com.cylerix.android.evtenor.R
import com.game.center.net.model.AuthHelper
import com.game.center.net.model.HeadImgsModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object LoginUtil {
    val TAG = LoginUtil::class.java.name
    /**
     * Empty until initAvatarDir is called; getAvatarDir returns whatever value was stored last.
     */
    private var avatarDir: String = ""

    fun getAvatarDir(): String {
        return avatarDir
    }

    /**
     * Runs on the IO dispatcher and swallows every exception, so a failed request leaves the
     * previously cached list in place.
     */
    suspend fun getAllSysHeading() {
        withContext(Dispatchers.IO) {
            try {
                val rsp = GameApiClient.getHeadImgs()
                if (rsp != null) {
                    // Only a response code of 0 with a non-null data body overwrites the cache;
                    // any other code is ignored without logging.
                    if (rsp.code == 0) {
                        //获取系统头像成功
                        var data = rsp.data
                        if (data != null) {
                            MmkvHelper.getInstance().putParcelable("SYS_HEADS_KEY", data)
                        }
                    }
                }
            } catch (e: Exception) {
            }
        }
    }


    fun loadHeadImage(context: Context, iv: ImageView) {
        /**
         * 头像逻辑：
         * 1.有登录头像的话，取登录头像
         * 2.否则取本地缓存的系统头像列表里的第一个
         * 3.都没有的话用资源文件里面的默认头像
         * */
        val auth = AuthHelper.getAuth()
        // An auth object whose head_img is null or empty falls through to the cached system list.
        if (auth != null && !TextUtils.isEmpty(auth.head_img)) {
            ImageLoader2.loadImageUrl(context, auth.head_img, iv)

        } else {
            val headImgsModel =
                MmkvHelper.getInstance().getParcelable("SYS_HEADS_KEY", HeadImgsModel::class.java)

            if (headImgsModel != null) {
                val headImgs = headImgsModel.head_imgs
                if (headImgs != null && headImgs.size != 0) {
                    // A null first element returns without setting any image, so the view keeps
                    // what it showed before and does not get the bundled default.
                    val s = headImgs.get(0) ?: return
                    ImageLoader2.loadImageUrl(context, s, iv)
                    return
                }
            }
            // Reached when there is no cached model or when its head_imgs list is null or empty.
            iv.setImageResource(R.drawable.head1)
        }
    }

    /**
     * 显示昵称, 如果没/空则有默认的Guest
     *
     * @param tv
     */
    fun showNickname(tv: TextView) {
        // This default stays when there is no auth object or its nick_name is empty.
        var nickname = "Guest"
        val auth = AuthHelper.getAuth()
        if (auth != null && !TextUtils.isEmpty(auth.nick_name)) {
            if (!TextUtils.isEmpty(auth.nick_name)) {
                // The view shows the formatted nick_name, not the raw value.
                nickname = NameFormatter.format(auth.nick_name)
                Log.d(TAG, "toLogin: decodeNickname is $nickname")
            } else {
                return
            }
        }

        tv?.text = nickname
    }

    /**
     * 初始化一下头像文件夹
     *
     * @param context
     */
    fun initAvatarDir(context: Context) {
        // Resolves the app-specific external folder named AVATOR; its path string is what
        // getAvatarDir returns afterwards.
        var dir = context.getExternalFilesDir("AVATOR")
        val dirStr = dir.toString()
        avatarDir = dirStr
        var zip = context.getExternalFilesDir("ZIP")
        val zipStr = zip.toString()
    }
}
