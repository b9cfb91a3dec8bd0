package com.mivorio.dev691939.app756941;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Opens screens the way the app's own launcher entries and taps do, and reads what they show. */
final class Screens {
    static final String PROVIDER = "content://com.mivorio.dev691939.app756941.provider.FileAssetProvider/";

    private Screens() {
    }

    /** Opens an activity with the intent a launcher gives its entry. */
    static Activity launch(String className) throws ClassNotFoundException {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setComponent(new ComponentName(RuntimeEnvironment.getApplication(), className));
        return open(intent);
    }

    /** Opens the activity that an intent names, as the system would. */
    static Activity open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** Opens a gallery from its launcher entry and taps a thumbnail: the viewer it starts. */
    static Gallery131881_Content openViewer(String gallery, int position) throws ClassNotFoundException {
        Activity activity = launch("com.mivorio.dev691939.app756941." + gallery);
        ((RecyclerView) activity.findViewById(R.id.recycler)).getChildAt(position).performClick();
        return (Gallery131881_Content) open(shadowOf(activity).getNextStartedActivity());
    }

    /** The view of a viewer's page. */
    static View page(Gallery131881_Content viewer, int position) {
        return viewer.adapter.fragmentRefs.get(position).get().getView();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds; the image loader decodes on its own thread. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }

    /** Waits until every cell of the grid shows its thumbnail (its tag cleared). */
    static void awaitThumbnails(RecyclerView grid) throws InterruptedException {
        await(() -> {
            for (int i = 0; i < grid.getChildCount(); i++) {
                if (grid.getChildAt(i).findViewById(R.id.thumbnail).getTag() != null) {
                    return false;
                }
            }
            return grid.getChildCount() > 0;
        });
    }

    /** Long-presses a view: the context menu dialog that opens. */
    static AlertDialog longPress(View view) {
        view.performLongClick();
        idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static MenuItem item(AlertDialog menu, int index) {
        return (MenuItem) menu.getListView().getAdapter().getItem(index);
    }

    /** Clicks the context menu item of that group. */
    static void choose(AlertDialog menu, int groupId) {
        for (int i = 0; i < menu.getListView().getAdapter().getCount(); i++) {
            if (item(menu, i).getGroupId() == groupId) {
                shadowOf(menu).clickOnItem(i);
                idle();
                return;
            }
        }
        throw new AssertionError("no item of group " + groupId);
    }

    /** Asserts a share chooser of an image/jpeg SEND of that asset through FileAssetProvider. */
    static void assertShares(Intent chooser, String assetPath) throws IOException {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(Uri.parse(PROVIDER + assetPath), stream);
        // A share target reads the same bytes as the asset.
        assertArrayEquals(asset(assetPath), bytes(RuntimeEnvironment.getApplication().getContentResolver().openInputStream(stream)));
    }

    /** The copy of the asset in Pictures, its media scan, its new MediaStore row and the ATTACH_DATA chooser for it. */
    static File assertSavedAndOffered(Activity activity, String asset) throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals("image/*", attach.getType());
        List<ShadowContentResolver.InsertStatement> inserts = shadowOf(app.getContentResolver()).getInsertStatements();
        ShadowContentResolver.InsertStatement row = inserts.get(inserts.size() - 1);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row.getUri());
        assertTrue(attach.getData().toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/"));
        File copy = new File(row.getContentValues().getAsString(MediaStore.MediaColumns.DATA));
        assertEquals(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), copy.getParentFile().getParentFile());
        assertArrayEquals(asset(asset), Files.readAllBytes(copy.toPath()));
        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        Intent scan = broadcasts.get(broadcasts.size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(copy.getPath(), scan.getData().getPath());
        return copy;
    }

    static byte[] asset(String path) throws IOException {
        return bytes(RuntimeEnvironment.getApplication().getAssets().open(path));
    }

    static byte[] bytes(InputStream input) throws IOException {
        try (InputStream in = input) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toByteArray();
        }
    }
}
