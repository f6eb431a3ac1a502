/*
 * Maps a BaseResponse to a ResState: code 0 is success and any other code is failure.
 */
package com.game.center.ui.base

import android.util.Log
import com.game.center.net.model.BaseResponse
import com.game.center.net.model.ResState
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

open class BaseRepository {

    suspend fun <T : Any> executeResp(
        response: BaseResponse<T>,
        successBlock: (suspend CoroutineScope.() -> Unit)? = null,
        errorBlock: (suspend CoroutineScope.() -> Unit)? = null
    ): ResState<T>
    {
        // The matching callback runs first, and coroutineScope waits for any children it launches;
        // a code such as 500 yields Error wrapping an IOException with the response message.
        return coroutineScope {
            if (response.code!=0) {
                Log.d("BaseRepository", "executeResp: error")
                errorBlock?.invoke(this)
                ResState.Error(IOException(response.message));
            } else {
                successBlock?.invoke(this)
                ResState.Success(response.data);
            }
        }
    }

}
