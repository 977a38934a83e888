/*
 * Stand-in for the ad SDK that EvvoliaAdMob uses, which no registry serves: what a full-screen ad
 * reports.
 */
package com.evvolia.sdk.ads.admob;

public final class FullscreenEvent {
    public enum Format { INTERSTITIAL }
    public enum Kind { SHOWED, DISMISSED, SHOW_FAILED }

    /** Receives revenue and rewards; this stand-in earns and grants none, so it never calls it. */
    public interface Transactions {
        void onPaid(Paid event);
        void onReward(Reward event);
    }

    public static final class Paid {
        public Format format;
        public String adId;
        public String responseId;
        public long valueMicros;
        public int precision;
    }

    public static final class Reward {
    }

    public final Format format;
    public final Kind kind;
    public final String adId;
    public final BannerEvent.Failure failure;

    FullscreenEvent(Format format, Kind kind, String adId) {
        this.format = format;
        this.kind = kind;
        this.adId = adId;
        this.failure = null;
    }
}
