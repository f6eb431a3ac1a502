/*
 * Holds only the nested enum, referred to as ADSharedPrefConfig.BuildConfigAd.
 */
package com.syvitia.android.ad.config;

public class ADSharedPrefConfig {
/**
 * Build flavour switch for the ad config; only two values exist, so any switch over it needs just
 * these cases.
 */
public enum BuildConfigAd {
    RELEASE,
    DEBUG
}
}
