/*
 * A test screen whose nine buttons each run one diagnostic action and log the result under
 * "devtester" or TAG. initData wires the buttons and starts the wave animation, and initVM logs
 * each update of the hot-games list. onDestroy hands SingaltoneWithLeak a weak reference to this
 * activity so that the activity can later be checked for collection. The save and restore
 * callbacks pass a "TEST" string through the instance-state bundle to show that state survives
 * recreation.
 */
package com.game.center.ui.test

import android.content.Context
import android.content.Intent
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.os.Handler
import android.os.PersistableBundle
import android.util.Log
import android.view.Choreographer
import android.view.View
import android.view.animation.AccelerateInterpolator
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.FragmentFactory
import androidx.lifecycle.lifecycleScope
import com.cylerix.android.evtenor.R
import com.game.center.manager.GameAdManager
import com.game.center.net.model.AuthHelper
import com.game.center.ui.PrivacyConfirmActivity
import com.game.center.ui.base.BaseActivity
import com.game.center.ui.game.GameFragmentVM
import app.evtenor.databinding.BaseWaveButtonsBinding
import app.gamecenter.util.ConfigHelper
import app.gamecenter.util2.DeviceUtils
import app.model.GameApiClient
import app.rank.GuestRankGenerator
import app.ui.loading.dialog.LoadingDialogFragment
import app.util.AppUtils
import app.util2.EventBusUtils
import app.center.event.CountEvent
import game.center.activity.ActivityStack
import com.gyf.immersionbar.ImmersionBar
import view.utils.setOnDebouncedClickListener
import java.lang.ref.WeakReference
import kotlinx.coroutines.launch

class TestActivity : BaseActivity<GameFragmentVM, BaseWaveButtonsBinding>() {

    /**
     * Once its first frame callback runs, doFrame posts this same instance again, so it keeps
     * running on every frame.
     */
    private val frameMonitor =FrameMonitor()

    companion object launcher {
        const val TAG = "TestActivity"

        // Runs once, the first time the companion object is initialized, such as on the first call
        // to start.
        init {
            ConfigHelper.instance.loadConfigIfNeeded()
        }

        fun start(context: Context) {
            context.startActivity(Intent(context, TestActivity::class.java))
        }
    }

    /**
     * 监测主线程帧间隔,间隔过长时输出丢帧数
     */
    inner class FrameMonitor : Choreographer.FrameCallback {
        /**
         * Zero means no frame has been seen yet, so the first callback only records its timestamp.
         */
        var lastFrameTimeNs:Long = 0
        val tag  = "性能检测"
        override fun doFrame(frameTimeNanos: Long) {
            if (lastFrameTimeNs != 0L) {
                // The nanosecond gap becomes whole milliseconds, with the fraction dropped. A gap
                // of 300,000,000 ns gives 300 ms and 300/16 = 18 frames, which is above 16 and
                // gets logged. A gap of 250 ms gives 15 and is not logged.
                val diffMs = (frameTimeNanos - lastFrameTimeNs) / 1000000
                val droppedFrames = (diffMs / 16).toInt()
                if(droppedFrames>16){
                    Log.e(tag,"UI线程超时(超过16ms):${diffMs}ms , 丢帧:$droppedFrames")
                }
            }
            lastFrameTimeNs = frameTimeNanos
            // A frame callback fires only once per post, so posting again here keeps the
            // monitoring going.
            Choreographer.getInstance().postFrameCallback(frameMonitor)
        }
    }
    /**
     * Each draw picks a random 0–999 ms, shows that number as its text and sleeps that long on the
     * drawing thread, which produces long frames.
     */
    class MyTextView: AppCompatTextView {
        constructor(context: Context) : super(context)
        override fun onDraw(canvas: Canvas?) {
            super.onDraw(canvas)
            val ms = (Math.random()*1000).toLong()
            text =""+ms
            try {
                Thread.sleep(ms)
            } catch (e: Exception) {
            }
        }
    }

    private fun onAuthClick(view: View){
      try {
          Log.e(TAG,LoadingDialogFragment::class.java.name)
          // Looks up the class by name through the activity's class loader and builds it through
          // its public no-argument constructor. Any failure, such as a missing constructor, is
          // caught and its message logged.
          val clazz = FragmentFactory.loadFragmentClass(mContext.classLoader, LoadingDialogFragment::class.java.name)
          val f = clazz.getConstructor().newInstance()
          Log.e(TAG,"f:${f==null}")
          Log.e(TAG,"${AuthHelper.getAuth()?.uin}:")
      }catch (e:Exception){
          Log.e(TAG,"e:${e.message}")
      }
    }

    private fun onAdClick(view: View){

        // Launched in lifecycleScope, so the call is cancelled when the activity is destroyed; any
        // exception is swallowed.
        lifecycleScope.launch {
            try {
                val e = GameAdManager.isExceedThreshold()
                Log.e("devtester",""+e)
            }catch (e:Exception){

            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_test
    }

    override fun initData(savedInstanceState: Bundle?) {
        Log.e("devtester","initData:"+savedInstanceState?.getString("TEST"))
        // Button 1 shows the device id as its label before it is wired to onAuthClick.
        v.button1.setText(DeviceUtils.getDeviceId(this))
        v.button1.setOnClickListener{
            onAuthClick(it)
        }
        v.button2.setOnClickListener {
            onAdClick(it)
        }

        // Buttons 3 to 9 use the debounced listener, while buttons 1 and 2 use plain click
        // listeners.
        v.button3.setOnDebouncedClickListener(onClickListener = {
            SingaltoneWithLeak.printLeaks()
        })

        v.button4.setOnDebouncedClickListener(onClickListener = {

            Handler().postDelayed({
                Log.e("devtester","是否在前台:"+AppUtils.isAppForeground())
            },3000)
        })

        v.button5.setOnDebouncedClickListener(onClickListener = {

           lifecycleScope.launch {
               try {
                   val response=GameApiClient.getGame("100465")
                   // Only code 0 is logged as success. Other codes produce no log, and any thrown
                   // error logs "exception".
                   if(response.code == 0){
                       Log.e("devtester","1111")
                   }
               }catch (e:Exception){
                   Log.e("devtester","exception")

               }
           }
        })

        v.button6.setOnDebouncedClickListener(onClickListener = {

            val e = GuestRankGenerator.instance.generateGuestRanks(
                mutableListOf()
            )
            Log.e("devtester",""+e)
            SingaltoneWithLeak.obtain(this@TestActivity).printSeparator()
        })


        v.button7.setOnDebouncedClickListener(onClickListener = {

            PrivacyConfirmActivity.start(this@TestActivity)
        })

        v.button8.setOnDebouncedClickListener(onClickListener = {
            Handler().postDelayed({
                EventBusUtils.post(CountEvent(1))
            },20*1000)
        })
        v.button9.setOnDebouncedClickListener(onClickListener = {
            ActivityStack.getInstance().finishAllExceptWebView(this)
        })


        // Started last, after every listener is set.
        startRippleAnimation()

    }

    private fun startRippleAnimation() {
        v.waveView.setDuration(5000)
        v.waveView.setStyle(Paint.Style.FILL)
        v.waveView.setSpeed(800)
        v.waveView.setInitialRadius(95f)
        // The colour string is ARGB, so the leading 50 makes the fill partly transparent.
        v.waveView.setColor(Color.parseColor("#50005AC5"))
        v.waveView.setInterpolator(AccelerateInterpolator())
        v.waveView.start()
    }


    override fun initStatusBar() {
        val fastStatusBar = ImmersionBar.with(this)
        fastStatusBar.statusBarView(R.id.status_bar_view)
        fastStatusBar.statusBarColor(R.color.white)
        fastStatusBar.statusBarDarkFont(true)
        // ImmersionBar applies the options set above only when init() is called, so this call must
        // stay last.
        fastStatusBar.init()
    }

    override fun initVM() {
        // Observed with the activity as lifecycle owner, so updates arrive only while it is
        // started and stop once it is destroyed.
        vm.allHotGamesLD.observe(this) {
            logHotGames(it)
        }
    }


    override fun onDestroy() {
        // Tracked before super.onDestroy. The reference is weak so that the tracker does not
        // itself keep the activity reachable, and the log three seconds later shows whether the
        // activity was collected.
        SingaltoneWithLeak.trackActivity(WeakReference(this))
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
    }


    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // The platform calls this only when saved state exists, so the bundle is non-null here; it
        // logs the "TEST" value stored in onSaveInstanceState.
        Log.e("devtester","onRestoreInstanceState:"+savedInstanceState.getString("TEST"))
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        Log.e("devtester","onSaveInstanceState")
        // Written after super into the same bundle that onRestoreInstanceState receives when the
        // activity is recreated.
        outState.putString("TEST","devtester")
    }

    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        // The platform calls this two-argument variant only for activities whose persistableMode
        // persists across reboots; here it only logs.
        super.onSaveInstanceState(outState, outPersistentState)
        Log.e("devtester","onSaveInstanceState1")
    }

    override fun onStop() {
        super.onStop()
        Log.e("devtester","onStop")
    }

    private fun logHotGames(list:List<*>?){
        list?.let {
            // Logs only the list's hashCode, which depends on its contents, not the items
            // themselves; a null list logs nothing.
            Log.e(TAG,"list:"+list.hashCode())
        }
    }

}
