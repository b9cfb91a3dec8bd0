package com.mivorio.dev691939.app756941;

import android.app.Activity;
import android.content.Intent;

public final class DeviceUtils {
    private DeviceUtils() {
    }

    /** True when an activity takes ACTION_ATTACH_DATA for images. */
    public static boolean supportsAttachData() {
        return isHandled(new Intent(Intent.ACTION_ATTACH_DATA).setType("image/*"));
    }

    /** True when the device has its own wallpaper screen. */
    public static boolean hasWallpaperFallback() {
        return isHandled(new Intent(Intent.ACTION_SET_WALLPAPER));
    }

    public static void showWallpaperFallback(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }

    private static boolean isHandled(Intent intent) {
        return !MivorioApplication.getInstance().getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }
}
