/*
 * Stand-in for the ad network, which is not rebuilt here: no ad is loaded, and the ad slot stays
 * empty and hidden.
 */
package com.mivorio.dev691939.app756941;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.mivorio.dev691939.app756941.ads.AdPlacements;

public final class AdLoader {
    private AdLoader() {
    }

    public static void loadAd(Activity activity, LinearLayout adLayout) {
        loadAd(activity, adLayout, null);
    }

    public static void loadAd(Activity activity, LinearLayout adLayout, AdPlacements placement) {
        if (adLayout != null) {
            adLayout.removeAllViews();
            adLayout.setVisibility(View.GONE);
        }
    }
}
