/*
 * Stand-in for the ad SDK that EvvoliaAdMob uses, which no registry serves: the ad settings, kept
 * for nothing since no ad network is reached.
 */
package com.evvolia.sdk.ads.admob;

public final class AdMobConfig {
    public enum Tag { UNSPECIFIED }
    public enum ContentRating { UNSPECIFIED }

    public AdMobConfig(String appId, Tag childDirected, Tag underAgeOfConsent, ContentRating maxRating) {
    }
}
