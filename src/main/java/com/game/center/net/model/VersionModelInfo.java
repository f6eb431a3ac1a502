/*
 * Serializable holder of a version's contents, number, id, url and forceUpdate code, with getters
 * only. @Keep keeps shrinking from renaming the fields that deserialization fills.
 */
package com.game.center.net.model;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public final class VersionModelInfo implements Serializable {

    private final String contents;
    /**
     * The one non-final field, starting at 0; with no setter, it changes only through
     * deserialization or reflection, like the final strings.
     */
    private int forceUpdate;
    private final String url;
    private final String versionId;
    private final String versionNumber;

    // assigned here rather than inline so the getters read the (deserialized) field values
    public VersionModelInfo() {
        contents = "";
        versionNumber = "";
        url = "";
        versionId = "";
    }

    public final String getContents() {
        return this.contents;
    }

    public final int getForceUpdate() {
        return this.forceUpdate;
    }

    public final String getUrl() {
        return this.url;
    }

    public final String getVersionId() {
        return this.versionId;
    }

    public final String getVersionNumber() {
        return this.versionNumber;
    }
}
