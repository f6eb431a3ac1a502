/*
 * Shows a game module as a three-column grid of at most six games, with a title, a "more" link and
 * a placeholder strip. A constructor fills the grid with six blank items and marks the view as
 * loading, so the first rows render as placeholder cards. When bindModuleGamesData supplies real
 * data, loading is cleared before the list is replaced, so the shared adapter switches to drawing
 * names, icons and grades. Clicks and impressions are passed to the base-class hooks
 * onGameItemClick, onMoreModuleClick and onGameItemShowAction, and onShow reports nothing while
 * loading is still true.
 */
package com.game.center.ui.home

import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.gamecenter.util.ViewBackgroundHelper
import app.util.DimenUtils
import app.util.ImageLoader2
import com.cylerix.android.base.net.model.GameItem
import com.cylerix.android.base.net.model.ModuleGamesModel
import com.cylerix.android.evtenor.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.game.center.net.model.ModuleConfig
import game.center.resource.ViewIds

class Layout9 : BaseModuleLayout {
    var model: ModuleGamesModel? = null
    var moduleConfig: ModuleConfig? = null
    private var mHandler: Handler? = null

    // true until real module data is bound; items are drawn as placeholders meanwhile
    private var loading = false
    var adapter: ModuleType2Adapter? = null

    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.layout_module_type_2, this)
        initView()
        // Set after initView, but rows are bound later during layout, so the six blank items are
        // converted with loading already true.
        loading = true
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        LayoutInflater.from(context).inflate(R.layout.layout_module_type_2, this)
        initView()
        loading = true
    }

    constructor(context: Context, attributeSet: AttributeSet, defStyle: Int) : super(context, attributeSet, defStyle) {
        LayoutInflater.from(context).inflate(R.layout.layout_module_type_2, this)
        initView()
        loading = true
    }

    constructor(
        context: Context, attributeSet: AttributeSet,
        defStyle: Int,
        defStyleRes: Int
    ) : super(context, attributeSet, defStyle, defStyleRes) {
        LayoutInflater.from(context).inflate(R.layout.layout_module_type_2, this)
        initView()
        loading = true
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
    }

    //初始化视图
    private fun initView() {
        // Adds 8dp of padding on the left and right only, so the grid cells line up with the rest
        // of the card.
        val lr = DimenUtils.dp2px(context, 8f)
        findViewById<RecyclerView>(ViewIds.rv).setPadding(lr, 0, lr, 0)
        findViewById<RecyclerView>(ViewIds.rv).layoutManager = GridLayoutManager(context, 3)
        // The six blank GameItems fill two full rows of the three-column grid until real data
        // arrives.
        adapter = ModuleType2Adapter(data = getInitData()) //默认的6个位置放入数据
        optimizeRv(findViewById<RecyclerView>(ViewIds.rv))
        findViewById<RecyclerView>(ViewIds.rv).adapter = adapter
        // Every item in the adapter is a GameItem, so the cast holds for both placeholder and real
        // rows.
        adapter?.setOnItemClickListener { adapter, view, position ->
            val data = adapter.getItem(position)
            onGameItemClick(data as GameItem)
        }
        findViewById<AppCompatTextView>(ViewIds.tvMore).setOnClickListener {
            // The module id and the module config must both be present before navigation happens.
            // If either is missing, the click does nothing.
            val module_id = model?.module_id ?: return@setOnClickListener
            onMoreModuleClick(
                moduleConfig ?: return@setOnClickListener, module_id.toInt(), model?.name
            )
        }
        findViewById<LinearLayout>(ViewIds.llPlaceHolder).setOnClickListener {
            // Reloads the first six games from the bound model and then reports them as shown.
            // Before any data is bound this does nothing.
            val gameItems = model?.game_items ?: return@setOnClickListener
            adapter?.setList(gameItems.toMutableList().take(6))
            onShow()
        }
        initPlaceHolder()
    }

    fun getInitData(): MutableList<GameItem> {
        val initData = mutableListOf<GameItem>()
        for (i in 1..6) { //默认展示6个位置
            val ad = GameItem()
            initData.add(ad)
        }
        return initData
    }

    override fun bindModuleGamesData(
        model: ModuleGamesModel, moduleConifg: ModuleConfig
    ) {
        super.bindModuleGamesData(model, moduleConifg)
        loading = false
        removeAllPlaceHolder()
        this.model = model
        this.moduleConfig = moduleConifg
        findViewById<AppCompatTextView>(ViewIds.tvTitle).text = moduleConifg.name
        // Only the first six games are shown. For example, with 10 games the grid shows six and
        // the check below makes "more" visible. With exactly 6 games, or with no list at all,
        // "more" stays hidden.
        model.game_items?.let { adapter?.setList(it.toMutableList().take(6)) }
        val itemSize = model.game_items?.size ?: 0
        if (itemSize > 6) {
            findViewById<AppCompatTextView>(ViewIds.tvMore).visibility = View.VISIBLE
        } else {
            findViewById<AppCompatTextView>(ViewIds.tvMore).visibility = View.GONE
        }
        findViewById<LinearLayout>(ViewIds.llPlaceHolder).visibility = View.VISIBLE
    }

    private fun initPlaceHolder() {
        val tvPlaceHolder = findViewById<AppCompatTextView>(ViewIds.tvTitle)
        ViewBackgroundHelper.instance.setCardBackground(tvPlaceHolder)
    }

    private fun removeAllPlaceHolder() {
        val tvPlaceHolder = findViewById<AppCompatTextView>(ViewIds.tvTitle)
        ViewBackgroundHelper.instance.setTransparentBackground(tvPlaceHolder)
    }


    override fun onShow() {
        // While the placeholders are still up, no impressions are reported, so blank items are
        // never counted as shown.
        if (!loading) {
            val layoutManager = findViewById<RecyclerView>(ViewIds.rv).layoutManager
            layoutManager?.let { lm ->
                emitVisibleItems(lm).forEach { pos ->
                    if (pos in 0 until (adapter?.data?.size ?: 0)) {
                        adapter?.getItem(pos)?.let { it1 ->
                            onGameItemShowAction(model, it1)
                        }
                    }
                }
            }
        }
    }

    /**
     * Restores the transparent title background, the same reset that bindModuleGamesData performs.
     */
    override fun onDestroy() {
        removeAllPlaceHolder()
    }

    inner class ModuleType2Adapter(
        layoutResId: Int = R.layout.item_module_type2, data: MutableList<GameItem>
    ) : BaseQuickAdapter<GameItem, BaseViewHolder>(layoutResId, data) {

        override fun convert(holder: BaseViewHolder, item: GameItem) {
            val ivIcon = holder.getView<ImageView>(R.id.ivIcon)
            val tvTitle = holder.getView<TextView>(R.id.tvTitle)
            // Placeholder rows keep the card background on the title and hide the grade row. Real
            // rows clear that background and fill in the name and grade. Both branches set every
            // view they touch, so a recycled holder never keeps the other state.
            if (loading) {
                ImageLoader2.loadAllCornersSized(ivIcon.context, ivIcon, item.icon_url, 10)
                ViewBackgroundHelper.instance.setCardBackground(tvTitle)

                holder.setVisible(R.id.llGrade, false)
            } else {
                ViewBackgroundHelper.instance.setTransparentBackground(tvTitle)
                ImageLoader2.loadAllCornersSized(ivIcon.context, ivIcon, item.icon_url, 10)
                holder.setText(R.id.tvTitle, item.name)
                holder.setVisible(R.id.llGrade, true)
                holder.setText(R.id.tvGrade, item.grade)
            }

        }

    }
}
