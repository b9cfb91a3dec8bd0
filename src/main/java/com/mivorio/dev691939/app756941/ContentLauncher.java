/*
 * Starts the given intent from the given activity as it is, adding no flags or extras.
 */
package com.mivorio.dev691939.app756941;

import android.app.Activity;
import android.content.Intent;

public final class ContentLauncher {
    private ContentLauncher() {
    }

    public static void launch(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }
}
