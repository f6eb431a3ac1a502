/*
 * Shows the tags passed in an intent extra as a single-column list, and tapping a row opens
 * MoreTagHotListActivity for that tag. start packs the tags into the intent. initData calls
 * getData, which reads and sorts the tags, sets up the top bar and then calls initRv. As a result,
 * the adapter and the click handler both work on the same allTags list.
 */
package com.game.center.ui.game

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import app.util.ImageLoader2
import app.evtenor.databinding.RecyclerOnlyBaseBinding
import com.cylerix.android.evtenor.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.game.center.net.model.Tag
import com.game.center.ui.base.BaseActivity
import com.game.center.ui.base.NullViewModel
import com.game.center.utils.GameDataUtil
import com.gyf.immersionbar.ImmersionBar

class MoreTagListActivity : BaseActivity<NullViewModel, RecyclerOnlyBaseBinding>() {

    /**
     * Created in initRv and null until initData has run.
     */
    var adapter: MoreGameTagAdapter? = null

    companion object {
        const val ALL_TAGS = "ALL_TAGS"
        /**
         * The whole tag list travels as a parcelable list extra under the ALL_TAGS key, and
         * getData reads it back under the same key.
         */
        fun start(context: Context, tags: ArrayList<Tag>) {
            val intent = Intent(context, MoreTagListActivity::class.java)
            intent.putParcelableArrayListExtra(ALL_TAGS, tags)
            context.startActivity(intent)
        }
    }

    var allTags: ArrayList<Tag> = arrayListOf()

    var TAG = "MoreTagListActivity"

    /**
     * Reached from initData. The order matters: tags are loaded and passed to sortTags before
     * initRv builds the adapter on allTags.
     */
    private fun getData() {
        if (intent.getParcelableArrayListExtra<Tag>(ALL_TAGS) != null) {
            // With no extra, allTags stays the empty list and the screen shows no rows.
            allTags = intent.getParcelableArrayListExtra<Tag>(ALL_TAGS)!!
        }
        Log.d(TAG, "getData: $allTags")
        GameDataUtil.instance.sortTags(allTags)
        v.topBar.tvTitle.text = resources.getString(R.string.gc_txt_tag)
        v.topBar.ivBack.setOnClickListener {
            onBackPressed()
        }
        initRv()
    }

    private fun initRv() {
        adapter = MoreGameTagAdapter(R.layout.item_tag, allTags)
        // Despite the variable name, this is a vertical single-column LinearLayoutManager, not a
        // grid.
        val gridLayoutManager = LinearLayoutManager(this)
        v.recyclerView?.apply {
            layoutManager = gridLayoutManager
            adapter = this@MoreTagListActivity.adapter
        }
        // position indexes allTags directly, which lines up with the rows because the adapter was
        // built on that same list. The next screen opens only when tag_id converts to an Int and
        // name is non-null, and otherwise the tap does nothing.
        adapter?.setOnItemClickListener { _, _, position ->
            Log.i(TAG, "setOnItemClickListener start position is: " + position)

            allTags[position].tag_id?.toInt()?.let {
                allTags[position].name?.let { it1 ->
                    MoreTagHotListActivity.start(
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
        // Status bar: the status_bar_view id and the white colour resource.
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

    inner class MoreGameTagAdapter(layoutId: Int = R.layout.item_tag, data: ArrayList<Tag>) :
        BaseQuickAdapter<Tag, BaseViewHolder>(layoutId, data) {
        override fun convert(holder: BaseViewHolder, tag: Tag) {
            val icon = tag.icon_url
            val name = tag.name

            // A null or empty icon URL skips the image load, and a null or empty name skips
            // setText, so those views are left untouched for that tag.
            if (!TextUtils.isEmpty(icon)) {
                val ivIcon = holder.getView<ImageView>(R.id.ivIcon)
                ImageLoader2.loadAllCorners(ivIcon.context, ivIcon, icon, 10)
            }

            if (!TextUtils.isEmpty(name)) {
                holder.setText(R.id.nameTv, name)
            }
        }
    }

}
