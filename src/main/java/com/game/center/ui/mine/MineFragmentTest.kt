/*
 * A fragment that joins one screen of buttons to three video players: a MediaPlayer drawn on a
 * SurfaceView, an ExoPlayer bound to playerView, and the layout's videoPlayer widget. initViews
 * sets up the click handlers and registers the fragment as the surface callback. It then builds
 * the ExoPlayer and starts videoPlayer, while the MediaPlayer is created only when surfaceCreated
 * fires. The players are released at different times: the ExoPlayer in onDestroyView, while the
 * binding still exists, and the MediaPlayer in onDestroy. The first button runs a version check
 * that can show an update dialog through the host activity's fragment manager.
 */
package com.game.center.ui.mine

import android.graphics.Camera
import android.graphics.Matrix
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.SurfaceHolder
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import com.cylerix.android.evtenor.R
import com.game.center.olddata.H5RecordGames
import com.game.center.statistics.event.GameClientBehaviorEvent
import com.game.center.ui.GameWebViewActivity
import com.game.center.ui.PrivacyConfirmActivity
import com.game.center.ui.base.BaseFragment
import com.game.center.ui.base.BaseViewModel
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import app.evtenor.databinding.VideoEditBaseBinding
import app.ui.dialog.UpdateAppDialog
import app.gamecenter.util.UpdateTag
import app.model.GameApiClient
import app.game.GameLauncher
import app.gamecenter.util2.LogUtil
import app.util.ImageLoader2
import app.util.MmkvHelper
import view.utils.setOnDebouncedClickListener
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class MineFragmentTest : BaseFragment<BaseViewModel, VideoEditBaseBinding>(), SurfaceHolder.Callback {
    override fun getLayoutId(): Int {
        return R.layout.fragment_mine_test;
    }

    fun test1(){
        // The request runs in lifecycleScope, so it is cancelled when the fragment's lifecycle is
        // destroyed.
        lifecycleScope.launch {
            GameApiClient.getHomePage()
        }
    }

    fun test2(){
        lifecycleScope.launch {
            var res = GameApiClient.getModuleGames(104, 1, 8)
        }
    }

    fun test3(){
        // Does nothing when the fragment is not attached to an activity.
        activity?.let {
            PrivacyConfirmActivity.start(it);
        }
    }


    override fun initViews() {
        v.editText.setText("https://links.example?amv=10000008&apn=com.example.games&link=https://open.example/opengame/114")
        // Making the text selectable lets the prefilled link be copied from the screen.
        v.editText.setTextIsSelectable(true)

        v.button1.setOnDebouncedClickListener {
            checkUpdate()
        }

        v.button2.setOnDebouncedClickListener {
            // The launch is skipped when the fragment is detached, because activity is null then.
            activity?.let {
                GameWebViewActivity.launchLucky(it)
            }
        }

        ImageLoader2.loadImage(v.imageView,"https://ecmb.bdimg.com/kmarketingadslogo/f414e42b195fdf3c86e2b396617c7378_259_194.jpg")

        v.button3.setOnDebouncedClickListener {
            var nowDate = Calendar.getInstance()
            var simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
            simpleDateFormat.format(Date(System.currentTimeMillis()))
            simpleDateFormat.format(nowDate.time)
        }

        v.button4.setOnDebouncedClickListener {
            v.videoPlayer.startVideo()
        }

        // This applies only to a player that already exists at this point; each player made in
        // surfaceCreated gets its own prepared listener there.
        mPlayer?.apply {
            setOnPreparedListener {
                mPlayer?.start()
            }
        }


        // Registering the callback is what leads to surfaceCreated, and with it the creation of
        // the MediaPlayer, once the surface is ready.
        surfaceHolder = v.surfaceView.holder
        surfaceHolder?.addCallback(this)

        initExoPlayer()
        initJiaoziPlayer()
    }

    private var mPlayer: MediaPlayer? = null
    private var surfaceHolder: SurfaceHolder? = null

    override fun surfaceCreated(holder: SurfaceHolder) {
        // Created only once the surface exists, since setDisplay needs a live holder; a second
        // surfaceCreated releases the earlier player before replacing the field.
        mPlayer?.release()
        mPlayer = MediaPlayer()
        mPlayer?.setOnPreparedListener {
            mPlayer?.start()
        }
        // Uses the field set in initViews before the callback was added, so it holds the same
        // holder that was passed in.
        mPlayer?.setDisplay(surfaceHolder)
        mPlayer?.setDataSource("https://media.example/common_dev/1619083167888-35080a42-5b39-4927-8657-fd1b10351640.mp4")
        mPlayer?.setLooping(true) //设置无线循环
        // Returns at once; playback starts only in the prepared listener above, and looping
        // replays the clip when it ends.
        mPlayer?.prepareAsync()
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogUtils.d("hashCode:${hashCode()}")
    }

    override fun onDestroy() {
        super.onDestroy()
        // stop is called only while playing, but release runs in either case, so a paused or
        // preparing player is still freed.
        if (mPlayer?.isPlaying == true) {
            mPlayer?.stop()
        }
        mPlayer?.release()
    }

    private fun initExoPlayer() {
        val player = SimpleExoPlayer.Builder(mContext).build()
        v.playerView.player = player
        // With playWhenReady set, playback begins as soon as enough has buffered after prepare.
        player.playWhenReady = true
        val dataSourceFactory: DataSource.Factory = DefaultHttpDataSource.Factory().setUserAgent("exoplayer-codelab")
        val uri = Uri.parse("https://media.example/common_dev/1619083167888-35080a42-5b39-4927-8657-fd1b10351640.mp4")
        val mediaSource = ProgressiveMediaSource
                .Factory(dataSourceFactory)
                .createMediaSource(MediaItem.fromUri(uri))
        // The two flags are resetPosition and resetState: playback starts from the default
        // position and keeps the player's other state.
        player.prepare(mediaSource, true, false)
    }

    private fun initJiaoziPlayer() {
        var videoPlayer = v.videoPlayer
        // The source must be set before startVideo, which plays whatever setUp supplied.
        videoPlayer.setUp("https://media.example/common_dev/1617192862352-24c93704-66b9-496c-906a-9d735134581e.mp4", "")
        videoPlayer.startVideo()
        val url = "http://p.qpic.cn/videoyun/0/2449_43b6f696980311e59ed467f22794e792_1/640"
        ImageLoader2.loadImage(videoPlayer.posterImageView, url)
    }

    private fun rotateImg(roatateImg: ImageView, degree: Int) {
        val matrix = Matrix()
        // Post-concatenation applies the scale after the translation, so the point (0,0) moves to
        // (100,100) and then to (200,200), which is what the logs show.
        matrix.postTranslate(100f, 100f) //平移
        matrix.postScale(2.0f, 2.0f) //缩放
        roatateImg.imageMatrix = matrix
        val point = floatArrayOf(0f, 0f)
        matrix.mapPoints(point)
        Log.i("AAAA", "matrix=($matrix")
        Log.i("AAAA", "(x,y)  =(" + point[0] + "," + point[1] + ")")
        Log.i("AAAA", "point:$point")
    }

    /**
     * Camera.rotateY gives a perspective rotation about the Y axis through the origin, and
     * save/restore keep the camera's transform stack balanced.
     */
    private fun getMatrix(degree: Int): Matrix {
        val matrix = Matrix()
        val mCamera = Camera()
        mCamera.save()
        mCamera.rotateY(degree.toFloat())
        mCamera.getMatrix(matrix)
        mCamera.restore()
        return matrix
    }


    private fun testReport() {
        GameClientBehaviorEvent.reportBehaviorNow("invite_shareurl")
    }


    private fun checkUpdate() {
        lifecycleScope.launch {
            try {
                val res = GameApiClient.checkVersion()
                // Only code 0 leads to the dialog; any other code ends the coroutine without
                // feedback.
                if (res.code == 0) {
                    LogUtil.logInfo(UpdateTag.instance.tag, "弹窗")
                    val dialog = UpdateAppDialog()
                    dialog.versionModel = res.data
                    // The dialog's class name is used as its fragment tag, and nothing is shown
                    // once the activity is gone.
                    activity?.supportFragmentManager?.let { dialog.show(it, UpdateAppDialog::class.simpleName) }
                }
            } catch (e: Exception) {
                LogUtil.logError(UpdateTag.instance.tag, "错误,${e.message}")
                e.printStackTrace()
            }

        }
    }

    private fun getRecentGame() {
        // Runs on the IO dispatcher because the cache and the key-value store are read
        // synchronously.
        lifecycleScope.launch(Dispatchers.IO) {
            var jsonArray = GameLauncher.readCachedValue(mContext, "record_games", "")
            var recentGames = GsonUtils.fromJson(jsonArray, H5RecordGames::class.java)
            MmkvHelper.getInstance().getBooleanValue("has_recent_data_migrate", false)
        }
    }


    override fun onDestroyView() {
        // Released before super so that the view binding can still reach playerView.
        v.playerView.player?.release()
        super.onDestroyView()
    }

}
