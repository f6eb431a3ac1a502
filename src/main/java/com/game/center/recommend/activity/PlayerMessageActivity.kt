/*
 * Shows a paged list of "like" and "funny" interactions from other players, fetched from the game
 * API with a message sequence number as the cursor. initData sets up the header, then the adapter,
 * then calls initMessage. initMessage compares the server's highest sequence, read from
 * PalyerRecommendUtil, with a per-uin count stored in MMKV under LOCAL_MSG_KEY. From that it
 * chooses between the empty header and the list, may write the server value back, and starts the
 * first getUser call. getUser fetches off the main thread and posts results back; onUserLoaded
 * appends to the shared messages list and moves currentMsg, which the load-more listener uses for
 * every later page.
 */
package com.game.center.recommend.activity

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.cylerix.android.evtenor.R
import app.evtenor.databinding.ListPageBaseBinding
import app.model.GameApiClient
import app.util.ImageLoader2
import app.util.MmkvHelper
import app.util.ToastUtils
import app.util2.NameFormatter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.loadmore.BaseLoadMoreView
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.util.getItemView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.game.center.net.model.AuthHelper
import com.game.center.net.model.BaseResponse
import com.game.center.net.model.LocalMessage
import com.game.center.net.model.RecommendPlayerModel
import com.game.center.net.model.RecommendPlayerResModel
import com.game.center.recommend.util.PalyerRecommendUtil
import com.game.center.ui.base.BaseActivity
import com.game.center.ui.base.NullViewModel
import com.gyf.immersionbar.ImmersionBar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PlayerMessageActivity : BaseActivity<NullViewModel, ListPageBaseBinding>() {
    var adapter: MessageAdapter? = null
    val TAG: String = "PlayerMessage";
    /**
     * The same list instance is handed to MessageAdapter, so addAll in onUserLoaded followed by
     * notifyDataSetChanged is what makes new rows appear.
     */
    val messages: ArrayList<RecommendPlayerModel> =
        ArrayList<RecommendPlayerModel>()
    /**
     * Paging cursor, sent as msg_seq; while it is 0 the load-more listener requests nothing.
     */
    var currentMsg = 0

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, PlayerMessageActivity::class.java))
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_player_message
    }

    /**
     * initRv runs before initMessage so the adapter already exists when the asynchronous first
     * page arrives; with a null adapter the list would grow but no rows would be redrawn.
     */
    override fun initData(savedInstanceState: Bundle?) {
        initView()
        initRv()
        initMessage();
    }

    override fun initVM() {
    }

    fun initRv() {
        adapter = MessageAdapter(
            R.layout.item_player_message,
            messages
        )
        val linearLayoutManager = LinearLayoutManager(this)
        v.recyclerView.setLayoutManager(linearLayoutManager)
        v.recyclerView.setAdapter(adapter)
        adapter?.setOnItemChildClickListener { adapter, view, position ->
            onItemChildClick(adapter, view, position)
        }

        // The custom view supplies the loading, complete, end and fail footers that the load-more
        // calls in onUserLoaded and the error helpers switch between.
        adapter?.loadMoreModule?.loadMoreView = LoadMoreView()
        adapter?.loadMoreModule?.setOnLoadMoreListener {
            Log.d(TAG, "initRv: setOnLoadMoreListener start... currentMsg is $currentMsg")
            // Paging calls pass false, so no spinner is shown and failures go to loadMoreFail
            // instead of a toast.
            if (currentMsg > 0) {
                getUser(currentMsg, false)
            }
        }

    }

    open fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val mDataId: Int = view.getId()

    }

    /**
     * Declared inner so convert can call the activity's loadHeadImage; LoadMoreModule provides the
     * loadMoreModule used for paging.
     */
    inner class MessageAdapter(
        layoutResId: Int,
        data: ArrayList<RecommendPlayerModel>
    ) : BaseQuickAdapter<RecommendPlayerModel, BaseViewHolder>(layoutResId, data),
        LoadMoreModule {
        override fun convert(holder: BaseViewHolder, item: RecommendPlayerModel) {
            val headImageUrl = item.head_img
            val gameImageUrl = item.game_icon
            val headIv: ImageView = holder.getView<ImageView>(R.id.headIv)
            // The avatar is circle-cropped with a head1 fallback, while the game icon goes through
            // ImageLoader2 with a corner value of 10.
            loadHeadImage(context, headImageUrl, headIv)
            ImageLoader2.loadAllCorners(
                context,
                holder.getView<ImageView>(R.id.gameIv),
                gameImageUrl,
                10
            )
            holder.setText(R.id.nameTv, NameFormatter.format(item.nick_name))
            // Only sex == 1 selects the women icon; any other value, including 0, shows the man
            // icon.
            holder.setImageDrawable(
                R.id.ivSex,
                context.resources.getDrawable(if (item.sex == 1) R.drawable.ic_women else R.drawable.ic_man)
            )
            val likeLl: LinearLayout = holder.getView<LinearLayout>(R.id.likeLl)
            val funnyLl: LinearLayout = holder.getView<LinearLayout>(R.id.funntLl)
            // interaction_type 1 shows the like row and like text; every other value shows the
            // funny row and funny text.
            if (item.interaction_type == 1) {
                likeLl.setVisibility(View.VISIBLE)
                funnyLl.setVisibility(View.GONE)
            } else {
                likeLl.setVisibility(View.GONE)
                funnyLl.setVisibility(View.VISIBLE)
            }
            holder.setText(
                R.id.contentTv,
                context.resources.getString(if (item.interaction_type == 1) R.string.gc_txt_like else R.string.gc_txt_funny)
            )
        }
    }

    fun initView() {
        v.includeHeader.tvTitle.setText(resources.getString(R.string.gc_txt_message))
        v.includeHeader.ivBack.setOnClickListener {
            onBackPressed()
        }
    }

    /**
     * Binds the white status bar with dark icons to the status_bar_view placeholder in the layout.
     */
    override fun initStatusBar() {
        val statusBar = ImmersionBar.with(this)
        statusBar.statusBarView(R.id.status_bar_view)
        statusBar.statusBarColor(R.color.white)
        statusBar.statusBarDarkFont(true)
        statusBar.init()
    }

    /**
     * maxMsg is sent as msg_seq. isNeedShow is true only for the first load, which adds a spinner
     * and toasts errors; paging passes false.
     */
    fun getUser(maxMsg: Int, isNeedShow: Boolean) {
        Log.d(TAG, "getUser: maxMes is $maxMsg")
        lifecycleScope.launch(Dispatchers.Main) {
            if (isNeedShow) showLoading()
            // The request runs on the IO dispatcher, so every view update is posted back with
            // runOnUiThread.
            withContext(Dispatchers.IO) {
                try {
                    val result =
                        GameApiClient.getRecommendPlayers(mapOf("msg_seq" to maxMsg))
                    if (result.code == 0) {
                        runOnUiThread {
                            onUserLoaded(result)
                        }
                    } else {
                        runOnUiThread {
                            showMessageError(
                                isNeedShow,
                                "${getString(R.string.gc_err_serverserr)}[${result.code}]"
                            )
                        }

                    }
                } catch (e: Exception) {
                    runOnUiThread {
                        showNetworkError(isNeedShow)
                    }
                } finally {
                    // Runs after success, an error code or an exception, but only when the spinner
                    // was shown for this call; the spinner is dismissed on the main thread.
                    if (isNeedShow) runOnUiThread { dismissLoading() }
                }
            }
        }
    }

    /**
     * Worked cases. With server 5 and local 3, the list is shown and the cursor becomes 5; 5 is
     * then stored for the uin if a stored map already holds it, and getUser(5, true) runs. With
     * server null and local 4, the list is shown and the fetch uses 4 with no write. With server 0
     * and local 0, only the empty header is shown and nothing is fetched.
     */
    fun initMessage() {
        val info = PalyerRecommendUtil
        info.recommendType = 0
        info.removeType()
        val localMessage: LocalMessage? =
            MmkvHelper.getInstance().getParcelable("LOCAL_MSG_KEY", LocalMessage::class.java)
        // The stored count applies only to a logged-in uin; a missing entry or a missing record
        // counts as 0.
        val localCount = if (AuthHelper.auth?.uin != null) {
            localMessage?.map?.get(AuthHelper.auth?.uin!!) ?: 0
        } else {
            0
        }
        val serverMaxSeq: Int? = info.seq
        // The empty state needs an explicit server 0. A null server sequence with local 0 still
        // shows the list and fetches with cursor 0, after which load-more stays idle.
        if (serverMaxSeq != null && serverMaxSeq == 0 && localCount == 0) {
            v.headerLayout.visibility = View.VISIBLE
            v.recyclerView.visibility = View.GONE
        } else {
            v.headerLayout.visibility = View.GONE
            v.recyclerView.visibility = View.VISIBLE
            // Takes the larger of the two values, so for server 2 and local 7 the cursor is 7.
            val maxMes = if (serverMaxSeq != null && serverMaxSeq > localCount) {
                serverMaxSeq
            } else {
                localCount
            }
            Log.d(TAG, "getRdGames: maxMes is $maxMes")
            currentMsg = maxMes

            // The stored count is overwritten only when the server value is positive and not below
            // the local one, so it never moves backwards here.
            if (serverMaxSeq != null && serverMaxSeq > 0 && serverMaxSeq >= localCount) {
                Log.d(TAG, "getRdGames: need update local LOCAL_MSG_COUNT")
                val localMessage: LocalMessage? =
                    MmkvHelper.getInstance().getParcelable("LOCAL_MSG_KEY", LocalMessage::class.java)
                // With no stored record, a new LocalMessage holding uin -> serverMaxSeq is saved
                // before falling through to the fetch below.
                if (localMessage == null) {
                    val localMessage2 = LocalMessage()
                    Log.d(
                        TAG,
                        "getRdGames: need update local LOCAL_MSG_COUNT2 serverMaxSeq is $serverMaxSeq"
                    )
                    Log.d(
                        TAG,
                        "initMessage: AuthHelper.auth?.uin is ${AuthHelper.auth?.uin}"
                    )
                    AuthHelper.auth?.uin?.let {
                        localMessage2.map?.set(it, serverMaxSeq)
                    }
                    MmkvHelper.getInstance().putParcelable("LOCAL_MSG_KEY", localMessage2)
                } else {
                    // These branches fetch and return early; without the return, the getUser call
                    // after this block would start a second request for the same page.
                    if (localMessage?.map == null) {
                        getUser(maxMes, true)
                        return
                    } else {
                        if (AuthHelper.auth?.uin != null
                            && localMessage?.map?.containsKey(AuthHelper.auth?.uin!!) == true
                        ) {
                            Log.d(
                                TAG,
                                "getRdGames: need update local LOCAL_MSG_COUNT3 serverMaxSeq is $serverMaxSeq"
                            )
                            AuthHelper.auth?.uin?.let {
                                localMessage.map?.set(it, serverMaxSeq)
                            }
                            MmkvHelper.getInstance().putParcelable("LOCAL_MSG_KEY", localMessage)
                        } else {
                            getUser(maxMes, true)
                            return
                        }
                    }

                }
            }
            getUser(maxMes, true)
        }
    }

    /**
     * The context parameter is used only for the fallback drawable, while Glide is bound to this
     * activity's lifecycle. A non-empty URL loads with the head1 placeholder and a circle crop.
     */
    fun loadHeadImage(context: Context, headImageUrl: String?, headIv: ImageView) {
        // 检查 URL 是否有效
        if (!TextUtils.isEmpty(headImageUrl)) {
            val requestBuilder = Glide.with(this)
                .load(headImageUrl) // 使用传入的 URL
                .placeholder(R.drawable.head1) // 默认的占位符(加载中)

            // 添加监听器并正确处理返回值
            requestBuilder.listener(object : RequestListener<Drawable?> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable?>,
                    isFirstResource: Boolean
                ): Boolean {
                    Log.d(TAG, "onLoadFailed: has error")
                    // 返回 false 让 Glide 继续处理错误（显示 error 占位符等）
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable?>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    Log.d(TAG, "onResourceReady: sucess ")
                    // 返回 false 让 Glide 正常设置图片到 ImageView
                    return false
                }
            })

            // 应用圆形裁剪并加载到 ImageView
            requestBuilder.apply(RequestOptions.bitmapTransform(CircleCrop()))
                .into(headIv)

        } else {
            // 如果 URL 为空或 null，则直接加载默认图片
            headIv.setImageDrawable(context.resources.getDrawable(R.drawable.head1))
        }
    }


    /**
     * If next_req_msg_seq equals the current cursor, there are no more pages and loadMoreEnd is
     * shown; otherwise the cursor advances. For example, with cursor 5 a reply of 3 moves the
     * cursor to 3, and a later reply of 3 ends paging. A null msg_list appends nothing and leaves
     * the load-more state as it is.
     */
    private fun onUserLoaded(result: BaseResponse<RecommendPlayerResModel>) {
        Log.d(TAG, "getRdGames: ${result.data.msg_list}")
        Log.d(TAG, "getRdGames: ${result.data.next_req_msg_seq}")
        val messageModel = result.data
        val newMessages = messageModel.msg_list
        if (newMessages != null) {
            messages.addAll(newMessages)
            adapter?.notifyDataSetChanged()// 渲染新数据到UI
            val nextReqMsgSeq: Int = result.data.next_req_msg_seq!!
            if (currentMsg == nextReqMsgSeq) {
                adapter?.loadMoreModule?.loadMoreEnd()
            } else {
                currentMsg = nextReqMsgSeq
                // 加载更多完成
                adapter?.loadMoreModule?.loadMoreComplete()
            }
        }
    }

    /**
     * On the first load only a toast appears and the list stays visible; on paging, the footer
     * switches to its fail view.
     */
    private fun showMessageError(isNeedShow: Boolean, message: String) {
        if (isNeedShow) ToastUtils.showToast(message)
        else
            adapter?.loadMoreModule?.loadMoreFail();
    }

    /**
     * A network failure on the first load also swaps the list for the empty header; on paging,
     * only the footer changes.
     */
    private fun showNetworkError(isNeedShow: Boolean) {
        if (isNeedShow) {
            ToastUtils.showToastRes(R.string.gamect_network_error)
            v.headerLayout.visibility = View.VISIBLE
            v.recyclerView.visibility = View.GONE
        } else
            adapter?.loadMoreModule?.loadMoreFail();
    }

    // 加载更多
    inner class LoadMoreView : BaseLoadMoreView() {
        /**
         * Each state maps to a child view of view_load_more, and the library shows the one
         * matching the current load-more state.
         */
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
