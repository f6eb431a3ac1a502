/*
 * Moves a login result between Android components through a hand-written Parcelable. writeToParcel
 * emits every constructor field in declaration order, and CREATOR reads the same sequence back
 * into the constructor, so both sides must change together: adding, removing or reordering a field
 * on one side shifts every later read. Nullable numbers and config carry a leading int flag, while
 * the trailing Boolean and Long are written without one.
 */
package com.game.center.net.model

import android.os.Parcel
import android.os.Parcelable
import com.cylerix.android.base.net.model.GameItem

data class AuthModel(
    var account_type: Int? = 0,
    var config: Config? = null,
    var country_code: String? = "",
    var head_img: String? = "",
    var last_account_type: Int? = 0,
    var new_user: Int? = 0,
    var nick_name: String? = "",
    var sex: Int? = 1,
    var recommend_game: GameItem? = null,
    var thrid_account: String? = "",
    var token: String? = "",
    var token_expire: Long? = 0,
    var uin: Int? = 0,

    var isLogined:Boolean = false,
    var local_save_token_expire_time:Long = 0L,
    var local_avator_path: String? = ""
): Parcelable
{
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Nullable values are written as a presence flag followed by the value
        val account_type = account_type
        // For example account_type = 3 writes the ints 1 then 3; null writes only 0, and the
        // reader then skips the value read.
        if (account_type == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(account_type)
        }
        val config = config
        if (config == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Config writes its own fields inline after the flag, so its layout must stay in step
            // with Config.CREATOR.
            config.writeToParcel(parcel, flags)
        }
        // Strings need no flag because writeString and readString carry null themselves.
        parcel.writeString(country_code)
        parcel.writeString(head_img)
        val last_account_type = last_account_type
        if (last_account_type == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(last_account_type)
        }
        val new_user = new_user
        if (new_user == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(new_user)
        }
        parcel.writeString(nick_name)
        val sex = sex
        if (sex == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(sex)
        }
        // GameItem goes through Java serialization, which also round-trips null without a separate
        // flag.
        parcel.writeSerializable(recommend_game)
        parcel.writeString(thrid_account)
        parcel.writeString(token)
        val token_expire = token_expire
        if (token_expire == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(token_expire)
        }
        val uin = uin
        if (uin == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(uin)
        }
        // Stored as 1 or 0; the reader treats any nonzero int as true.
        parcel.writeInt(if (isLogined) 1 else 0)
        parcel.writeLong(local_save_token_expire_time)
        parcel.writeString(local_avator_path)
    }

    // Zero because the written content holds no file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    // Omits sex and the three trailing fields, so two instances can print alike yet be unequal.
    override fun toString(): String {
        return "AuthModel(account_type=$account_type, config=$config, country_code=$country_code" +
                ", head_img=$head_img, last_account_type=$last_account_type, new_user=$new_user" +
                ", nick_name=$nick_name, recommend_game=$recommend_game, thrid_account=$thrid_account" +
                ", token=$token, token_expire=$token_expire, uin=$uin)"
    }

    companion object CREATOR : Parcelable.Creator<AuthModel> {
        override fun createFromParcel(parcel: Parcel): AuthModel {
            // Kotlin evaluates these arguments left to right, which keeps each read, flag before
            // value, aligned with the matching write.
            return AuthModel(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else Config.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readSerializable() as GameItem?,
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readLong(),
                parcel.readString()
            )
        }

        /**
         * Returns an all-null array of the requested size for the framework to fill.
         */
        override fun newArray(size: Int): Array<AuthModel?> {
            return arrayOfNulls(size)
        }
    }
}
