/*
 * Shows one home-screen module as a vertical list of at most three games, each with icon, title,
 * description, tags and grade, plus a More link when the module holds more than three. Until
 * bindModuleGamesData runs, the list holds three blank GameItems and the adapter draws skeleton
 * placeholders with Broccoli, kept per item view in mViewPlaceholderManager, while mBroccoli
 * covers the module title. Binding clears `loading`, removes every placeholder and fills the list
 * with real games. onShow reports visible rows only after that.
 */
package com.game.center.ui.home

import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.ImageLoader2
import com.cylerix.android.base.net.model.GameItem
import com.cylerix.android.base.net.model.ModuleGamesModel
import com.cylerix.android.evtenor.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.game.center.net.model.ModuleConfig
import game.center.resource.ViewIds
import me.samlss.broccoli.Broccoli
import me.samlss.broccoli.PlaceholderParameter

/**
 * 图标+文字
 * 每页最多3个，如果某模块下有超过3个应用，则只显示前3个应用，并且显示更多
 * 更多跳转 模块下所有应用
 */
class Layout3 : BaseModuleLayout {

    /**
     * Every constructor inflates the layout into this view before calling initView, because
     * initView looks up child views by id and would find nothing earlier.
     */
    constructor(context: Context) : super(context) {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_module_type_2, this)
        initView()
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_module_type_2, this)
        initView()
    }

    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) : super(
        context,
        attributeSet,
        defStyleAttr
    ) {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_module_type_2, this)
        initView()
    }

    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attributeSet,
        defStyleAttr,
        defStyleRes
    ) {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_module_type_2, this)
        initView()
    }

    /**
     * Set by bindModuleGamesData and read by the More click and by onShow reporting.
     */
    var model: ModuleGamesModel? = null

    var adapter: ModuleType3Adapter? = null

    /**
     * Stays null until binding, so tapping More before then does nothing.
     */
    var moduleConfig: ModuleConfig? = null

    /*加载中*/
    private var loading = true

    /**
     * Holds only the placeholder for the module-name text; item rows use mViewPlaceholderManager.
     */
    private var mBroccoli: Broccoli? = null

    private var mHandler: Handler? = null


    /**
     * Maps each item view to its own Broccoli, so a view bound again reuses that instance instead
     * of creating another one.
     */
    private var mViewPlaceholderManager: HashMap<View, Broccoli> = HashMap()

    /**
     * Covers the module name with a square-cornered (radius 0) placeholder and shows it at once.
     */
    private fun initBroccoli() {
        mHandler = Handler()
        mBroccoli = Broccoli()
        val builder = PlaceholderParameter.Builder()
        builder.setView(findViewById<AppCompatTextView>(ViewIds.tvModuleName))
        builder.setDrawable(
            DrawableUtils.createRectangleDrawable(
                placeholderColor,
                0f
            )
        )
        mBroccoli?.addPlaceholder(builder.build())
        mBroccoli?.show()
    }

    private fun initView() {
        findViewById<RecyclerView>(ViewIds.rv).layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        optimizeRv(findViewById(ViewIds.rv))
        // Starts with three blank items so three skeleton rows appear before any data arrives.
        adapter = ModuleType3Adapter(data = getInitData())
        findViewById<RecyclerView>(ViewIds.rv).adapter = adapter
        adapter?.setOnItemClickListener { adapter, view, position ->
            onGameItemClick(adapter.getItem(position) as GameItem)
        }
        findViewById<LinearLayout>(ViewIds.llExtra).visibility = View.GONE

        findViewById<AppCompatTextView>(ViewIds.tvMore).setOnClickListener {
            // Acts only when both module_id and moduleConfig are non-null. The outer label lets
            // the inner block pass the module id while `this` is the config.
            model?.module_id?.run outer@{
                moduleConfig?.run {
                    onMoreModuleClick(this, this@outer, model?.name)
                }
            }
        }
        initBroccoli()
    }

    override fun bindModuleGamesData(model: ModuleGamesModel, moduleConfig: ModuleConfig) {
        super.bindModuleGamesData(model, moduleConfig)
        // This must be cleared before setList below, because convert checks `loading`; with it
        // still true, the new rows would be drawn as placeholders again.
        this.loading = false
        removeAllPlaceHolder()
        this.model = model
        this.moduleConfig = moduleConfig
        findViewById<AppCompatTextView>(ViewIds.tvModuleName).text = moduleConfig.name
        val gameList = model.game_items
        // When game_items is null, the adapter keeps its three blank items.
        gameList?.run {
            adapter?.setList(this.take(3))
        }
        // For example, 5 games show the first 3 with More visible; exactly 3 games show all 3 with
        // More hidden.
        findViewById<AppCompatTextView>(ViewIds.tvMore).visibility = if ((gameList?.size ?: 0) > 3)
            View.VISIBLE else View.GONE

    }

    /**
     * Returns a fresh list of three default GameItems, which the adapter treats as skeleton rows
     * while `loading` is true.
     */
    fun getInitData(): MutableList<GameItem> {
        val list = ArrayList<GameItem>()
        for (i in 1..3) {
            list.add(GameItem())
        }
        return list
    }

    /**
     * Clears both the title placeholder and every row placeholder when the module is destroyed.
     */
    override fun onDestroy() {
        removeAllPlaceHolder()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
    }

    /**
     * 上报展示
     */
    override fun onShow() {
        // Skipped while loading, so the blank seed items are never reported.
        if (loading == false) {
            // emitVisibleItems gives the visible positions. Each one is turned into an Int and
            // checked against the adapter's data size, and a null item skips only that position.
            val list = findViewById<RecyclerView>(ViewIds.rv).layoutManager?.let { emitVisibleItems(it) }
            list?.forEach {
                val position = it.toInt()
                if (position >= 0 && position <
                    (adapter?.data?.size ?: 0)
                ) {
                    onGameItemShowAction(model, adapter?.getItem(position) ?: return@forEach)
                }
            }
        }
    }

    /**
     * Removes the title placeholder and each row's placeholders, then empties the map so stale
     * view keys are dropped.
     */
    fun removeAllPlaceHolder() {
        mBroccoli?.removeAllPlaceholders()
        for (value in mViewPlaceholderManager.values) {
            value.removeAllPlaceholders()
        }
        mViewPlaceholderManager.clear()
    }

    /**
     * Declared inner so convert can read `loading` and the placeholder map of the enclosing view.
     */
    inner class ModuleType3Adapter(
        layoutResId: Int = R.layout.item_module_type3,
        data: MutableList<GameItem>,
    ) : BaseQuickAdapter<GameItem, BaseViewHolder>(
        layoutResId,
        data
    ) {

        override fun convert(holder: BaseViewHolder, item: GameItem) {
            val ivIcon = holder.getView<ImageView>(R.id.ivIcon)
            val tvPlay = holder.getView<View>(R.id.tvPlay)
            // While loading, the row shows skeleton shapes over the icon, the title and both text
            // lines, and hides the play view and the grade.
            if (loading) {
                tvPlay.setVisibility(View.GONE)
                var placeholderManager =
                    mViewPlaceholderManager.get(holder.itemView)
                if (placeholderManager == null) {
                    placeholderManager = Broccoli()
                    mViewPlaceholderManager.put(holder.itemView, placeholderManager)
                }
                // Clears any earlier placeholders first, so a reused holder does not stack
                // duplicates on each bind.
                placeholderManager.removeAllPlaceholders()
                val params = PlaceholderParameter.Builder()
                params.setView(ivIcon)
                // Uses radius 10 on the icon to match the 10-unit corners used when the real icon
                // loads.
                params.setDrawable(
                    DrawableUtils.createRectangleDrawable(
                        placeholderColor,
                        10f
                    )
                )
                placeholderManager.addPlaceholder(params.build())

                val builder2 = PlaceholderParameter.Builder()
                builder2.setView(holder.getView<View>(R.id.tvTitle))
                builder2.setDrawable(
                    DrawableUtils.createRectangleDrawable(
                        placeholderColor,
                        0f
                    )
                )
                placeholderManager.addPlaceholder(builder2.build())

                val builder3 = PlaceholderParameter.Builder()
                builder3.setView(holder.getView<View>(R.id.tv2))
                builder3.setDrawable(
                    DrawableUtils.createRectangleDrawable(
                        placeholderColor,
                        0f
                    )
                )
                placeholderManager.addPlaceholder(builder3.build())

                val builder4 = PlaceholderParameter.Builder()
                builder4.setView(holder.getView<View>(R.id.tv3))
                builder4.setDrawable(
                    DrawableUtils.createRectangleDrawable(
                        placeholderColor,
                        0f
                    )
                )
                placeholderManager.addPlaceholder(builder4.build())
                holder.setVisible(R.id.llGrade, false)
                placeholderManager.show()
            } else {
                tvPlay.setVisibility(View.VISIBLE)
                ImageLoader2.loadAllCorners(ivIcon.context, ivIcon, item.icon_url, 10)
                holder.setText(R.id.tvTitle, item.name)
                holder.setText(R.id.tv2, item.game_desc)
                // Joins tags with "|" and no trailing separator, e.g. ["RPG","Online"] gives
                // "RPG|Online". A null tag_list leaves the text empty.
                var sb = StringBuilder("")
                item.tag_list?.forEachIndexed { pos, value ->
                    sb.append(value)
                    if (pos != item.tag_list?.size!! - 1) {
                        sb.append("|")
                    }
                }
                holder.setVisible(R.id.llGrade, true)
                holder.setText(R.id.tvGrade, item.grade)
                holder.setText(R.id.tv3, sb)
            }
        }
    }
}
