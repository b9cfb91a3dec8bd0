/*
 * Runs the same screen tests once for each gallery, opening that gallery's activity from its
 * launcher intent before every test. The tests cover the title, the decoded thumbnail grid with
 * its columns and spacing, the intent a tap starts, the long-press menu with and without
 * permission to set a wallpaper, sharing from that menu, and Up navigation.
 */
package com.mivorio.dev691939.app756941;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;
import java.util.List;

/** The jobs of both galleries, each opened from its launcher entry. */
@RunWith(ParameterizedRobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryTest {
    private final String gallery;
    private final String folder;
    private final String title;
    private Activity activity;
    private RecyclerView grid;

    public GalleryTest(String gallery, String title) {
        this.gallery = gallery;
        this.title = title;
        // For example, Gallery131884 gives substring 131884 and folder
        // Gallery131884/gallery_756941_691939_131884/.
        this.folder = gallery + "/gallery_756941_691939_" + gallery.substring(7) + "/";
    }

    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static List<Object[]> galleries() {
        // Each pair is a gallery class name and its expected toolbar title; the name {0} labels
        // each run with the class name.
        return Arrays.asList(new Object[]{"Gallery131881", "Gallery One"}, new Object[]{"Gallery131884", "Gallery Two"});
    }

    @Before
    public void open() throws Exception {
        activity = Screens.launch("com.mivorio.dev691939.app756941." + gallery);
        grid = activity.findViewById(R.id.recycler);
    }

    /**
     * Looks up a string array by name, for example Gallery131881 plus _photo_files, since each
     * gallery has its own arrays.
     */
    private String[] array(String suffix) {
        return activity.getResources().getStringArray(activity.getResources().getIdentifier(gallery + suffix, "array", activity.getPackageName()));
    }

    @Test
    public void showsTitleAndAGridOfTheBundledThumbnails() throws Exception {
        assertEquals(title, ((AppCompatActivity) activity).getSupportActionBar().getTitle());
        // The loader decodes on its own thread, so the grid is polled until every cell's tag is
        // cleared.
        Screens.awaitThumbnails(grid);
        String[] thumbnails = array("_photo_index_files");
        assertEquals(thumbnails.length, grid.getChildCount());
        for (int i = 0; i < thumbnails.length; i++) {
            ImageView cell = grid.getChildAt(i).findViewById(R.id.thumbnail);
            // sameAs compares the size, config and pixels of the shown bitmap with a fresh decode
            // of the same thumbnail asset.
            assertTrue(((BitmapDrawable) cell.getDrawable()).getBitmap()
                    .sameAs(BitmapFactory.decodeStream(activity.getAssets().open(folder + thumbnails[i]))));
        }
        // Robolectric's display is 320 x 470 px: a third of the smaller side rounds up to 4 columns of 80 px.
        assertEquals(4, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(80, grid.getChildAt(0).findViewById(R.id.thumbnail).getLayoutParams().width);
        float density = activity.getResources().getDisplayMetrics().density;
        // The gap between the first two cells is the right half-spacing of one plus the left
        // half-spacing of the next, 4 dp converted to pixels.
        assertEquals(Math.round(4 * density), grid.getChildAt(1).getLeft() - grid.getChildAt(0).getRight());
    }

    @Test
    public void tapOpensTheViewerAtThatPhoto() {
        grid.getChildAt(2).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.mivorio.dev691939.app756941." + gallery + "_Content", intent.getComponent().getClassName());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // The tapped index, 2, travels as the index_position extra; the default -1 would mean the
        // extra is missing.
        assertEquals(2, intent.getIntExtra("index_position", -1));
    }

    @Test
    public void longPressOffersWallpaperAndShareUnlessWallpaperIsRestricted() throws Exception {
        AlertDialog menu = Screens.longPress(grid.getChildAt(1));
        assertEquals("Photo", shadowOf(menu).getTitle());
        assertEquals(2, menu.getListView().getAdapter().getCount());
        // describe gives the group id, item id and title: wallpaper is group 1 and share is group
        // 3, both with item id 1.
        assertEquals(Arrays.asList(1, 1, "Set as wallpaper"), describe(Screens.item(menu, 0)));
        assertEquals(Arrays.asList(3, 1, "Share"), describe(Screens.item(menu, 1)));

        // Setting a wallpaper is switched off in the shadow, then the screen is reopened, so a
        // fresh long-press builds a menu with only Share.
        shadowOf(WallpaperManager.getInstance(RuntimeEnvironment.getApplication())).setIsSetWallpaperAllowed(false);
        open();
        menu = Screens.longPress(grid.getChildAt(1));
        assertEquals(1, menu.getListView().getAdapter().getCount());
        assertEquals(Arrays.asList(3, 1, "Share"), describe(Screens.item(menu, 0)));
    }

    private static List<Object> describe(android.view.MenuItem item) {
        return Arrays.asList(item.getGroupId(), item.getItemId(), item.getTitle().toString());
    }

    @Test
    public void shareFromTheMenuStreamsThatPhoto() throws Exception {
        // Group 3 is the share item, chosen here for the third cell.
        Screens.choose(Screens.longPress(grid.getChildAt(2)), 3);
        // The shared file is the full photo from _photo_files, not the grid thumbnail from
        // _photo_index_files.
        Screens.assertShares(shadowOf(activity).getNextStartedActivity(), folder + array("_photo_files")[2]);
    }

    @Test
    public void upStartsTheParentScreen() {
        ActionBar actionBar = ((AppCompatActivity) activity).getSupportActionBar();
        assertTrue((actionBar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        assertTrue(shadowOf(activity).clickMenuItem(android.R.id.home));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The expected target is the first entry of activity_000_classes.
        assertEquals(activity.getResources().getStringArray(R.array.activity_000_classes)[0], intent.getComponent().getClassName());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(activity.isFinishing());
        // Up started exactly one activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
