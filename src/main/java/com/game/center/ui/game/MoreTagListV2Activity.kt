/*
 * Shows the tags from an intent extra as a two-column grid of coloured cards, and reports
 * behaviour events when the page is opened and when a tag is tapped. start packs the tags and
 * reports tagpage_show. initData calls getData, which reads and sorts the tags, gives each one a
 * background colour, sets up the top bar and then calls initRv. The adapter's convert parses
 * tag.color, so it depends on getData having assigned a colour to every tag before the adapter was
 * built.
 */
package com.game.center.ui.game

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.GridLayoutManager
import app.util.ImageLoader2
import app.evtenor.databinding.RecyclerOnlyBaseBinding
import com.cylerix.android.evtenor.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.game.center.net.model.Tag
import com.game.center.statistics.event.GameClientBehaviorEvent
import com.game.center.ui.MoreGameListActivity
import com.game.center.ui.base.BaseActivity
import com.game.center.ui.base.NullViewModel
import com.game.center.utils.GameDataUtil
import com.gyf.immersionbar.ImmersionBar

class MoreTagListV2Activity : BaseActivity<NullViewModel, RecyclerOnlyBaseBinding>() {

    var adapter: MoreGameTagAdapter? = null

    companion object {
        const val ALL_TAGS = "ALL_TAGS"
        fun start(context: Context, tags: ArrayList<Tag>) {
            val intent = Intent(context, MoreTagListV2Activity::class.java)
            intent.putParcelableArrayListExtra(ALL_TAGS, tags)
            context.startActivity(intent)

            // Reported from the caller right after startActivity is called, not from inside the
            // new activity.
            GameClientBehaviorEvent.reportBehavior(GameClientBehaviorEvent.tagpage_show)
        }
    }

    var allTags: ArrayList<Tag> = arrayListOf()

    var TAG = MoreTagListV2Activity::class.java.simpleName

    private fun getData() {
        if (intent.getParcelableArrayListExtra<Tag>(ALL_TAGS) != null) {
            // Without the extra, allTags stays empty and no tags are shown.
            allTags = intent.getParcelableArrayListExtra<Tag>(ALL_TAGS)!!
        }
        Log.d(TAG, "getData: $allTags")
        GameDataUtil.instance.sortTags(allTags)

        // The list has sixteen entries, several of them repeated, and the colour is picked by
        // index modulo the list size. For example, the tag at index 17 gets bgColorList[1],
        // #E0FDFF, the same colour as the tag at index 1.
        val bgColorList = mutableListOf(
            "#FFEBE0","#E0FDFF","#FFFCE0","#F1FFE0",
            "#E7FFF0","#EAF6FF","#FFEFF2","#E7FFF0",
            "#EFF1FF","#EAF6FF","#FFFCE0","#E0FDFF", "#EAF6FF", "#F1FFE0", "#FFEFF2", "#EAF6FF"
        )

        // background colours repeat once the list is exhausted
        allTags.forEachIndexed{ index, tag ->
            tag.color = bgColorList[index % bgColorList.size]
        }

        v.topBar.tvTitle.text = resources.getString(R.string.gc_txt_tag)
        v.topBar.ivBack.setOnClickListener {
            onBackPressed()
        }
        initRv()
    }

    private fun initRv() {
        adapter = MoreGameTagAdapter(R.layout.item_tag_v2, allTags)
        // With two columns, the tags fill the grid left to right, row by row, in the order of
        // allTags.
        val gridLayoutManager = GridLayoutManager(this, 2)
        v.recyclerView?.apply {
            layoutManager = gridLayoutManager
            adapter = this@MoreTagListV2Activity.adapter
        }
        // A tap needs both a tag_id that converts to an Int and a non-null name. Only then is
        // tagpage_tagclick reported with the id as a string and MoreGameListActivity opened for
        // that id and name, so a null tag_id or name means no event and no navigation.
        adapter?.setOnItemClickListener { _, _, position ->
            Log.i(TAG, "setOnItemClickListener start position is: " + position)

            allTags[position].tag_id?.toInt()?.let {
                allTags[position].name?.let { it1 ->
                    GameClientBehaviorEvent.reportBehavior(GameClientBehaviorEvent.tagpage_tagclick, it.toString())

                    MoreGameListActivity.startWithTag(
                        this,
                        it,
                        it1
                    )
                }
            }


        }
    }

    override fun getLayoutId(): Int = R.layout.activity_more_tag_list

    override fun initStatusBar() {
        ImmersionBar.with(this).apply {
            statusBarView(R.id.status_bar_view)
            statusBarColor(R.color.white)
            statusBarDarkFont(true)
            init()
        }
    }

    override fun initVM() {
    }

    override fun initData(savedInstanceState: Bundle?) {
        getData()
    }

    inner class MoreGameTagAdapter(layoutId: Int = R.layout.item_tag_v2, data: ArrayList<Tag>) :
        BaseQuickAdapter<Tag, BaseViewHolder>(layoutId, data) {
        /**
         * A null or empty icon URL skips the image load into ivTag, and a null or empty name skips
         * setting tvTag's text.
         */
        override fun convert(holder: BaseViewHolder, tag: Tag) {
            val icon = tag.icon_url
            val name = tag.name

            if (!TextUtils.isEmpty(icon)) {
                val ivIcon = holder.getView<AppCompatImageView>(R.id.ivTag)
                icon?.let { ImageLoader2.loadImageUrl(ivIcon.context, it, ivIcon) }
            }

            if (!TextUtils.isEmpty(name)) {
                holder.setText(R.id.tvTag, name)
            }

            // Color.parseColor throws on a null or unparseable string, so this line relies on
            // getData having set tag.color for every item in the list.
            val card = holder.getView<CardView>(R.id.cardTag)
            card.setCardBackgroundColor(Color.parseColor(tag.color))

        }
    }

}
