/*
 * Adds one hook to the player. After the base class handles automatic completion, the stored
 * callback, if any, is told; with none set, completion behaves as in the base player.
 */
package com.game.center.video;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JzvdStd;

/**
 * The app's video player: a JiaoZi standard player that tells a listener when a clip has played to
 * its end, so a list of previews can move on to the next one.
 */
public class GameJzvdStd extends JzvdStd {

    public interface PlayStateCallBack {
        void playComplete();
    }

    private PlayStateCallBack playStateCallBack;

    public GameJzvdStd(Context context) {
        super(context);
    }

    public GameJzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlayStateCallBack getPlayStateCallBack() {
        return playStateCallBack;
    }

    public void setPlayStateCallBack(PlayStateCallBack playStateCallBack) {
        this.playStateCallBack = playStateCallBack;
    }

    @Override
    public void onStateAutoComplete() {
        // The base handling runs first, so the player has settled its finished state before the
        // callback acts.
        super.onStateAutoComplete();
        if (playStateCallBack != null) {
            playStateCallBack.playComplete();
        }
    }
}
