/*
 * A base ViewModel that lets subclasses ask the screen to navigate, finish, show dialogs or
 * toasts, log analytics events and toggle loading indicators. It does this by posting values to
 * LiveData streams that an observing Activity or Fragment reacts to. Navigation requests pack a
 * Class or Intent, plus an optional Bundle, into a map keyed by ParameterField names. Most updates
 * use postValue, so they can be made from any thread and reach observers later on the main thread.
 * launch runs work on viewModelScope, and the lifecycle callbacks are empty hooks for subclasses.
 */
package com.game.center.ui.base

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import lib.base.core.common.livedata.EventLiveData
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

open class BaseViewModel : ViewModel(), IBaseViewModel {
    /**
     * Held weakly because the ViewModel can outlive its Activity, so callers must handle get()
     * returning null.
     */
    var lifecycleOwner: WeakReference<LifecycleOwner>? = null //弱引用避免内存泄漏

    /**
     * UI事件监听
     */
    val uc: UIChangeLiveData by lazy { UIChangeLiveData() }

    private val AUTH_SECRET = "YOUR_AUTH_SECRET"

    /**
     * 异常捕获数据
     */
    val errorLiveData: EventLiveData<Throwable> = EventLiveData()
    var isShowLoading: MutableLiveData<Boolean> = MutableLiveData()
    var isShowPageLoading: MutableLiveData<Boolean> = MutableLiveData()


    /**
     * Each stream is created lazily on first access. Although some are typed nullable, lazy always
     * yields an instance, so the ?. posts below always run.
     */
    class UIChangeLiveData : EventLiveData<Any>() {
        val showDialogEvent: MutableLiveData<DialogFragment>? by lazy { MutableLiveData<DialogFragment>() }

        val showToast: EventLiveData<Int> by lazy { EventLiveData<Int>() }

        // Carries Class-based requests from startActivity(Class, Bundle?), while
        // startActivityEvent1 carries Intent-based ones, so observers read the CLASS or INTENT key
        // to match.
        val startActivityEvent: EventLiveData<Map<String, Any>>? by lazy { EventLiveData<Map<String, Any>>() }

        val startActivityEvent1: EventLiveData<Map<String, Any>>? by lazy { EventLiveData<Map<String, Any>>() }

        val finishEvent: EventLiveData<Void?> by lazy { EventLiveData<Void?>() }
        val onEvent: EventLiveData<String> by lazy { EventLiveData<String>() }

        val onEventAndProperty: EventLiveData<Map<String, String>> by lazy { EventLiveData<Map<String, String>>() }
    }

    /**
     * 界面跳转携带参数
     */
    object ParameterField {
        var CLASS: String = "CLASS"
        var INTENT: String = "INTENT"
        var CANONICAL_NAME: String = "CANONICAL_NAME"
        var BUNDLE: String = "BUNDLE"
    }

    override fun onAny(owner: LifecycleOwner, event: Lifecycle.Event) {}
    override fun onCreate() {
    }

    override fun onDestroy() {
    }

    override fun onStart() {}
    override fun onResume() {}
    override fun onPause() {}
    override fun onStop() {}

    /**
     * 初始化数据
     *
     * @param bundle
     */
    open fun initData(bundle: Bundle?) {}

    /**
     * 跳转一个界面
     *
     */
    open fun startActivity(intent: Intent) {
        startActivity(intent, null)
    }

    open fun startActivity(clz: Class<*>) {
        startActivity(clz, null)
    }

    /**
     * 跳转一个界面
     *
     */
    open fun startActivity(clz: Class<*>, bundle: Bundle?) {
        // For example, startActivity(Foo::class.java, null) posts {CLASS: Foo}, and the BUNDLE key
        // is present only when a bundle is given.
        val params: MutableMap<String, Any> = HashMap()
        params[ParameterField.CLASS] = clz
        if (bundle != null) {
            params[ParameterField.BUNDLE] = bundle
        }
        uc.startActivityEvent?.postValue(params)
    }

    open fun startActivity(intent: Intent, bundle: Bundle?) {
        val params: MutableMap<String, Any> = HashMap()
        params[ParameterField.INTENT] = intent
        if (bundle != null) {
            params[ParameterField.BUNDLE] = bundle
        }
        uc.startActivityEvent1?.postValue(params)
    }

    /**
     * 界面销毁回调
     */
    open fun finish() {
        // Void? carries no data, so null is posted only to trigger the finish.
        uc.finishEvent.postValue(null)
    }

    /**
     * 用户行为统计
     *
     * @param event
     */
    open fun onEvent(event: String) {
        uc.onEvent.postValue(event)
    }

    /**
     * 用户行为统计
     *
     * @param event
     * @param value
     */
    open fun onEventAndProperty(event: String, value: String) {
        // Observers must read the fixed keys "event" and "value".
        val map: MutableMap<String, String> = HashMap()
        map["event"] = event
        map["value"] = value
        uc.onEventAndProperty.postValue(map)
    }

    /**
     * 显示对话框
     */
    open fun showDialog(dialogFragment: DialogFragment) {
        uc.showDialogEvent?.postValue(dialogFragment)
    }

    /**
     * toast
     */
    open fun showToast(message: Int) {
        uc.showToast.postValue(message)
    }

    /**
     * 关闭loading
     */
    fun dismissLoading() {
        isShowLoading.postValue(false)
    }

    /**
     * 显示loading
     */
    fun showLoading() {
        isShowLoading.postValue(true)
    }

    fun showLoadingInMain() {
        // setValue updates observers immediately but must be called on the main thread, unlike
        // showLoading.
        isShowLoading.value = true
    }

    fun showPageLoading() {
        isShowPageLoading.postValue(true)
    }

    fun dismissPageLoading() {
        isShowPageLoading.postValue(false)
    }

    /**
     * 协程
     */

    fun launch(block: suspend () -> Unit, error: suspend (Throwable) -> Unit, complete: suspend () -> Unit
    ) {
        // Nothing in this method clears the loading state, so the caller's complete callback is
        // where dismissLoading belongs.
        showLoading()
        // block, error and complete all run on the IO dispatcher, so they should update the UI
        // through the post-based methods.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                block.invoke()
            } catch (e: Exception) {
                error.invoke(e)
            } finally {
                complete.invoke()
            }
        }
    }

    /**
     * 存储
     */
    open fun onSaveInstanceState(outState: Bundle) {}

}
