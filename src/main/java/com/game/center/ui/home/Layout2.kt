/*
 * Shows one game module as a three-column grid of at most six games, with Broccoli placeholders
 * until data arrives. Construction inflates the layout, fills the grid with six blank items and
 * sets loading, so the grid's adapter draws placeholder rows. bindModuleGamesData clears loading,
 * drops every placeholder and replaces the blank items with real ones. Clicks on a game or on
 * More, and the visibility reports from onShow, go through BaseModuleLayout hooks.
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
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.DimenUtils
import app.util.ImageLoader2
import com.cylerix.android.base.net.model.GameItem
import com.cylerix.android.base.net.model.ModuleGamesModel
import com.cylerix.android.evtenor.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.game.center.net.model.ModuleConfig
import me.samlss.broccoli.Broccoli
import me.samlss.broccoli.PlaceholderParameter

class Layout2 : BaseModuleLayout {

    var moduleConfig: ModuleConfig? = null
    var model: ModuleGamesModel? = null
    var adapter: ModuleType2Adapter? = null
    private var mBroccoli: Broccoli? = null

    private var mHandler: Handler? = null
    /**
     * Stays true from construction until bindModuleGamesData. ModuleType2Adapter.convert and
     * onShow branch on it.
     */
    private var loading: Boolean = false

    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.layout_module_type_2, this)
        initView()
        // loading and the placeholder map are set after initView. The grid binds its rows in a
        // later layout pass, when both are ready.
        loading = true
        mViewPlaceholderManager = hashMapOf<View, Broccoli>().apply {}
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        LayoutInflater.from(context).inflate(R.layout.layout_module_type_2, this)
        initView()
        loading = true
        mViewPlaceholderManager = hashMapOf<View, Broccoli>().apply {}
    }

    constructor(context: Context, attributeSet: AttributeSet, deafStyle: Int) : super(context, attributeSet, deafStyle) {
        LayoutInflater.from(context).inflate(R.layout.layout_module_type_2, this)
        initView()
        loading = true
        mViewPlaceholderManager = hashMapOf<View, Broccoli>().apply {}
    }

    constructor(context: Context, attributeSet: AttributeSet, deafStyle: Int, deafStyleRes: Int) : super(context, attributeSet, deafStyle, deafStyleRes) {
        LayoutInflater.from(context).inflate(R.layout.layout_module_type_2, this)
        initView()
        loading = true
        mViewPlaceholderManager = hashMapOf<View, Broccoli>().apply {}
    }

    /**
     * Puts a placeholder over the module title and shows it at once. Row placeholders are added
     * per item in ModuleType2Adapter.convert.
     */
    private fun initBroccoli() {
        mHandler = Handler()
        mBroccoli = Broccoli()?.apply {
            addPlaceholder(PlaceholderParameter.Builder().apply {
                //增加target，view 通过Placeholder设置的占位背景
                setView(findViewById<AppCompatTextView>(R.id.tvTitle))
                setDrawable(DrawableUtils.createRectangleDrawable(placeholderColor, 0f))
            }.build())

        }
        mBroccoli?.show()


    }

    /**
     * Drops the title placeholder and every per-row placeholder, then empties the map so that
     * views bound later start fresh. It is called when data arrives and on destroy.
     */
    private fun removeAllPlaceHolder() {
        mBroccoli?.removeAllPlaceholders()
        for (mutableEntry in mViewPlaceholderManager) {
            mutableEntry.value.removeAllPlaceholders()
        }
        mViewPlaceholderManager.clear()
    }

    /**
     * Holds one Broccoli per row view, reused when RecyclerView rebinds the same view.
     */
    private lateinit var mViewPlaceholderManager: HashMap<View, Broccoli>

    override fun bindModuleGamesData(model: ModuleGamesModel, moduleConfig: ModuleConfig) {
        super.bindModuleGamesData(model, moduleConfig)

        loading = false
        // Placeholders go before the list is replaced, so no row still shows one once real items
        // bind.
        removeAllPlaceHolder()
        this.moduleConfig = moduleConfig
        this.model = model

        findViewById<AppCompatTextView>(R.id.tvTitle).setText(moduleConfig.name)

        // With null game_items the blank items stay in the list. Otherwise at most six items
        // replace them.
        if (model.game_items != null) {
            adapter?.setList(model.game_items?.take(6))
        }
        // More appears only when there are more items than are shown. For example, 8 items show 6
        // with More visible, while exactly 6 items hide it.
        if ((model.game_items?.size ?: 0) > 6) {
            findViewById<AppCompatTextView>(R.id.tvMore).visibility = View.VISIBLE
        } else {
            findViewById<AppCompatTextView>(R.id.tvMore).visibility = View.GONE
        }
        findViewById<LinearLayout>(R.id.llMore).visibility = View.GONE


    }

    /**
     * Builds a new list of six empty GameItems on each read, enough for two placeholder rows of
     * three.
     */
    val initData: MutableList<GameItem>
        get() {
            val data = ArrayList<GameItem>()
            for (i in 0..5) {
                data.add(GameItem())
            }
            return data
        }

    fun initView() {


        val value = DimenUtils.dp2px(context, 8f)
        val rv = findViewById<RecyclerView>(R.id.rv)
        rv.setPadding(value, 0, value, 0)
        optimizeRv(rv)
        findViewById<RecyclerView>(R.id.rv).layoutManager = GridLayoutManager(context, 3)
        // Starting with the six blank items makes the placeholder rows visible before any data
        // arrives.
        adapter = ModuleType2Adapter(
            data = initData
        )
        findViewById<RecyclerView>(R.id.rv).adapter = adapter
        adapter?.setOnItemClickListener { adapter, view, position ->


            val item = adapter.getItem(position)
            onGameItemClick(item as GameItem)

        }
        // Does nothing until both moduleConfig and the model's module_id are present, which means
        // until data has been bound.
        findViewById<AppCompatTextView>(R.id.tvMore).setOnClickListener {
            onMoreModuleClick(
                moduleConfig ?: return@setOnClickListener, model?.module_id?.toInt() ?: return@setOnClickListener, model?.name
            )
        }

        initBroccoli()
    }


    override fun onDestroy() {
        removeAllPlaceHolder()
    }

    inner class ModuleType2Adapter(
        layoutResId: Int = R.layout.item_module_type2,
        data: MutableList<GameItem>
    ) : BaseQuickAdapter<GameItem, BaseViewHolder>(layoutResId, data) {
        override fun convert(helper: BaseViewHolder, item: GameItem) {
            val ivIcon = helper.getView<ImageView>(R.id.ivIcon)
            // While loading, each row gets its own Broccoli, kept by item view. It is cleared
            // before new placeholders are added, so a rebound view does not stack them. The grade
            // area is hidden and the icon placeholder uses a 10f corner radius.
            if (loading) {
                var placeholder = mViewPlaceholderManager[helper.itemView]
                if (placeholder == null) {
                    placeholder = Broccoli()
                    mViewPlaceholderManager[helper.itemView] = placeholder
                }

                placeholder?.removeAllPlaceholders()
                placeholder?.addPlaceholder(PlaceholderParameter.Builder().apply {
                    //增加target，view 通过Placeholder设置的占位背景
                    setView(ivIcon)
                    setDrawable(DrawableUtils.createRectangleDrawable(placeholderColor, 10f))
                }.build())
                placeholder?.addPlaceholder(PlaceholderParameter.Builder().apply {
                    //增加target，view 通过Placeholder设置的占位背景
                    setView(helper.getView<View>(R.id.tvTitle))
                    setDrawable(DrawableUtils.createRectangleDrawable(placeholderColor, 0f))
                }.build())
                helper.setVisible(R.id.llGrade, false)

                placeholder?.show()
            } else {


                ImageLoader2.loadAllCornersSized(ivIcon.context, ivIcon, item.icon_url, 10)
                helper.setText(R.id.tvTitle, item.name)
                // llGrade is shown again because an earlier placeholder bind of this view hid it.
                helper.setVisible(R.id.llGrade, true)
                helper.setText(R.id.tvGrade, item.grade)

            }

        }

    }

    override fun onFinishInflate() {
        super.onFinishInflate()
    }

    /**
     * Reports each visible game only after data is bound, and skips any position outside the
     * adapter's data.
     */
    override fun onShow() {

        if (!loading) {
            val lm = findViewById<RecyclerView>(R.id.rv).layoutManager
            emitVisibleItems(lm ?: return)?.forEach { pos ->
                if (pos >= 0 && pos < (adapter?.data?.size ?: 0))
                    adapter?.getItem(pos)?.let { onGameItemShowAction(model, it) }
            }
        }
    }
}
