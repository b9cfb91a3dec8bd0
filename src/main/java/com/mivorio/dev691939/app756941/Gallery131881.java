/*
 * Shows the app's bundled photos as a grid (or a list) of thumbnails and lets the user act on each
 * one. Tapping a thumbnail opens a detail activity with its position. Long-pressing opens a
 * context menu that encodes the action in the group id (1 sets the wallpaper, 3 shares) and the
 * position in the item id. The wallpaper path first asks for external-storage write permission,
 * resuming through onRequestPermissionsResult with pendingItemId. It then copies the asset into
 * the public Pictures folder, gets it a MediaStore URI and offers an "attach data" chooser, or
 * sets the wallpaper directly. The wallpaperPending flag is shared with a broadcast receiver, live
 * between onCreate and onDestroy, which toasts once a direct set is confirmed.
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

public class Gallery131881 extends MivorioActivity {

    PhotoGridAdapter                       adapter;
    protected RecyclerView.LayoutManager   layoutManager;
    protected RecyclerView                 recyclerView;

    private static ThemeChecker themeChecker = new ThemeChecker();
    /**
     * -1 means not yet loaded; onCreate fills it from SettingsHelper only in that case.
     */
    int          contentId          = -1;
    private int  selectedIndex      = -1;
    /**
     * Photo index chosen from the context menu, kept so the wallpaper action can resume after the
     * asynchronous permission request.
     */
    private int  pendingItemId;
    /**
     * Set to 2 before every request; onRequestPermissionsResult acts only on case 2.
     */
    int          permissionRequestCode;
    /**
     * Computed once per instance from StoreUtils; gates the menu entry, the context-menu listener
     * and setAsWallpaper itself.
     */
    private boolean    wallpaperEnabled   = !StoreUtils.isWallpaperRestricted();
    private boolean    shareEnabled       = true;
    /**
     * True only while a direct WallpaperManager set is in flight; the receiver toasts and clears
     * it, and an IOException clears it so an unrelated later change is not reported as success.
     */
    private boolean    wallpaperPending   = false;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();
    /**
     * Both stay 0 until onCreate measures the display; view holders read thumbnailSize, so the
     * adapter must be created after that step.
     */
    private int   thumbnailSize = 0;
    private int   columnCount = 0;
    /**
     * 1 selects a grid with spacing decoration; 0 or any other value selects a plain vertical
     * list.
     */
    private int   layoutType = 1;

    private Uri prepareImageUri(int imageId, boolean isWallpaper) {
        String photo = getAssetPath(imageId);
        if (photo != "") {
            Uri assetUri = Uri.parse(photo);
            if (assetUri == null) return null;
            String fileName = assetUri.getLastPathSegment();
            // Extension including the dot, e.g. ".png" for "sunset.png".
            String fileType = fileName.substring(fileName.lastIndexOf("."));
            if (isWallpaper) {
                if (fileName == null || "".equals(fileName)) {
                    fileName = "wallpaper";
                    fileType = ".jpg";
                }
                else {
                    fileType = fileName.substring(fileName.lastIndexOf("."));
                    fileName = "wallpaper";
                }
            }
            else {
                if (fileName == null || "".equals(fileName)) {
                    fileName = "image";
                    fileType = ".jpg";
                }
            }
            File saveDir;
            // API 8 and later use getExternalStoragePublicDirectory; older builds assemble the
            // same Pictures path under the external storage root by hand.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                saveDir = new File(Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES), File.separator + "Fortnite Wallpaper");
            } else {
                saveDir = new File(Environment.getExternalStorageDirectory()+File.separator+"Pictures"+File.separator+"Fortnite Wallpaper");
            }

            // Creates intermediate directories as well; if creation fails, opening the output file
            // later throws an IOException that the catch below handles.
            if (!saveDir.exists()) {
                saveDir.mkdirs();
            }

            String fileUri = saveDir.getAbsolutePath();

            if (fileUri != null) {
                // Swaps the plain name for the first free numbered variant in that folder.
                fileUri = uniqueFileUri(fileUri, fileName, fileType);
            }

            File imageFile = null;
            Uri imageUri;

            if (fileUri != null) {
                imageUri = Uri.parse(fileUri);
                if (imageUri != null)
                    imageFile = new File(imageUri.getPath());
            } else
                imageUri = null;

            if (imageFile != null) {
                try {
                    // A copy failure removes any partial file and is toasted below; the URI built
                    // above is still returned, and its caller finds no file to offer.
                    copyAssetToFile(getResources().getAssets().openFd(photo), imageFile);
                    // Asks the media scanner to index the new file; scanning runs asynchronously,
                    // so setAsWallpaper also handles a copy that is not yet in MediaStore.
                    sendBroadcast(
                            new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, imageUri));
                } catch (IOException e) {
                    e.printStackTrace();
                    imageFile.delete();
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
            }
            return imageUri;
        }
        return null;
    }


    /**
     * Maps a position to its asset path through the Gallery131881_photo_files array; an empty
     * entry yields "" and an out-of-range index throws. Positions come from the adapter, which
     * counts a different array, so the two arrays must stay aligned in order and length.
     */
    private String getAssetPath(int index)
    {
        String[] imgFiles = getResources().getStringArray(R.array.Gallery131881_photo_files);
        return !imgFiles[index].isEmpty() ? "Gallery131881/gallery_756941_691939_131881/" + imgFiles[index] : "";
    }

    private static String uniqueFileUri(String dirUrl, final String baseName, final String suffix) {
        int counter = 0;
        String fileName = baseName + suffix;
        File file = new File(dirUrl, fileName);
        while (file.exists()) {
            counter++;
            fileName = baseName + counter + suffix;
            file = new File(dirUrl, fileName);
        }
        return "file://" + dirUrl + File.separator + fileName;
    }

    /**
     * Streams the asset into the file in 8 KB chunks, logging and rethrowing any IOException. By
     * Java rules, an exception thrown while closing in finally replaces one already propagating.
     */
    private static void copyAssetToFile(AssetFileDescriptor descriptor, File file) throws IOException {
        BufferedInputStream input = null;
        BufferedOutputStream output = null;
        try {
            byte[] buffer = new byte[8192];
            input = new BufferedInputStream(descriptor.createInputStream());
            output = new BufferedOutputStream(new FileOutputStream(file));
            int read;
            while ((read = input.read(buffer)) != -1) {
                output.write(buffer, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (input != null)
                    input.close();
                if (output != null)
                    output.close();
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }


    @Override
    protected String getActivityTitleForAnalytics()
    {
        return getString(R.string.Gallery131881_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics()
    {
        return "Photo Index";
    }


    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }


    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }


    @Override
    protected boolean isDetailActivity() {
        return false;
    }


    /**
     * Up navigation to the parent is offered only when the theme checker reports material support.
     */
    @Override
    protected boolean isParentReachable() {
        return themeChecker.supportsTheme(this, "material");
    }


    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    /**
     * Decodes the menu built in onCreateContextMenu: the group id picks the action (1 wallpaper, 2
     * no-op, 3 share) and the item id is the adapter position. An item id of -1 matches
     * RecyclerView.NO_POSITION and is passed to the superclass.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        boolean retVal = true;
        final int itemId = item.getItemId();
        if (itemId == -1) {
            retVal = super.onContextItemSelected(item);
        }
        else {
            switch (item.getGroupId()) {
                case 1:
                    if (wallpaperEnabled) {
                        // Both values are stored before any asynchronous request, because the
                        // result callback has only them to resume with.
                        permissionRequestCode = 2;
                        pendingItemId = itemId;

                        if (ContextCompat.checkSelfPermission(this,  Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            // True after an earlier denial without "don't ask again"; the dialog
                            // explains first, and only OK triggers the request, while Cancel drops
                            // the action.
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                String alertMessage = getString(R.string.file_save_permission_request);

                                DialogInterface.OnClickListener alertListener = new DialogInterface.OnClickListener() {
                                    public final void onClick(DialogInterface dialog, int which) {
                                        switch (which) {
                                            case DialogInterface.BUTTON_POSITIVE:
                                                ActivityCompat.requestPermissions(Gallery131881.this,
                                                        new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE },
                                                                permissionRequestCode);
                                                break;
                                            default:
                                                // Do nothing.
                                        }
                                    }
                                };

                                new android.support.v7.app.AlertDialog.Builder(this).setMessage(alertMessage)
                                        .setPositiveButton(android.R.string.ok, alertListener).setNegativeButton(android.R.string.cancel, alertListener).create().show();
                            }
                            else {
                                ActivityCompat.requestPermissions(this,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                permissionRequestCode);
                            }
                        }
                        else {
                            // Permission already held, so the wallpaper is set immediately with no
                            // callback round trip.
                            Gallery131881.this.setAsWallpaper(pendingItemId);
                        }
                    }
                    break;
                case 2:
                    break;
                case 3:
                    Intent intentShare = null;
                    if (shareEnabled) {
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("image/jpeg");
                        String photo = getAssetPath(itemId);
                        // An empty asset entry starts no chooser; otherwise the photo is exposed
                        // through the app's asset content provider, with the asset path appended
                        // to its URI.
                        if (photo != "") {
                            intent.putExtra(Intent.EXTRA_STREAM,
                                    Uri.parse("content://com.mivorio.dev691939.app756941.provider.FileAssetProvider/" + photo));
                            intentShare =
                                    Intent.createChooser(intent, getString(R.string.share_using));
                        }
                    }
                    if (intentShare != null)
                        startActivity(intentShare);
                    break;
                default:
                    retVal = super.onContextItemSelected(item);
                    break;
            }
        }
        return retVal;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered first thing and paired with unregisterReceiver in onDestroy, so the receiver
        // lives exactly as long as the activity.
        final IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, filter);
        if (contentId == -1) contentId = SettingsHelper.getContentId(this);

        setToolbarTitle(R.string.Gallery131881_activity_title);

        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        if (recyclerView != null) {

            // Worked example for a 1920x1080 landscape display: w=640, h=360, so the size is 360
            // and 1920/360 gives 5 columns. Since 5 < 5.33 this rounds up to 6, and the final size
            // is 1920/6 = 320. On 1080x1920 portrait the size is 360 with exactly 3 columns.
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            int w = display.getWidth() / 3;
            int h = display.getHeight() / 3;

            thumbnailSize = Math.min(w, h);
            columnCount = display.getWidth() / thumbnailSize;
            // Rounding the column count up and then shrinking tiles fills the width with no
            // leftover strip at the right.
            if (columnCount < (double) display.getWidth() / thumbnailSize)
                columnCount += 1;
            thumbnailSize = display.getWidth() / columnCount;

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
            // Created only after thumbnailSize is final, since each new holder sizes its image
            // from it.
            adapter = new PhotoGridAdapter(this);
            if (layoutType == 1) {
                // 4.0F spacing is added only in grid mode; the list layout gets no decoration.
                GridSpacingDecoration itemDecoration = new GridSpacingDecoration(this, 4.0F);
                recyclerView.addItemDecoration(itemDecoration);
            }
            recyclerView.setAdapter(adapter);
        }
        // Runs even when the layout has no recycler, loading an ad into contentAdLayout.
        AdLoader.loadAd(this, (LinearLayout) findViewById(R.id.contentAdLayout));
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(wallpaperReceiver);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onPause() {
        super.onPause();
    }



    /**
     * Resumes the pending wallpaper action only when the first result is granted. An empty result
     * array, as on a cancelled request, does nothing and leaves pendingItemId for the next
     * attempt.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 2: {
                if (grantResults.length > 0 &&
                        grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setAsWallpaper(pendingItemId);
                }

                break;
            }
            default:
            {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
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

    /**
     * On API 9+ or devices supporting attach data, copies the photo out, resolves a MediaStore
     * content URI and launches an "attach data" chooser. If no activity handles it, a
     * device-specific fallback or a direct WallpaperManager set is used. Older devices without
     * attach support set the wallpaper straight from the asset stream.
     */
    private void setAsWallpaper(int photoIndex) {
        if (wallpaperEnabled) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || DeviceUtils.supportsAttachData())
            {
                if (wallpaperEnabled) {
                    InputStream inputStream;
                    String photo = getAssetPath(photoIndex);
                    if (photo != "") {
                        Uri photoUri = prepareImageUri(photoIndex, wallpaperEnabled);
                        final File imageFile = new File(photoUri.getPath());

                        final String absolutePath = imageFile.getAbsolutePath();
                        // Looks up an existing MediaStore row by file path; the scan broadcast
                        // from prepareImageUri may not have finished, so a miss falls through to
                        // inserting a row.
                        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                new String[]{MediaStore.Images.Media._ID},
                                MediaStore.Images.Media.DATA + "=? ",
                                new String[] { absolutePath }, null);

                        Uri uri = null;

                        if (cursor != null && cursor.moveToFirst()) {
                            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                            Uri base = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                            // Builds the row's content URI, e.g. id 57 becomes
                            // .../images/media/57.
                            uri = Uri.withAppendedPath(base, "" + id);
                        } else if (imageFile.exists()) {
                            ContentValues values = new ContentValues();
                            values.put(MediaStore.Images.Media.DATA, absolutePath);
                            uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        }
                        if (cursor != null)
                            cursor.close();
                        if (uri != null) {
                            Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                            intent.setDataAndType(uri, "image/*");
                            intent.putExtra("mimeType", "image/*");
                            // The grant flags let the chosen app read the content URI without
                            // holding storage permission itself.
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            Intent chooser = Intent.createChooser(intent,
                                    getString(R.string.set_as_chooser_title));
                            // Added to the chooser itself, the outer intent started from this
                            // activity.
                            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            getActivityTitleForAnalytics();
                            try {
                                startActivity(chooser);
                            } catch (ActivityNotFoundException p) {
                                if (DeviceUtils.hasWallpaperFallback())
                                    DeviceUtils.showWallpaperFallback(this);
                                else {
                                    try {
                                        if (photo != "") {
                                            try {
                                                // Set before setStream so that the WALLPAPER_CHANGED
                                                // broadcast it triggers finds the flag and shows the
                                                // success toast.
                                                wallpaperPending = true;
                                                inputStream = getResources().getAssets().open(photo);
                                                WallpaperManager.getInstance(this)
                                                        .setStream(inputStream);
                                                inputStream.close();
                                                getActivityTitleForAnalytics();
                                            } catch (IOException e) {
                                                wallpaperPending = false;
                                                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                            }
                                        }
                                    } catch (NullPointerException nexception) {

                                    }
                                }
                            }
                        }
                    }

                }
             }
            else {

                // Pre-Gingerbread path without attach support: streams the asset directly into
                // WallpaperManager, with no file copy or MediaStore step.
                String photo = getAssetPath(photoIndex);
                if (photo != "") {
                    try {
                        wallpaperPending = true;
                        InputStream inputStream = getResources().getAssets().open(photo);
                        WallpaperManager.getInstance(this)
                                .setStream(inputStream);
                        inputStream.close();
                        getActivityTitleForAnalytics();
                    } catch (IOException e) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper,
                                Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    /**
     * Hears every wallpaper change while registered, but toasts only when this activity started a
     * direct set, then clears the flag so each set is reported once.
     */
    private final class WallpaperChangeReceiver extends BroadcastReceiver {
        @Override public final void onReceive(final Context context, final Intent intent) {
            if (Gallery131881.this.wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully,
                        Toast.LENGTH_LONG).show();
                Gallery131881.this.wallpaperPending = false;
            }
        }
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_index_main);
    }


    /**
     * Item count and thumbnail names come from the Gallery131881_photo_index_files array; a
     * position here is also the index that getAssetPath and the context menu use.
     */
    public final class PhotoGridAdapter extends RecyclerView.Adapter
    {
        private AdSession imageLoader = null;
        int photoFilesResId = R.array.Gallery131881_photo_index_files;
        Resources resources = Gallery131881.this.getResources();
        String[] photoFiles = resources.getStringArray(photoFilesResId);
        private Context  context = null;
        private final LayoutInflater inflater;

        public PhotoGridAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);
            imageLoader = AdSession.getInstance(context);
        }

        @Override
        public final int getItemCount() {
            return photoFiles.length;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            final PhotoGridAdapter.PhotoViewHolder holder = (PhotoGridAdapter.PhotoViewHolder) viewHolder;
            if (holder != null && holder.thumbnail != null) {
                // The thumbnail path is built from the index array, while wallpaper and share
                // resolve the same position through the photo_files array.
                String thumbnailUrl = "Gallery131881/gallery_756941_691939_131881/" + photoFiles[position];

                ThumbnailLoadListener listener = new ThumbnailLoadListener(holder.thumbnail, thumbnailUrl);

                // The view is tagged with the requested URL while a load may be pending. When
                // loadDrawable returns a drawable at once, it is shown and the tag is cleared.
                holder.thumbnail.setTag(thumbnailUrl);
                BitmapDrawable thumbnail = imageLoader.loadDrawable(thumbnailUrl, listener);

                if (thumbnail != null) {
                    holder.thumbnail.setImageDrawable(thumbnail);
                    holder.thumbnail.setTag(null);
                }

            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
            return new PhotoViewHolder(convertView);
        }


        /**
         * Tap opens the detail screen; the long-press menu listener is attached only when at least
         * one of wallpaper or share is enabled.
         */
        public final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
            ImageView thumbnail = null;

            public PhotoViewHolder(View itemView) {
                super(itemView);

                itemView.setOnClickListener(this);
                if (wallpaperEnabled || shareEnabled) {
                    itemView.setOnCreateContextMenuListener(this);
                }
                thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
                if (thumbnail != null)
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
            }

            @Override
            public final void onClick(View view) {
                // This local hides the outer field. getAdapterPosition may return -1 for a holder
                // being removed, and that value is passed on unchanged.
                int selectedIndex = this.getAdapterPosition();

                try {
                    // The detail class is found by name at runtime. CLEAR_TOP brings an existing
                    // instance forward, finishing the activities above it.
                    Class<?> contentDisplayClass = Class.forName("com.mivorio.dev691939.app756941.Gallery131881_Content");
                    Intent intent = new Intent(Gallery131881.this, contentDisplayClass);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("index_position", selectedIndex);
                    ContentLauncher.launch(Gallery131881.this, intent);
                } catch (ClassNotFoundException e) {
                    // No content activity; the click is ignored.
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
                int index = this.getAdapterPosition();

                menu.setHeaderTitle(R.string.photo_context_menu_title);

                if (wallpaperEnabled) {
                    // Group 1 or 3 with the position as the item id is exactly what
                    // onContextItemSelected decodes.
                    menu.add(1, index, 0, R.string.photo_context_menu_wallpaper);
                }
                if (shareEnabled) {
                    menu.add(3, index, 0, R.string.photo_context_menu_share);
                }
            }
        }
    }
}
