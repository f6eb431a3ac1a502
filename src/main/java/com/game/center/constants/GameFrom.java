/*
 * Defines five constants and getAll, which returns a new array holding them in declaration order,
 * like values().
 */
package com.game.center.constants;

public enum GameFrom {
    /*##GameItem-点击的游戏item*/
    FROM_GAMEITEM,
    FROM_LUCKEY,

    FROM_URL,

    /*所有礼包*/
    FROM_GIFT,
    /*游戏下线*/
    FROM_OFFLINE;

    public static final GameFrom[] getAll(){
        return new GameFrom[]{
                FROM_GAMEITEM,
                FROM_LUCKEY,
                FROM_URL,
                FROM_GIFT,
                FROM_OFFLINE
        };
    }
}
