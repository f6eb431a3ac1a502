package com.syvitia.android.gamecenter.configenum;

/**
 * Kind of host app the game center runs in.
 */
public enum AppType {
	BUSINESS_APP,// 业务系统APP
	CP_DEMO,// CP示例APP
	IGG_DEMO,     //SDK联调APP
	GC_APP, //游戏中心主APP
}
