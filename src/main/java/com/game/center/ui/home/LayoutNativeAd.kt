/*
 * Shows a native ad inside a home-feed row unless the user is a VIP. After the host passes its
 * Lifecycle to init(lifecycle), init registers a callback with AdHelper and shows the ad at once
 * if one is already loaded; otherwise the load result clears the callback and, on success, shows
 * the ad. From ON_START the row listens on the event bus: a refresh event redraws the ad if the
 * row is showing or defers it to the next onShow, and a VIP event with a true flag empties and
 * hides the row. onDestroy unregisters, clears the callback and destroys the current ad handle.
 */
package com.game.center.ui.home

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import app.ad.server.AdHandle
import game.center.resource.ViewIds
import app.center.event.FlagValue
import app.center.event.HomeNativeAdUpdateEvent
import app.center.event.NativeAdEvent
import app.util2.EventBusUtils
import com.cylerix.android.evtenor.R
import com.game.center.manager.AdHelper
import com.game.center.statistics.event.GameModuleBehaviorEvent
import com.game.center.utils.extensions.VipUtil
import com.syvitia.android.ad.model.SimpleGoogleAdmob
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LayoutNativeAd(context: Context, attributeSet: AttributeSet) :
    BaseModuleLayout(context, attributeSet), LifecycleOwner, LifecycleObserver {
    /**
     * Set only by init(lifecycle); the lifecycle property throws if read before that.
     */
    private lateinit var myLifecycle: Lifecycle


    override val lifecycle: Lifecycle
        get() = myLifecycle

    val TAG = LayoutNativeAd::class.java.simpleName
    /**
     * True between onShow and detaching from the window; it decides whether a refresh event
     * redraws now or waits.
     */
    var isShowing: Boolean = false

    var callback: SimpleGoogleAdmob? = null
    var isShowingAd: Boolean = false

    /**
     * Each showNativeAd destroys the previous handle before replacing it, and onDestroy destroys
     * the last one.
     */
    var homeNativeAd: AdHandle? = null

    /**
     * Set when a refresh arrives while the row is not showing; the next onShow consumes it and
     * redraws once.
     */
    var needUpdateAd = false

    init {

        LayoutInflater.from(context).inflate(R.layout.layout_home_native_ad, this)
    }

    // The home feed hands the row its host's lifecycle when it binds it.
    fun init(lifecycle: Lifecycle) {
        myLifecycle = lifecycle
        myLifecycle.addObserver(this)

        init()
    }

    fun init() {
        // A VIP user gets neither a callback nor an ad from this call.
        if (VipUtil.isVip()) {
            Log.e(TAG, "vip 不显示首页原生广告")
            return
        }
        callback = object :SimpleGoogleAdmob(){
            override fun close(from: Int, adPlace: Int) {
                super.close(from, adPlace)
            }

            override fun initAdFail(aId: Int, place: Int, from: Int) {
                super.initAdFail(aId, place, from)
                Log.e(TAG, "初始化失败")
                onAdFail()
            }

            override fun loadAdFail(aId: Int, place: Int) {
                super.loadAdFail(aId, place)
                Log.e(TAG, "加载失败")
                onAdFail()

            }

            override fun loadAdFail(aId: Int, place: Int, from: Int) {
                super.loadAdFail(aId, place, from)
                Log.e(TAG, "加载失败")
                onAdFail()

            }

            override fun loadAdSuccess(aId: Int, place: Int) {
                super.loadAdSuccess(aId, place)
                Log.e(TAG, "加载成功")
                onAdSuc()
            }

            override fun onShowAd(aId: Int, place: Int) {
                super.onShowAd(aId, place)
                Log.e(TAG, "展示广告")

            }
        }
        // Registered before the loaded check so an ad that finishes loading later still reaches
        // onAdSuc or onAdFail.
        AdHelper.registerHomeNativeCallback(callback as SimpleGoogleAdmob)

        if (AdHelper.isNativeLoaded()) {
            Log.e(TAG, "初始化 展示广告")
            // With an ad already loaded the callback is not needed, so it is cleared before
            // showing.
            AdHelper.clearHomeNativeAdCallback()
            showNativeAd()

        }
    }

    fun onAdFail() {
        AdHelper.clearHomeNativeAdCallback()
        Log.e(TAG, "首页展示广告失败")
    }

    fun onAdSuc() {
        // Clearing first means a load result is handled once; VIP and loaded state are checked
        // again at this point rather than trusted from init.
        AdHelper.clearHomeNativeAdCallback()
        if (!VipUtil.isVip()) {
            if (AdHelper.isNativeLoaded()) {
                Log.e(TAG, "首页可以展示原生广告")
                showNativeAd()
            } else {
                Log.e(TAG, "首页不能展示原生广告")
            }
        }

    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        isShowing = false
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun start() {
        Log.e(TAG, "start")
        // Registers so the subscriber methods below receive events; unregistering happens only in
        // onDestroy.
        EventBusUtils.register(this)

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun stop() {
        Log.e(TAG, "stop")
    }


    override fun onDestroy() {
        super.onDestroy()
        EventBusUtils.unregister(this)
        AdHelper.clearHomeNativeAdCallback()
        homeNativeAd?.destroy()
    }

    override fun onShow() {
        super.onShow()
        Log.e(TAG, "首页广告模块可见")

        isShowing = true
        // A deferred refresh is drawn here and reset, with showNativeAd doing the reporting;
        // otherwise only the should-show statistic is reported.
        if (needUpdateAd) {
            needUpdateAd = false
            Log.e(TAG, "show 更新广告")
            showNativeAd()
        } else {
            GameModuleBehaviorEvent.report("NatAdShouldShow")

        }

    }

    fun showNativeAd() {
        homeNativeAd?.destroy()
        this.homeNativeAd =
            AdHelper.showNative(findViewById(ViewIds.container))

        // NatAdShouldShow is reported on every call, NatAdShow only when AdHelper returned a
        // handle.
        GameModuleBehaviorEvent.report("NatAdShouldShow")
        if (null!=homeNativeAd){
            GameModuleBehaviorEvent.report("NatAdShow")

        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHomeNativeAdUpdate(event: HomeNativeAdUpdateEvent) {
        // Ignored unless an ad is loaded; a refresh while the row is off screen sets needUpdateAd,
        // and the redraw happens in the next onShow.
        if (AdHelper.isNativeLoaded()) {
            if (isShowing) {
                Log.e(TAG, "刷新广告 首页原生广告")
                showNativeAd()
            } else {
                needUpdateAd = true
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNativeAdEvent(event: NativeAdEvent) {
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun vipEvent(event: FlagValue) {
        Log.e(TAG, "LayoutNativeAd vipEvent 变成vip 去掉广告")

        // Only a true flag removes the ad views and hides the whole row; a false flag leaves it as
        // it is.
        if (event.flag) {
            findViewById<LinearLayout>(ViewIds.container).removeAllViews()
            visibility = GONE
        }
    }

    private fun onVipEvent(event: FlagValue) {
        Log.e(TAG, "变成vip 去掉广告")

        if (event.flag) {
            findViewById<LinearLayout>(ViewIds.container).removeAllViews()
            visibility = GONE
        }
    }

}
