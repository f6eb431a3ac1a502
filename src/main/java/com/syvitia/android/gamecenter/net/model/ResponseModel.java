/*
 * Generic response envelope holding a status code, a success flag, a message and a typed data
 * payload.
 */
package com.syvitia.android.gamecenter.net.model;

import androidx.annotation.Keep;

@Keep
public class ResponseModel<T> {
    public int code;
    public T data;
    public String msg;
    public boolean success;
}
