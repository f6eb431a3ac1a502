/*
 * Shows a paged list of games for one tag: the opener passes a tag id and a title, and the screen
 * fetches the first page as soon as its data is initialised. getGamesByTagId serves both the first
 * load and later load-more pages, adding results to allGames, the list the adapter wraps, and
 * moving the adapter's load-more state on. A scroll listener reports each row position once as
 * shown, using mAlreadyUpIndexs as its memory. The recycler view must be set up before the first
 * request, so loaded items reach an existing adapter.
 */
package com.game.center.ui.game

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.evtenor.databinding.BaseListBinding
import app.center.event.GameItemClickEvent
import app.model.GameApiClient
import app.util2.EventBusUtils
import com.cylerix.android.base.net.model.GameItem
import com.cylerix.android.evtenor.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.loadmore.BaseLoadMoreView
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.util.getItemView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import app.util.ImageLoader2
import app.util.ToastUtils
import com.game.center.statistics.event.GameShowClickEvent
import com.game.center.ui.base.BaseActivity
import com.game.center.ui.base.NullViewModel
import com.gyf.immersionbar.ImmersionBar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Uses NullViewModel, so all list state lives in the activity's own fields.
 */
class MoreTagHotListActivity: BaseActivity<NullViewModel, BaseListBinding>() {

    /**
     * Created in initRv; it stays null until then, which is why every use goes through the
     * safe-call operator.
     */
    var adapter: MoreGameListAdapter? =null
    var tagId = 0

    companion object {
        const val TAG_ID = "TAG_ID"

        const val TAG_NAME = "TAG_NAME"
        /**
         * Opens this screen with the tag id and title as intent extras; an empty name is stored as
         * "" so the title is set from a plain string.
         */
        fun start(context: Context, tagId: Int, tagName: String) {
            val intent = Intent(context, MoreTagHotListActivity::class.java)
            intent.putExtra(TAG_ID, tagId)
            if (TextUtils.isEmpty(tagName)) {
                intent.putExtra(TAG_NAME, "")
            } else {
                intent.putExtra(TAG_NAME, tagName)
            }
            context.startActivity(intent)
        }
    }

    var TAG = "MoreTagHotListActivity"

    override fun getLayoutId(): Int {
        return R.layout.activity_more_tag_hot_list
    }

    override fun initStatusBar() {
        ImmersionBar.with(this).apply {
            statusBarView(R.id.status_bar_view)
            statusBarColor(R.color.white)
            statusBarDarkFont(true)
        }.init()
    }

    override fun initData(savedInstanceState: Bundle?) {

        getData()

    }



    /**
     * The adapter's backing list: each page is appended here, never replaced, so items stay in the
     * order they were loaded.
     */
    var allGames = arrayListOf<GameItem>()

    var name: String = ""

    /**
     * Reads the extras, sets the title and back button, then builds the list before the first
     * request so the response has an adapter to notify.
     */
    private fun getData() {
        name = intent.getStringExtra(TAG_NAME).toString()
        v.topBar.tvTitle.text = name
        tagId = intent.getIntExtra(TAG_ID,0)

        Log.d(TAG,"getData: name is $name tagid is $tagId")
        v.topBar.ivBack.setOnClickListener {
            onBackPressed()
        }

        initRv()



        getGamesByTagId(tagId)

    }

    /**
     * Gates the load-more listener; it is set false once the server returns its own page number as
     * next_page.
     */
    var isNextPage = true
    /**
     * Holds the next page to request; it starts at 1 and is set from the server's next_page after
     * each successful load.
     */
    var currentPage = 1
    /**
     * Loads one page; isShow true means the first load (loading dialog, toast on error), while
     * false means a load-more call, where errors go to loadMoreFail instead.
     */
    private fun getGamesByTagId(tagId:Int,page:Int =1,isShow:Boolean = true) {

        lifecycleScope.launch(Dispatchers.Main) {

                if (isShow) {
                    showLoading()
                }


            // The request runs on the IO thread, while allGames is appended and the adapter
            // notified on the main thread through runOnUiThread.
            withContext(Dispatchers.IO) {
                try {
                    val response = GameApiClient.getTagGames(
                        mapOf(
                            "tag_id" to tagId,
                            "page" to page,
                            "ranklist_type" to 2,
                        )
                    )

                    // Code 0 counts as success; any other code takes the error branch below.
                    if (response.code == 0) {

                        // The server's next page number decides whether paging goes on.
                        val nextPage = response.data.next_page
                        val gameItems = response.data.game_items

                        runOnUiThread {
                            gameItems?.let { allGames.addAll(it) }
                            adapter?.notifyDataSetChanged()
                            // With no next_page, the items are shown but the load-more state is
                            // left as it is.
                            if (nextPage == null) {
                                    return@runOnUiThread
                            }else{
                                // A next_page that differs from the page just asked for means more
                                // data. For example, asking for page 1 and getting 2 sets
                                // currentPage to 2; asking for 2 and getting 2 ends paging.
                                if (page != nextPage) {
                                    isNextPage = true
                                    currentPage = nextPage
                                    adapter?.loadMoreModule?.loadMoreComplete()
                                    Log.d(TAG,"getGameListByTagId3: page is $page and nextPage is $nextPage  currentPage is $currentPage")
                                } else {
                                    isNextPage = false
                                    adapter?.loadMoreModule?.loadMoreEnd()
                                    Log.d(TAG,"getGameListByTagId2: page is $page and nextPage is $nextPage  currentPage is $currentPage")

                                }
                            }

                        }
                    } else {
                        // Adds the server code to the message, e.g. code 500 gives the error text
                        // followed by "[500]".
                        val errMsg =
                            "${resources.getString(R.string.gc_err_serverserr)}[${response.code}]"

                        runOnUiThread {

                            if (isShow) {
                                ToastUtils.showToast(errMsg)
                            }else{
                                adapter?.loadMoreModule?.loadMoreFail()
                            }
                        }
                    }
                } catch (e: Exception) {
                    Log.d(TAG,"has error${e.printStackTrace()}")
                    runOnUiThread {
                        // If the first load throws, the container view replaces the list; a
                        // failing load-more only marks the footer as failed.
                        if (isShow){
                                v.llContainer.visibility = View.VISIBLE
                                v.recyclerView.visibility = View.GONE
                            } else{
                                adapter?.loadMoreModule?.loadMoreFail()
                            }
                        }
                    } finally {
                        // Runs on success and failure alike, so the dialog opened for a first load
                        // is always closed.
                        if (isShow) {
                            dismissLoading()
                        }

                    }


            }

        }



    }

    private fun initRv(){

        // The adapter shares allGames, which is why the fetch only appends to that list and then
        // calls notifyDataSetChanged.
        adapter = MoreGameListAdapter(data = allGames)
        v.recyclerView?.layoutManager = LinearLayoutManager(this)
        v.recyclerView?.adapter = adapter
        //自定义
        adapter?.loadMoreModule?.loadMoreView = LoadMoreView()
        // The library fires this near the list end; paging is requested only while isNextPage
        // holds, with isShow false so no dialog appears.
        adapter?.loadMoreModule?.setOnLoadMoreListener {
            Log.d(TAG,"initRv: setOnLoadMoreListener start... currentMsg is ${isNextPage}")
            if (isNextPage) {
                getGamesByTagId(tagId,currentPage,false)
            }
        }

        //点击
        adapter?.setOnItemClickListener { adapter, view, position ->
            Log.i(TAG, "setOnItemClickListener start position is: $position")
        }

        // A tap posts the tapped item on the event bus with type 2 and does nothing else here.
        adapter?.setOnItemClickListener { adapter, view, position ->
            val gameItem = adapter.getItem(position) as GameItem
            EventBusUtils.post(GameItemClickEvent(2, gameItem))

        }

        v.recyclerView?.setOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                val layoutManager = recyclerView.layoutManager
                if (layoutManager is LinearLayoutManager) {
                    val manager: LinearLayoutManager = layoutManager
                    val lastVisibleItem = manager.findLastVisibleItemPosition()
                    val firstVisibleItem = manager.findFirstVisibleItemPosition()
                }
            }

            // Every scroll checks which positions are on screen and reports each one once.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager = recyclerView.layoutManager
                if (layoutManager is LinearLayoutManager) {
                    val manager: LinearLayoutManager = layoutManager
                    //最后一个可见Item的位置
                    val lastVisibleItem = manager.findLastVisibleItemPosition()
                    val firstVisibleItem = manager.findFirstVisibleItemPosition()
                    Log.d(TAG,"onScrolled: lastVisibleItem is $lastVisibleItem firstVisibleItem is $firstVisibleItem")
                    adapter?.data?.run {
                        // Loops over every data index and keeps those between the first and last
                        // visible positions that are not yet reported; mAlreadyUpIndexs is never
                        // cleared, so a row scrolled back into view is not reported again.
                        indices.forEach { index ->
                            if (firstVisibleItem <= index && index <= lastVisibleItem && !mAlreadyUpIndexs.contains(
                                    index
                                )
                            ) {
                                // Marking the index before reporting keeps the same position from
                                // being reported on a later scroll.
                                mAlreadyUpIndexs.add(index);
                                Log.d(TAG,"onScrolled: index is $index")

                                // When the adapter is null the bound falls back to Int.MAX_VALUE;
                                // with an adapter, the index must lie within the current data
                                // size.
                                if (index < (adapter?.data?.size ?: Int.MAX_VALUE)) {
                                    adapter?.data?.get(index)?.run {
                                        onGameItemShow(this)
                                    }
                                }


                            }

                        }
                    }

                }
            }
        })

    }

    override fun initVM() {
    }


    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Binds each GameItem to the given row layout; LoadMoreModule provides the loadMoreModule used
     * for paging.
     */
    inner class MoreGameListAdapter(layoutResId:Int= R.layout.item_module_type3,data: MutableList<GameItem>): BaseQuickAdapter<GameItem, BaseViewHolder>(layoutResId,data), LoadMoreModule {

        /**
         * Fills icon, name, description, tags and grade; the icon is loaded with all corners
         * rounded at 10.
         */
        override fun convert(holder: BaseViewHolder, item: GameItem) {
            holder.getView<ImageView>(R.id.ivIcon).apply {
                ImageLoader2.loadAllCorners(context, this, item.icon_url, 10)
            }

            holder.setText(R.id.tvTitle,item.name)
            holder.setText(R.id.tv2,item.game_desc)
            // Joins the tags with "|" and no trailing bar, e.g. ["RPG","Card"] gives "RPG|Card"; a
            // null list leaves the text empty.
            val sbTag = StringBuilder("")
            item.tag_list?.let { list ->
                for (index in list.indices) {
                    sbTag.append(list[index])
                    if (index != list.size - 1) {
                        sbTag.append("|")
                    }
                }

            }
            holder.setText(R.id.tv3,sbTag)
            holder.setText(R.id.tvGrade,item.grade)
        }





    }

    /**
     * 标记已经显示上报的索引
     */
    var mAlreadyUpIndexs = ArrayList<Int>()


    /**
     * 上报已经显示的列表数据
     */
    var hasUploadList = HashSet<GameItem>()
    /**
     * Sends a show report under GAMELIST; an item whose game_id is null is skipped.
     */
    fun onGameItemShow(gameItem: GameItem){
        gameItem.game_id?.toInt()?.let {
            GameShowClickEvent.reportShowByName(GameShowClickEvent.GAMELIST,it)
        }
    }

    /**
     * Maps each load-more state (loading, complete, end, fail) to its view in the custom footer
     * layout.
     */
    inner class LoadMoreView : BaseLoadMoreView() {

        override fun getRootView(parent: ViewGroup): View {
            return parent.getItemView(R.layout.view_load_more)
        }

        override fun getLoadingView(holder: BaseViewHolder): View {
            return holder.getView(R.id.load_more_loading_view)
        }

        override fun getLoadComplete(holder: BaseViewHolder): View {
            return holder.getView(R.id.load_more_load_complete_view)
        }

        override fun getLoadEndView(holder: BaseViewHolder): View {
            return holder.getView(R.id.load_more_load_end_view)
        }

        override fun getLoadFailView(holder: BaseViewHolder): View {
            return holder.getView(R.id.load_more_load_fail_view)
        }

    }
}
