/*
 * Lets the user pick a new avatar from a grid of preset image URLs cached in MMKV, or from a local
 * image returned to onActivityResult, and sends the chosen URL to the server. initView fills the
 * grid through initRecyclerView and buildAvatorList, which marks the current avatar and appends
 * two trailing entries: the last is never selectable, and the second to last later holds the saved
 * local image. selectItem, onActivityResult and binding_disable share the confirm button's state,
 * always switching sureLayout's clickability and background together. updateAvator reads the entry
 * at selectedPosition and calls updateUserinfo off the main thread. On code 0 it writes the new
 * head_img into AuthHelper.auth and then finishes.
 */
package com.game.center.ui.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import app.AppContextHolder
import app.util.ImageLoader2
import app.util.MmkvHelper
import app.util.ToastUtils
import app.game.center.widget.SpaceItemDecoration
import app.model.GameApiClient
import app.evtenor.databinding.SureRecyclerBaseBinding
import app.center.event.UserInfoUpdateEvent
import app.util.DimenUtils as DensityUtils
import app.util2.EventBusUtils
import app.util2.FileUtils
import com.gyf.immersionbar.ImmersionBar
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.ScreenUtils
import com.cylerix.android.evtenor.R
import com.blankj.utilcode.util.NetworkUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.game.center.net.model.AuthHelper
import com.game.center.net.model.AvatorUrlModel
import com.game.center.net.model.BaseResponse
import com.game.center.net.model.HeadImgsModel
import com.game.center.net.model.UserInfoResModel
import com.game.center.statistics.event.GameModuleBehaviorEvent
import com.game.center.ui.base.BaseActivity
import com.game.center.ui.base.NullViewModel
import com.game.center.utils.LoginUtil
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class UpdateAvatorActivity : BaseActivity<NullViewModel, SureRecyclerBaseBinding>() {

    val TAG = "UpdateAvatorActivity"
    /**
     * Index of the user's current avatar in the grid, set by buildAvatorList. It stays -1 when no
     * preset URL matched, and then no slot disables the confirm button in selectItem.
     */
    private var defaultDisablePosition = -1
    /**
     * Path of the last image saved in onActivityResult. A non-empty value means a local avatar
     * exists, which lets the second-to-last slot, and a later picker result, re-enable the confirm
     * button.
     */
    private var localPath: String = ""
    /**
     * Target file path built for each picker result before the save is attempted. It is copied
     * into localPath only when the save succeeds.
     */
    private var pendingImagePath: String = ""
    /**
     * Grid position last clicked, and updateAvator reads the URL at this index. It starts at 0 and
     * is also set by clicks on the last slot, even though those clicks are otherwise ignored.
     */
    var selectedPosition = 0
    var avatorAdapter: AvatorAdapter? = null

    companion object {
        fun start(context: Context) {
            with(context) {
                this.startActivity(Intent(this, UpdateAvatorActivity::class.java))
            }
        }
    }

    override fun getLayoutId() = R.layout.activity_update_avator

    override fun initData(savedInstanceState: Bundle?) {
        initView()
    }

    override fun initStatusBar() {
        val statusBarHelper = ImmersionBar.with(this)
        statusBarHelper.statusBarView(R.id.status_bar_view)
        statusBarHelper.statusBarColor(R.color.white)
        statusBarHelper.statusBarDarkFont(true)
        statusBarHelper.init()
    }

    override fun initVM() = Unit

    fun initView() {
        LoginUtil.initAvatarDir(this)
        // Connectivity only decides whether the grid or contentLayout is shown. The grid below is
        // still filled from cached data either way.
        if(!NetworkUtils.isConnected()){
            v.recyclerView.visibility = View.GONE
            v.contentLayout.visibility = View.VISIBLE
        }else{
            v.contentLayout.visibility = View.GONE
            v.recyclerView.visibility = View.VISIBLE
        }
        // The preset list comes from the MMKV cache under SYS_HEADS_KEY. When nothing is cached,
        // no adapter is created and avatorAdapter stays null.
        val urlModel: HeadImgsModel? = MmkvHelper.getInstance()
            .getParcelable("SYS_HEADS_KEY", HeadImgsModel::class.java) as HeadImgsModel?
        urlModel?.head_imgs?.forEach {
            Log.d(TAG, "initView: url is $it")
        }
        urlModel?.head_imgs?.let {
            initRecyclerView(it as ArrayList<String>)
        }

        v.sureLayout.setOnClickListener {
            updateAvator()
        }

        val authInfo = AuthHelper.auth
        Log.d(TAG, "initView: authModel?.local_avator_path is ${authInfo?.local_avator_path}")

        // This must come after setOnClickListener, which makes the view clickable again. The
        // button starts disabled until selectItem or onActivityResult turns it on.
        v.sureLayout.isClickable = false
        v.sureLayout.background = resources.getDrawable(R.drawable.bg_avator_sure_disable)

        v.backIcon.setOnClickListener {
            finish()
        }
    }

    /**
     * Moves the single selection to position: it clears every isSelect flag, sets the one at
     * position, redraws the whole grid, and then decides the confirm button. With 8 preset URLs
     * the list holds 10 entries, so position 8 is the local slot and keeps the current button
     * state unless localPath is set.
     */
    fun selectItem(
        position: Int,
        datas: java.util.ArrayList<AvatorUrlModel>
    ) {
        datas.forEachIndexed { index, avatorUrlModel ->
            if (avatorUrlModel.isSelect) {
                avatorUrlModel.isSelect = false
                datas[index] = avatorUrlModel
            }
        }
        datas[position].apply {
            this.isSelect = true
            datas[position] = this
        }
        avatorAdapter?.notifyDataSetChanged()

        if (position == defaultDisablePosition) {
            //选择当前头像，设置不可点击
            binding_disable()
        }else if(position == datas.size - 2){
            //本地头像位置 (second to last) 保持当前状态
        }
        else {
            //选择其他默认头像，设置为可以点击
            v.sureLayout.isClickable = true
            v.sureLayout.background = resources.getDrawable(R.drawable.bg_avator_sure)
        }
        // This runs after the branch above, so once a local image is saved, its slot (second to last) turns the
        // button back on even if an earlier branch left it off.
        if(localPath.isNotEmpty() && position == datas.size - 2){
            v.sureLayout.isClickable = true
            v.sureLayout.background = resources.getDrawable(R.drawable.bg_avator_sure)
        }
    }

    /**
     * Turns off the confirm button, changing clickability and the disabled background together.
     */
    private fun binding_disable() {
        v.sureLayout.isClickable = false
        v.sureLayout.background = resources.getDrawable(R.drawable.bg_avator_sure_disable)
    }

    /**
     * Wraps each URL in an AvatorUrlModel and marks every URL equal to the current head_img as
     * selected. If that URL appears more than once, defaultDisablePosition ends at the last match.
     * An empty head_img marks nothing and leaves the position unchanged.
     */
    fun buildAvatorList(datas: List<String>): java.util.ArrayList<AvatorUrlModel> {
        val list = ArrayList<AvatorUrlModel>()

        //得到当前用户头像地址
        val imageUrl = AuthHelper.auth?.head_img
        Log.d(TAG, "convert: current imageUrl is $imageUrl")
        datas.forEachIndexed { index, s ->
            val avatorUrlModel = AvatorUrlModel()
            if (!TextUtils.isEmpty(imageUrl) && imageUrl == s) {
                //当前头像进行标记并记录位置，用于设置确认按钮不可点击
                defaultDisablePosition = index
                avatorUrlModel.isSelect = true
            }
            avatorUrlModel.avatorUrl = s
            list.add(avatorUrlModel)
        }

        Log.d(TAG, "convert: defaultDisablePosition is $defaultDisablePosition")

        // The same model instance is added twice, so both trailing slots share one object, which
        // is why onActivityResult swaps in a new model instead of editing it. Its HIDE_HEAD_URL
        // value makes convert collapse both slots.
        val avatorUrlModel = AvatorUrlModel()
        avatorUrlModel.avatorUrl = "HIDE_HEAD_URL";
        list.add(avatorUrlModel)

        //添加不展示的参数
        list.add(avatorUrlModel)

        return list
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Handles the image picker result for request code 10000. Every other request code is left
        // to the superclass.
        if (requestCode == 10000) {
            Log.d(TAG, "onActivityResult: start...")
            //已有本地头像时，确认按钮恢复可点击
            if(localPath.isNotEmpty()){
                v.sureLayout.isClickable = true
                v.sureLayout.background = resources.getDrawable(R.drawable.bg_avator_sure)
            }
            if (resultCode == Activity.RESULT_OK) {
                //存储到指定的文件中
                pendingImagePath =
                    LoginUtil.getAvatarDir() + "current_head" + System.currentTimeMillis() + ".png"
                val fileName = pendingImagePath
                val newFile = File(fileName)
                if (data == null) {
                    Log.d(TAG, "onActivityResult: intent is null")
                    return
                }
                if (data.data == null) {
                    Log.d(TAG, "onActivityResult: uri == null")
                    return
                }

                val imageUri = FileUtils.getImageUri(this, data)
                val options = BitmapFactory.Options()
                // Reads the DATA column to get a file path to decode. If the cursor is empty or
                // lacks the column, the method ends here.
                val cursor =
                    managedQuery(imageUri, arrayOf(MediaStore.Images.Media.DATA), null, null, null)
                val columnIndex = cursor?.getColumnIndex(MediaStore.Images.Media.DATA) ?: -1
                if (columnIndex < 0 || !cursor.moveToFirst()) {
                    Log.d(TAG, "onActivityResult: no image data")
                    return
                }
                var bitmap = BitmapFactory.decodeFile(cursor.getString(columnIndex), options)
                // The image is scaled to 500 by 500 pixels before being saved as PNG. A null
                // result stops here without touching the grid.
                val newBitmap = ImageUtils.scale(bitmap, 500, 500)
                if (newBitmap == null) {
                    Log.d(TAG, "onActivityResult: newBitmap == null")
                    return
                }
                val savaeResult = ImageUtils.save(newBitmap, newFile, Bitmap.CompressFormat.PNG)
                Log.d(TAG, "onActivityResult: savaeResult is $savaeResult")
                if (savaeResult) {
                    localPath = pendingImagePath
                    // Index of the local slot: with 10 entries it is 8. The new model copies that
                    // slot's isSelect, so a selection already on it survives the swap.
                    val index = (avatorAdapter?.data?.size)?.minus(2)
                    val item = index?.let { AvatorUrlModel().apply { isSelect = avatorAdapter?.data?.get(it)?.isSelect == true } }
                    // A new model replaces the shared hidden entry, so this slot shows the local
                    // path while the last slot stays collapsed.
                    item?.localImagePath = pendingImagePath
                    item?.isShowLocalDefaultImage = false
                    item?.let {m->
                        index?.let {n->
                            avatorAdapter?.data?.set(n,m)
                        }
                    }
                    // Only the changed slot is redrawn, and confirm is enabled because a local
                    // image now exists.
                    index?.let{ avatorAdapter?.notifyItemChanged(it)}
                    v.sureLayout.isClickable = true
                    v.sureLayout.background = resources.getDrawable(R.drawable.bg_avator_sure)
                    Log.d(TAG, "onActivityResult: absolutionPath is $pendingImagePath")
                }
            }else{
                //未取得图片时，确认按钮设置为不能点击
                v.sureLayout.isClickable = false
                v.sureLayout.background = resources.getDrawable(R.drawable.bg_avator_sure_disable)
            }
        }
    }

    /**
     * Builds the adapter from the preset URLs and lays it out as a 4-column grid with spacing of 2
     * on every side.
     */
    fun initRecyclerView(datas: ArrayList<String>) {
        avatorAdapter =
            AvatorAdapter(R.layout.item_avator, buildAvatorList(datas))
        v.recyclerView.adapter = avatorAdapter
        val layoutManager = GridLayoutManager(this, 4)
        v.recyclerView.addItemDecoration(
            SpaceItemDecoration(
                hashMapOf(
                    "top_decoration" to 2,
                    "bottom_decoration" to 2,
                    "left_decoration" to 2,
                    "right_decoration" to 2
                )
            )
        )
        v.recyclerView.layoutManager = layoutManager
        // Clicks on the last entry return after recording selectedPosition. Every other position
        // goes through selectItem.
        avatorAdapter?.setOnItemClickListener { adapter, _, position ->
            Log.d(TAG, "initRv: position is $position")
            selectedPosition = position
            val datas = adapter.data as java.util.ArrayList<AvatorUrlModel>
            if(position >= datas.size - 1){
                //选择了最后一个，不需要做处理
                return@setOnItemClickListener
            }
            selectItem(position, datas)
        }
    }

    inner class AvatorAdapter(
        layoutResId: Int,
        data: java.util.ArrayList<AvatorUrlModel>
    ) : BaseQuickAdapter<AvatorUrlModel, BaseViewHolder>(layoutResId, data) {

        /**
         * Entries holding HIDE_HEAD_URL are hidden by collapsing relativeLayout. A selected entry
         * shows selectIv and the avator_selected background; any other gets a white background.
         */
        override fun convert(holder: BaseViewHolder, item: AvatorUrlModel) {
            val avatorUrl: String? = item.avatorUrl
            val avatorView = holder.getView<ImageView>(R.id.ivAvatar)
            val relativeLayout = holder.getView<RelativeLayout>(R.id.relativeLayout)
            if("HIDE_HEAD_URL" == avatorUrl){
                relativeLayout.visibility = View.GONE
            }else{
                relativeLayout.visibility = View.VISIBLE
            }
            val select = item.isSelect
            val selectedIv = holder.getView<ImageView>(R.id.selectIv)
            val resources = mContext.resources
            selectedIv.visibility = if(select) View.VISIBLE else View.GONE
            relativeLayout.setBackgroundColor(resources.getColor(if (select) R.color.avator_selected else R.color.white))
            val layoutParams = relativeLayout.layoutParams
            val screenWidth = ScreenUtils.getScreenWidth()
            val value = DensityUtils.dp2px(mContext, 0.5F)
            Log.d(TAG, "convert: value is $value")
            // Cell height equals the column width: the screen width minus three gaps of value,
            // split over four columns. With a 1080-pixel screen and value 2, (1080 - 6) / 4 gives
            // 268.
            val width = (screenWidth - value * 3) / 4
            Log.d(TAG, "convert: width is $width")
            layoutParams.height = width

            // A non-empty avatorUrl is loaded as a URL. Otherwise the entry shows either the
            // default drawable or the saved local file, and nothing is loaded when that file path
            // is empty.
            if (!TextUtils.isEmpty(avatorUrl)) {
                //显示头像地址
                ImageLoader2.loadImageUrl(AppContextHolder.getInstance().getContext(), avatorUrl, avatorView)
            } else {
                if (item.isShowLocalDefaultImage == true) {
                    //显示本地默认头像
                    avatorView.setImageDrawable(context.getDrawable(R.drawable.mine_ic_ima))
                } else {
                    //显示本地头像地址
                    val localImagePath = item.localImagePath
                    if (!TextUtils.isEmpty(localImagePath)) {
                        val file = File(localImagePath)
                        ImageLoader2.loadFileImage(AppContextHolder.getInstance().getContext(), file, avatorView)
                    }
                }
            }
        }
    }

    /**
     * 修改用户头像
     */
    fun updateAvator() {
        // Checked before any loading UI is shown, so an offline tap only shows a toast.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showToastRes(R.string.gamect_network_error)
            return
        }
        lifecycleScope.launch(Dispatchers.Main) {
            try {
                showLoading()
                // If there is no adapter, or the entry at selectedPosition has no avatorUrl,
                // updateUserinfo is not called and update stays null, which takes the error
                // branch.
                val avatorUrl: String? = avatorAdapter?.data?.get(selectedPosition)?.avatorUrl
                Log.d(TAG, "updateAvator: headUrl is $avatorUrl")
                val update = avatorUrl?.let { updateUserinfo(it) }
                if (update == null) {
                    ToastUtils.showToastRes(R.string.err_txt_2)
                    dismissLoading()
                } else {
                    if (update.code != 0) {
                        ToastUtils.showToastRes(R.string.err_txt_2)
                        dismissLoading()
                    } else {
                        // On code 0 the activity finishes even when the response carries no
                        // head_img. AuthHelper.auth is only rewritten, and the event and report
                        // only sent, when a non-empty head_img came back.
                        val `info` = update.data
                        Log.d(
                            TAG,
                            "update: data  imageUrl is ${`info`?.user_info?.head_img} name is ${`info`?.user_info?.nick_name}"
                        )
                        if(!TextUtils.isEmpty(`info`?.user_info?.head_img)){
                            // The object is edited in place and then assigned back to
                            // AuthHelper.auth, with local_avator_path cleared alongside the new
                            // URL.
                            AuthHelper.auth?.apply {
                                //更新头像地址并清空本地头像路径
                                this.head_img = `info`?.user_info?.head_img
                                this.local_avator_path = ""
                                AuthHelper.auth = this
                                //广播告知外部，有信息跟更新
                                EventBusUtils.post(UserInfoUpdateEvent())
                                // 埋点
                                GameModuleBehaviorEvent.report("profilepage_uploadphoto")
                            }
                        }
                        dismissLoading()
                        finish()
                    }
                }
            } catch (e: Exception) {
                // Any exception inside the coroutine is shown as a network error, and the loading
                // UI is dismissed.
                ToastUtils.showToastRes(R.string.gamect_network_error)
                dismissLoading()
            }
        }
    }

    /**
     * Sends head_img with mod_bit 2 through GameApiClient.modifyUserInfo on the IO dispatcher. Any
     * exception is printed and turned into a null result, so the caller sees failure as null
     * rather than as a throw.
     */
    suspend fun updateUserinfo(
        headUrl: String,
    ): BaseResponse<UserInfoResModel>? {
        return withContext(Dispatchers.IO) {
            try {
                val userInfo = mapOf(
                    "head_img" to headUrl
                )
                val body = mapOf(
                    "mod_bit" to 2, //头像标识
                    "user_info" to userInfo
                )
                return@withContext GameApiClient.modifyUserInfo(body)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return@withContext null
        }
    }
}
