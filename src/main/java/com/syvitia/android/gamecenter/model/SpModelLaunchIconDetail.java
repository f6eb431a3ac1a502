/*
 * Holds one entry per game with a shortcut, and each entry keeps only its game id. getIcons
 * returns the model's own list, so callers add or remove entries in place.
 */
package com.syvitia.android.gamecenter.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The games that have a launcher shortcut, stored as JSON under LAUNCHER_ICON_DETAIL by
 * LaunchIconStore.
 */
public class SpModelLaunchIconDetail {
    private List<LaunchIcon> icons = new ArrayList<>();

    public List<LaunchIcon> getIcons() {
        // Gson leaves the field null when the stored JSON has no "icons".
        if (icons == null) {
            icons = new ArrayList<>();
        }
        return icons;
    }

    public static class LaunchIcon {
        private String gameId;

        public LaunchIcon(String gameId) {
            this.gameId = gameId;
        }

        public String getGameId() {
            return gameId;
        }
    }
}
