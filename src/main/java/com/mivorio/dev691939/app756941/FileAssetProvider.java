/*
 * Serves files bundled in the app's assets through a content provider and reports each one as a
 * JPEG. onCreate caches the AssetManager that the open and query methods share. Each of those
 * methods strips the leading slash from the URI path to get the asset name. query opens the asset
 * only to read its length. The write operations change nothing.
 */
package com.mivorio.dev691939.app756941;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider {
	/**
	 * Set in onCreate and read by openAssetFile, openTypedAssetFile and query.
	 */
	private AssetManager assets;

	/**
	 * Fills the URI into a localized string resource, fetched through the application singleton.
	 */
	private static String createOpenErrorMessage(final Uri uri) {
		return MivorioApplication.getInstance().getString(R.string.unable_to_open_file, uri);
	}

	@Override
	public int delete(final Uri uri, final String selection, final String[] selectionArgs) {
		// No rows are ever deleted.
		return 0;
	}

	@Override
	public String getType(final Uri uri) {
		return "image/jpeg";
	}

	@Override
	public Uri insert(final Uri uri, final ContentValues values) {
		return null;
	}

	@Override
	public boolean onCreate() {
		assets = getContext().getAssets();
		return true;
	}

	@Override
	public AssetFileDescriptor openAssetFile(final Uri uri, final String mode) throws FileNotFoundException {
		// Dropping the first character turns a path such as "/img/a.jpg" into "img/a.jpg", the
		// name relative to the assets root that openFd expects.
		final String filePath = uri.getPath().substring(1);
		if (filePath == null)
			throw new FileNotFoundException(createOpenErrorMessage(uri));

		try {
			return assets.openFd(filePath);
		} catch (final IOException e) {
			// The IOException is rethrown as FileNotFoundException because that is the only
			// checked exception the overridden method declares.
			throw new FileNotFoundException(createOpenErrorMessage(uri));
		}
	}

	@Override
	public ParcelFileDescriptor openFile(final Uri uri, final String mode) {
		return null;
	}

	@Override
	public AssetFileDescriptor openTypedAssetFile(final Uri uri, final String mimeTypeFilter, final Bundle opts) throws FileNotFoundException {
		// Resolves the asset the same way as openAssetFile and ignores mimeTypeFilter and opts.
		final String filePath = uri.getPath().substring(1);
		if (filePath == null)
			throw new FileNotFoundException(createOpenErrorMessage(uri));

		try {
			return assets.openFd(filePath);
		} catch (final IOException e) {
			throw new FileNotFoundException(createOpenErrorMessage(uri));
		}
	}

	@Override
	public Cursor query(final Uri uri, final String[] projection, final String selection, final String[] selectionArgs, final String sortOrder) {
		// Zero means the length is unknown, so an empty asset is reported like one that could not
		// be opened.
		long fileSize = 0;

		final String filePath = uri.getPath().substring(1);
		if (filePath != null) {
			try {
				final AssetFileDescriptor afd = assets.openFd(filePath);
				if (afd != null) {
					fileSize = afd.getLength();
					// The descriptor is closed at once because only its length is needed.
					afd.close();
				}
			} catch (final IOException ignore) {
			}
		}

		// The size column is only reported when the asset length is known
		final String[] columns = (fileSize == 0) ? new String[]{OpenableColumns.DISPLAY_NAME, MediaStore.MediaColumns.MIME_TYPE,
				MediaStore.MediaColumns.DATA} : new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA};

		final MatrixCursor cursor = new MatrixCursor(columns);
		// Row values follow the column order, so a 2048-byte asset "a.jpg" gives ("a.jpg", 2048,
		// "image/jpeg", "a.jpg").
		if (fileSize == 0) {
			cursor.addRow(new Object[]{uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment()});
		} else {
			cursor.addRow(new Object[]{uri.getLastPathSegment(), fileSize, "image/jpeg", uri.getLastPathSegment()});
		}

		return cursor;
	}

	@Override
	public int update(final Uri uri, final ContentValues values, final String selection, final String[] selectionArgs) {
		return 0;
	}
}
