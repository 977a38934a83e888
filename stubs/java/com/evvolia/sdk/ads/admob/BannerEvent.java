/*
 * Stand-in for the ad SDK that EvvoliaAdMob uses, which no registry serves: what a banner slot reports.
 */
package com.evvolia.sdk.ads.admob;

public final class BannerEvent {
    public enum Format { BANNER, MREC }
    public enum Kind { LOADED, LOAD_FAILED }

    public static final class Failure {
        public final int code;
        public final String message;

        Failure(int code, String message) {
            this.code = code;
            this.message = message;
        }
    }

    /** Revenue of one ad; this stand-in earns none, so it never reports one. */
    public static final class Paid {
        public Format format;
        public String adId;
        public String responseId;
        public long valueMicros;
        public int precision;
    }

    public final Format format;
    public final Kind kind;
    public final String adId;
    public final Failure failure;

    BannerEvent(Format format, Kind kind, String adId, Failure failure) {
        this.format = format;
        this.kind = kind;
        this.adId = adId;
        this.failure = failure;
    }
}
