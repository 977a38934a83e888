/*
 * Builds ACTION_VIEW intents for store product pages by appending the given id to a fixed URI for
 * each store. Nothing is started or checked here, so the caller starts the intent and must deal
 * with a store app that is not installed.
 */
package com.evvolia.door;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Intents that open a product page in one of the stores the game is sold in.
 */
public class callShop {

    /** The Play Store page of the given package. */
    public static Intent shopProductGoogle(String packageName) {
        // The package name is concatenated without escaping, so it must already be valid in a URI.
        return new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
    }

    /** The product page of pid in the KT olleh market. */
    public static Intent shopProductKT(String pid) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("ollehmarket://details?appId=" + pid));
    }

    /** The product page of pid in the SK T store. */
    public static Intent shopProductSK(Activity activity, String pid) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("tstore://PRODUCT_VIEW/" + pid + "/0"));
    }

    /** The product page of pid in the LG U+ store. */
    public static Intent shopProductLG(Activity activity, String pid) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("ozstore://STORE/PID=" + pid));
    }
}
