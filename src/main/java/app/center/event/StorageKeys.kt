/*
 * Key names live in companion vals, which Java reads through StorageKeys.Companion getters.
 */
package app.center.event

/**
 * Preference keys of the app's own stored flags.
 */
class StorageKeys {
    companion object {
        val agreeConfirmedKey = "key_agree_confirmed"
        val fcmRegisteredKey = "key_fcm_registered"
        val fcmTokenKey = "key_fcm_token"
        val ignoreVersionKey = "key_ignore_version"
    }
}
