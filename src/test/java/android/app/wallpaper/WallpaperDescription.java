/*
 * Stand-in for an Android 16 class, empty. Robolectric 4.18.1's wallpaper shadow names it in its
 * method signatures, and the SDK 35 framework that the tests run on lacks it, so WallpaperManager
 * could not load without it.
 */
package android.app.wallpaper;

public final class WallpaperDescription {
}
