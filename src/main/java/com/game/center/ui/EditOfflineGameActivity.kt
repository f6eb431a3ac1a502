/*
 * Lets the user pick downloaded offline games and delete their records and files. The start helper
 * passes the game list as a serializable intent extra, and initData wraps each game in a
 * DownloadGameSelectBean that holds its list index and a selected flag. The same list backs the
 * adapter, so taps on a row or on its select icon flip the flag, refresh that row and re-evaluate
 * the delete button. deleteSelected splits the list into chosen and remaining items and refills it
 * in place. It hands the chosen games to the view model, removes their zip files and unpacked
 * folders, and switches between the list and the empty layout.
 */
package com.game.center.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import app.util.ImageLoader2
import app.util2.FileUtils
import com.cylerix.android.base.db.DownloadGameBean
import com.cylerix.android.evtenor.R
import app.evtenor.databinding.BaseGameListBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.game.center.ui.base.BaseActivity
import com.gyf.immersionbar.ImmersionBar
import java.io.File

class EditOfflineGameActivity : BaseActivity<EditOfflineGameVM, BaseGameListBinding>() {

    val TAG: String = "EditOfflineGameActivity"
    /**
     * Games received from the intent, left empty when the extra is absent.
     */
    var downloadGames: ArrayList<DownloadGameBean> = arrayListOf()
    /**
     * Selection wrappers and the data list held by the adapter, so indices here match adapter
     * positions.
     */
    var selectItems: ArrayList<DownloadGameSelectBean> = arrayListOf()


    companion object {
        fun start(
            context: Context,
            datas: ArrayList<DownloadGameBean>
        ) {
            // The extra key must match the one read back in initData.
            val intent = Intent(
                context,
                EditOfflineGameActivity::class.java
            ).putExtra("ALL_DOWNLOADGAMEBEAN", datas)
            context.startActivity(intent)
        }

    }


    override fun getLayoutId(): Int {
        return R.layout.activity_edit_offline_game
    }


    override fun initData(bundle: Bundle?) {
        v.ivBack.setOnClickListener { finish() }
        // The delete button starts disabled and greyed until updateDeleteButton sees a selected
        // item.
        v.tvDeleteGame.isEnabled = false
        v.tvDeleteGame.setTextColor(resources.getColor(R.color.t11))
        v.tvDeleteGame.setOnClickListener {
            Log.d(TAG, "initData: tvDelete start...")
            deleteSelected()
        }

        if (intent.getSerializableExtra("ALL_DOWNLOADGAMEBEAN") != null) {
            downloadGames =
                intent.getSerializableExtra("ALL_DOWNLOADGAMEBEAN") as java.util.ArrayList<DownloadGameBean>
        }
        // The adapter gets this same list instance, so deleteSelected's in-place changes show
        // after notifyDataSetChanged.
        selectItems = buildSelectItems(downloadGames)
        adapter = OfflineGameAdapter(R.layout.item_edit_offlie_game, selectItems)
        val linearLayoutManager = LinearLayoutManager(this)
        v.recyclerView?.layoutManager = linearLayoutManager
        v.recyclerView?.adapter = adapter
        adapter?.apply {
            // A row tap toggles the item's flag at once, but the row is redrawn 100 ms later
            // through a posted Handler callback.
            this.setOnItemClickListener { adapter, view, position ->
                Log.i(
                    TAG,
                    "setOnItemClickListener start position is: $position"
                )
                val selectItem = selectItems[position]
                selectItem.selected = !selectItem.selected
                selectItems[position] = selectItem
                updateDeleteButton()
                Handler().postDelayed({
                    adapter.notifyItemChanged(
                        position
                    )
                }, 100)
            }
        }
        adapter?.apply {
            // Fires for ivSelect, the child view registered in the adapter constructor; this path
            // redraws the row immediately.
            this.setOnItemChildClickListener { adapter, view, position ->
                Log.i(
                    TAG,
                    "setOnItemChildClickListener start position is: $position"
                )
                val selectItem = selectItems[position]
                selectItem.selected = !selectItem.selected
                selectItems[position] = selectItem
                updateDeleteButton()
                adapter.notifyItemChanged(
                    position
                )

            }
        }

    }

    override fun initStatusBar() {
        val statusBar = ImmersionBar.with(this)
        statusBar.statusBarView(R.id.status_bar_view)
        statusBar.statusBarColor(R.color.white)
        statusBar.statusBarDarkFont(true)
        statusBar.init()
    }

    override fun initVM() {
        super.initVM()
        val vm = vm
    }

    private inner class OfflineGameAdapter :
        BaseQuickAdapter<DownloadGameSelectBean, BaseViewHolder> {

        constructor(
            layoutId: Int,
            data: ArrayList<DownloadGameSelectBean>
        ) : super(layoutId, data) {
            // Registering ivSelect lets its clicks reach the child click listener instead of the
            // row click listener.
            addChildClickViewIds(R.id.ivSelect)
        }

        /**
         * Implement this method and use the helper to adapt the view to the given item.
         *
         * @param helper A fully initialized helper.
         * @param item   The data needed to fill the view.
         */
        override fun convert(helper: BaseViewHolder, item: DownloadGameSelectBean) {
            val img: ImageView = helper.getView(R.id.ivGame)
            ImageLoader2.loadAllCorners(
                img.context,
                img,
                item.downloadGameBean?.icon_url, 10
            )

            helper.setText(R.id.tvNAme, item.downloadGameBean?.name)
            // Selection is shown through the checkbox's view selected state, not its checked
            // state.
            helper.getView<CheckBox>(R.id.checkBox).isSelected = item.selected

            val ivSelect = helper.getView<ImageView>(R.id.ivSelect)
            // The icon toggles between ic_choose and ic_un_choose according to the item's flag.
            ivSelect.setImageDrawable(
                if (item.selected) mContext.resources.getDrawable(R.drawable.ic_choose) else mContext.resources.getDrawable(
                    R.drawable.ic_un_choose
                )
            )

            Log.d(TAG, "convert: item is $item")
            // The size text is set only when the game has a zip path; otherwise tvSize is left as
            // it is.
            if (item.downloadGameBean?.zip_path != null) {
                Log.d(
                    TAG,
                    "convert: zip_path is ${item.downloadGameBean?.zip_path}"
                )
                helper.setText(
                    R.id.tvSize,
                    FileUtils.getFormattedFileSize(File(item.downloadGameBean?.zip_path!!))
                )
            }


        }


    }

    private var adapter: OfflineGameAdapter? = null

    /**
     * Each wrapper's id is its index in the input, so three games get ids 0, 1 and 2, all starting
     * unselected.
     */
    fun buildSelectItems(datas: ArrayList<DownloadGameBean>): ArrayList<DownloadGameSelectBean> {
        val result = mutableListOf<DownloadGameSelectBean>()
        for (i in datas.indices) {
            Log.d(
                TAG,
                "convert: it is ${datas[i]}"
            )

            val downloadGameSelectBean = DownloadGameSelectBean().apply {
                downloadGameBean = datas[i]
                id = i
            }
            result.add(downloadGameSelectBean)
        }
        // mutableListOf builds an ArrayList on the JVM, which is why this cast succeeds.
        return result as ArrayList<DownloadGameSelectBean>
    }

    inner class DownloadGameSelectBean() {
        var id: Int = 0
        var downloadGameBean: DownloadGameBean? = null
        var selected: Boolean = false

        override fun toString(): String {
            return "DownloadGameSelectBean(id=$id, downloadGameBean=$downloadGameBean, isSelect=$selected)"
        }

    }

    /**
     * 删除选中的游戏及其文件，返回被删除的游戏
     */
    fun deleteSelected(): ArrayList<DownloadGameBean> {

        // 收集所有被选中的
        var result = mutableListOf<DownloadGameBean>()
        // Unselected items are collected here to rebuild the list afterward.
        val leftSelectItems = mutableListOf<DownloadGameSelectBean>()
        for (i in selectItems.indices) {
            if (selectItems[i].selected) {
                selectItems[i].downloadGameBean?.let { it1 -> result.add(it1) }
            } else {
                leftSelectItems.add(selectItems[i])
            }
        }
        // 删除所有被选中的，保留没有选中的
        selectItems.clear()
        // Clearing and refilling, rather than assigning a new list, keeps the instance the adapter
        // already holds.
        selectItems.addAll(leftSelectItems)
        adapter?.notifyDataSetChanged()
        // Records go to the view model before the files are removed.
        vm.deleteGames(result)
        for (i in result) {
            // Each game's zip file is deleted directly, and its decompress_path is deleted through
            // FileUtils.deleteFile.
            File(i.zip_path).delete()
            FileUtils.deleteFile(File(i.decompress_path))
        }

        // No selected items remain after the split, so this disables and greys the button.
        updateDeleteButton()
        // An empty list after deletion hides the RecyclerView and shows emptyLayout.
        if (selectItems.size > 0) {
            v.recyclerView.visibility = View.VISIBLE
            v.emptyLayout.visibility = View.GONE
        } else {
            v.recyclerView.visibility = View.GONE

            v.emptyLayout.visibility = View.VISIBLE
        }
        return result as java.util.ArrayList<DownloadGameBean>

    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Enables the button when any item is selected, coloured c5, and otherwise disables it with
     * colour t11.
     */
    fun updateDeleteButton() {
        // 判断是否有选中的
        v.tvDeleteGame.isEnabled = selectItems.any { it.selected == true }
        // 改变颜色
        v.tvDeleteGame.setTextColor(
            if (v.tvDeleteGame.isEnabled) resources.getColor(R.color.c5) else resources.getColor(
                R.color.t11
            )
        )
    }

}
