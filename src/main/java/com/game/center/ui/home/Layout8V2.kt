/*
 * Shows a horizontal strip of game cards, each of which has a video URL, and autoplays the video
 * of the card with the widest on-screen part. Skeleton placeholders are shown until data is bound.
 * The constructor inflates the layout and seeds the adapter with two blank items; while `loading`
 * is true, the adapter draws placeholders and playback is blocked. `bindModuleGamesData` clears
 * `loading`, removes the placeholders, filters the items and fills the list. Whenever scrolling
 * goes idle, `startPlay` picks a card and `play` either starts its video or scrolls past it. When
 * a video completes, its callback scrolls onward, and the next idle state repeats the cycle.
 */
package com.game.center.ui.home

import android.content.Context
import android.graphics.Rect
import android.os.Handler
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.jzvd.Jzvd

import com.cylerix.android.base.net.model.GameItem
import com.cylerix.android.base.net.model.ModuleGamesModel
import com.cylerix.android.evtenor.R
import com.blankj.utilcode.util.NetworkUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.game.center.net.model.ModuleConfig
import com.game.center.video.GameJzvdStd

import app.util.DimenUtils
import app.util.ImageLoader2
import app.gamecenter.util2.GameCenterConfig
import game.center.resource.ViewIds
import cn.jzvd.JZMediaSystem
import app.gamecenter.util.VideoUrlChecker

import me.samlss.broccoli.Broccoli
import me.samlss.broccoli.PlaceholderParameter

class Layout8V2 : BaseModuleLayout, IVideoLayout {

    constructor(context: Context) : super(context)

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)

    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) : super(
        context,
        attributeSet,
        defStyleAttr
    )

    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attributeSet,
        defStyleAttr,
        defStyleRes
    )

    val TAG: String = Layout8V2::class.java.simpleName

    /**
     * Stays true from construction until `bindModuleGamesData` runs. While true, `onShow` and
     * `startPlay` return early and the adapter renders placeholder cards instead of content.
     */
    private var loading: Boolean = false

    /**
     * Placeholder over the module title, created in `initBroccoli` and removed by
     * `removeAllPlaceHolder`.
     */
    private var mBroccoli: Broccoli? = null

    var adapter: ModuleType2Adapter? = null

    /**
     * One Broccoli per card item view, so a recycled view reuses its placeholder set instead of
     * stacking new ones. It is assigned in `init` after `initView`, but the adapter only binds
     * during a later layout pass.
     */
    private lateinit var mViewPlaceholderManager: HashMap<View, Broccoli>

    private var mHandler: Handler? = null
    var model: ModuleGamesModel? = null

    var moduleConfig: ModuleConfig? = null
    /**
     * Adapter position last handed to `startVideo`. Together with `Jzvd.CURRENT_JZVD`, `startPlay`
     * uses it to avoid restarting the card already playing.
     */
    var currentPlayPos: Int? = null

    var rvLayoutManager: LinearLayoutManager? = null

    init {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_module_type_2_1, this)
        initView()
        loading = true
        mViewPlaceholderManager = HashMap<View, Broccoli>()
    }

    /**
     * Duration in milliseconds of the auto-advance `smoothScrollBy` after a video completes or a
     * card is skipped.
     */
    val duration = 500

    // Position of the visible item whose on-screen part is widest, 0 if none
    private fun getFirstVisibleVideoItem(layoutManager: RecyclerView.LayoutManager): Int? {
        // Filled during the scan but never read; only `targetIndex` is returned, so the result is
        // never null.
        val visibleIndexList = ArrayList<Int>()
        var maxWidth = 0
        var targetIndex: Int = 0
        if (layoutManager is LinearLayoutManager) {

            val first = layoutManager.findFirstVisibleItemPosition()
            val last = layoutManager.findLastVisibleItemPosition()
            Log.i(TAG, "first:" + first)
            Log.i(TAG, "last:" + last)
            // Cards that are fully clipped make `getGlobalVisibleRect` return false and are
            // ignored. The comparison is strict, so on a tie the earlier position wins. For
            // example, card 0 showing 120px and card 1 showing 600px gives 1.
            for (index in first..last) {
                val view = layoutManager.findViewByPosition(index)
                view?.let {
                    var rect = Rect()
                    var flag = view.getGlobalVisibleRect(rect)
                    Log.i(
                        TAG,
                        "visible:" + index + "," + rect + "，" + view.width + "," + view.height
                    )
                    if (flag) {
                        if (rect.width() > maxWidth) {
                            maxWidth = rect.width()
                            targetIndex = index
                        }
                        visibleIndexList.add(index)
                    }
                }
            }
        }
        return targetIndex
    }

    private fun initBroccoli() {
        // The no-argument Handler binds to the looper of the thread constructing the view.
        mHandler = Handler()
        mBroccoli = Broccoli()
        mBroccoli?.run {
            val builder = PlaceholderParameter.Builder()
            builder.setView(findViewById<AppCompatTextView>(ViewIds.tvModuleTitle))
            builder.setDrawable(DrawableUtils.createRectangleDrawable(placeholderColor, 0f))

            return@run addPlaceholder(builder.build())
        }
        mBroccoli?.show()
    }

    private fun initView() {
        DimenUtils.dp2px(context, 8f)
        // Clears any padding on the list so the cards are measured from the list's own edges.
        findViewById<RecyclerView>(ViewIds.rv).setPadding(0, 0, 0, 0)

        rvLayoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        findViewById<RecyclerView>(ViewIds.rv).layoutManager = rvLayoutManager
        optimizeRv(findViewById<RecyclerView>(ViewIds.rv), 4)
        // The two blank seed items give two placeholder cards to draw while `loading` is true.
        adapter = ModuleType2Adapter(data = getInitData()).apply {
            setOnItemClickListener { adapter, view, position ->
                val item = adapter.getItem(position)
                onGameItemClick(item as GameItem)
            }
        }
        findViewById<RecyclerView>(ViewIds.rv).adapter = adapter
        // Opens the module's "more" page only when `model`, its `module_id` and `moduleConfig` are
        // all non-null. This view is hidden again in `bindModuleGamesData`.
        findViewById<AppCompatTextView>(ViewIds.tvMore).setOnClickListener {
            model?.run {
                this.module_id?.run {
                    moduleConfig?.let { onMoreModuleClick(it, this.toInt(), model?.name) }
                }
            }

        }
        initBroccoli()
        // Idle is reached both after user flings and after the smooth scrolls issued by `play`, so
        // each settle re-evaluates which card should play.
        findViewById<RecyclerView>(ViewIds.rv).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                Log.i(TAG, "newState1:" + newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Log.i(TAG, "idle startPlay")
                    startPlay()
                }
            }
        })
    }

    /**
     * Clears both the title placeholder and every per-card placeholder. The map is emptied so that
     * only a later bind with `loading` true creates new ones.
     */
    fun removeAllPlaceHolder() {
        if (mBroccoli != null) {
            mBroccoli?.removeAllPlaceholders()
        }
        mViewPlaceholderManager.forEach {
            (_, broccoli) -> broccoli.removeAllPlaceholders()
        }
        mViewPlaceholderManager.clear()

    }

    override fun bindModuleGamesData(model: ModuleGamesModel, moduleConfig: ModuleConfig) {
        super.bindModuleGamesData(model, moduleConfig)
        // Must be cleared before `setList` so that `convert` renders real content rather than
        // placeholders.
        loading = false
        removeAllPlaceHolder()
        this.model = model
        this.moduleConfig = moduleConfig
        // With an empty module name, the whole title row is hidden.
        if (TextUtils.isEmpty(moduleConfig.name)) {
            findViewById<ConstraintLayout>(ViewIds.clTitle).visibility = GONE
        } else {
            findViewById<ConstraintLayout>(ViewIds.clTitle).visibility = VISIBLE

            findViewById<AppCompatTextView>(ViewIds.tvModuleTitle).text = moduleConfig.name
        }
        // Keeps only items with a non-empty `video_url`. If `game_items` is null it stays null,
        // the next block is skipped, and the adapter keeps its two blank seed items.
        model.game_items = model?.game_items?.run {
            val videos = ArrayList<GameItem>()
            variousCheck@ for (it in this) {
                it.run {
                    if (!video_url.isNullOrEmpty() && video_url!!.isNotEmpty()) {
                        videos.add(it)
                    }
                }
            }
            return@run videos
        }
        //最多显示6条数据
        model.game_items?.run {
            // For example, 9 video items yields positions 0 to 5.
            adapter?.setList(model.game_items?.take(6))
        }
        // The "more" link and the extra row are always hidden here, whatever the data contains.
        findViewById<AppCompatTextView>(ViewIds.tvMore).visibility = View.GONE
        findViewById<LinearLayout>(ViewIds.llExtra).visibility = View.GONE
    }

    /**
     * Reports a show event for each visible item once data is bound. Positions outside the
     * adapter's current data range are skipped rather than trusted.
     */
    override fun onShow() {
        if (loading) return
        var firstVisibleVideoItem = findViewById<RecyclerView>(ViewIds.rv).layoutManager?.run {
            emitVisibleItems(this)
        };
        firstVisibleVideoItem?.run {

            for (index in this) {
                val pos = index.toInt()
                if (pos<0|| pos >=(adapter?.data?.size ?: 0)) {
                    continue
                }
                val item = adapter?.getItem(pos)
                if (item == null) {
                    continue
                }
                onGameItemShowAction(model, item!!)

            }
        }
    }

    override fun startPlay() {
        // Autoplay is attempted only on Wi-Fi and only after data is bound.
        if (!NetworkUtils.isWifiConnected()) { //无可用网络
            return
        }
        if (loading) return
        findViewById<RecyclerView>(ViewIds.rv).layoutManager?.run {
            var pos = getFirstVisibleVideoItem(this)
            pos?.run {
                // Playback restarts only if nothing was played yet, the widest card changed, or no
                // player is current. For example, if `currentPlayPos` is 2, the widest card is 2
                // and a player is current, only a log line is written.
                if (currentPlayPos == null || pos != currentPlayPos || Jzvd.CURRENT_JZVD == null) {
                    Log.i(TAG, "startPlay:" + pos!!)
                    play(pos!!)
                } else {
                    Log.i(
                        TAG,
                        "已经在播放：" + pos!! + "," + (Jzvd.CURRENT_JZVD == null)
                    )
                }
            }
        }
    }

    /**
     * Starts the card's video when the card is laid out and its URL passes `isMp4Url`. Otherwise
     * it scrolls past the card, and the resulting idle state lets `startPlay` try the next one.
     */
    private fun play(pos: Int) {
        if (pos in 0 until (adapter?.data?.size ?: 0)) {
            val layoutManager = findViewById<RecyclerView>(ViewIds.rv).layoutManager
            var targetView= layoutManager?.findViewByPosition(pos);
            var gameItem = adapter?.getItem(pos)
            var jz_video = targetView?.findViewById<GameJzvdStd>(R.id.jz_video)
            // The player is made visible before the URL check, so it is shown even when the card
            // is then skipped.
            jz_video?.visibility=View.VISIBLE
            if (VideoUrlChecker.instance.isMp4Url(gameItem?.video_url) && jz_video != null) {
                Log.i(TAG, "start video:$pos,false")
                Log.i(TAG, "url:" + gameItem?.video_url)
                gameItem?.run {
                    // Playing a card also counts as showing it.
                    onGameItemShowAction(model, this)
                }
                jz_video.run {
                    jz_video.run {
                        setMediaInterface(JZMediaSystem::class.java)
                        setUp(gameItem?.video_url, "")
                        // Auto-advance: after playback ends, the list scrolls by the right edge of
                        // the finished card's visible rect, in window coordinates, so the
                        // following card slides in. The last card scrolls back to position 0. For
                        // example, with 6 items, position 5 gives 5 + 1 < 6 false, so the list
                        // returns to the start.
                        playStateCallBack=(object : GameJzvdStd.PlayStateCallBack {
                            override fun playComplete() {
                                //模拟自动滑动
                                var rect = Rect()
                                targetView?.getGlobalVisibleRect(rect)
                                Log.i(TAG, "current rect:," + rect.toString()+","+findViewById<RecyclerView>(ViewIds.rv).scrollX)
                                //没到头
                                if (pos + 1 < adapter?.data!!.size) {
                                    findViewById<RecyclerView>(ViewIds.rv).smoothScrollBy(rect.right, 0, null, duration.toInt() )
                                } else {
                                    findViewById<RecyclerView>(ViewIds.rv).smoothScrollToPosition(0 )
                                }
                            }
                        })
                    }
                    // currentPlayPos is recorded before startVideo() starts playback, so a startPlay
                    // fired meanwhile sees this position as already playing.
                    currentPlayPos=pos
                    startVideo()
                }
            }else{
                // Same auto-advance as the completion callback, applied immediately because this
                // card has no playable video.
                var rect = Rect()
                targetView?.getGlobalVisibleRect(rect)
                //没到头
                if (pos + 1 < adapter?.data!!.size) {
                    findViewById<RecyclerView>(ViewIds.rv).smoothScrollBy(rect.right, 0, null, duration.toInt() )
                } else {
                    findViewById<RecyclerView>(ViewIds.rv).smoothScrollToPosition(0 )
                }
            }
        }
    }

    override fun finishPlay() {
    }

    /**
     * Only placeholders are released here; playback is not stopped.
     */
    override fun onDestroy() {
        removeAllPlaceHolder()
    }

    override fun onFinishInflate() {

        super.onFinishInflate()
    }

    /**
     * Binds one card. Each card's width is two thirds of the screen width minus 40dp, so part of
     * the next card stays visible.
     */
    inner class ModuleType2Adapter(
        layoutResId: Int = R.layout.item_module_type8_v2,
        data: MutableList<GameItem>
    ) : BaseQuickAdapter<GameItem, BaseViewHolder>(layoutResId, data) {
        override fun convert(holder: BaseViewHolder, item: GameItem) {
            var ivIcon = holder.getView<ImageView>(R.id.ivIcon);
            var tvTitle = holder.getView<TextView>(R.id.tvTitle).apply {

            }
            var ivAvatar = holder.getView<ImageView>(R.id.ivAvatar);
            var clBottom = holder.getView<View>(R.id.clBottom);
            var vFront = holder.getView<View>(R.id.vFront);
            var jzVideo = holder.getView<GameJzvdStd>(R.id.jz_video)
            var constraintLayout = holder.getView<ConstraintLayout>(R.id.cL)
            var lp = constraintLayout.layoutParams
            // For example, a 1080px screen with 40dp = 120px gives (1080 - 120) * 2 / 3 = 640px.
            var width = (context.resources.displayMetrics.widthPixels - DimenUtils.dp2px(context, 40f)).toFloat() * 2 / 3
            android.util.Log.d(TAG, "convert: width is ${width}")
            lp.width = width.toInt()
            constraintLayout.layoutParams = lp;
            // Reads the enclosing layout's `loading` at bind time, so rebinding after
            // `bindModuleGamesData` switches the cards to real content.
            if (loading) {
                jzVideo.visibility = View.GONE
                vFront.visibility = View.GONE
                var broccoli = mViewPlaceholderManager.get(holder.itemView)
                if (broccoli == null) {
                    broccoli = Broccoli()
                    mViewPlaceholderManager.put(holder.itemView, broccoli)
                }
                // Placeholders left from an earlier bind of this recycled view are dropped before
                // the title and count placeholders are added.
                broccoli.removeAllPlaceholders()
                var builder = PlaceholderParameter.Builder()
                builder.setView(holder.getView<View>(R.id.tvTitle))
                builder.setDrawable(
                    DrawableUtils.createRectangleDrawable(
                        placeholderColor,
                        0f
                    )
                )
                broccoli.addPlaceholder(builder.build())
                var builder3 = PlaceholderParameter.Builder()
                builder3.setView(holder.getView<View>(R.id.tv1))
                builder3.setDrawable(
                    DrawableUtils.createRectangleDrawable(
                        placeholderColor,
                        0f
                    )
                )
                broccoli.addPlaceholder(builder3.build())
                holder.setVisible(R.id.tvPlay, false);
                holder.setVisible(R.id.ivGrade, false);
                holder.setVisible(R.id.tvGrade, false);
                broccoli.show()
            } else {
                clBottom.visibility = View.VISIBLE
                jzVideo.visibility = View.VISIBLE
                vFront.visibility = View.VISIBLE
                holder.setText(R.id.tvTitle, item.name)
                // The count text is set only when `play_user_count` is non-null. Otherwise `tv1`
                // keeps whatever text it had.
                item.play_user_count?.run {
                    holder.setText(
                        R.id.tv1,
                        GameCenterConfig.formatter.formatCount(toFloat())
                    )
                }
                holder.setVisible(R.id.ivGrade, true);
                holder.setVisible(R.id.tvGrade, true);
                holder.setVisible(R.id.tvPlay, true);
                holder.setText(R.id.tvGrade, item.grade)
                jzVideo.visibility = View.VISIBLE
                // The game's `icon_url` is loaded into the player's poster image, which shows
                // until the video starts.
                ImageLoader2.loadAllCorners(jzVideo.posterImageView.context, jzVideo.posterImageView, item.icon_url, 10)
            }
        }
    }

    /**
     * Returns two blank items used only as placeholder rows before real data arrives.
     */
    fun getInitData(): MutableList<GameItem> {
        val data = mutableListOf<GameItem>()
        for (i in 1..2) {
            data.add(
                GameItem()
            )
        }
        return data
    }

}
