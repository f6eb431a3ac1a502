package com.syvitia.android.ad.config;

/**
 * Build flavour switch for the ad config; only two values exist, so any switch over it needs just
 * these cases.
 */
public enum ADSharedPrefConfig$BuildConfigAd {
    RELEASE,
    DEBUG
}
