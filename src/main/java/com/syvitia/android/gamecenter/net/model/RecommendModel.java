/*
 * Serializable holder for a list of recommended game items.
 */
package com.syvitia.android.gamecenter.net.model;

import com.cylerix.android.base.net.model.GameItem;

import java.io.Serializable;
import java.util.ArrayList;

public final class RecommendModel implements Serializable {
    /**
     * Starts as an empty list, so getGameItems returns a list until setGameItems stores another
     * reference, which may be null.
     */
    private ArrayList<GameItem> gameItems = new ArrayList<>();

    public final ArrayList<GameItem> getGameItems() {
        return this.gameItems;
    }

    public final void setGameItems(ArrayList<GameItem> gameItems) {
        this.gameItems = gameItems;
    }
}
