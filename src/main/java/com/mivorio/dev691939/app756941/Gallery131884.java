/*
 * Shows a grid of bundled asset images and lets the user open one, share it or set it as
 * wallpaper. onCreate sizes square thumbnails from the display and gives PhotoAdapter to the
 * RecyclerView. Each cell opens a detail screen on tap and offers a context menu whose group id
 * picks the action and whose item id carries the adapter position. The wallpaper action first
 * checks write storage permission, keeping the chosen position in pendingItemId until the grant
 * arrives. setAsWallpaper then either streams the asset straight to WallpaperManager or copies it
 * to the pictures directory, registers it with MediaStore and offers an attach-data chooser; a
 * receiver registered in onCreate confirms the change.
 */
package com.mivorio.dev691939.app756941;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery131884 extends MivorioActivity {

	private static MivorioActivity.ThemeChecker themeChecker = new MivorioActivity.ThemeChecker();

	/**
	 * Request code passed to requestPermissions; onRequestPermissionsResult reacts only to 2, the
	 * value assigned before each wallpaper request.
	 */
	int permissionRequestCode;
	/**
	 * Adapter position of the photo awaiting the storage permission, read again in
	 * onRequestPermissionsResult because the grant arrives later through a callback.
	 */
	private int pendingItemId;


	/**
	 * -1 means not loaded; since each new instance starts at -1, onCreate reads the scheme from
	 * SettingsHelper every time the screen is created.
	 */
	int colorScheme = -1;

	private int selectedIndex = -1;

	// Feature Enabled Options
	private boolean wallpaperEnabled = !StoreUtils.isWallpaperRestricted();
	private boolean shareEnabled = true;                 // Enabled by default

	// Set while this screen is setting a wallpaper, so that the receiver can confirm it to the user.
	private boolean wallpaperSetPending = false;

	/**
	 * Kept as one final instance because onDestroy must unregister the same object that onCreate
	 * registered.
	 */
	private final BroadcastReceiver wallpaperChangedReceiver = new WallpaperSetReceiver();

	private final class WallpaperSetReceiver extends BroadcastReceiver {
		@Override
		public final void onReceive(Context context, Intent intent) {
			// Wallpaper-changed broadcasts also follow changes made elsewhere; the flag limits the
			// toast to changes this screen started, and clearing it shows the toast once per
			// request.
			if (wallpaperSetPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperSetPending = false;
			}
		}
	}

	@Override
	protected void setContentView() {
		setContentView(R.layout.photo_index_main);
	}

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Gallery131884_activity_title);
	}

	@Override
	protected String getActivityTypeForAnalytics() {
		return "Photo Index";
	}

	/**
	 * Both are computed in onCreate before the adapter exists, and view holders read thumbnailSize
	 * for their square layout params, so that order must hold.
	 */
	private int thumbnailSize = 0;
	private int columnCount = 0;
	/**
	 * Only 1 is assigned here, so onCreate builds a grid with spacing; 0 or any other value gives
	 * a plain list without the decoration.
	 */
	private int layoutType = 1; // 0 = list, 1 = grid

	protected RecyclerView recyclerView;
	protected RecyclerView.LayoutManager layoutManager;
	PhotoAdapter adapter;

	private Uri copyAssetToPictures(int itemId, boolean forWallpaper) {
		// Copy the file out of the assets into the pictures directory.  Wallpapers are saved under a fixed base name.
		Uri fromAssetUri = null;
		String fromAssetPath = getAssetPath(itemId);

		if (fromAssetPath != "")
		{
			fromAssetUri = Uri.parse(fromAssetPath);
			File toAssetCopy = null;
			Uri toAssetUri = null;

			if (fromAssetUri != null)
			{
				String fileName = fromAssetUri.getLastPathSegment();
				// The extension keeps its dot, e.g. "photo.png" gives ".png", so uniqueFileUri can
				// append it directly.
				String fileExtension = fileName.substring(fileName.lastIndexOf("."));

				if (forWallpaper)
				{
					if (fileName == null || "".equals(fileName))
					{
						fileExtension = ".jpg";
					}
					fileName = "wallpaper";
				}
				else
				{
					if (fileName == null || "".equals(fileName))
					{
						fileName = "image";
						fileExtension = ".jpg";
					}
				}

				File root = null;

				// Older versions lack the public pictures lookup, so the same folder is built by
				// hand from the external storage root.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
				{
					root = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Fortnite Wallpaper");
				}
				else
				{
					String externalStorageDir = Environment.getExternalStorageDirectory().toString();
					root = new File(externalStorageDir + File.separator + "Pictures" + File.separator + "Fortnite Wallpaper");
				}

				// mkdirs also creates missing parent folders; its result is not checked.
				if (!root.exists()) {
					root.mkdirs();
				}

				String wallpaperPath = null;
				String rootPath = root.getAbsolutePath();
				if (rootPath != null)
				{
					// uniqueFileUri picks a name not yet on disk, so earlier copies are never
					// overwritten.
					wallpaperPath = uniqueFileUri(rootPath, fileName, fileExtension);
				}

				if (wallpaperPath != null)
				{
					toAssetUri = Uri.parse(wallpaperPath);
				}

				if (toAssetUri != null)
				{
					toAssetCopy = new File(toAssetUri.getPath());
				}
			}

			if (toAssetCopy != null)
			{
				try {
					// After a successful copy the media scanner broadcast lets gallery apps list
					// the new file.
					copyStream(getResources().getAssets().openFd(fromAssetPath), toAssetCopy);

					//notify the gallery of a change
					sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, toAssetUri));
				} catch (IOException e) {
					e.printStackTrace();
					toAssetCopy.delete();
					Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
				}
			}

			return toAssetUri;
		}

		return null;
	}

	/**
	 * Maps a position to a path inside the assets by indexing the full-size photo array, so itemId
	 * must be a valid index into it. An empty entry yields "", which each caller checks before
	 * using the path. Thumbnails come from a separate index array read by position in
	 * PhotoAdapter.
	 */
	private String getAssetPath(int itemId) {
		String[] photoPaths = getResources().getStringArray(R.array.Gallery131884_photo_files);
		String path = null;

		if (!photoPaths[itemId].isEmpty())
		{
			path = "Gallery131884/gallery_756941_691939_131884/" + photoPaths[itemId];
		}
		else
		{
			path = "";
		}

		return path;
	}

	private static String uniqueFileUri(String path, String base, String extension) {
		String name = base + extension;
		File f = new File(path, name);
		int i = 0;
		while(f.exists()) {
			name = base + ++i + extension;
			f = new File(path, name);
		}
		return "file://" + path + File.separator + name;
	}

	/**
	 * Copies the asset in 8192-byte chunks until read returns -1; errors are printed and rethrown
	 * so copyAssetToPictures can delete the partial file and warn the user.
	 */
	private static void copyStream(AssetFileDescriptor afd, File toFile) throws IOException {
		InputStream is = null;
		OutputStream os = null;
		try {
			byte[] buffer = new byte[8192];
			is = new BufferedInputStream(afd.createInputStream());
			os = new BufferedOutputStream(new FileOutputStream(toFile));
			int count;
			while ((count = is.read(buffer)) != -1) {
				os.write(buffer, 0, count);
			}
		} catch(IOException e) {
			e.printStackTrace();
			throw e;
		} finally {
			// Closing in finally releases the streams after success and after failure alike.
			try {
				if(is != null) is.close();
				if(os != null) os.close();
			} catch(IOException e) {
				e.printStackTrace();
				throw e;
			}
		}
	}

	/**
	 * Does nothing unless wallpaperEnabled. Devices below Gingerbread without attach-data support
	 * get the asset set directly; all others take the copy, MediaStore and chooser path, which can
	 * fall back to the direct route.
	 */
	private void setAsWallpaper(int itemId) {
		Uri assetCopyUri = null;

		if (wallpaperEnabled)
		{
			if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) && !DeviceUtils.supportsAttachData())
			{
				// Set the wallpaper directly from the asset
				String wallpaperAssetPath = getAssetPath(itemId);
				if (wallpaperAssetPath != "")
				{
					try {
						// Set before setStream because the wallpaper-changed broadcast can arrive
						// right after it; reset on failure so a later unrelated change shows no
						// toast.
						wallpaperSetPending = true;
						InputStream is = getResources().getAssets().open(wallpaperAssetPath);
						WallpaperManager.getInstance(this).setStream(is);
						is.close();
						getActivityTitleForAnalytics();
					} catch (IOException e) {
						wallpaperSetPending = false;
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}
			}
			else if (wallpaperEnabled)
			{
				String wallpaperAssetPath = getAssetPath(itemId);
				if (wallpaperAssetPath != "")
				{
					// wallpaperEnabled is true inside this branch, so the copy always gets the
					// "wallpaper" base name.
					Uri copiedUri = copyAssetToPictures(itemId, wallpaperEnabled);

					File wallpaperFile = new File(copiedUri.getPath());
					String wallpaperPath = wallpaperFile.getAbsolutePath();

					// Query gallery for existing entry
					Cursor cursor = this.getContentResolver().query( MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
																	new String[] { MediaStore.Images.Media._ID },
																	 MediaStore.Images.Media.DATA + "=? ",
																	 new String[] { wallpaperPath }, null);
					// An existing MediaStore row for the same path is reused by building its
					// content URI from _ID; otherwise a row with only DATA set is inserted. Either
					// way the chooser receives a content URI instead of a file path.
					if (cursor!= null && cursor.moveToFirst()) {
						int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
					    assetCopyUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, Integer.toString(id));
					} else if (wallpaperFile.exists()) {
					    ContentValues values = new ContentValues();
					    values.put(MediaStore.Images.Media.DATA, wallpaperPath);
					    assetCopyUri = this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
					}
					if (cursor != null) {
						cursor.close();
					}

					if (assetCopyUri != null)
					{
						Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
						intent.setDataAndType(assetCopyUri, "image/*");
						intent.putExtra("mimeType", "image/*");
						// The grant flags let whichever app is chosen open the content URI.
						intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
						// Create intent to show chooser
						Intent chooser = Intent.createChooser(intent, this.getString(R.string.set_as_chooser_title));
						// NEW_TASK lets the chooser start as its own task.
						chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						getActivityTitleForAnalytics();
						try
						{
							startActivity(chooser);
						}
						catch (ActivityNotFoundException ex)
						{
							// When no app handles the chooser, a device-specific fallback is used
							// if one exists; otherwise the asset is streamed to WallpaperManager
							// as in the first branch.
							if (DeviceUtils.hasWallpaperFallback())
							{
								DeviceUtils.showWallpaperFallback(this);
							}
							else
							{
								// Fallback mechanism: set the wallpaper directly from the asset
								try {
									if (wallpaperAssetPath != "")
									{
										try {
											wallpaperSetPending = true;
											InputStream is = getResources().getAssets().open(wallpaperAssetPath);
											WallpaperManager.getInstance(this).setStream(is);
											is.close();
											getActivityTitleForAnalytics();
										} catch (IOException e) {
											wallpaperSetPending = false;
											Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
										}
									}
								} catch (NullPointerException e) {}
							}
						}
					}
				}
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		// The receiver registered right after this stays active until onDestroy, so confirmations
		// can arrive while the wallpaper app from the chooser is in front.
		super.onCreate(savedInstanceState);

		// Set the receiver notification filter
		registerReceiver(wallpaperChangedReceiver, new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED));

		if (colorScheme == -1)
		{
			colorScheme = SettingsHelper.getColorScheme(this);
		}

		setToolbarTitle(R.string.Gallery131884_activity_title);


		recyclerView = (RecyclerView) findViewById(R.id.recycler);
		if (recyclerView != null)
		{
			// Example for 1080x1920: min(360, 640) gives 360, 1080/360 gives 3 columns and the
			// size stays 360.
			Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			
			int intendedThumbnailCount = 3;
			thumbnailSize = Math.min(display.getWidth() / intendedThumbnailCount, display.getHeight() / intendedThumbnailCount);
			columnCount = (display.getWidth() / thumbnailSize);

			// Rounds the column count up; for 1920x1080 the size is 360, 1920/360 is 5 but 5.33 is
			// larger, so 6 columns, and the size is then recomputed as 1920/6 = 320.
			if (columnCount < ((double) display.getWidth() / (double) thumbnailSize))
			{
				columnCount = columnCount + 1;
			}

			// Now that we have the column count, resize the thumbnail so that the columns fill the width of the screen.
			// thumbnailSize * columnCount ~= screenWidth ... 
			thumbnailSize = (display.getWidth() / columnCount);

			recyclerView.setHasFixedSize(true);

            switch (layoutType) {
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    layoutManager = new GridLayoutManager(this, columnCount);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }

			recyclerView.setLayoutManager(layoutManager);

			// Created after thumbnailSize is final because its view holders copy that value into
			// their layout params.
			adapter = new PhotoAdapter(this);

			if (layoutType == 1)
			{
				float gridSpacing = 4.0f;
				recyclerView.addItemDecoration(new GridSpacingDecoration(this, gridSpacing));
			}

			recyclerView.setAdapter(adapter);
		}

		AdLoader.loadAd(this, (LinearLayout) findViewById(R.id.contentAdLayout));
	}

	/**
	 * Binds each position of the index array to a square thumbnail cell; the item count is that
	 * array's length.
	 */
	public final class PhotoAdapter extends RecyclerView.Adapter {

	    private final LayoutInflater inflater;

		private Context context;

		/**
		 * Obtained from AdSession.getInstance; loadDrawable either returns a drawable at once or
		 * null, in which case the listener is left to fill the view.
		 */
		private AdSession imageLoader = null;

		public PhotoAdapter(Context context)
		{
			this.context = context;
			this.inflater = LayoutInflater.from(context);
			this.imageLoader = AdSession.getInstance(context);
		}

		public final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {

			ImageView thumbnail = null;

			public PhotoViewHolder(View itemView) {
				super(itemView);

				itemView.setOnClickListener(this);

				// With both actions off the menu would be empty, so the listener is attached only
				// when one is on.
				if (wallpaperEnabled || shareEnabled)
				{
					itemView.setOnCreateContextMenuListener(this);
				}

				thumbnail = (ImageView)itemView.findViewById(R.id.thumbnail);

				if (thumbnail != null)
				{
					// LinearLayout params assume the thumbnail sits in a LinearLayout; both sides
					// use the size computed in onCreate.
					LinearLayout.LayoutParams imageViewParams = new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize);
					thumbnail.setLayoutParams(imageViewParams);
				}
			}

			@Override
			public final void onClick(View v) {

				// getAdapterPosition returns -1 for a holder no longer bound; that value is passed
				// on unchanged.
				int position = this.getAdapterPosition();
				
				try {
					// The detail class is resolved by name at tap time; if it is absent the tap
					// does nothing. The detail screen reads the position from the index_position
					// extra.
					Class<?> contentClass = Class.forName("com.mivorio.dev691939.app756941.Gallery131884_Content");
					Intent intent = new Intent(Gallery131884.this, contentClass);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("index_position", position);
					ContentLauncher.launch(Gallery131884.this, intent);
				} catch (ClassNotFoundException e) {}
			}

			@Override
			public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {

				int position = this.getAdapterPosition();

				menu.setHeaderTitle(R.string.photo_context_menu_title);
				// The group id tells the actions apart, the item id carries the position.

				if (wallpaperEnabled)
				{
					// Group 1 means wallpaper and group 3 share, the values matched in
					// onContextItemSelected; a -1 position from an unbound holder is handed to
					// super there.
					menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
				}
				if (shareEnabled)
				{
					menu.add(3, position, 0, R.string.photo_context_menu_share);
					
				}

			}
		}

		@Override
		public final int getItemCount() {
			return photoFiles.length;
		}

        /**
         * These initializers run when the adapter is constructed in onCreate, after
         * super.onCreate, so resources are available.
         */
        int photoArrayId = R.array.Gallery131884_photo_index_files;

        Resources resources = getResources();
        String[] photoFiles = resources.getStringArray(photoArrayId);

		@Override
		public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

			PhotoViewHolder photoViewHolder = (PhotoViewHolder)holder;

			if (photoViewHolder != null)
			{
				if (photoViewHolder.thumbnail != null)
				{
					// Thumbnails use the index array, while wallpaper and share use the photo
					// array at the same position.
					final String imageUri = this.photoFiles[position];

					final String thumbnailUri = "Gallery131884/gallery_756941_691939_131884/" + imageUri;

					final BitmapDrawable bitmapDrawable;

					// The listener sets the image on the ImageView once it has been loaded.
					ThumbnailLoadListener listener = new ThumbnailLoadListener(photoViewHolder.thumbnail, thumbnailUri);

					// Tag the view with the path being loaded
					photoViewHolder.thumbnail.setTag(thumbnailUri);

					bitmapDrawable = this.imageLoader.loadDrawable(thumbnailUri, listener);

					if (bitmapDrawable != null)
					{
						// We had a cached image, so go ahead and set it
						photoViewHolder.thumbnail.setImageDrawable(bitmapDrawable);
						// Clearing the tag after setting the image leaves a tag only on views
						// still waiting for the listener.
						photoViewHolder.thumbnail.setTag(null);
					}
				}
			}
		}

		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

			// attachToRoot is false because RecyclerView adds the view itself.
			View view =
					LayoutInflater.from(parent.getContext())
							.inflate(R.layout.index_grid_entry, parent, false);
			return new PhotoViewHolder(view);
		}
	}

	@Override
	public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isParentReachable() {
        // The parent counts as reachable only when the theme checker reports material support.
        return themeChecker.supportsTheme(this, "material");
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {

		boolean result = true;

		// The item id is the adapter position set in onCreateContextMenu; -1 goes straight to
		// super.
		int position = item.getItemId();

		if (position != -1)
		{
			switch (item.getGroupId())
			{
				case 1:
					if (wallpaperEnabled)
					{
						// Request code 2 matches the case in onRequestPermissionsResult, and
						// pendingItemId tells that callback which photo to use.
						permissionRequestCode = 2;
						pendingItemId = position;

						int writePermissionStatus = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

						// If a rationale is due, a dialog explains it first and only OK sends the
						// request; Cancel closes it and nothing happens.
						if (writePermissionStatus != PackageManager.PERMISSION_GRANTED) {

							// Check for rationale
							if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
								String requestStorageRationale = getString(R.string.file_save_permission_request);
								DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										switch (which){
											case DialogInterface.BUTTON_POSITIVE:
												ActivityCompat.requestPermissions(Gallery131884.this,
														new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
														permissionRequestCode);
												break;

											default:
												break;
										}
									}
								};

								android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
								builder.setMessage(requestStorageRationale).setPositiveButton(android.R.string.ok, dialogClickListener).setNegativeButton(android.R.string.cancel, dialogClickListener).create().show();
							}
							else
							{
								//We either haven't asked before or the user doesn't want us to ask again.  Just ask.
								ActivityCompat.requestPermissions(this,
										new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
										permissionRequestCode);
							}
						}
						else
						{
							// Permission already granted, so the wallpaper is set at once.
							setAsWallpaper(pendingItemId);
						}
					}
					result = true;
					break;
				// Group 2 is never added to the menu here but is still consumed.
				case 2:
					result = true;
					break;
				case 3:
					if (shareEnabled)
					{
						// shareImageIntent returns null for an empty asset entry, and then nothing
						// is started.
						Intent shareIntent = shareImageIntent(position);

						if (shareIntent != null)
						{
							startActivity(shareIntent);
						}
					}
					result = true;
					break;
				default:
					result = super.onContextItemSelected(item);
			}
		}
		else
		{
			result = super.onContextItemSelected(item);
		}

		return result;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Builds ACTION_SEND with a content URI made of the app's file asset provider authority
	 * followed by the asset path, wrapped in a chooser; returns null when sharing is off or the
	 * path is empty.
	 */
	private Intent shareImageIntent(int position) {
		Intent shareIntent = null;

		if (shareEnabled)
		{
			shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setType("image/jpeg");

			String assetPath = getAssetPath(position);
			if (assetPath != "")
			{   
				shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev691939.app756941.provider.FileAssetProvider/" + assetPath));
				shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
			}
			else
			{
				shareIntent = null;
			}
		}

		return shareIntent;
	}

	@Override
	protected boolean isToolbarEnabled()
	{
		return true;
	}

	@Override
	protected void onPause() {

		super.onPause();


	}

	@Override
	protected void onResume() {

		super.onResume();


	}

	@Override
	protected void onStart() {

		super.onStart();

	}

	@Override
	protected void onStop() {

		super.onStop();

	}

	@Override
	public void onDestroy() {
		// The receiver is unregistered after super.onDestroy; this must pair with the register in
		// onCreate, since unregistering a receiver that is not registered throws
		// IllegalArgumentException.
		super.onDestroy();

		// Stop listening for wallpaper changes
		unregisterReceiver(wallpaperChangedReceiver);
	}

	// Intercept request permissions result

	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		// Case 2 is the only code this screen sends; when the request is cancelled the arrays are
		// empty and no wallpaper is set.
		switch (requestCode) {
			case 2:
			{
				// If request is cancelled, the result arrays are empty.
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {

					// Uses the position saved before the request, since the grant callback carries
					// no item.
					setAsWallpaper(pendingItemId);

				}
				return;
			}

			default:
			{
				// Other request codes are left to the parent activity.
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
			}
		}
	}

}
