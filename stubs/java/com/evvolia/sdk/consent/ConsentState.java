/*
 * Stand-in for the consent SDK that EvvoliaAdMob uses, which no registry serves: one consent answer.
 */
package com.evvolia.sdk.consent;

public final class ConsentState {
    public enum PrivacyOptions { REQUIRED, NOT_REQUIRED }

    public final boolean processEnded;
    public final boolean canRequestAds;
    public final PrivacyOptions privacyOptions;

    public ConsentState(boolean processEnded, boolean canRequestAds, PrivacyOptions privacyOptions) {
        this.processEnded = processEnded;
        this.canRequestAds = canRequestAds;
        this.privacyOptions = privacyOptions;
    }
}
