/*
 * Binds the home feed's multi-type rows. Each HomePageData item type is mapped to a layout. On
 * each bind the adapter asks the HomeFragmentCallback to load a module's or tag's games, and the
 * result is pushed into the row view. Rows with no usable module or tag fall back to the lottery,
 * gamer-recommend or native-ad views. The first view bound for each item is remembered so that
 * onDestroy can forward teardown to it.
 */
package com.game.center.ui.home

import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import com.cylerix.android.evtenor.R
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.game.center.net.model.HomePageData

class HomePageAdapter(callback: HomeFragmentCallback, var fragmentManager: FragmentManager?, layoutResId: Int = R.layout.item_home_page, data: MutableList<HomePageData>, myLifecycle: Lifecycle) :
    BaseMultiItemQuickAdapter<HomePageData, BaseViewHolder>(data) {
    var callback: HomeFragmentCallback? = callback
    var myLifecycle: Lifecycle? = myLifecycle

    init {
        addItemType(HomePageData.TYPE_MODULE_1, R.layout.item_home_page_type_1)
        addItemType(HomePageData.TYPE_MODULE_2, R.layout.item_home_page_type_2)
        addItemType(HomePageData.TYPE_MODULE_3, R.layout.item_home_page_type_3)
        addItemType(HomePageData.TYPE_MODULE_4, R.layout.item_home_page_type_4)

        // Types 5, 6 and 7 reuse the type 4 layout.
        addItemType(HomePageData.TYPE_MODULE_5, R.layout.item_home_page_type_4)
        addItemType(HomePageData.TYPE_MODULE_6, R.layout.item_home_page_type_4)
        addItemType(HomePageData.TYPE_MODULE_7, R.layout.item_home_page_type_4)
        addItemType(HomePageData.TYPE_MODULE_8, R.layout.item_home_page_type_8)
        addItemType(HomePageData.TYPE_MODULE_9, R.layout.item_home_page_type_9)
        addItemType(HomePageData.TYPE_MODULE_10, R.layout.item_home_page_type_10)

        addItemType(HomePageData.TYPE_MODULE_TAG, R.layout.item_home_page_type_test_tag)
        addItemType(HomePageData.TYPE_MODULE_LUCKEY, R.layout.item_home_page_type_luckey)
        addItemType(HomePageData.TYPE_MODULE_GAMER_RM, R.layout.item_home_page_type_gamer_rm)
        addItemType(HomePageData.TYPE_MODULE_NATIVE_AD, R.layout.item_home_page_type_native)
    }

    /**
     * Only the first view bound for an item is stored, so a later rebind of the same item into
     * another view does not replace it. onDestroy walks these views.
     */
    var map = HashMap<HomePageData, View>()
    override fun convert(holder: BaseViewHolder, item: HomePageData) {
        if (!map.containsKey(item)) {
            map[item] = holder.itemView
        }
        var loaded = false
        if (item.moduleConfig != null) {
            // The cast runs before any id check, so a row with a moduleConfig must inflate a view
            // that implements IModuleView.
            val v = (holder.itemView as IModuleView)
            item.moduleConfig?.let { moduleConfig ->
                val moduleId = moduleConfig.module_id?.toInt() ?: return@let
                val callback = callback ?: return@let
                callback.loadModuleGamesById(moduleConfig, moduleId) {
                    v.bindModuleGamesData(it, moduleConfig)
                }
                // loaded means a request was issued, not that games arrived; binding happens
                // inside the callback's lambda.
                loaded = true
            }
        }

        // The tag path is tried only when no module request went out, and it follows the same null
        // rules.
        if (!loaded && item.tag != null) {
            val v = (holder.itemView as IModuleView)
            item.tag?.let { tag ->
                val tagId = tag.tag_id?.toInt() ?: return@let
                val callback = callback ?: return@let
                callback.loadTagGamesById(tagId) {
                    v.bindTagGamesData(tag, it)
                }
                loaded = true
            }
        }

        // A lottery view takes the ticket data, and the other two views are initialised with the
        // lifecycle. A null luckData or a null lifecycle makes the return leave convert entirely.
        if (!loaded) {
            if (holder.itemView is LayoutLuckey) {
                (holder.itemView as LayoutLuckey).setData((item.luckData ?: return).draw_lottery_tickets)
            }else if (item.itemType == HomePageData.TYPE_MODULE_GAMER_RM) {
                (holder.itemView as LayoutGamerRecommend).init(myLifecycle ?: return)
            }else if (item.itemType == HomePageData.TYPE_MODULE_NATIVE_AD) {
                (holder.itemView as LayoutNativeAd).init(myLifecycle ?: return)
            }
        }

    }

    override fun onViewRecycled(holder: BaseViewHolder) {
        super.onViewRecycled(holder)
    }

    /**
     * Only remembered views that implement IHomePageView are notified.
     */
    fun onDestroy() {
        for (mutableEntry in map) {
            if (mutableEntry.value is IHomePageView) {
                (mutableEntry.value as IHomePageView).onDestroy()
            }
        }
    }


}
