package com.game.center.manager;

/**
 * 广告来源
 */
public enum  ADFrom {
    /**
     * 游戏
     */
    GAME,
    /**
     * 启动页
     */
    SPLASH,
    /**
     * 前台
     */
    APP_FRONT
}
