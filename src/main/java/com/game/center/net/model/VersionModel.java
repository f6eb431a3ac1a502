/*
 * Serializable update-check result pairing an update value with a VersionModelInfo; the FORCE_TYPE
 * constants name the values 0, 1 and 2. @Keep stops code shrinking from removing or renaming the
 * class.
 */
package com.game.center.net.model;

import androidx.annotation.Keep;

import java.io.Serializable;

import kotlin.jvm.internal.DefaultConstructorMarker;

@Keep
public final class VersionModel implements Serializable {

    public static final Companion Companion = new Companion(null);
    public static final int FORCE_TYPE_FULL = 1;
    public static final int FORCE_TYPE_HALF = 2;
    public static final int FORCE_TYPE_NONE = 0;
    /**
     * Starts as an empty VersionModelInfo, so getInfo on a newly constructed instance is non-null.
     */
    private final VersionModelInfo info = new VersionModelInfo();
    /**
     * Starts at 0 and, being private with no setter, changes only through deserialization or
     * reflection.
     */
    private int update;

    public final VersionModelInfo getInfo() {
        return this.info;
    }

    public final int getUpdate() {
        return this.update;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
