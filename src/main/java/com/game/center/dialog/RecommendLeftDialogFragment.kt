/*
 * Shows a full-screen dialog anchored to the left that lists up to 19 recommended games in a
 * horizontal spanned grid, and reports which games were displayed and clicked. Games reach the
 * dialog through the DataHolder singleton: newInstance stores them and initView reads them back,
 * so newInstance must run before the view is built. GameAdapter reports a display event once per
 * game id per dialog instance, tracked in shownGameIds. A game click, the arrow, the content area
 * and the more and close icons all dismiss the dialog, and the game click and both icons also post
 * EventBus events.
 */
package com.game.center.dialog

import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.cylerix.android.base.net.model.GameItem
import com.cylerix.android.evtenor.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.game.center.GameCenterApplication
import com.game.center.statistics.event.GameModuleBehaviorEvent
import com.game.center.statistics.event.GameShowClickEvent
import com.game.center.ui.base.BaseDialog
import com.game.center.ui.base.NullViewModel
import com.game.center.widget.spannedlayout.SpannedGridLayoutManager
import app.util.DimenUtils
import app.util.ImageLoader2
import com.blankj.utilcode.util.ScreenUtils
import app.center.event.GameItemEvent
import app.center.event.TicketEvent
import app.evtenor.databinding.ControlPanelBinding
import app.util2.EventBusUtils
import app.game.center.widget.SpaceItemDecoration
import app.game.center.widget.span.SpanSize
import view.utils.setOnDebouncedClickListener
import java.util.HashMap

//推荐game_left_Dialog
class RecommendLeftDialogFragment :
    BaseDialog<NullViewModel, ControlPanelBinding>(){
    companion object{
        /**
         * The games go into DataHolder as a mutable copy rather than into fragment arguments, and
         * fromWall is set directly on the new instance.
         */
        fun newInstance(gameItems: List<GameItem>,fromWall:Boolean): RecommendLeftDialogFragment {
            val dialog = RecommendLeftDialogFragment()
            dialog.fromWall = fromWall
            DataHolder.instance.gameItems = gameItems.toMutableList()
            return dialog
        }

        /**
         * Uses a span count of 5 in horizontal orientation, and a stable item order so spans do
         * not shift when the layout is rebuilt.
         */
        private fun setupRecyclerView(recyclerView: RecyclerView,fragment:RecommendLeftDialogFragment){
            val spannedGridLayoutManager = SpannedGridLayoutManager(
                SpannedGridLayoutManager.Orientation.HORIZONTAL,
                5
            )
            spannedGridLayoutManager.itemOrderIsStable = true
            // positions 8 and 13 take a 2x2 cell, all others 1x1
            spannedGridLayoutManager.setSpanSizeLookup(SpannedGridLayoutManager.SpanSizeLookup { position->
                when(position){
                    8, 13 -> SpanSize(2, 2)
                    else -> SpanSize(1,1)
                }
            })

            // Converts 6dp to pixels and uses it on all four sides of each item; at a density of 2
            // this gives 12px.
            val space = DimenUtils.dp2px(com.game.center.GameCenterApplication.getInstance2(), 6f)
            recyclerView.addItemDecoration(SpaceItemDecoration(space,space,space,space))
            recyclerView.layoutManager = spannedGridLayoutManager
            recyclerView.adapter = fragment.adapter
        }
        /**
         * Statistics are sent only when the game has an id. The GameItemEvent code is 7 when
         * fromWall is true and 5 otherwise, so receivers can tell which path opened the dialog,
         * and the dialog is dismissed afterwards.
         */
        private fun onGameItemClick(fragment: RecommendLeftDialogFragment, adapter: BaseQuickAdapter<*, *>, v: View, position: Int){
            val item = adapter.getItem(position) as GameItem
            val gameId = item.game_id
            if(gameId != null){
                val id = gameId.toInt()
                GameShowClickEvent.report("/ingamerecommend_wall",2,id)
                GameModuleBehaviorEvent.reportWithGameId(id,"ingamerecommend_wall_gameclick")
            }
            if (fragment.fromWall)
            {
                EventBusUtils.post(GameItemEvent(7,item))
            }else{
                EventBusUtils.post(GameItemEvent(5,item))
            }
            fragment.dismiss()
        }
    }
    /**
     * Starts empty and is filled in initView; it is an inner class so it can share shownGameIds
     * with the fragment.
     */
    val adapter:GameAdapter = GameAdapter(R.layout.item_recommend_game_left,ArrayList())
    var fromWall:Boolean = false
    /**
     * Used as a set of ids already reported as shown; every value is an empty string.
     */
    val shownGameIds = HashMap<Int,String>()
    private var gameList: List<GameItem>? = null
    override fun getLayoutId(): Int = R.layout.dialog_recommend_left

    override fun initData() {

    }

    override fun initListener() {

    }

    override fun initView(view: View?) {
        gameList = DataHolder.instance.gameItems
        // The layout manager and adapter are attached on a later main-thread pass, after this
        // method has already set the adapter's list.
        getV().listView.post(Runnable {
            setupRecyclerView(getV().listView,this)
        })
        val list = gameList
        if(list != null) {
            // Assumes the list's parent is a LinearLayout, otherwise the cast throws; the width is
            // set to the full screen width.
            getV().listView.layoutParams = (getV().listView.layoutParams as LinearLayout.LayoutParams).apply {
                width = ScreenUtils.getScreenWidth()
            }
            // Shows at most the first 19 games; if fewer than 14 are given, the 2x2 cell at
            // position 13 never appears.
            adapter.setList(list.take(19))
        }
        adapter.setOnItemClickListener { adapter, v, position ->
            onGameItemClick(this,adapter,v,position)
        }
        getV().flArrow.setOnDebouncedClickListener {
            dismiss()
        }
        getV().clContent.setOnDebouncedClickListener {
            dismiss()
        }
        // Dismisses first, then posts TicketEvent with code 1; the close icon below does the same
        // with code 2.
        getV().ivMore.setOnDebouncedClickListener {
            dismiss()
            EventBusUtils.post(TicketEvent(1))
        }
        getV().ivClose.setOnDebouncedClickListener {
            dismiss()
            EventBusUtils.post(TicketEvent(2))
        }
    }
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The window is configured before the base view is created, because the title feature must
        // be requested before content is added.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.run {
            decorView.setPadding(0, 0, 0, 0)
            attributes = attributes.apply {
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.MATCH_PARENT
                gravity = Gravity.LEFT
            }
            setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
            // A default ColorDrawable is transparent, which replaces the dialog's default
            // background and its insets.
            setBackgroundDrawable(ColorDrawable())
        }
        val v = super.onCreateView(inflater, container, savedInstanceState)
        return v
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }
    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        return false
    }
    inner class GameAdapter(layoutResId: Int= R.layout.item_recommend_game_left,data: MutableList<GameItem>) :
        BaseQuickAdapter<GameItem, BaseViewHolder>(layoutResId,data) {
        /**
         * Loads the icon with a corner radius of 10 and reports a display event only the first
         * time this instance binds each game id, so scrolling back does not report it again.
         */
        override fun convert(holder: BaseViewHolder, item: GameItem) {
            val mIconView = holder.getView<ImageView>(R.id.ivIcon)
            ImageLoader2.loadAllCorners(mIconView.context,mIconView,item.icon_url,10)
            val gameId = item.game_id
            if(gameId != null){
                val id = gameId.toInt()
                if (!shownGameIds.containsKey(id)) {
                    GameShowClickEvent.report("/ingamerecommend_wall",1,id)
                    shownGameIds[id] = ""
                }
            }
        }
    }
}
