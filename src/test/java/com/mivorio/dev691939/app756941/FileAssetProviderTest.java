/*
 * Checks, through the application's ContentResolver, what the content provider gives for asset
 * paths under Screens.PROVIDER: the query row, the MIME type, the bytes from each open route, and
 * the result for a path with no asset behind it. Expected bytes come from reading the same asset
 * directly with Screens.asset.
 */
package com.mivorio.dev691939.app756941;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileNotFoundException;

/** A share target reading photos through the provider that the manifest registers. */
@RunWith(RobolectricTestRunner.class)
public class FileAssetProviderTest {
    /**
     * The path is relative to the assets root; appended to the provider base, it forms the content
     * URI.
     */
    private static final String ASSET = "Gallery131884/gallery_756941_691939_131884/photo_3.jpg";
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    @Test
    public void queryDescribesABundledPhoto() throws Exception {
        Uri uri = Uri.parse(Screens.PROVIDER + ASSET);
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            assertEquals("photo_3.jpg", cursor.getString(cursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME)));
            // SIZE must equal the byte count of the asset read straight from the assets.
            assertEquals(Screens.asset(ASSET).length, cursor.getLong(cursor.getColumnIndexOrThrow(OpenableColumns.SIZE)));
            assertEquals("image/jpeg", cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.MIME_TYPE)));
            // The DATA column carries only the file name, not a file system path.
            assertEquals("photo_3.jpg", cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA)));
        }
        assertEquals("image/jpeg", resolver.getType(uri));
    }

    @Test
    public void opensExactlyTheAssetsBytes() throws Exception {
        Uri uri = Uri.parse(Screens.PROVIDER + ASSET);
        byte[] expected = Screens.asset(ASSET);
        assertArrayEquals(expected, Screens.bytes(resolver.openAssetFileDescriptor(uri, "r").createInputStream()));
        assertArrayEquals(expected, Screens.bytes(resolver.openInputStream(uri)));
        assertArrayEquals(expected, Screens.bytes(resolver.openTypedAssetFileDescriptor(uri, "image/*", null).createInputStream()));
    }

    @Test
    public void aPathThatNamesNoAssetHasNoSizeAndFailsToOpenWithTheAppsMessage() throws Exception {
        Uri uri = Uri.parse(Screens.PROVIDER + "Gallery131884/missing.jpg");
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            // With no asset there is no SIZE column at all, so getColumnIndex gives -1.
            assertEquals(-1, cursor.getColumnIndex(OpenableColumns.SIZE));
            cursor.moveToFirst();
            assertEquals("missing.jpg", cursor.getString(cursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME)));
            // The name and MIME type still come from the path alone, here missing.jpg and
            // image/jpeg.
            assertEquals("image/jpeg", cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.MIME_TYPE)));
        }
        try {
            resolver.openInputStream(uri);
            fail();
        } catch (FileNotFoundException e) {
            // Both the stream and the typed descriptor must fail with exactly "Unable to open"
            // followed by the URI.
            assertEquals("Unable to open " + uri, e.getMessage());
        }
        try {
            resolver.openTypedAssetFileDescriptor(uri, "image/*", null);
            fail();
        } catch (FileNotFoundException e) {
            assertEquals("Unable to open " + uri, e.getMessage());
        }
    }
}
