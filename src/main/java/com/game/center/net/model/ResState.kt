/*
 * Models an outcome as either Success holding data or Error holding an exception.
 */
package com.game.center.net.model

sealed class ResState<out T> {

    data class Success<T : Any>(val data: T) : ResState<T>()

    data class Error(val exception: Exception) : ResState<Nothing>()

}
