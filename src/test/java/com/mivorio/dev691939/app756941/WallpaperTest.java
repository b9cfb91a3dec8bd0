/*
 * Runs the same set-as-wallpaper checks on three screens, the two gallery grids and the viewer,
 * each opened fresh before every test and always acting on photo index 1. The flow checked is:
 * long-press, choose item 1, ask for storage permission with request code 2 (or show a rationale
 * dialog first), save a numbered copy, and start an intent whose EXTRA_INTENT carries the copy's
 * MediaStore uri. When no app can take that intent, the wallpaper is set from the asset directly,
 * or the device's wallpaper screen opens. A success toast appears only after a wallpaper-changed
 * broadcast, and a failure toast appears at once.
 */
package com.mivorio.dev691939.app756941;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWallpaperManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;

/** Set as wallpaper, chosen from the long-press menu of each screen that offers it. */
@RunWith(ParameterizedRobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperTest {
    private static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    /**
     * The simple class name of the screen to open; open() reads it to pick the launch path.
     */
    private final String screen;
    /**
     * The asset shown as photo 1 on that screen, compared with what gets saved or set.
     */
    private final String asset;
    private final Application app = RuntimeEnvironment.getApplication();
    private Activity activity;

    public WallpaperTest(String screen, String asset) {
        this.screen = screen;
        this.asset = asset;
    }

    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static List<Object[]> screens() {
        // The viewer row uses the first gallery's asset because open() shows that gallery at index
        // 1.
        return Arrays.asList(new Object[]{"Gallery131881", "Gallery131881/gallery_756941_691939_131881/photo_2.jpg"},
                new Object[]{"Gallery131884", "Gallery131884/gallery_756941_691939_131884/photo_2.jpg"},
                new Object[]{"Gallery131881_Content", "Gallery131881/gallery_756941_691939_131881/photo_2.jpg"});
    }

    @Before
    public void open() throws Exception {
        // A name ending in _Content stands for the viewer, opened at index 1; any other name is
        // launched as a class in the app's package.
        activity = screen.endsWith("_Content") ? Screens.openViewer("Gallery131881", 1)
                : Screens.launch("com.mivorio.dev691939.app756941." + screen);
    }

    /** Long-presses photo 1 (the grid's cell, or the viewer's page) and chooses set as wallpaper. */
    private void setAsWallpaper() {
        // Child 1 of the recycler is the second laid-out cell, matching the viewer's page 1, so
        // both paths act on the same photo; long-press menu item 1 is set as wallpaper.
        Screens.choose(Screens.longPress(activity instanceof Gallery131881_Content
                ? Screens.page((Gallery131881_Content) activity, 1)
                : ((RecyclerView) activity.findViewById(R.id.recycler)).getChildAt(1)), 1);
    }

    @Test
    public void asksForStoragePermissionAndGoesOnOnlyWhenGranted() throws Exception {
        setAsWallpaper();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(2, request.requestCode);
        assertArrayEquals(new String[]{WRITE}, request.requestedPermissions);
        // Clearing the activities started so far means the null check below is about the denial
        // alone.
        shadowOf(activity).clearNextStartedActivities();
        activity.onRequestPermissionsResult(2, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(activity).getNextStartedActivity());

        shadowOf(app).grantPermissions(WRITE);
        // Here both the shadow grant and the result say granted, so the save that follows runs as
        // if the permission is now held.
        activity.onRequestPermissionsResult(2, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        Screens.assertSavedAndOffered(activity, asset);
    }

    @Test
    public void rationaleDialogAsksOnlyFromItsPositiveButton() {
        // Making the rationale due brings up an explanatory dialog in place of the permission
        // request.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE, true);
        setAsWallpaper();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.file_save_permission_request), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Screens.idle();
        // The negative button dismisses the dialog without requesting the permission.
        assertNull(shadowOf(activity).getLastRequestedPermission());

        setAsWallpaper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.idle();
        // Only the positive button goes on to the request, with the same code 2.
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
    }

    @Test
    public void savesANewCopyInPicturesEachTimeAndOffersItsMediaStoreRowToSetAs() throws Exception {
        shadowOf(app).grantPermissions(WRITE);
        setAsWallpaper();
        // A second save does not overwrite the first: the next free name gains a number, so
        // wallpaper.jpg is followed by wallpaper1.jpg.
        assertEquals("wallpaper.jpg", Screens.assertSavedAndOffered(activity, asset).getName());
        setAsWallpaper();
        assertEquals("wallpaper1.jpg", Screens.assertSavedAndOffered(activity, asset).getName());

        // A row that MediaStore already has for the copy is offered instead of a new one.
        shadowOf(app.getContentResolver()).setCursor(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new BaseCursor() {
            // This cursor reports one row, and any column it is asked for holds 42.
            @Override public boolean moveToFirst() { return true; }
            @Override public int getColumnIndex(String column) { return 0; }
            @Override public int getInt(int column) { return 42; }
            @Override public void close() { }
        });
        setAsWallpaper();
        Intent attach = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The offered uri is the images content uri with the found id appended, giving the id 42.
        assertEquals(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "42"), attach.getData());
        // Only the first two saves inserted rows; the third reused the existing row, so the count
        // stays at 2.
        assertEquals(2, shadowOf(app.getContentResolver()).getInsertStatements().size());
    }

    @Test
    public void withNoSetAsAppTheWallpaperIsSetFromTheAssetAndToastedOnce() throws Exception {
        shadowOf(app).grantPermissions(WRITE);
        changeWallpaperElsewhere();
        // A broadcast before any set must not show a toast.
        assertEquals(0, ShadowToast.shownToastCount());

        // checkActivities(true) makes starting an intent that nothing resolves fail, which stands
        // for a device with no set-as app.
        shadowOf(app).checkActivities(true);
        setAsWallpaper();
        // The fallback writes the asset itself as the system wallpaper.
        assertTrue(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM)
                .sameAs(BitmapFactory.decodeStream(app.getAssets().open(asset))));
        changeWallpaperElsewhere();
        // The success toast comes with the following broadcast, not with the set call itself.
        assertEquals(app.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
        changeWallpaperElsewhere();
        // A later broadcast adds no second toast, so the pending success is shown only once.
        assertEquals(1, ShadowToast.shownToastCount());
    }

    private void changeWallpaperElsewhere() {
        // Runs the looper after sending, so the registered receivers get the broadcast before the
        // next assertion.
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        Screens.idle();
    }

    @Test
    public void withNoSetAsAppTheDevicesWallpaperScreenOpensWhereThereIsOne() {
        shadowOf(app).grantPermissions(WRITE);
        shadowOf(app).checkActivities(true);
        ComponentName picker = new ComponentName("com.example.wallpapers", "com.example.wallpapers.Picker");
        // Registering an activity whose filter has ACTION_SET_WALLPAPER in the default category
        // makes that intent resolvable.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(picker);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SET_WALLPAPER);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(picker, filter);
        setAsWallpaper();
        assertEquals(Intent.ACTION_SET_WALLPAPER, shadowOf(activity).getNextStartedActivity().getAction());
        // Opening that screen means no bitmap was written directly.
        assertNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));
    }

    /** A device whose wallpaper can't be written. */
    @Implements(WallpaperManager.class)
    public static class FailingWallpaperManager extends ShadowWallpaperManager {
        @Implementation
        @Override
        protected int setStream(InputStream data, Rect visibleCropHint, boolean allowBackup, int which) {
            // Passing RuntimeException as the type argument lets the compiler accept the throw
            // without a throws clause; the cast in sneak is erased, so the IOException itself is
            // what gets thrown.
            return FailingWallpaperManager.<RuntimeException>sneak(new IOException("no space left"));
        }

        /** Throws the checked IOException that the real setStream declares and this override can't. */
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> int sneak(Throwable exception) throws T {
            throw (T) exception;
        }
    }

    @Test
    @Config(shadows = FailingWallpaperManager.class)
    public void aFailedSetIsToastedAndLeavesNoPendingSuccess() {
        shadowOf(app).grantPermissions(WRITE);
        shadowOf(app).checkActivities(true);
        setAsWallpaper();
        // A failed set shows the failure toast at once.
        assertEquals(app.getString(R.string.failed_to_set_wallpaper), ShadowToast.getTextOfLatestToast());
        changeWallpaperElsewhere();
        // The later broadcast adds no success toast, so the count stays at 1.
        assertEquals(1, ShadowToast.shownToastCount());
    }
}
