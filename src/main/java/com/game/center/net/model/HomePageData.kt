/*
 * Holds one home-page list row with optional module, tag, lucky-grid, gamer and native-ad
 * payloads, and reports a row type through MultiItemEntity so a multi-type adapter can pick a
 * layout. A present module config decides the type by its style; otherwise the first non-null
 * payload in a fixed priority order decides it.
 */
package com.game.center.net.model

import com.chad.library.adapter.base.entity.MultiItemEntity

data class HomePageData(var moduleConfig: ModuleConfig? = null, var tag: Tag? = null,
                        var luckData: LuckData? = null, var gamerRMData: GamerRMData? = null,
                        var homeNativeData: HomeNativeData? = null) : MultiItemEntity {
    /**
     * Styles 1 to 10 stand for module_style values, while the payload-driven types use 100, 200,
     * 300 and 400, outside that range.
     */
    companion object {
        val TYPE_MODULE_1 = 1

        val TYPE_MODULE_2 = 2
        val TYPE_MODULE_3 = 3
        val TYPE_MODULE_4 = 4
        val TYPE_MODULE_5 = 5
        val TYPE_MODULE_6 = 6
        val TYPE_MODULE_7 = 7
        val TYPE_MODULE_8 = 8
        val TYPE_MODULE_9 = 9
        val TYPE_MODULE_10 = 10
        val TYPE_MODULE_TAG = 100
        val TYPE_MODULE_LUCKEY = 200//幸运格子
        val TYPE_MODULE_GAMER_RM = 300
        val TYPE_MODULE_NATIVE_AD = 400//原生广告

    }

    override val itemType: Int get() {
        // 有模块配置时按模块样式，否则按已有的数据决定类型
        return moduleConfig?.let { it.module_style?.toInt() ?: TYPE_MODULE_1 } ?: if (tag != null) {
            TYPE_MODULE_TAG
        } else {
            // Without moduleConfig the checks run tag, luckData, gamerRMData, then homeNativeData.
            // For example, with only luckData and homeNativeData set the result is 200.
            if (luckData != null) {
                TYPE_MODULE_LUCKEY
            } else {
                if (gamerRMData != null) {
                    TYPE_MODULE_GAMER_RM
                } else {
                    if (homeNativeData != null){
                        TYPE_MODULE_NATIVE_AD
                    }else {
                        // With every payload null the row is typed like a tag row.
                        TYPE_MODULE_TAG
                    }

                }
            }
        }
    }

    override fun toString(): String {
        return "HomePageData(moduleConfig=$moduleConfig, tag=$tag, luckData=$luckData)"
    }


}
