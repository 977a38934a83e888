/*
 * init only stores its four arguments in private fields, replacing any earlier values. No other
 * work is done here.
 */
package com.evvolia.util;

import android.app.Activity;

/**
 * Keeps the settings of the more-games list: the activity, the key of this platform's package
 * list, the image type and the list kind.
 */
public class MoreManager {
    private Activity mActivity;
    private String mPackageKey;
    private String mImageType;
    private int mKind;

    public void init(Activity activity, String packageKey, String imageType, int kind) {
        mActivity = activity;
        mPackageKey = packageKey;
        mImageType = imageType;
        mKind = kind;
    }
}
