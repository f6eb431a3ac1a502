/*
 * Shows a paged list of recommended users in a RecyclerView and lets the viewer mark each user
 * with one of two interaction types (1 and 2). setData builds the inner adapter over the given
 * list, and setNewGameId and setNewAllSize supply the game id and total count that the click
 * handlers and paging read later. A click on the more layout runs getMoreUser, which appends the
 * next page to the adapter's list, switches between the more, loading and hidden status views, and
 * moves currentPage forward. An interaction click changes the row's look at once and sends
 * requestUpdateStatus. If that request fails, updateLikeButton restores the unselected look; if it
 * succeeds, the matching item's flag is set so later binds keep the selected look.
 */
package com.game.center.recommend.ui

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cylerix.android.evtenor.R
import com.blankj.utilcode.util.NetworkUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import game.center.resource.ViewIds
import app.model.GameApiClient
import app.util2.NameFormatter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import app.util.ToastUtils
import com.game.center.net.model.BaseResponse
import com.game.center.net.model.RecommendUser
import com.game.center.recommend.util.PalyerRecommendUtil
import com.game.center.statistics.event.GameModuleBehaviorEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class RecommendChildView : LinearLayout {
    /**
     * Replaced by each setData call and null before the first one, so getMoreUser and
     * requestUpdateStatus leave the list untouched until then.
     */
    var adapter: RecommendAdapter? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attributeSet: AttributeSet?) : this(
        context,
        attributeSet,
        0
    )


    /**
     * The other two constructors chain to this one, so initView runs exactly once however the view
     * is created.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView(context)
    }

    /**
     * Holds views by id so repeated lookups in the status and paging code skip findViewById.
     */
    private val viewCache: MutableMap<Int, View> = mutableMapOf()

    /**
     * Stores only non-null results, so an id that is not in the layout is looked up again on every
     * call.
     */
    fun findViewCached(id: Int): View? {
        var v = viewCache[id]
        if (v == null) {
            v = findViewById(id)
            if (v != null) {
                viewCache[id] = v
            }
        }
        return v
    }

    @SuppressLint("UseCompatLoadingForColorStateLists")
    fun initView(context: Context) {
        // Inflating with this as the parent attaches the layout's views as children, which
        // findViewCached then searches.
        LayoutInflater.from(context).inflate(R.layout.view_recomend_game_child, this)
        findViewCached(ViewIds.moreLayout)?.setOnClickListener {
            if (!NetworkUtils.isConnected()) {
                ToastUtils.showToastRes(R.string.gamect_network_error)
                return@setOnClickListener
            }
            // Reads the gameId and currentPage fields when the click happens, so values set later
            // by setNewGameId or getMoreUser are used.
            getMoreUser(gameId, currentPage)
        }

    }

    /**
     * Declared inner so its bindings can read the outer gameId and call loadHeadImage and
     * requestUpdateStatus.
     */
    inner class RecommendAdapter(layoutResId: Int, data: MutableList<RecommendUser>) :
        BaseQuickAdapter<RecommendUser, BaseViewHolder>(layoutResId, data) {
        @SuppressLint("UseCompatLoadingForColorStateLists")
        override fun convert(holder: BaseViewHolder, item: RecommendUser) {
            val headStr = item.head_img
            val headIv = holder.getView<ImageView>(R.id.headIv)
            loadHeadImage(headStr, headIv)
            holder.setText(
                R.id.nameTv,
                if (!TextUtils.isEmpty(item.nick_name)) NameFormatter.format(item.nick_name) else item.nick_name
            )
            // A sex of 1 shows the women icon, and any other value, including null, shows the man
            // icon.
            val sex = item.sex
            if (sex != null) {
                if (sex == 1) {
                    holder.setImageDrawable(
                        R.id.ivSex,
                        context.resources.getDrawable(R.drawable.ic_women)
                    )
                } else {
                    holder.setImageDrawable(
                        R.id.ivSex,
                        context.resources.getDrawable(R.drawable.ic_man)
                    )
                }
            } else {
                holder.setImageDrawable(
                    R.id.ivSex,
                    context.resources.getDrawable(R.drawable.ic_man)
                )
            }
            val content = item.evaluate_content
            holder.setText(
                R.id.contentTv,
                if (!TextUtils.isEmpty(content)) NameFormatter.format(content) else ""
            )
            if (item.is_like == 1) {
                // Holders are recycled, so the listener is cleared here or a row once bound to an
                // unliked item would keep its click handler.
                holder.getView<LinearLayout>(R.id.likeLl).setOnClickListener(null)
                holder.setBackgroundResource(R.id.likeLl, R.drawable.bg_recommend_red_like)
                holder.setImageDrawable(
                    R.id.likeIv,
                    context.resources.getDrawable(R.drawable.ic_good_red)
                )
                holder.setTextColor(R.id.likeTv, context.resources.getColor(R.color.t7))
            } else {
                holder.setBackgroundResource(R.id.likeLl, R.drawable.bg_recommend_normal_like)
                holder.setImageDrawable(
                    R.id.likeIv,
                    context.resources.getDrawable(R.drawable.ic_good_simple)
                )
                holder.setTextColor(R.id.likeTv, context.resources.getColor(R.color.t1))

                val likeLl = holder.getView<LinearLayout>(R.id.likeLl)
                val likeIv = holder.getView<ImageView>(R.id.likeIv)
                val likeTv = holder.getView<TextView>(R.id.likeTv)
                // Re-enabled because a recycled holder may still be disabled from a click on an
                // earlier item.
                likeLl.isEnabled = true
                likeLl.setOnClickListener {
                    // The event is reported before the network check, so clicks made offline are
                    // counted too.
                    GameModuleBehaviorEvent.reportWithGameId(gameId, "playerrecommend_like")
                    if (!NetworkUtils.isConnected()) {
                        ToastUtils.showToastRes(R.string.gamect_network_error)
                        return@setOnClickListener
                    }
                    // Sets the selected look before the request returns, and updateLikeButton
                    // reverts it if the request fails.
                    holder.setBackgroundResource(R.id.likeLl, R.drawable.bg_recommend_red_like)
                    holder.setImageDrawable(
                        R.id.likeIv,
                        context.resources.getDrawable(R.drawable.ic_good_red)
                    )
                    holder.setTextColor(R.id.likeTv, context.resources.getColor(R.color.t7))
                    val animationScale = AnimationUtils.loadAnimation(context, R.anim.anim_small)
                    likeLl.startAnimation(animationScale)
                    // Disabling the button blocks a second request for the same row while the
                    // first one is pending.
                    likeLl.isEnabled = false
                    // With a null recommend_uin no request is sent, and the button stays selected
                    // and disabled until the row is bound again.
                    item.recommend_uin?.let { uin ->
                        requestUpdateStatus(gameId, uin, 1, likeLl, likeIv, likeTv)
                    }
                }
            }

            // Same pattern as the like button but with type 2, which sets is_funny on success.
            if (item.is_funny == 1) {
                holder.getView<LinearLayout>(R.id.funntLl).setOnClickListener(null)
                holder.setBackgroundResource(R.id.funntLl, R.drawable.bg_recommend_yellow_like)
                holder.setImageDrawable(
                    R.id.funnyIv,
                    context.resources.getDrawable(R.drawable.funnt_02)
                )
                holder.setTextColor(R.id.funntTv, context.resources.getColor(R.color.funny))

            } else {
                holder.setBackgroundResource(R.id.funntLl, R.drawable.bg_recommend_normal_like)
                holder.setImageDrawable(
                    R.id.funnyIv,
                    context.resources.getDrawable(R.drawable.funny_01)
                )
                holder.setTextColor(R.id.funntTv, context.resources.getColor(R.color.t1))
                val funntLl = holder.getView<LinearLayout>(R.id.funntLl)
                val funnyIv = holder.getView<ImageView>(R.id.funnyIv)
                val funntTv = holder.getView<TextView>(R.id.funntTv)
                funntLl.isEnabled = true
                funntLl.setOnClickListener {
                    // Reports the same event name as the like button.
                    GameModuleBehaviorEvent.reportWithGameId(gameId, "playerrecommend_like")
                    if (!NetworkUtils.isConnected()) {
                        ToastUtils.showToastRes(R.string.gamect_network_error)
                        return@setOnClickListener
                    }
                    holder.setBackgroundResource(R.id.funntLl, R.drawable.bg_recommend_yellow_like)
                    holder.setImageDrawable(
                        R.id.funnyIv,
                        context.resources.getDrawable(R.drawable.funnt_02)
                    )
                    holder.setTextColor(R.id.funntTv, context.resources.getColor(R.color.funny))
                    val animationScale = AnimationUtils.loadAnimation(context, R.anim.anim_small)
                    funntLl.startAnimation(animationScale)
                    funntLl.isEnabled = false
                    item.recommend_uin?.let { recommendUin ->
                        requestUpdateStatus(
                            gameId,
                            recommendUin,
                            2,
                            funntLl,
                            funnyIv,
                            funntTv
                        )
                    }
                }
            }
        }

    }

    private val logTag = "RecommendChildView"
    fun setData(users: ArrayList<RecommendUser>) {
        // The adapter wraps the users list passed in, and getMoreUser appends to it through
        // adapter.data.
        adapter = RecommendAdapter(R.layout.item_player_recommend_page_child, users)
        val layoutManager = LinearLayoutManager(context)
        val recomendList = findViewCached(ViewIds.recommendList) as? RecyclerView
        recomendList?.layoutManager = layoutManager
        recomendList?.adapter = adapter
    }

    /**
     * Set to HIDE_STATUS, LOAD_STATUS or MORE_STATUS by the three status methods.
     */
    var currentStatus = "MORE_STATUS"
    /**
     * Page sent by the next more click, replaced by the server's next_page after a successful
     * load.
     */
    var currentPage = 1
    /**
     * Total number of users, and loading stops once the adapter's list reaches this size.
     */
    var allSize = 0
    var gameId = 0

    private fun requestUpdateStatus(
        gameId: Int,
        uin: Int,
        type: Int,
        likeLl: LinearLayout,
        likeIv: ImageView,
        likeTv: TextView
    ) {
        // Launched on the main dispatcher, so the result handling below runs on the UI thread.
        GlobalScope.launch(Dispatchers.Main) {
            try {
                var result: BaseResponse<Any>? = null
                val params: MutableMap<String, Any?> = mutableMapOf()
                params["game_id"] = gameId
                params["recommend_uin"] = uin
                params["interaction_type"] = type
                result = GameApiClient.recommendGameInteraction(params)

                if (result?.code == 0) {
                    Log.d(logTag, "updateStatus: updateStatus success");
                    // Only the first item with this uin is updated, so later duplicates keep their
                    // old flags.
                    val dataFound: RecommendUser? = adapter?.data?.firstOrNull { it.recommend_uin == uin }
                    if (dataFound != null) {
                        val indexFound: Int? = adapter?.data?.indexOf(dataFound)
                        // When the adapter is null, indexFound is null and this branch still runs,
                        // but the let below then skips the set.
                        if (indexFound == null || indexFound != -1) {
                            Log.d(logTag, "updateStatus: index is $indexFound");
                            if (type == 1) {
                                dataFound.is_like = 1
                            } else {
                                dataFound.is_funny = 1
                            }
                            // Writes back the same object that was just changed and sends no
                            // notify, so the row's current look stays the one set by the click
                            // handler.
                            indexFound?.let { index ->
                                adapter?.data?.set(index, dataFound)
                            }
                        }
                    }

                    return@launch
                } else {
                    // A null result or a nonzero code counts as failure and reverts the row.
                    updateLikeButton(type, likeLl, likeIv, likeTv)
                }
            } catch (e: Exception) {
                Log.d(logTag, "updateStatus: has error ${e.printStackTrace()}")
                // Exceptions from the request also revert the row, so the button is enabled again
                // for a retry.
                updateLikeButton(type, likeLl, likeIv, likeTv)
            }
        }
    }

    // Puts the like / funny button back to its unselected look.
    private fun updateLikeButton(
        type: Int,
        likeLl: LinearLayout,
        likeIv: ImageView,
        likeTv: TextView
    ) {
        // If recommendList is not found, nothing is posted and the row stays in the selected,
        // disabled state.
        findViewCached(ViewIds.recommendList)?.post {
            likeLl.isEnabled = true
            // Type 1 restores the like icon, and any other type restores the funny icon, with the
            // same background and text color in both cases.
            if (type == 1) {
                likeLl.background = context.resources.getDrawable(R.drawable.bg_recommend_normal_like)
                likeIv.setImageDrawable(context.resources.getDrawable(R.drawable.ic_good_simple))
                likeTv.setTextColor(context.resources.getColor(R.color.t1))
            } else {
                likeLl.background = context.resources.getDrawable(R.drawable.bg_recommend_normal_like)
                likeIv.setImageDrawable(context.resources.getDrawable(R.drawable.funny_01))
                likeTv.setTextColor(context.resources.getColor(R.color.t1))
            }
        }
    }


    /**
     * A non-empty URL loads through Glide with the head1 placeholder and a circle crop, while null
     * or empty shows head1 directly without cropping.
     */
    fun loadHeadImage(s: String?, headIv: ImageView) {
        if (!TextUtils.isEmpty(s)) {
            val loadImage = Glide.with(context)
                .load(s)
                .placeholder(R.drawable.head1)
                .addListener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        Log.d(logTag, "onLoadFailed: has error")
                        // Returning false lets Glide go on with its own failure handling on the
                        // target.
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        Log.d(logTag, "onResourceReady: sucess ")
                        // Returning false lets Glide set the loaded drawable on the ImageView
                        // itself.
                        return false
                    }

                }).apply(
                    RequestOptions.bitmapTransform(
                        CircleCrop()
                    )
                )
            loadImage.into(headIv)
        } else {
            headIv.setImageDrawable(context.getDrawable(R.drawable.head1))
        }
    }

    /**
     * Called with the current gameId once paging ends.
     */
    var likeOrFunnyCallback: LikeOrFunnyCallback? = null

    fun setLinster(likeOrFunnyCallback: LikeOrFunnyCallback) {
        this.likeOrFunnyCallback = likeOrFunnyCallback
    }

    /**
     * Lets the host react when paging for a game is finished.
     */
    interface LikeOrFunnyCallback {
        fun onLikeOrFunnyChanged(gameId: Int)
    }

    /**
     * Example with allSize 25 and 10 items from page 1, currentPage 1: a reply of 10 users and
     * next_page 2 gives size 20, not 25, and page 1 is not 2, so the more layout is shown and
     * currentPage becomes 2. A later reply of 5 users gives size 25, equal to allSize, so the
     * status views hide and the callback fires.
     */
    fun getMoreUser(gameId: Int, currentPage: Int) {
        GlobalScope.launch(Dispatchers.Main) {
            try {
                var params: MutableMap<String, Int> = mutableMapOf()
                params.put("game_id", gameId)
                params.put("page", currentPage)
                // Posted so the loading view is shown from the RecyclerView's message queue before
                // the request result is handled.
                findViewCached(ViewIds.recommendList)?.post {
                    showLoadingStatus()
                }
                val result = GameApiClient.getMoreRecommendGameUsers(params)
                if (result?.code == 0) {
                    val list = result.data?.recommend_user_list
                    if (list != null) {
                        // An empty or missing list adds nothing and skips the notify, but the
                        // end-of-paging checks below still run.
                        if (list.size > 0) {
                            adapter?.data?.addAll(list)
                            findViewCached(ViewIds.recommendList)?.post { adapter?.notifyDataSetChanged() }
                        }
                    }
                    val nextPage = result.data?.next_page as Int
                    Log.d(logTag, "getMoreUser: nextPage is $nextPage");
                    // The comparison is false while the adapter is null, so the next_page check
                    // decides instead.
                    if (allSize == adapter?.data?.size) {
                        findViewCached(ViewIds.recommendList)?.post {
                            hideStatusViews()
                            likeOrFunnyCallback?.onLikeOrFunnyChanged(this@RecommendChildView.gameId)
                        };
                    } else {
                        // A next_page equal to the page just requested is treated as the last
                        // page.
                        if (currentPage == nextPage) {
                            findViewCached(ViewIds.recommendList)?.post {
                                hideStatusViews()
                                likeOrFunnyCallback?.onLikeOrFunnyChanged(this@RecommendChildView.gameId)
                            };
                        } else {
                            findViewCached(ViewIds.recommendList)?.post { showMoreStatus() }
                            // The parameter hides the field of the same name, so the field is set
                            // through this@RecommendChildView, and only on this branch.
                            this@RecommendChildView.currentPage = nextPage
                        }
                    }
                } else {
                    // A null result or a nonzero code shows the server error text with the code,
                    // then shows the more layout again so the user can retry.
                    findViewCached(ViewIds.recommendList)?.post {
                        ToastUtils.showToast(resources.getString(R.string.gc_err_serverserr) + "[" + result?.code + "]")
                        showMoreStatus()


                    }
                }


            } catch (e: Exception) {
                Log.d(PalyerRecommendUtil.className, "getUserRecommendGames: has error ${e.printStackTrace()}")
                // Any exception in the request or result handling shows the network error toast
                // and the more layout, with currentPage unchanged.
                findViewCached(ViewIds.recommendList)?.post {
                    ToastUtils.showToastRes(R.string.gamect_network_error)
                    showMoreStatus()
                }
            }
        }
    }

    /**
     * Hides both the more and loading views once paging has ended.
     */
    fun hideStatusViews() {
        findViewCached(ViewIds.moreLayout)?.visibility = View.GONE
        findViewCached(ViewIds.loadingLayout)?.visibility = View.GONE
        currentStatus = "HIDE_STATUS"
    }

    /**
     * Shows the loading view in place of the more layout while a page request runs.
     */
    fun showLoadingStatus() {
        findViewCached(ViewIds.moreLayout)?.visibility = View.GONE
        findViewCached(ViewIds.loadingLayout)?.visibility = View.VISIBLE
        currentStatus = "LOAD_STATUS"
    }

    /**
     * Shows the more layout again, either for the next page or for a retry.
     */
    fun showMoreStatus() {
        findViewCached(ViewIds.moreLayout)?.visibility = View.VISIBLE
        findViewCached(ViewIds.loadingLayout)?.visibility = View.GONE
        currentStatus = "MORE_STATUS"
    }

    /**
     * Read by the click handlers and getMoreUser when they run, so it should be set before the
     * user can click.
     */
    fun setNewGameId(gameId: Int) {
        this.gameId = gameId
    }

    /**
     * Compared with the adapter's list size after each page loads to decide when paging ends.
     */
    fun setNewAllSize(moreUserRecommendGameModel: Int) {
        this.allSize = moreUserRecommendGameModel
    }

}
