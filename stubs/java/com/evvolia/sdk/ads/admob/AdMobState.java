/*
 * Stand-in for the ad SDK that EvvoliaAdMob uses, which no registry serves: whether ads may load.
 */
package com.evvolia.sdk.ads.admob;

public final class AdMobState {
    public final boolean canLoadAds;
    /** Whether the SDK has been initialised, which it is once ads were first allowed. */
    public final boolean initialization;

    AdMobState(boolean canLoadAds, boolean initialization) {
        this.canLoadAds = canLoadAds;
        this.initialization = initialization;
    }
}
