/*
 * Drives the photo viewer activity under Robolectric with native graphics, so decoded bitmaps can
 * be compared pixel for pixel against the gallery's asset files. Each test opens the viewer at a
 * photo index of a named gallery, then checks paging, the captions toggle and its saved state,
 * sharing, setting the wallpaper, the theme, and the second gallery's own viewer. The private
 * helpers read a page's views and the toolbar's menu. click runs a menu item and then idles the
 * main looper, so its effects are in place before the next assertion.
 */
package com.mivorio.dev691939.app756941;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;


/** The photo viewer, opened the way a gallery's tap opens it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewerTest {
    /**
     * Asset folder of the first gallery, where photo_N.jpg is shown on page N-1; for example,
     * photo_3.jpg is page 2.
     */
    private static final String FOLDER = "Gallery131881/gallery_756941_691939_131881/";
    private final Application app = RuntimeEnvironment.getApplication();

    /** Asserts that a page shows that photo, title and caption, or hides the two texts. */
    private static void assertPage(View page, String asset, String title, String caption) throws Exception {
        ImageView photo = page.findViewById(R.id.photo);
        // A cleared tag on the photo is taken as the sign that its image has been set, so the
        // bitmap comparison below waits for it and does not read a drawable that is still loading.
        Screens.await(() -> photo.getTag() == null);
        // sameAs compares size, config and every pixel, so the page must show the asset decoded at
        // its full size.
        assertTrue(((BitmapDrawable) photo.getDrawable()).getBitmap()
                .sameAs(BitmapFactory.decodeStream(RuntimeEnvironment.getApplication().getAssets().open(asset))));
        assertEquals(title, ((TextView) page.findViewById(R.id.title)).getText().toString());
        assertEquals(caption, ((TextView) page.findViewById(R.id.caption)).getText().toString());
    }

    private static boolean captionShown(View page) {
        // isShown is false if the view or any ancestor is hidden, so hiding only the enclosing
        // caption panel is enough to make this false.
        return page.findViewById(R.id.title).isShown() && page.findViewById(R.id.caption).isShown();
    }

    private static Menu optionsMenu(Gallery131881_Content viewer) {
        return ((Toolbar) viewer.findViewById(R.id.action_bar)).getMenu();
    }

    private static void click(Gallery131881_Content viewer, int itemId) {
        // performIdentifierAction returns false when the menu has no enabled item with that id, so
        // this assertion also proves the item is present.
        assertTrue(optionsMenu(viewer).performIdentifierAction(itemId, 0));
        Screens.idle();
    }

    @Test
    public void pagesThroughTheGalleryFromTheTappedPhoto() throws Exception {
        // Index 2 is the last page of the three-photo gallery.
        Gallery131881_Content viewer = Screens.openViewer("Gallery131881", 2);
        assertEquals(2, viewer.viewPager.getCurrentItem());
        assertEquals(3, viewer.adapter.getCount());
        assertPage(Screens.page(viewer, 2), FOLDER + "photo_3.jpg", "Blue", "A blue placeholder photo");
        viewer.viewPager.setCurrentItem(1);
        Screens.idle();
        assertPage(Screens.page(viewer, 1), FOLDER + "photo_2.jpg", "Green", "A green placeholder photo");

        // An intent that names only the viewer class carries no index, and the viewer then starts
        // on page 0.
        viewer = (Gallery131881_Content) Screens.open(new Intent().setClassName(app, Gallery131881_Content.class.getName()));
        assertEquals(0, viewer.viewPager.getCurrentItem());
    }

    @Test
    public void captionsItemTogglesEveryPageAndTheStateSurvivesARestart() throws Exception {
        Gallery131881_Content viewer = Screens.openViewer("Gallery131881", 1);
        // The current page fades: its animation runs until the next frames.
        assertTrue(optionsMenu(viewer).performIdentifierAction(R.id.captions, 0));
        // This is checked before idling, because running the frames lets the fade finish.
        assertNotNull(Screens.page(viewer, 1).findViewById(R.id.caption_panel).getAnimation());
        // Once the animation has run, every one of the three pages has its captions hidden, not
        // only the page that faded.
        Screens.idle();
        for (int i = 0; i < 3; i++) {
            assertTrue(!captionShown(Screens.page(viewer, i)));
        }
        // A second click shows the captions again on all three pages.
        click(viewer, R.id.captions);
        for (int i = 0; i < 3; i++) {
            assertTrue(captionShown(Screens.page(viewer, i)));
        }
        // The third click leaves the captions hidden, which is the state the restart must keep.
        click(viewer, R.id.captions);

        Bundle saved = new Bundle();
        viewer.onSaveInstanceState(saved);
        // The default of true makes this fail if the key is missing, so it proves that false was
        // actually saved.
        assertEquals(false, saved.getBoolean("CaptionState", true));
        // The new activity gets the same intent and the saved bundle, and is then recreated, so
        // the hidden state must survive both the restore and a recreate.
        ActivityController<Gallery131881_Content> controller = Robolectric.buildActivity(Gallery131881_Content.class, viewer.getIntent()).setup(saved);
        controller.recreate();
        Screens.idle();
        viewer = controller.get();
        for (int i = 0; i < 3; i++) {
            assertTrue(!captionShown(Screens.page(viewer, i)));
        }
    }

    @Test
    public void sharesTheCurrentPhotoFromTheOptionsAndTheLongPressMenu() throws Exception {
        Gallery131881_Content viewer = Screens.openViewer("Gallery131881", 1);
        click(viewer, R.id.share);
        Screens.assertShares(shadowOf(viewer).getNextStartedActivity(), FOLDER + "photo_2.jpg");
        // Item 3 of the long-press menu shares, and both routes must share the photo of page 1.
        Screens.choose(Screens.longPress(Screens.page(viewer, 1)), 3);
        Screens.assertShares(shadowOf(viewer).getNextStartedActivity(), FOLDER + "photo_2.jpg");
    }

    @Test
    public void setsTheCurrentPhotoAsWallpaperFromTheOptionsMenuUnlessRestricted() throws Exception {
        // With the storage permission already granted, the menu item saves at once and asks for
        // nothing.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Gallery131881_Content viewer = Screens.openViewer("Gallery131881", 2);
        click(viewer, R.id.set_as_wallpaper);
        Screens.assertSavedAndOffered(viewer, FOLDER + "photo_3.jpg");

        // When the device reports that wallpaper is unsupported, the option must be left out of
        // both the toolbar menu and the long-press menu.
        shadowOf(WallpaperManager.getInstance(app)).setIsWallpaperSupported(false);
        viewer = Screens.openViewer("Gallery131881", 2);
        assertNull(optionsMenu(viewer).findItem(R.id.set_as_wallpaper));
        assertNotNull(optionsMenu(viewer).findItem(R.id.share));
        AlertDialog menu = Screens.longPress(Screens.page(viewer, 2));
        // Only one long-press entry is left: the share entry, group id 3.
        assertEquals(1, menu.getListView().getAdapter().getCount());
        assertEquals(3, Screens.item(menu, 0).getGroupId());
    }

    @Test
    public void isADetailScreenInThePinnedStyleWithUp() throws Exception {
        Gallery131881_Content viewer = Screens.openViewer("Gallery131881", 0);
        TypedValue background = new TypedValue();
        viewer.getTheme().resolveAttribute(android.R.attr.windowBackground, background, true);
        // The theme's window background resolves to opaque black.
        assertEquals(Color.BLACK, background.data);
        // The home-as-up display flag gives the toolbar its up arrow.
        assertTrue((viewer.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
    }

    @Test
    public void gallery131884TapOpensItsOwnViewerAtThatPhoto() throws Exception {
        // A tap in the second gallery opens a subclass of the viewer, which keeps the same pager
        // fields but has its own title and asset folder.
        Gallery131881_Content viewer = Screens.openViewer("Gallery131884", 1);
        assertEquals(Gallery131884_Content.class, viewer.getClass());
        assertEquals("Gallery Two", viewer.getSupportActionBar().getTitle());
        assertEquals(1, viewer.viewPager.getCurrentItem());
        assertPage(Screens.page(viewer, 1), "Gallery131884/gallery_756941_691939_131884/photo_2.jpg", "Purple", "A purple placeholder photo");
    }
}
