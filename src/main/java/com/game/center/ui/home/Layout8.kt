/*
 * Shows a home-screen module as a two-column grid of up to four games that have a video URL, with
 * skeleton placeholders until data arrives and autoplay of their videos on Wi-Fi. The init block
 * inflates the layout and builds the adapter over four empty items while loading is true, so
 * convert draws placeholders. bindModuleGamesData then clears loading and the placeholders and
 * swaps in the real items. startPlay captures the mostly visible positions into visibleRanges, and
 * getVisiblePos walks them with index, so each finished video hands off to the next visible one
 * through play's callback.
 */
package com.game.center.ui.home

import android.content.Context
import android.graphics.Rect
import android.os.Handler
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.DimenUtils
import app.util.ImageLoader2
import cn.jzvd.JZMediaSystem
import app.gamecenter.util.VideoUrlChecker
import app.gamecenter.util2.GameCenterConfig
import cn.jzvd.Jzvd
import com.cylerix.android.base.net.model.GameItem
import com.cylerix.android.base.net.model.ModuleGamesModel
import com.cylerix.android.evtenor.R
import com.blankj.utilcode.util.NetworkUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.game.center.net.model.ModuleConfig
import com.game.center.video.GameJzvdStd
import me.samlss.broccoli.Broccoli
import me.samlss.broccoli.PlaceholderParameter
import java.util.HashMap

class Layout8 : BaseModuleLayout, IVideoLayout {
    private var mHandler: Handler? = null
    /**
     * Placeholder for the module title only; per-item placeholders live in
     * mViewPlaceholderManager. Its null initializer sits above the init block, and Kotlin runs
     * initializers and init blocks in declaration order, so moving this below init would wipe the
     * instance initBroccoli created.
     */
    private var mBroccoli: Broccoli? = null

    /**
     * Does nothing off Wi-Fi or before data is bound. Each call refreshes visibleRanges, which
     * getVisiblePos then steps through, including from the callback that play registers.
     */
    override fun startPlay(){
        if (!NetworkUtils.isWifiConnected()) return
        if (!loading) {
            val visibleItems = findViewById<RecyclerView>(R.id.rv).getLayoutManager()?.getVisibleVideoItems()
            visibleRanges = visibleItems
            if (visibleItems != null) {
                // Play restarts only if the current item has scrolled out of the playable set or
                // Jzvd.CURRENT_JZVD is null. Otherwise index is synced to currentPlayPos, so the next
                // rotation continues after the item already playing.
                if (!visibleItems.contains(currentPlayPos) || Jzvd.CURRENT_JZVD == null) {
                    getVisiblePos()?.let {
                        play(it)
                    }
                } else {
                    index = currentPlayPos!!
                    Log.e(TAG, "已经在播放")
                }
            }
        }
    }


    var model: ModuleGamesModel? = null
    var moduleConfig:ModuleConfig? = null
    val TAG:String = Layout8::class.java.simpleName
    /**
     * Starts the video at adapter position pos only if its cell is currently laid out, holds a
     * GameJzvdStd and has a URL that passes the MP4 check; otherwise nothing plays and
     * currentPlayPos keeps its old value. Out-of-range positions, including -1, return at once.
     */
    fun play(pos:Int){
        if (pos < 0 || pos >= (adapter?.data?.size ?: 0)) return
        val layoutManager = findViewById<RecyclerView>(R.id.rv).getLayoutManager()
        val selectedView = layoutManager?.findViewByPosition(pos)
        val gameItem = adapter?.getItem(pos)
        val tryLayoutView: GameJzvdStd? = selectedView?.findViewById(R.id.jz_video)
        // The player view is made visible even when the URL check below fails.
        tryLayoutView?.visibility = View.VISIBLE
        if (VideoUrlChecker.instance.isMp4Url(gameItem?.video_url) && tryLayoutView != null
        ) {
            Log.e(TAG, "start video:$pos,false")
            Log.e(TAG, "url:${gameItem?.video_url}")
            tryLayoutView.setMediaInterface(JZMediaSystem::class.java)
            tryLayoutView.setUp(gameItem?.video_url, "")
            // On each callback the next position from getVisiblePos is played, so videos rotate
            // through visibleRanges; if that list is null or empty, the rotation stops here.
            tryLayoutView.setPlayStateCallBack {
                val visiblePos = getVisiblePos()
                if (visiblePos != null) {
                    play(visiblePos)
                }
            }
            // Recorded before startVideo so that a later startPlay treats this position as already
            // playing.
            currentPlayPos = pos
            tryLayoutView.startVideo()
        }
    }


    /**
     * Holds four empty items until bindModuleGamesData replaces them with at most four real ones.
     */
    var adapter: ModuleType2Adapter? = null
    /**
     * True from construction until bindModuleGamesData; it switches convert between skeleton and
     * data, and blocks startPlay, onShow and getVisibleItems.
     */
    private var loading = true
    /**
     * One Broccoli per recycled item view, reused across binds; emptied by removeAllPlaceHolder.
     */
    private var mViewPlaceholderManager = HashMap<View, Broccoli>()
    /**
     * Adapter positions captured by the latest startPlay that passed the visibility test, in
     * ascending order.
     */
    var visibleRanges: List<Int>? = null
    var newlist: List<Int>? = null
    /**
     * Adapter position of the last started video; null until play first succeeds.
     */
    var currentPlayPos:Int? = null

    /**
     * Binds one grid cell; layoutId defaults to the type-8 item layout.
     */
    inner class ModuleType2Adapter(layoutId: Int = R.layout.item_module_type8,
                                   data: MutableList<GameItem>) :
        BaseQuickAdapter<GameItem, BaseViewHolder>(layoutId, data) {
        override fun convert(holder: BaseViewHolder, item: GameItem) {
            val ivIcon = holder.getView<ImageView>(R.id.ivIcon)
            val tvTitle = holder.getView<TextView>(R.id.tvTitle)
            val ivAvatar = holder.getView<ImageView>(R.id.ivAvatar)
            // The skeleton branch reads nothing from item, since the initial items are blank.
            if (loading) {
                ivAvatar.visibility = View.GONE
                var placeholder = mViewPlaceholderManager.get(holder.itemView)
                if (placeholder == null) {
                    placeholder = Broccoli()
                    mViewPlaceholderManager.put(holder.itemView, placeholder)
                }
                // Clearing first keeps a recycled view from gathering duplicate placeholders when
                // it is bound again.
                placeholder.removeAllPlaceholders()
                val conf = PlaceholderParameter.Builder()
                conf.setView(ivIcon)
                conf.setDrawable(DrawableUtils.createRectangleDrawable(placeholderColor, 10f))
                placeholder.addPlaceholder(conf.build())

                val conf2 = PlaceholderParameter.Builder()
                conf2.setView(tvTitle)
                conf2.setDrawable(DrawableUtils.createRectangleDrawable(placeholderColor, 0f))
                placeholder.addPlaceholder(conf2.build())

                val conf3 = PlaceholderParameter.Builder()
                conf3.setView(holder.getView<TextView>(R.id.tv1))
                conf3.setDrawable(DrawableUtils.createRectangleDrawable(placeholderColor, 0f))
                placeholder.addPlaceholder(conf3.build())
                holder.setVisible(R.id.ivGrade, false)
                holder.setVisible(R.id.tvGrade, false)
                placeholder.show()
            } else {
                ivAvatar.visibility = View.VISIBLE
                holder.setText(R.id.tvTitle, item.name)
                holder.setVisible(R.id.ivGrade, true)
                holder.setVisible(R.id.tvGrade, true)
                holder.setText(R.id.tvGrade, item.grade)
                // When play_user_count is null, tv1 is left unchanged.
                item.play_user_count?.let {
                    holder.setText(R.id.tv1, GameCenterConfig.formatter.formatCount(it.toFloat()))
                }
                val jzStd = holder.getView<GameJzvdStd>(R.id.jz_video)
                jzStd.visibility = View.VISIBLE
                // The icon is loaded into the player's poster view with 10 corner radius, matching the
                // 10f skeleton shape on ivIcon.
                ImageLoader2.loadAllCorners(jzStd.posterImageView.context, jzStd.posterImageView, item.icon_url, 10)
            }
        }
    }

    /**
     * Reports each visible item to onGameItemShowAction together with the module model, skipping
     * positions outside the adapter data; nothing is reported while loading.
     */
    override fun onShow() {
        if (!loading) {
            val visibleItems = findViewById<RecyclerView>(R.id.rv).layoutManager?.let { emitVisibleItems(it) }
            visibleItems?.forEach { itePos ->
                if (itePos >= 0 && itePos < (adapter?.data?.size ?: 0)) {
                    val gameItem = adapter?.getItem(itePos)
                    if (gameItem != null) {
                        onGameItemShowAction(model, gameItem)
                    }
                }
            }
        }
    }

    fun getVisibleItems(): List<View> {
        val result = ArrayList<View>()
        if (!loading) {
            val visibleItems = findViewById<RecyclerView>(R.id.rv).layoutManager?.let { emitVisibleItems(it) }
            // Visible positions are walked, but no views are collected.
            visibleItems?.forEach { itePos ->
            }
        }
        return result
    }


    constructor(context: Context) : super(context) {

    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {

    }

    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) : super(context, attributeSet, defStyleAttr) {

    }

    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(
        context, attributeSet, defStyleAttr, defStyleRes) {

    }

    override fun onDestroy() {
        removeAllPlaceHolder()
    }

    /**
     * Removes the title skeleton and every per-item skeleton, then empties the map so later
     * skeleton binds create fresh Broccoli instances.
     */
    fun removeAllPlaceHolder() {
        mBroccoli?.removeAllPlaceholders()
        mViewPlaceholderManager.values.forEach { it.removeAllPlaceholders() }
        mViewPlaceholderManager.clear()
    }

    /**
     * Four blank items give the grid four skeleton cells before data arrives, the same count that
     * bindModuleGamesData keeps and that optimizeRv is given.
     */
    fun getInitData(): MutableList<GameItem> {
        val temp = ArrayList<GameItem>()
        for (i in 1..4) {
            temp.add(GameItem())
        }
        return temp
    }

    /**
     * Needs the layout already inflated, since every view here is looked up by id.
     */
    private fun initView() {
        val dp8 = DimenUtils.dp2px(context, 8f)
        findViewById<RecyclerView>(R.id.rv).setPadding(dp8, 0, dp8, 0)
        findViewById<RecyclerView>(R.id.rv).setLayoutManager(GridLayoutManager(getContext(), 2))
        optimizeRv(findViewById<RecyclerView>(R.id.rv), 4)
        adapter = ModuleType2Adapter(data = getInitData())
        adapter?.setOnItemClickListener { adapter, view, position ->
            onGameItemClick(adapter.getItem(position) as GameItem)
        }
        findViewById<RecyclerView>(R.id.rv).setAdapter(adapter)
        // More is forwarded only when model, its module_id and moduleConfig are all non-null.
        findViewById<AppCompatTextView>(R.id.tvMore).setOnClickListener {
            model?.module_id?.toInt()?.let {
                moduleConfig?.let { it1 ->
                    onMoreModuleClick(it1,
                        it, model?.name)
                }
            }
        }
        initBroccoli()
    }

    private fun initBroccoli() {
        mHandler = Handler()
        mBroccoli = Broccoli()
        val conf = PlaceholderParameter.Builder()
        conf.setView(findViewById<AppCompatTextView>(R.id.tvTitle))
        conf.setDrawable(DrawableUtils.createRectangleDrawable(placeholderColor, 0f))
        mBroccoli?.addPlaceholder(conf.build())
        mBroccoli?.show()
    }

    /**
     * loading is cleared before setList so the rebind that setList causes takes the data branch of
     * convert.
     */
    override fun bindModuleGamesData(model:ModuleGamesModel, moduleConfig:ModuleConfig) {
        super.bindModuleGamesData(model, moduleConfig)
        this.loading = false
        removeAllPlaceHolder()
        this.model = model
        this.moduleConfig = moduleConfig
        findViewById<AppCompatTextView>(R.id.tvTitle).text = moduleConfig.name
        // The filtered list is written back into model, so items without a video URL are dropped
        // from the passed-in model too.
        model.game_items = model.game_items?.filter {
            !it.video_url.isNullOrEmpty()
        }
        model.game_items?.let { adapter?.setList(it.take(4)) }
        // For example, 6 items of which 1 has no video URL leave 5: four are shown and More is
        // visible; exactly 4 would hide it.
        if ((model.game_items?.size ?: 0) > 4) {
            findViewById<AppCompatTextView>(R.id.tvMore).visibility = View.VISIBLE
        } else {
            findViewById<AppCompatTextView>(R.id.tvMore).visibility = View.GONE
        }
        findViewById<LinearLayout>(R.id.llMore).visibility = View.GONE
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
    }

    /**
     * Runs after the property initializers declared above it and before those below, such as
     * index; inflation must precede initView.
     */
    init {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_module_type_2, this)
        initView()
    }

    override fun finishPlay() {

    }

    fun currentLayoutFinishPlay() {

    }

    /**
     * Cursor into visibleRanges; starting at -1 makes the first getVisiblePos return element 0.
     */
    var index = -1
    /**
     * Advances index and returns the position it points at, wrapping to the first element past the
     * end. With visibleRanges [0, 1, 3] and index -1, successive calls give 0, 1, 3, then 0 again.
     * Returns null, leaving index unchanged, when no list is captured or it is empty.
     */
    private fun getVisiblePos(): Int? {
        visibleRanges?.let { ranges ->
            if (ranges.isNotEmpty()) {
                index += 1
                if (index < 0 || index >= ranges.size) {
                    index = 0
                    return ranges[0]
                } else {
                    return ranges[index]
                }
            }
        }
        return null
    }

    /**
     * Works only for LinearLayoutManager and its subclasses, such as the GridLayoutManager set in
     * initView; any other manager yields an empty list. Candidates are limited to completely
     * visible positions, and each is kept only if its view is laid out and passes the visible-rect
     * test.
     */
    private fun RecyclerView.LayoutManager.getVisibleVideoItems(): List<Int> {
        val list = ArrayList<Int>()
        if (this is LinearLayoutManager) {
            val first = findFirstCompletelyVisibleItemPosition()
            val last = findLastCompletelyVisibleItemPosition()
            for (pos in first..last) {
                val view = findViewByPosition(pos)
                if (view != null) {
                    val rect = Rect()
                    // Only items that are at least 65% visible can be played.
                    if (view.getLocalVisibleRect(rect) && rect.height() >= view.height * 0.65) {
                        list.add(pos)
                    }
                }
            }
        }
        return list
    }


}
