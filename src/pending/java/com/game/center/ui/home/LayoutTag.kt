package com.game.center.ui.home

import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.GridLayoutManager

import com.cylerix.android.base.net.model.GameItem
import com.cylerix.android.evtenor.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.game.center.net.model.Tag
import com.game.center.net.model.TagGamesModel

import app.util.DimenUtils
import app.util.ImageLoader2

import java.util.HashMap

import kotlinx.android.synthetic.main.layout_module_type_2.view.*

import n.a.a.d

class LayoutTag : BaseModuleLayout {

    var model: TagGamesModel? = null
    var tag: Tag? = null
    var adapter: ModuleType2Adapter? = null

    private var loading = true

    constructor(context: Context) : super(context) {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_module_type_2, this, true)
        initView()
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_module_type_2, this, true)
        initView()
    }

    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) : super(
        context,
        attributeSet,
        defStyleAttr
    ) {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_module_type_2, this, true)
        initView()
    }

    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(context, attributeSet, defStyleAttr, defStyleRes) {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_module_type_2, this, true)
        initView()
    }

    private fun initView() {
        val sp8 = DimenUtils.dp2px(context, 8F)
        rv.setPadding(sp8, 0, sp8, 0)
        optimizeRv(rv)
        rv.layoutManager = GridLayoutManager(context, 3)
        // Six empty items fill the three-column grid as two rows of placeholders until
        // bindTagGamesData supplies real games.
        adapter = ModuleType2Adapter(data = getInitData())
        adapter?.setOnItemClickListener { adapter, view, position ->
            onGameItemClick(adapter.getItem(position) as GameItem)
        }
        rv.adapter = adapter
        tvMore.setOnClickListener {
            // Nothing happens if tag_id is null; a non-numeric tag_id makes toInt throw.
            model?.tag_id?.toInt()?.let { it1 ->
                onMoreTagClick(it1, tag?.name)
            }
        }
        llMore.setOnClickListener {
            model?.game_items?.let {
                // Each tap picks a fresh random six from all game items, so the grid can show a
                // different set every time; fewer than six items shows them all.
                adapter?.setList(it.shuffled().take(6))
                onShow()
            }
        }
        initBroccoli()
    }

    private var mBroccoli: n.a.a.a? = null
    private var mHandler: Handler? = null

    // Shows a placeholder over the title until the tag data is bound
    private fun initBroccoli() {
        mHandler = Handler()
        mBroccoli = n.a.a.a()
        val placeholderParameterTitle = d.b()
        placeholderParameterTitle.c(tvTitle)
        placeholderParameterTitle.b(DrawableUtils.createRectangleDrawable(getPlaceholderColor(), 0F))
        mBroccoli?.a(placeholderParameterTitle.a())
        mBroccoli?.c()
    }

    /**
     * One placeholder holder per item view, so rebinding a recycled view reuses it instead of
     * stacking new overlays.
     */
    private var mViewPlaceholderManager = HashMap<View, n.a.a.a>()

    private fun removeAllPlaceHolder() {
        mBroccoli?.b()
        for (broccoli in mViewPlaceholderManager.values) {
            broccoli.b()
        }
        mViewPlaceholderManager.clear()
    }

    override fun bindTagGamesData(tag: Tag, model: TagGamesModel) {
        super.bindTagGamesData(tag, model)
        // Must be cleared before setList below, since convert checks loading to choose
        // placeholders or real content.
        loading = false
        removeAllPlaceHolder()

        this.tag = tag
        this.model = model

        tvTitle.text = tag.name

        model.game_items?.let {
            adapter?.setList(it.shuffled().take(6))
        }
        // The more button appears only when there are games beyond the six shown, for example 7 or
        // more items.
        if ((model.game_items?.size ?: 0) > 6) {
            tvMore.visibility = View.VISIBLE
        } else {
            tvMore.visibility = View.GONE
        }
        llMore.visibility = View.VISIBLE
    }

    fun getInitData(): MutableList<GameItem> {
        val data = mutableListOf<GameItem>()
        for (i in 1..6) {
            data.add(GameItem())

        }
        return data
    }

    override fun onDestroy() {
        removeAllPlaceHolder()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
    }

    override fun onShow() {
        // Nothing is reported while placeholders are shown, since the items are empty GameItem
        // instances.
        if (!loading) {
            val visible = rv.layoutManager?.emitVisibleItems()
            visible?.forEach {
                // Visible positions can fall outside the current data after setList, so
                // out-of-range positions are skipped.
                if (it >= 0 && it < (adapter?.data?.size ?: 0)) {
                    val item = adapter?.getItem(it) ?: return@forEach
                    onGameItemShowAction(tag, item)
                }
            }
        }
    }

    inner class ModuleType2Adapter(
        layoutResId: Int = R.layout.item_module_type2,
        data: MutableList<GameItem>
    ) : BaseQuickAdapter<GameItem, BaseViewHolder>(layoutResId, data) {

        override fun convert(holder: BaseViewHolder, item: GameItem) {
            val ivIcon = holder.getView<ImageView>(R.id.ivIcon)
            if (loading) {
                var broccoli = mViewPlaceholderManager[holder.itemView]
                if (broccoli == null) {
                    broccoli = n.a.a.a()
                    mViewPlaceholderManager[holder.itemView] = broccoli
                }
                // Existing placeholders on this recycled view are cleared before new ones are
                // added.
                broccoli.b()
                val placeholderParameterTitle = d.b()
                placeholderParameterTitle.c(ivIcon)
                placeholderParameterTitle.b(
                    DrawableUtils.createRectangleDrawable(
                        getPlaceholderColor(),
                        10F
                    )
                )
                broccoli.a(placeholderParameterTitle.a())
                val placeholderParameterTitle2 = d.b()
                placeholderParameterTitle2.c(holder.getView<View>(R.id.tvTitle))
                placeholderParameterTitle2.b(
                    DrawableUtils.createRectangleDrawable(
                        getPlaceholderColor(),
                        0F
                    )
                )
                broccoli.a(placeholderParameterTitle2.a())
                holder.setVisible(R.id.llGrade, false)
                broccoli.c()
            } else {
                ImageLoader2.loadAllCornersSized(ivIcon.context, ivIcon, item.icon_url, 10)
                holder.setText(R.id.tvTitle, item.name)
                holder.setVisible(R.id.llGrade, true)
                holder.setText(R.id.tvGrade, item.grade)
            }
        }
    }

}
