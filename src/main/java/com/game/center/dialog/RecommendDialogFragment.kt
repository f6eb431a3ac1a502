/*
 * Shows a full-screen grid of recommended games and turns each tap into event-bus messages and
 * analytics reports before closing. newInstance parks the game list in the shared DataHolder
 * singleton, and initView reads it back, so the list lives outside the fragment and the latest
 * newInstance call wins. initView sizes the list, fills the adapter and defers grid setup with
 * post. The adapter reports each game's impression once, and item or button clicks post
 * GameItemEvent, TicketEvent or EventMarkerTwo and then dismiss.
 */
package com.game.center.dialog

import android.os.Bundle
import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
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

import app.util.DimenUtils
import app.util.ImageLoader2
import view.utils.setOnDebouncedClickListener as onDebouncedClick
import app.evtenor.databinding.ConstraintBaseBinding
import app.center.event.EventMarkerTwo
import app.center.event.GameItemEvent
import app.center.event.TicketEvent
import app.util2.EventBusUtils
import app.game.center.widget.SpaceItemDecoration
import app.game.center.widget.span.SpanSize
import com.cylerix.android.base.net.model.GameItem
import com.cylerix.android.evtenor.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.game.center.GameCenterApplication
import com.game.center.statistics.event.GameModuleBehaviorEvent
import com.game.center.statistics.event.GameShowClickEvent
import com.game.center.ui.base.BaseDialog
import com.game.center.ui.base.NullViewModel
import com.game.center.utils.EvaluateUtil
import com.game.center.widget.spannedlayout.SpannedGridLayoutManager
import com.blankj.utilcode.util.ScreenUtils

class RecommendDialogFragment : BaseDialog<NullViewModel, ConstraintBaseBinding>() {

    companion object {
        fun newInstance(list: List<GameItem>, eventVariant: Boolean): RecommendDialogFragment {
            val fragment = RecommendDialogFragment()
            fragment.eventVariant = eventVariant
            // The list is copied and stored globally rather than in fragment arguments, and
            // initView reads whatever the holder contains when the view is built.
            DataHolder.instance.gameItems = list.toMutableList()
            return fragment
        }
    }

    /**
     * Chooses the GameItemEvent code posted on an item click: 7 when true, 5 when false.
     */
    var eventVariant = false
    var gameItems: List<GameItem>? = null
    val adapter: RecommendAdapter =
        RecommendAdapter(data = ArrayList())
    /**
     * Holds the game ids whose impression has already been reported; only the keys are checked,
     * and each stored value is an empty string.
     */
    val reportedGameIds = HashMap<Int, String?>()

    override fun initData() {

    }

    override fun getLayoutId() = R.layout.dialog_recommend

    override fun initView(mRootView: View?) {
        gameItems = DataHolder.instance.gameItems
        val recyclerView = v.recyclerView
        // post queues the grid setup on the view's message queue, so it runs after initView
        // returns rather than during it.
        recyclerView.post {
            setupRecycler(recyclerView)
        }
        adapter.setOnItemClickListener { adapter, view, position ->
            onItemClick(adapter, view, position)
        }
        gameItems?.let { gameItems ->
            val params = recyclerView.layoutParams as LinearLayout.LayoutParams
            // Sets the height to the screen height minus 20dp; the cast requires the
            // RecyclerView's parent to be a LinearLayout.
            params.height = ScreenUtils.getScreenHeight() - DimenUtils.dp2px(activity, 20f)
            recyclerView.layoutParams = params
            // At most the first 19 games are shown, and a shorter list is shown in full.
            adapter.setList(gameItems.take(19))
        }
        v.ivAvatar.onDebouncedClick {
            dismiss()
        }
        v.tvName.onDebouncedClick {
            GameModuleBehaviorEvent.report("ingamerecommend_wall_moreclick")
            EventBusUtils.post(EventMarkerTwo())
            dismiss()
            // Posted only after dismiss has been requested, the same order the flBottom and flTop
            // handlers keep.
            EventBusUtils.post(TicketEvent(2))
        }
        v.rootCl.onDebouncedClick {
            dismiss()
        }
        v.flBottom.onDebouncedClick {
            dismiss()
            EventBusUtils.post(TicketEvent(1))
        }
        v.flTop.onDebouncedClick {
            dismiss()
            EventBusUtils.post(TicketEvent(2))
        }
    }

    private fun setupRecycler(recycler: RecyclerView) {
        val lm = SpannedGridLayoutManager(SpannedGridLayoutManager.Orientation.VERTICAL, 5)
        lm.itemOrderIsStable = true
        // Positions 0, 5 and 10 take a 2x2 cell, all others 1x1.
        lm.setSpanSizeLookup(SpannedGridLayoutManager.SpanSizeLookup {
            if (it == 0 || it == 5 || it == 10) {
                SpanSize(2, 2)
            } else {
                SpanSize(1, 1)
            }
        })
        // Setup recycler.
        val spacing = DimenUtils.dp2px(GameCenterApplication.getInstance2(), 6f)
        val itemDecor = SpaceItemDecoration(
            top = spacing,
            bottom = spacing,
            left = spacing,
            right = spacing
        )
        recycler.addItemDecoration(itemDecor)
        recycler.layoutManager = lm
        recycler.adapter = adapter


    }


    override fun initListener() {
    }

    private fun onItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        (adapter.getItem(position) as GameItem).apply {
            // Set on every item click, whether or not the game has an id.
            EvaluateUtil.evaluated = true
            // With no game_id both analytics reports are skipped, but the GameItemEvent is still
            // posted and the dialog still closes.
            game_id?.let {
                // Reported with 2 here, while the adapter's impression report uses 1 for the same
                // path.
                GameShowClickEvent.report(
                    "/ingamerecommend_wall",
                    2,
                    it.toInt()
                )
                GameModuleBehaviorEvent.reportWithGameId(
                    it.toInt(),
                    "ingamerecommend_wall_gameclick"
                )
            }
            EventBusUtils.post(
                if (eventVariant) {
                    GameItemEvent(7, this)
                } else {
                    GameItemEvent(5, this)
                }
            )
            dismiss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // requestWindowFeature has to run before the dialog's content is set, which is why it
        // comes before super.onCreateView.
        if (dialog != null) {
            dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        }
        if (dialog != null) {
            dialog?.window?.let {
                it.decorView.setPadding(0, 0, 0, 0)
                val attrs = it.attributes
                // Full width and height, bottom gravity, the fullscreen flag and a ColorDrawable
                // with its default transparent color together make the window cover the whole
                // screen with no visible frame.
                attrs.width = ViewGroup.LayoutParams.MATCH_PARENT
                attrs.height = ViewGroup.LayoutParams.MATCH_PARENT
                attrs.gravity = Gravity.BOTTOM
                it.attributes = attrs
                it.setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN
                )
                it.setBackgroundDrawable(ColorDrawable())
            }
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDetach() {
        super.onDetach()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Returning false means this listener consumes no key event.
     */
    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        return false
    }

    inner class RecommendAdapter(
        layoutResId: Int = R.layout.item_recommend_bottom,
        data: MutableList<GameItem>
    ) : BaseQuickAdapter<GameItem, BaseViewHolder>(layoutResId, data) {
        override fun convert(holder: BaseViewHolder, item: GameItem) {
            holder.getView<ImageView>(R.id.ivIcon).apply {
                ImageLoader2.loadAllCorners(
                    context,
                    this,
                    item.icon_url,
                    10
                )
            }

            item.game_id?.let {
                // Because convert runs again whenever a recycled row is rebound, this check limits
                // the impression report to once per game for the life of this fragment.
                if (reportedGameIds.containsKey(it.toInt()).not()) {
                    GameShowClickEvent.report("/ingamerecommend_wall", 1, it.toInt())
                    reportedGameIds[it.toInt()] = ""
                }
            }
        }
    }


}
