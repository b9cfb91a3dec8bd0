package com.mivorio.dev691939.app756941;

import android.app.WallpaperManager;
import android.os.Build;

public final class StoreUtils {
    private StoreUtils() {
    }

    /** True when the device won't let this app set a wallpaper. */
    public static boolean isWallpaperRestricted() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return false;
        }
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(MivorioApplication.getInstance());
        return !wallpaperManager.isWallpaperSupported() || !wallpaperManager.isSetWallpaperAllowed();
    }
}
