package com.syvitia.android.gamecenter.web.model

// 使用可空类型并提供默认值
data class JsOpenGameParam(
    val action: String? = "",
    val id: String? = ""
)
