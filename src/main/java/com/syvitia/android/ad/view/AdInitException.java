/*
 * Unchecked, so callers need not declare it. errorCode is a public field set apart from the
 * message, and is 0 until assigned.
 */
package com.syvitia.android.ad.view;

/**
 * An ad slot could not be set up (SDK not initialised, no config for the position, or a config of
 * another ad type); errorCode says which.
 */
public class AdInitException extends RuntimeException {
    public int errorCode;

    public AdInitException(String message) {
        super(message);
    }
}
