/*
 * Reads two integers, content_id and color_scheme, from the default shared preferences; each
 * returns 0 when its key has not been stored.
 */
package com.mivorio.dev691939.app756941;

import android.content.Context;
import android.preference.PreferenceManager;

public final class SettingsHelper {
    private SettingsHelper() {
    }

    public static int getContentId(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("content_id", 0);
    }

    public static int getColorScheme(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("color_scheme", 0);
    }
}
