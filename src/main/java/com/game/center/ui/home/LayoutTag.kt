/*
 * Shows one tag's games as a three-column grid of at most six cells, with skeleton placeholders
 * until real data arrives. Each constructor inflates the layout and calls initView, which attaches
 * an adapter holding six blank GameItems and puts a placeholder over the title. While loading is
 * true, the adapter also covers each cell's icon and title with placeholders. bindTagGamesData
 * clears loading and every placeholder, stores the tag and model, and fills the grid with a random
 * six of the tag's games. After that, llMore reshuffles the same games, tvMore passes the tag id
 * and name on, and onShow reports the visible cells.
 */
package com.game.center.ui.home

import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.ImageView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.cylerix.android.base.net.model.GameItem
import com.cylerix.android.evtenor.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.game.center.net.model.Tag
import com.game.center.net.model.TagGamesModel

import app.util.DimenUtils
import app.util.ImageLoader2

import java.util.HashMap


import me.samlss.broccoli.Broccoli
import me.samlss.broccoli.PlaceholderParameter

class LayoutTag : BaseModuleLayout {

    /**
     * Stays null until bindTagGamesData; the click handlers use safe calls, so taps before binding
     * do nothing.
     */
    var model: TagGamesModel? = null
    var tag: Tag? = null
    var adapter: ModuleType2Adapter? = null

    /**
     * True from construction until bindTagGamesData; both convert and onShow read it to tell
     * placeholder rows from real ones.
     */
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

    /**
     * Every constructor calls this right after inflating, so all the looked-up views exist.
     */
    private fun initView() {
        val sp8 = DimenUtils.dp2px(context, 8F)
        findViewById<RecyclerView>(R.id.rv).setPadding(sp8, 0, sp8, 0)
        optimizeRv(findViewById(R.id.rv))
        // Three spans with six items give two full rows.
        findViewById<RecyclerView>(R.id.rv).layoutManager = GridLayoutManager(context, 3)
        // Six blank items fill the grid, so the loading branch of convert draws placeholder cells
        // before any data arrives.
        adapter = ModuleType2Adapter(data = getInitData())
        adapter?.setOnItemClickListener { adapter, view, position ->
            onGameItemClick(adapter.getItem(position) as GameItem)
        }
        findViewById<RecyclerView>(R.id.rv).adapter = adapter
        // Skipped when the model or its tag_id is null.
        findViewById<TextView>(R.id.tvMore).setOnClickListener {
            model?.tag_id?.toInt()?.let { it1 ->
                onMoreTagClick(it1, tag?.name)
            }
        }
        findViewById<View>(R.id.llMore).setOnClickListener {
            // Each tap draws a new random sample. For example, with ten games each tap shows six
            // of them; with four, it shows all four in a new order. onShow then reports the newly
            // bound cells.
            model?.game_items?.let {
                adapter?.setList(it.shuffled().take(6))
                onShow()
            }
        }
        initBroccoli()
    }

    /**
     * Holds only the title placeholder; cell placeholders live in mViewPlaceholderManager.
     */
    private var mBroccoli: Broccoli? = null
    private var mHandler: Handler? = null

    // Shows a placeholder over the title until the tag data is bound
    private fun initBroccoli() {
        mHandler = Handler()
        mBroccoli = Broccoli()
        val placeholderParameterTitle = PlaceholderParameter.Builder()
        placeholderParameterTitle.setView(findViewById(R.id.tvTitle))
        placeholderParameterTitle.setDrawable(DrawableUtils.createRectangleDrawable(placeholderColor, 0F))
        mBroccoli?.addPlaceholder(placeholderParameterTitle.build())
        mBroccoli?.show()
    }

    /**
     * One Broccoli per item view, so a recycled view reuses its instance instead of collecting new
     * ones.
     */
    private var mViewPlaceholderManager = HashMap<View, Broccoli>()

    /**
     * Clears the title and every cell placeholder and empties the map. After loading is false,
     * convert adds no new ones.
     */
    private fun removeAllPlaceHolder() {
        mBroccoli?.removeAllPlaceholders()
        for (broccoli in mViewPlaceholderManager.values) {
            broccoli.removeAllPlaceholders()
        }
        mViewPlaceholderManager.clear()
    }

    override fun bindTagGamesData(tag: Tag, model: TagGamesModel) {
        super.bindTagGamesData(tag, model)
        // loading must be false before setList runs, or the new rows would bind in the placeholder
        // branch and show no game data.
        loading = false
        removeAllPlaceHolder()

        this.tag = tag
        this.model = model

        findViewById<TextView>(R.id.tvTitle).text = tag.name

        model.game_items?.let {
            adapter?.setList(it.shuffled().take(6))
        }
        // The grid holds only six cells, so tvMore appears only when more games exist. For
        // example, six games hide it and seven show it; llMore is shown in every case.
        if ((model.game_items?.size ?: 0) > 6) {
            findViewById<TextView>(R.id.tvMore).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.tvMore).visibility = View.GONE
        }
        findViewById<View>(R.id.llMore).visibility = View.VISIBLE
    }

    /**
     * The six blank items match the six cells of a filled page.
     */
    fun getInitData(): MutableList<GameItem> {
        val data = mutableListOf<GameItem>()
        for (i in 1..6) {
            data.add(GameItem())

        }
        return data
    }

    /**
     * Placeholders are cleared even if no data was ever bound.
     */
    override fun onDestroy() {
        removeAllPlaceHolder()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
    }

    override fun onShow() {
        // While loading, the rows are blank GameItems, so nothing is reported.
        if (!loading) {
            val visible = findViewById<RecyclerView>(R.id.rv).layoutManager?.let { emitVisibleItems(it) }
            visible?.forEach {
                // Drops positions outside the adapter's data, such as negative values, before
                // getItem is called.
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
            // The same flag chooses skeleton or real content. The skeleton branch also hides
            // llGrade, and the real branch shows it again with the grade.
            if (loading) {
                var broccoli = mViewPlaceholderManager[holder.itemView]
                if (broccoli == null) {
                    broccoli = Broccoli()
                    mViewPlaceholderManager[holder.itemView] = broccoli
                }
                // Clearing first keeps a holder that binds twice from stacking duplicate
                // placeholders.
                broccoli.removeAllPlaceholders()
                val placeholderParameterTitle = PlaceholderParameter.Builder()
                placeholderParameterTitle.setView(ivIcon)
                placeholderParameterTitle.setDrawable(
                    DrawableUtils.createRectangleDrawable(
                        placeholderColor,
                        10F
                    )
                )
                broccoli.addPlaceholder(placeholderParameterTitle.build())
                val placeholderParameterTitle2 = PlaceholderParameter.Builder()
                placeholderParameterTitle2.setView(holder.getView<View>(R.id.tvTitle))
                placeholderParameterTitle2.setDrawable(
                    DrawableUtils.createRectangleDrawable(
                        placeholderColor,
                        0F
                    )
                )
                broccoli.addPlaceholder(placeholderParameterTitle2.build())
                holder.setVisible(R.id.llGrade, false)
                broccoli.show()
            } else {
                ImageLoader2.loadAllCornersSized(ivIcon.context, ivIcon, item.icon_url, 10)
                holder.setText(R.id.tvTitle, item.name)
                holder.setVisible(R.id.llGrade, true)
                holder.setText(R.id.tvGrade, item.grade)
            }
        }
    }

}
