/*
 * T is the payload type, so one class reads answers of any shape.
 */
package com.syvitia.paysdk.core.model;

import androidx.annotation.Keep;

/**
 * A pay center answer: code 0 is success, data the answer's payload.
 */
@Keep
public class RspModel<T> {
    public int code;
    public String message;
    public T data;
}
