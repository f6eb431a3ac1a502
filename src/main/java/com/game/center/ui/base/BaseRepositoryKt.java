/*
 * Holds only a private log tag string and no other members.
 */
package com.game.center.ui.base;

public final class BaseRepositoryKt {
    private static final String TAG = "BaseRepository";
}
