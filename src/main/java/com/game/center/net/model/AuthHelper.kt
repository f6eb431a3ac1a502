/*
 * Keeps the signed-in session as one AuthModel stored in MMKV under auth_bean_key, and decides at
 * startup how to refresh it. auth runs on the IO dispatcher. When the stored version code has
 * changed, it clears game statistics and calls replaceUserAuth. Otherwise it calls localAuth when
 * isLogined or needReAuth holds. Both login paths hand the server's AuthModel to setAuth, and the
 * read helpers all re-read that same key. updateHomePage separately caches four home-screen lists.
 */
package com.game.center.net.model

import android.os.Parcelable
import android.text.TextUtils
import android.util.Log
import app.util.GsonUtils
import app.util.MmkvHelper
import app.model.GameApiClient
import app.gamecenter.util.ConfigHelper
import app.util2.SpUtils
import analytics.attribution.Agent
import com.cylerix.android.base.db.AppDataBase
import app.AppContextHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object AuthHelper {

  var TAG = "AuthHelper"

  /**
   * 先判断一下版本是否更新
   */
  suspend fun auth() = withContext(Dispatchers.IO) {

    // 检测是否版本更新
    var isNewVersion = false
    // The -1 default means a first install also differs from the fixed code and takes the
    // replaceUserAuth path.
    val lastVersion = MmkvHelper.getInstance().getIntValue("last_app_version_code", -1)
    Log.d(TAG, "lastVersion is $lastVersion")
    Log.d(TAG, "BuildConfig.VERSION_CODE is 10010161")
    if (lastVersion == null || lastVersion != 10010161) {
      // 版本已更新
      // 先更新lastVersion
      MmkvHelper.getInstance().putObject("last_app_version_code", 10010161)
      isNewVersion = true
      // 清空数据库
      val dao = AppDataBase.getInstance().gameStatisticDao()
      dao.deleteAll()
    }

    // A version change wins over login state. When no branch applies, such as a guest whose token
    // has more than a day left, no login request is sent.
    if (isNewVersion) {
      // 切换用户
      replaceUserAuth()
    } else if (isLogined()) {
      // 用户已登陆
      localAuth()
    } else if (needReAuth()) {
      // 用户已登出
      // 判断是否需要重新auth
      // 快过期（过期前一天）的时候，需要重新auth
      Log.d(TAG, "auth: token expired, so need to reAuth")
      localAuth()
    }
    Log.d(TAG, "auth: time is ${System.currentTimeMillis()}")
  }

  /**
   * Resets the three MMKV keys that localAuth reads for its request, but leaves the stored
   * AuthModel in place.
   */
  fun cleanLoginTypeAndToken() {
    MmkvHelper.getInstance().putObject("account_type", 0)
    MmkvHelper.getInstance().putFlag("account_id", "")
    MmkvHelper.getInstance().putFlag("access_token", "")
  }

  // The saved auth, as getAuth reads it and setAuth saves it.
  var auth: AuthModel?
    @JvmName("savedAuth") get() = getAuth()
    /**
     * The JvmName annotations keep the accessors from clashing with the getAuth and setAuth
     * methods, so Java callers see savedAuth and saveAuth.
     */
    @JvmName("saveAuth") set(value) = setAuth(value)

  fun getAuth(): AuthModel? {
    val auth = MmkvHelper.getInstance().getParcelable("auth_bean_key", AuthModel::class.java)
    return if (auth == null) {
      null
    } else {
      auth as AuthModel
    }
  }

  fun getUin(): Int {
    // -1 is returned when no auth is stored.
    return getAuth()?.uin ?: -1
  }

  fun isEmpty(): Boolean {
    val auth = MmkvHelper.getInstance().getParcelable("auth_bean_key", AuthModel::class.java)
      ?: return true
    auth as AuthModel
    // A stored model whose token is null or empty also counts as empty.
    return TextUtils.isEmpty(auth.token)
  }

  fun isExpired(): Boolean {
    val auth = MmkvHelper.getInstance().getParcelable("auth_bean_key", AuthModel::class.java)
      ?: return true
    auth as AuthModel
    // token_expire is compared in seconds, so the current millis is divided by 1000. A missing
    // expiry becomes 0 and reads as expired.
    val expire = auth.token_expire ?: 0L
    val currentTime = System.currentTimeMillis()
    return (currentTime / 1000) > expire
  }

  fun isLogined(): Boolean {
    val authModel = MmkvHelper.getInstance().getParcelable("auth_bean_key", AuthModel::class.java)
      ?: return false
    authModel as AuthModel
    Log.d(TAG, "AuthHelper toLogin >>> isLogined = ${authModel.isLogined}")
    // The isLogined flag, set by localAuth or replaceUserAuth, takes precedence over the account
    // fields.
    if (authModel.isLogined) {
      return true
    }
    val accountType = authModel.account_type
    // Without the flag, account_type 0 means a guest. Any other type, or null, counts as logged in
    // only when thrid_account and head_img are both non-empty.
    return if (null != accountType && accountType == 0) {
      false
    } else {
      !TextUtils.isEmpty(authModel.thrid_account) && !TextUtils.isEmpty(authModel.head_img)
    }
  }

  /**
   * 用户登录
   */
  suspend fun localAuth() {
    try {
      var isLogined = false
      // With no stored auth, only account_type 0 is sent. Otherwise the type, id and token are
      // read from their separate MMKV keys.
      val params = if (getAuth() == null) {
        // 游客登陆
        mapOf("account_type" to 0)
      } else {
        // 用户登陆
        val accountType = MmkvHelper.getInstance().getIntValue("account_type", 0)
        // A type of 0 keeps isLogined false, so the refreshed model stays marked as a guest.
        if (null == accountType || accountType != 0) {
          // 说明用户是以登录状态关闭的app
          isLogined = this.isLogined()
        }
        val accountId = MmkvHelper.getInstance().getStringValue("account_id", "")
        val token = MmkvHelper.getInstance().getStringValue("access_token", "")
        mapOf(
          "account_type" to accountType,
          "account_id" to accountId,
          "access_token" to token
        )
      }
      val response = GameApiClient.login(params)
      Log.d(TAG, "auth: GameApiClient.auth start ....")
      if (response.code == 0) {
        // The response's isLogined is overwritten with the value computed before the request, so
        // login state carries across a token refresh.
        val authModel = response.data as AuthModel?
        authModel?.isLogined = isLogined
        Log.d(TAG, "localAuth: authModel is $authModel")
        Agent.getInstance().setUserId(authModel?.uin.toString())
        setAuth(authModel)
      }
    } catch (error: Throwable) {
      // Any failure, whether network or cast, is only printed, and setAuth is not called.
      error.printStackTrace()
    }
  }

  fun needReAuth(): Boolean {
    val authModel = MmkvHelper.getInstance().getParcelable("auth_bean_key", AuthModel::class.java)
      ?: return true
    authModel as AuthModel
    val tokenExpire = authModel.token_expire ?: 0L
    val currentTime = System.currentTimeMillis()
    Log.d(TAG, "needReAuth: currentTime is $currentTime")
    Log.d(TAG, "needReAuth: tokenExpire is $tokenExpire")
    // Re-auth starts one day (86400 s) before expiry. With token_expire 200000, any time after
    // 113600 s returns true. A missing expiry of 0 always returns true, as does having no stored
    // auth.
    return if ((currentTime / 1000) > (tokenExpire - 86400)) {
      Log.d(TAG, "needReAuth: reAuth")
      true
    } else {
      Log.d(TAG, "needReAuth: no need reAuth")
      false
    }
  }

  /**
   * 替换用户数据
   */
  suspend fun replaceUserAuth() {
    try {
      // account_type -1 is the request used only after a version change.
      val params = mapOf("account_type" to -1)
      val response = GameApiClient.login(params)
      Log.d(TAG, "auth: GameApiClient.auth start ....")
      if (response.code == 0) {
        val authModel = response.data as AuthModel
        Log.d(TAG, "replaceUserAuth: authModel is $authModel")
        val lastAccountType = authModel.last_account_type
        // The model is marked logged in unless both last_account_type and account_type are 0, so
        // only a guest before and after the change stays a guest.
        if (lastAccountType == null || lastAccountType != 0
          || authModel.account_type == null || authModel.account_type != 0) {
          authModel.isLogined = true
        }
        Agent.getInstance().setUserId(authModel.uin.toString())
        setAuth(authModel)
      }
    } catch (error: Throwable) {
      error.printStackTrace()
    }
  }

  fun setAuth(authModel: AuthModel?) {
    try {
      MmkvHelper.getInstance().putParcelable("auth_bean_key", authModel)
      // The model is read back after writing, and the config and JSON mirrors are taken from that
      // stored copy. If the read-back yields no AuthModel, nothing is mirrored.
      val auth = MmkvHelper.getInstance().getParcelable("auth_bean_key", AuthModel::class.java) as? AuthModel
      auth ?: return
      // 去记录config
      SpUtils.putString(
        AppContextHolder.getInstance().context,
        "app_config",
        GsonUtils.toJson(auth.config)
      )
      // The whole model is also kept as JSON under app_auth.
      SpUtils.putString(
        AppContextHolder.getInstance().context,
        "app_auth",
        GsonUtils.toJson(auth)
      )
      // ConfigHelper is updated only when the model carries a config. Any exception ends the
      // remaining writes silently.
      auth.config?.let { ConfigHelper.instance.saveConfig(it) }
    } catch (e: Exception) {

    }
  }

  /**
   * 去更新首页的游戏
   */
  suspend fun updateHomePage() = withContext(Dispatchers.IO) {
    // Each of the four results is cached on its own, only when the response is non-null with code
    // 0. Otherwise that key keeps its old cache, but an exception skips every later request.
    try {
      // 去缓存首页
      val gamesResponse = GameApiClient.getHomePage()
      if (gamesResponse != null) {
        if (gamesResponse.code == 0) {
          MmkvHelper.getInstance().putParcelable(
            "LOCAL_HOME_PAGE_MODEL",
            gamesResponse.data as Parcelable
          )
        }
      }
      // 去缓存tag列表
      val tagListResponse = GameApiClient.getTagList()
      if (tagListResponse != null) {
        if (tagListResponse.code == 0) {
          MmkvHelper.getInstance().putParcelable(
            "LOCAL_TAG_LIST_MODEL",
            tagListResponse.data as Parcelable
          )
        }
      }
      // 缓存热门列表
      val gameResponse = GameApiClient.getGames(
        mapOf("page" to 1, "ranklist_type" to 2))
      if (gameResponse != null) {
        if (gameResponse.code == 0) {
          // Cached under a V2 key, separate from the other three lists.
          MmkvHelper.getInstance().putParcelable(
            "LOCAL_HOT_PAGE_MODEL_V2",
            gameResponse.data as Parcelable
          )
        }
      }
      // 去获取新的Taglist
      val newTags = GameApiClient.getNewTagList()
      if (newTags != null) {
        if (newTags.code == 0) {
          // The new tag list is stored under its own key, apart from LOCAL_TAG_LIST_MODEL.
          MmkvHelper.getInstance().putParcelable(
            "LOCAL_ALL_TAG_LIST_MODEL",
            newTags.data as Parcelable
          )
        }
      }
      Log.d(TAG, "updateHomePage: time 2 is ${System.currentTimeMillis()}")
    } catch (e: Exception) {
    }
  }
}
