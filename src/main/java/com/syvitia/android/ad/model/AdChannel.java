/*
 * Parcelable ad channel holding a game id, the game's cp ad slot code, an int app id and key, and
 * optional extra JSON parameters. The id and key convert to an EventChannel. The object crosses a
 * Parcel with extParam carried as JSON text and parsed back on read.
 */
package com.syvitia.android.ad.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class AdChannel implements Parcelable {

    public String game_id;
    public String game_cp_ad_position;

    public int app_id;
    public String app_key;

    public JsonObject extParam; // 自定义参数群

    /** AdChannel --> EventChannel */
    public static EventChannel getEventChannel(AdChannel adChannel) {
        if (adChannel != null) {
            return adChannel.getEventChannel();
        }
        return null;
    }

    /** AdChannel --> EventChannel，app_id 或 app_key 缺失时返回 null */
    public EventChannel getEventChannel() {
        // Checks only for a non-zero app_id and a non-null app_key, so an empty key still yields a
        // channel; EventChannel.isAvailable also rejects empty keys.
        if (app_id != 0 && app_key != null) {
            return new EventChannel(app_id, app_key);
        }
        return null;
    }

    public AdChannel() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one order without the
     * other misreads the parcel.
     */
    public AdChannel(Parcel in) {
        game_id = in.readString();
        game_cp_ad_position = in.readString();
        app_id = in.readInt();
        app_key = in.readString();
        String extParamText = in.readString();
        // Empty or null text leaves extParam null, as does malformed or non-object JSON, which the
        // catch swallows.
        if (!TextUtils.isEmpty(extParamText)) {
            try {
                JsonParser ju = new JsonParser();
                extParam = ju.parse(extParamText).getAsJsonObject();
            } catch (Throwable throwable) {
                // 解析失败时 extParam 保持为空
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(game_id);
        dest.writeString(game_cp_ad_position);
        dest.writeInt(app_id);
        dest.writeString(app_key);
        dest.writeString(extParam != null ? extParam.toString() : null);
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<AdChannel> CREATOR = new Parcelable.Creator<AdChannel>() {
        @Override
        public AdChannel createFromParcel(Parcel in) {
            return new AdChannel(in);
        }

        @Override
        public AdChannel[] newArray(int size) {
            return new AdChannel[size];
        }
    };

}
