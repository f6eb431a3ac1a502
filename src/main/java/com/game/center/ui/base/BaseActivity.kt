/*
 * Generic activity base that builds its ViewModel and data binding and lets the ViewModel drive
 * the screen. onCreate reads the ViewModel class from the subclass's first type argument, creates
 * it through ViewModelProvider, inflates the layout into v and registers the ViewModel as a
 * lifecycle observer. It then observes the ViewModel's uc events, loading flag and errors, and
 * turns them into navigation, dialogs, toasts, tracking and finish calls. Subclasses supply
 * getLayoutId and initData; initData runs after v and the observers exist. onDestroy undoes the
 * binding, the observer and the loading dialog.
 */
package com.game.center.ui.base

import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.view.View
import android.view.Window
import androidx.annotation.ColorRes
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.cylerix.android.evtenor.R
import app.analytics.EventTracker
import app.util.LogUtils
import app.util.ToastUtils
import app.ui.loading.WindowLoadingHelper
import app.ui.loading.dialog.LoadingDialogFragment
import com.gyf.immersionbar.ImmersionBar
import retrofit2.HttpException
import java.lang.ref.WeakReference
import java.lang.reflect.ParameterizedType
import java.net.SocketTimeoutException

abstract class BaseActivity<VM: BaseViewModel, VB : ViewDataBinding> : AppCompatActivity() {
 lateinit var vm: VM
 lateinit var v: VB
 lateinit var mContext: FragmentActivity
 /**
  * Blocking dialog driven by vm.isShowLoading. It is null whenever it is not shown, so each show
  * creates a fresh one.
  */
 private var loadingDialog: LoadingDialogFragment? = null
 /**
  * Window overlay for page loading, created on first use and then reused.
  */
 private var mLoadingView: WindowLoadingHelper? = null
 abstract fun getLayoutId(): Int
 abstract fun initData(bundle: Bundle?)

 open fun errorResult(){}
 open fun `_$_clearFindViewByIdCache`() {}
 open fun `_$_findCachedViewById`(id: Int): View? = findViewById(id)
 /**
  * Callers post this to show page loading later. hidePageLoading removes it from the decor view if
  * it is still pending.
  */
 var mLoadingViewRunable: Runnable = Runnable {
  showPageLoading()
 }
 override fun onCreate(savedInstanceState: Bundle?) {
  super.onCreate(savedInstanceState)
  // Must come before setContentView, which happens below.
  requestWindowFeature(Window.FEATURE_NO_TITLE)
  initResources()
  // Works only when the runtime class extends BaseActivity directly with concrete arguments;
  // otherwise the cast throws. For example, SplashActivity gives NullViewModel at index 0.
  val type = javaClass.genericSuperclass as ParameterizedType
  val modelClass = type.actualTypeArguments[0] as Class<VM>
  vm = ViewModelProvider(this).get(modelClass)
  vm.let {
   // Held weakly, so the ViewModel, which can outlive this activity, does not keep it alive.
   it.lifecycleOwner = WeakReference(this)
   v = DataBindingUtil.setContentView(this, getLayoutId());
   lifecycle.addObserver(it)
   mContext = this
   registorUIChangeLiveDataCallBack()
   // Order: loading observer and status bar, then the activity's initData, then the ViewModel's
   // initData, then initVM.
   init()
   initData(savedInstanceState)
   it.initData(savedInstanceState)
   initVM()
   LogUtils.logInfo("this activity is ${getClassName()}")
  }
 }

 override fun onDestroy() {
  // Released before super.onDestroy. Removing the observer stops the ViewModel getting lifecycle
  // calls from this activity.
  v.unbind()
  lifecycle.removeObserver(vm)
  dismissLoading()
  super.onDestroy()
 }

 private fun registorUIChangeLiveDataCallBack() {
  vm.uc.startActivityEvent1?.observe(this, Observer {
   // The payload is a map. BUNDLE is optional: the as? cast yields null when it is absent or is
   // not a Bundle.
   startActivity(it[BaseViewModel.ParameterField.INTENT] as Intent, it[BaseViewModel.ParameterField.BUNDLE] as? Bundle)
  })
  vm.uc.startActivityEvent?.observe(this, Observer {
   startActivity(it[BaseViewModel.ParameterField.CLASS] as Class<*>, it[BaseViewModel.ParameterField.BUNDLE] as? Bundle)
  })

  vm.uc.showDialogEvent?.observe(this, Observer {
   showDialog(it)
  })
  vm.uc.showToast?.observe(this, Observer {
   ToastUtils.showToastRes(it)
  })
  vm.uc.onEvent.observe(this) { s ->
   EventTracker.track(s, this)
  }

  vm.uc.finishEvent.observe(this, Observer {
   finish()
  })

  vm.uc.onEventAndProperty.observe(this) { m ->
   val e: String? = m["event"]
   // This local v shadows the binding field.
   val v: String? = m["value"]
   EventTracker.trackWithValue(e, v)
  }

  vm.errorLiveData.observe(this, Observer {
   throwableHandler(it)
  })
 }

 private fun throwableHandler(e: Throwable) {
  when(e){
   is SocketTimeoutException -> {
    ToastUtils.showToastRes(R.string.err_txt_1)
   }
   is HttpException -> {
    if(e.code() == 504 || e.code() == 404){
     ToastUtils.showToastRes(R.string.err_txt_1)
    }
   }
   else -> {
    // A null message returns from throwableHandler with no toast.
    ToastUtils.showToast(e.message ?: return)
   }
  }
 }

 private fun init(){
  vm.isShowLoading.observe(this, Observer {
   if(it){
    showLoading()
   }
   else{
    dismissLoading()
   }
  })
  initStatusBar()
 }
 open fun initVM(){

 }
 open fun getClassName(): String{
  return try {
   javaClass.name;
  }catch (e: java.lang.Exception){
   "BaseActivity"
  }
 }
 /**
  * 显示dialog
  * @param dialog
  */
 open fun showDialog(dialog: DialogFragment){
  // The dialog's class name serves as the fragment tag.
  dialog.show(supportFragmentManager, dialog::class.java.name);
 }

 /**
  * 启动activity
  * @param clazz
  * @param bundle
  */
 open fun startActivity(clazz: Class<*>, bundle: Bundle?){
  val intent = Intent(this, clazz)
  if(bundle != null){
   intent.putExtras(bundle)
  }
  startActivity(intent)
 }

 open fun showPageLoading() {
  // The no-argument form passes 0 for both color and older.
  showPageLoading(0, 0)
 }

 open fun showPageLoading(@ColorRes color: Int, older: Int) {
  runOnUiThread {
   if (mLoadingView == null) {
    mLoadingView = WindowLoadingHelper(window)
   }
   mLoadingView!!.show(supportActionBar, color, older)
  }

 }
 open fun hidePageLoading() {
  runOnUiThread {
   // Cancels a pending delayed show, so it cannot appear after this hide.
   this.window.decorView.removeCallbacks(mLoadingViewRunable)
   if (mLoadingView != null) {
    mLoadingView!!.dismiss()
   }
  }
 }

 open fun initStatusBar(){
  ImmersionBar.with(this).run {
   transparentStatusBar()
   statusBarDarkFont(true)
   init()
  }
 }

 open fun initResources(): Resources {

  // Resets the configuration to defaults, among them fontScale 1, so the system font size does not
  // scale this activity's text. onCreate ignores the returned value.
  val resources=super.getResources()
  val configuration=Configuration()
  configuration.setToDefaults()
  resources.updateConfiguration(configuration,resources.displayMetrics)
  return resources
 }

 fun showLoading(){
  try {
   // Any current dialog is dismissed first, so a repeated true from isShowLoading replaces it
   // instead of stacking.
   dismissLoading()
   if (loadingDialog == null) {
    loadingDialog = LoadingDialogFragment()
   }
   if(loadingDialog!=null && !loadingDialog!!.isAdded) {
    loadingDialog!!.show(supportFragmentManager, loadingDialog!!::class.java.name);
   }
  }
  catch (e: Exception){
   // If showing fails, for example after state was saved, the half-shown dialog is dropped.
   dismissLoading()
  }
 }

 fun dismissLoading(){
  // dismissAllowingStateLoss lets this run after onSaveInstanceState, as happens in onDestroy.
  loadingDialog?.dismissAllowingStateLoss();
  loadingDialog = null
 }


 override fun onSaveInstanceState(outState: Bundle) {
  super.onSaveInstanceState(outState)
  // Lets the ViewModel add its own state to the saved bundle.
  vm.onSaveInstanceState(outState)
 }

}
