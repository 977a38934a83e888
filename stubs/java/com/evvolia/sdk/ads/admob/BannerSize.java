/*
 * Stand-in for the ad SDK that EvvoliaAdMob uses, which no registry serves: the kind of a banner slot.
 */
package com.evvolia.sdk.ads.admob;

public final class BannerSize {
    final BannerEvent.Format format;

    private BannerSize(BannerEvent.Format format) {
        this.format = format;
    }

    /** An anchored banner that takes the width it is given. */
    public static BannerSize adaptive(int orientation) {
        return new BannerSize(BannerEvent.Format.BANNER);
    }

    /** The medium rectangle. */
    public static BannerSize mrec() {
        return new BannerSize(BannerEvent.Format.MREC);
    }
}
