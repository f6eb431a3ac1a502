/*
 * Generic envelope pairing a status code, success flag and message with a typed data payload.
 */
package com.game.center.net.model;

public class ResponseModel<T> {

    public int code;

    public boolean success;

    public String msg;

    public T data;
}
