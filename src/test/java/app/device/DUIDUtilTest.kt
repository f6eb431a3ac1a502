/*
 * Checks that DUIDUtil.init reports its device id through the callback only after the main looper
 * runs, never during the call, and that getDeviceId then returns that same 36-character id.
 */
package app.device

import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DUIDUtilTest {

    @Test
    fun deviceIdIsMadeOnceAndHandedOnAfterInitReturns() {
        val context = RuntimeEnvironment.getApplication()
        var inited: String? = null
        DUIDUtil.init(context, object : DUIDUtil.InitCallback {
            override fun onInited(result: DUIDUtil.InitResult) {
                inited = result.deviceId
            }
        })
        assertNull(inited)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(36, inited!!.length)
        assertEquals(inited, DUIDUtil.getDeviceId(context))
    }
}
