/*
 * Provides a base for data-bound fragments whose ViewModel is found by reflection on the
 * subclass's type arguments. onCreate builds the ViewModel and ties it to the fragment lifecycle.
 * onCreateView inflates the binding and wires the ViewModel's navigation, dialog, toast, tracking,
 * finish, error and loading LiveData to UI actions, then calls initViews and initVM. Blocking
 * loads use a dialog and page loads a holder over the content view, while lazyLoadData runs at
 * most once per created view.
 */
package com.game.center.ui.base

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import app.ui.loading.LoadingViewHolder
import app.ui.loading.dialog.LoadingDialogFragment
import app.util.LogUtils
import app.util.ToastUtils
import com.cylerix.android.evtenor.R
import app.analytics.EventTracker
import java.lang.ref.WeakReference
import java.lang.reflect.ParameterizedType
import java.net.SocketTimeoutException
import retrofit2.HttpException

abstract class BaseFragment<VM : BaseViewModel, VB : ViewDataBinding> : Fragment() {

    companion object {
        const val FRAGMENT_TAG_KEY = "FRAGMENT_TAG_KEY"
        const val FRAGMENT_IS_SECOND = "FRAGMENT_IS_SECOND"
        private const val FRAGMENT_STACKNAME = "FRAGMENT_STACKNAME"
    }

    lateinit var mContext: FragmentActivity
    lateinit var vm: VM
    lateinit var v: VB

    var isVisibleToUser = false
    private var isUIVisible = false
    private var isViewCreated = false

    /**
     * 获取内容页视图
     * @return View?
     */
    var contentView:View? = null

    /**
     * 获取布局ID
     * @return Int
     */
    abstract fun getLayoutId(): Int

    /**
     * 初始化View
     */
    abstract fun initViews()

    /**
     * 初始化ViewModel
     */
    open fun initVM() {}

    /**
     * 执行 lazyload 数据加载操作，子类重写该方法加载数据。
     */
    open fun lazyLoadData() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // VM is read from the first type argument, so a subclass must extend BaseFragment directly
        // with concrete arguments (e.g. BaseFragment<HomeVM, FragmentHomeBinding>); otherwise the
        // ParameterizedType or Class cast throws.
        val type = javaClass.genericSuperclass as ParameterizedType
        val tp = type.actualTypeArguments[0]
        vm = ViewModelProvider(this).get(tp as Class<VM>)
        vm.lifecycleOwner = WeakReference(this)
        lifecycle.addObserver(vm)
        // The host activity must be an AppCompatActivity, or this cast throws.
        mContext = context as AppCompatActivity
        vm.initData(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        v = DataBindingUtil.inflate(inflater, getLayoutId(), container, false)
        contentView = v.root
        // Observers are bound to viewLifecycleOwner, so they stop with the view and are registered
        // afresh each time the view is recreated.
        registorUIChangeLiveDataCallBack()
        init()
        initViews()
        initVM()
        LogUtils.logInfo("onCreateView:" + getClassName())
        return contentView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isViewCreated = true
        lazyLoad()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        this.isVisibleToUser = isVisibleToUser
        if (isVisibleToUser) {
            isUIVisible = true
            lazyLoad()
        } else {
            isUIVisible = false
        }
    }

    /**
     * 执行lazy load.
     */
    fun lazyLoad() {
        // Both flags must be set, so whichever arrives second triggers the load: onViewCreated or
        // setUserVisibleHint(true). For example, a true hint first sets isUIVisible and returns
        // here; onViewCreated then sets isViewCreated and the load runs. Without a true hint,
        // isUIVisible stays false and lazyLoadData never runs.
        if (!isViewCreated || !isUIVisible) {
            return
        }
        lazyLoadData()
        // 数据加载完毕,恢复标记,防止重复加载
        isViewCreated = false
        isUIVisible = false
    }

    private fun init() {
        vm.isShowLoading.observe(viewLifecycleOwner, {
            if (it) {
                showLoading()
            } else {
                dismissLoading()
            }
        })
        vm.isShowPageLoading.observe(viewLifecycleOwner, {
            if (it) {
                showPageLoading()
            } else {
                hidePageLoading()
            }
        })
    }

    private fun registorUIChangeLiveDataCallBack() {
        vm.uc.startActivityEvent1?.observe(viewLifecycleOwner) {
            // This event carries a ready Intent under INTENT, while the next carries a target
            // Class under CLASS; either may add an optional Bundle. Events that are null on the
            // ViewModel are skipped.
            val clz = it[BaseViewModel.ParameterField.INTENT] as Intent
            val bundle = it[BaseViewModel.ParameterField.BUNDLE] as? Bundle
            startActivity(clz, bundle)
        }
        vm.uc.startActivityEvent?.observe(viewLifecycleOwner) {
            val clz = it[BaseViewModel.ParameterField.CLASS] as Class<*>
            val bundle = it[BaseViewModel.ParameterField.BUNDLE] as? Bundle
            startActivity(clz, bundle)
        }
        vm.uc.showDialogEvent?.observe(viewLifecycleOwner) {
            showDialog(it)
        }
        vm.uc.showToast?.observe(viewLifecycleOwner) {
            //Toast展示
            ToastUtils.showToastRes(it)
        }
        vm.uc.onEvent.observe(viewLifecycleOwner) {
            EventTracker.track(it, activity)
        }
        vm.uc.onEventAndProperty.observe(viewLifecycleOwner) {
            EventTracker.trackWithValue(
                    it["event"] as String?,
                    it["value"] as String?
            )
        }
        vm.uc.finishEvent.observe(viewLifecycleOwner) {
            //关闭界面
            activity?.finish()
        }
        vm.errorLiveData.observe(viewLifecycleOwner) {
            throwableHandler(it)
        }
    }

    private var mLoadingView: LoadingViewHolder? = null

    fun setPageLoadingGone() {
        if (mLoadingView == null) {
            mLoadingView = LoadingViewHolder(contentView)
        }
        mLoadingView?.hideLoading()
    }

    fun setPageLoadingVisible() {
        if (mLoadingView == null) {
            mLoadingView = LoadingViewHolder(contentView)
        }
        mLoadingView?.showLoading()
    }

    open fun showPageLoading() {
        // This does nothing once onDestroyView has cleared contentView; the holder is created on
        // first use and then reused.
        val view = contentView ?: return
        if (mLoadingView == null) {
            mLoadingView = LoadingViewHolder(view)
        }
        mLoadingView?.startLoading()
    }

    open fun hidePageLoading() {
        if (mLoadingView == null) return
        mLoadingView?.stopLoading()
    }

    // 异常处理
    private fun throwableHandler(it: Throwable) {
        // Timeouts and HTTP 504 or 404 show the generic network string, and other HTTP codes show
        // nothing. Any other throwable shows its message if there is one. For example, an
        // HttpException with code 500 returns at the check below.
        when (it) {
            is SocketTimeoutException, is HttpException -> {
                //网络超时、504、404
                if (it is HttpException && it.code() != 504 && it.code() != 404) {
                    return
                }
                ToastUtils.showToastRes(R.string.err_txt_1)
            }
            else -> {
                it.message?.let { s ->
                    ToastUtils.showToast(s)
                }
            }
        }
    }

    private var loadingDialog: LoadingDialogFragment? = null

    fun showLoading() {
        try {
            // dismissLoading nulls the field, so each call closes any open dialog and shows a new
            // LoadingDialogFragment instead of a second one on top.
            dismissLoading()
            loadingDialog = loadingDialog ?: LoadingDialogFragment()
            fragmentManager?.let {
                loadingDialog?.show(it, it::class.java.name)
            }
        } catch (e: Exception) {
        }
    }

    fun dismissLoading() {
        loadingDialog?.dismissAllowingStateLoss()
        loadingDialog = null
    }

    open fun startActivity(clz: Class<*>, bundle: Bundle?) {
        val intent = Intent(activity, clz)
        if (bundle != null) {
            intent.putExtras(bundle)
        }
        startActivity(intent)
    }

    open fun showDialog(dialog: DialogFragment) {
        activity?.apply {
            dialog.run {
                // Inside run the receiver is the dialog, so its own class name becomes the tag;
                // nothing is shown while detached from an activity.
                show(supportFragmentManager, javaClass.name)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The binding is checked because onCreateView may never have run.
        lifecycle.removeObserver(vm)
        if (::v.isInitialized) {
            v.unbind()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        contentView = null
        dismissLoading()
    }

    open fun getClassName():String{
        return try{
            javaClass.name
        }catch (e:Exception){
            "BaseFragment"
        }
    }
}
