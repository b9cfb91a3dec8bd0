/*
 * Shows a swipeable pager of photos packaged as app assets, built from parallel string arrays of
 * file names, titles and captions under one asset folder. PhotoPagerAdapter builds a
 * PhotoViewerFragment per page and keeps weak references to them, so a caption toggle can reach
 * the pages that are still alive. The context and options menus offer caption toggling, sharing
 * through a content URI, and setting the current photo as wallpaper. Setting a wallpaper first
 * passes a storage-permission check, then copies the asset to the public pictures folder,
 * registers it with MediaStore and offers a "set as" chooser, with WallpaperManager as a fallback.
 * Caption visibility survives recreation under the "CaptionState" key.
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
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.mivorio.dev691939.app756941.ads.AdPlacements;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Registers itself as the pager's page-change listener in onCreate, so swiping keeps every visible
 * page's caption in step with captionsVisible.
 */
public class Gallery131881_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {

    /**
     * Shared by all instances; isParentReachable is its only user here.
     */
    private static MivorioActivity.ThemeChecker themeChecker = new MivorioActivity.ThemeChecker();

    int contentId = -1;

    /** The gallery this viewer shows; a subclass sets its own. */
    int photoFilesResId = R.array.Gallery131881_photo_files;
    /**
     * getItem reads titles and captions at the same index as the file name, while getCount uses
     * only the files array. Each of these arrays therefore needs at least as many entries as the
     * files array.
     */
    int photoTitlesResId = R.array.Gallery131881_photo_titles;
    int photoCaptionsResId = R.array.Gallery131881_photo_captions;
    /**
     * Prefixed to every file name by getAssetPath and getItem, so it must end with a slash; the
     * file "a.jpg" becomes this folder followed by "a.jpg".
     */
    String assetFolder = "Gallery131881/gallery_756941_691939_131881/";
    /**
     * Used both for the toolbar title and for the analytics title.
     */
    int titleResId = R.string.Gallery131881_activity_title;

    /**
     * When true, onCreate opens the pager at the "index_position" intent extra instead of page 0.
     */
    private boolean openAtIndexPosition = true;
    /**
     * Gates the wallpaper entries in both menus and the whole body of setAsWallpaper.
     */
    private boolean wallpaperEnabled = !(StoreUtils.isWallpaperRestricted());
    private boolean shareEnabled = true;
    private boolean captionsEnabled = true;

    /**
     * Registered in onCreate and unregistered in onDestroy. Both calls must stay paired, or
     * unregisterReceiver fails or the receiver leaks.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();

    /**
     * Set to true only just before WallpaperManager.setStream is called directly, and cleared on
     * failure or once the toast has shown. The chooser path leaves it false.
     */
    private boolean wallpaperPending = false;

    /**
     * Turns the system's wallpaper-changed broadcast into a success toast, but only for a change
     * this activity started itself.
     */
    private final class WallpaperChangeReceiver extends BroadcastReceiver {
        private WallpaperChangeReceiver(){
        }

        @Override
        public final void onReceive(Context context, Intent intent) {

            if (wallpaperPending){
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                // Cleared so that a later wallpaper change made elsewhere does not show the toast
                // again.
                wallpaperPending = false;

            }
        }
    }

    /**
     * Current caption state. It is saved and restored with the instance state and passed to every
     * newly built page fragment.
     */
    private boolean captionsVisible = true;
    /**
     * Obtained in onCreate before the adapter exists, because getItem hands it to each new
     * fragment.
     */
    private AdSession imageLoader = null;


    private Uri prepareImageUri(int position, boolean isWallpaper){

        String lastPathSegment = null;

        File file = null;
        Uri uri = null;
        String realPath=null;
        String imageName = null;
        Uri assetUri = null;
        String assetPath = getAssetPath(position);

        if (assetPath != "") {
            assetUri = Uri.parse(assetPath);

            if (assetUri != null){
                lastPathSegment = assetUri.getLastPathSegment();

                // The extension keeps its dot: a segment "photo.jpg" gives ".jpg".
                String extension = lastPathSegment.substring(lastPathSegment.lastIndexOf("."));
                // With isWallpaper, every copy is named "wallpaper" plus the extension, and
                // uniqueFileUri adds a number when that name is taken.
                if (isWallpaper){
                    if ((lastPathSegment !=null) && (!"".equals(lastPathSegment))) {
                        extension = lastPathSegment.substring(lastPathSegment.lastIndexOf("."));
                        imageName = "wallpaper";
                    } else {
                        extension = ".jpg";
                        imageName = "wallpaper";
                    }
                } else {
                    if ((lastPathSegment == null) || ("".equals(lastPathSegment))) {
                        extension = ".jpg";
                        imageName = "image";
                    }else{
                        extension = lastPathSegment.substring(lastPathSegment.lastIndexOf("."));
                        imageName = lastPathSegment;
                    }

                }

                File fileFolder;
                // Environment.getExternalStoragePublicDirectory exists from API 8 on. Older builds
                // compose the same Pictures path by hand.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    fileFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),File.separator + "Fortnite Wallpaper");
                } else {
                    fileFolder = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Fortnite Wallpaper");
                }

                // If mkdirs fails, opening the output file throws an IOException, which the catch
                // below handles.
                if (!fileFolder.exists()){
                    fileFolder.mkdirs();
                }

                realPath = fileFolder.getAbsolutePath();
                if (realPath != null){
                    realPath = uniqueFileUri(realPath, imageName, extension);
                }
                if (realPath!= null){
                    uri = Uri.parse(realPath);
                    if(uri != null){
                        file = new File(uri.getPath());
                    }
                }
                if (file != null){
                    try{
                        // AssetManager.openFd works only for assets stored uncompressed in the
                        // package. For any other asset it throws IOException and the catch below
                        // runs.
                        copyAssetToFile(getResources().getAssets().openFd(assetPath), file);
                        // Asks the media scanner to index the new file so that gallery apps and
                        // the MediaStore query in setAsWallpaper can see it.
                        sendBroadcast(new Intent(android.content.Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                    } catch (IOException e2) {
                        e2.printStackTrace();
                        file.delete();
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
        return uri;
    }

    private static String uniqueFileUri(String target, String baseName, String extension) {
        String fileName = baseName + extension;
        File imageFile = new File(target, fileName);
        int num = 0;
        while (imageFile.exists()) {
            num++;
            fileName = baseName + num + extension;
            imageFile = new File(target, fileName);
        }
        return "file://" + target + File.separator + fileName;
    }

    /**
     * Holds 2, which onRequestPermissionsResult matches to continue with setAsWallpaper.
     */
    private int permissionRequestCode;

    /**
     * If write-storage permission is already granted, sets the current page as wallpaper at once.
     * Otherwise it requests the permission, first showing an explanation dialog when the platform
     * asks for a rationale. After a request, the wallpaper step continues only in
     * onRequestPermissionsResult.
     */
    private void ensureStoragePermission() {
        permissionRequestCode = 2;
        int permissionCheck = android.support.v4.content.ContextCompat.checkSelfPermission(Gallery131881_Content.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        switch (which){
                            case DialogInterface.BUTTON_POSITIVE:
                                // Only the OK button starts the request. Cancel closes the dialog
                                // and nothing further happens.
                                ActivityCompat.requestPermissions(Gallery131881_Content.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
                                break;
                            default:
                                break;
                            }
                    }
                };
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
                alertDialogBuilder.setMessage(getString(R.string.file_save_permission_request)).setPositiveButton(android.R.string.ok, dialogClickListener).setNegativeButton(android.R.string.cancel, dialogClickListener);
                alertDialogBuilder.create().show();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
        }
        } else {
            setAsWallpaper(viewPager.getCurrentItem());
        }

    }
     /**
      * Ignores positions outside 0..count-1, so callers may pass position + 1 on the last page.
      * FragmentStatePagerAdapter.instantiateItem returns the fragment already held for a position
      * or builds one through getItem, and the override below also refreshes fragmentRefs.
      */
     private void applyCaptionState(int position, boolean visible, boolean animate) {
        if ((position >= 0) && (position < this.adapter.getCount())) {
            PhotoViewerFragment fragment = (PhotoViewerFragment) this.adapter.instantiateItem(this.viewPager, position);
            if (fragment != null) {
                fragment.setCaptionVisible(visible, animate);
            }
         }
    }

    /**
     * Streams the asset into the target file in 8 KB chunks (8 * 1024 = 8192 bytes). On every exit
     * it tries to close both streams. When the copy fails, the original exception is rethrown
     * after closing, unless a close itself throws, in which case that exception propagates.
     */
    private static void copyAssetToFile(AssetFileDescriptor assetFileDescriptor, File target) throws IOException {
        BufferedInputStream inputStream = null;
        BufferedOutputStream outputStream = null;
        try {
            inputStream = new BufferedInputStream(assetFileDescriptor.createInputStream());
            outputStream = new BufferedOutputStream(new FileOutputStream(target));
            byte[] buffer = new byte[8 * 1024];
            while (true) {
                int length = inputStream.read(buffer);
                // read returns -1 at end of stream, which is the only way out of the loop.
                if (length == -1) {
                    break;
                }
                outputStream.write(buffer, 0, length);
            }
        } catch (IOException e2) {
            e2.printStackTrace();
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e3) {
                e3.printStackTrace();
                throw e3;
            }
            throw e2;
        } catch (Throwable th) {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e3) {
                e3.printStackTrace();
                throw e3;
            }
            throw th;
        }
        // Closing the BufferedOutputStream flushes its buffer, so without this step the last
        // partial chunk would never reach the file.
        try {
            inputStream.close();
            outputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        }
    }

    @Override
    public final void onPageScrollStateChanged(int position) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        applyCaptionState(position, this.captionsVisible, false);
        applyCaptionState(position + 1, this.captionsVisible, false);
    }

    @Override
    public final void onPageSelected(int position) {
        this.viewPager.currentPageView = null;
        applyCaptionState(position, this.captionsVisible, false);
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(titleResId);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo";
    }

    @Override
    protected int getDetailOverridesResId() {
        int original = super.getDetailOverridesResId();
        if (original == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            return R.style.DetailOverrides_PinnedWithBackgroundImage;
        }
        if (original == R.style.DetailOverrides_UnpinnedNoImage) {
            return R.style.DetailOverrides_PinnedNoImage;
        }
        return original;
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
        return true;
    }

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

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        boolean handled = true;
        int position = this.viewPager.getCurrentItem();
        if (position != -1) {
            switch (item.getGroupId()) {
                case 1:
                    if (this.wallpaperEnabled) {
                        ensureStoragePermission();
                        break;
                    }
                    break;
                case 2:
                    break;
                case 3:
                    if (this.shareEnabled) {
                        Intent sendIntent = createShareIntent(position);
                        if (sendIntent != null) {
                            startActivity(sendIntent);
                            break;
                        }
                    }
                    break;
                default:
                    handled = super.onContextItemSelected(item);
                    break;
            }
        } else {
            handled = super.onContextItemSelected(item);
        }
        return handled;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(titleResId);
        // A restored state wins; a fresh start takes the initial caption visibility from
        // captionsEnabled.
        if (savedInstanceState != null) {
            this.captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        } else {
            this.captionsVisible = this.captionsEnabled;
        }
        this.imageLoader = AdSession.getInstance(this);
        // The receiver stays registered for the activity's whole lifetime and is removed in
        // onDestroy.
        registerReceiver(this.wallpaperReceiver, new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED));
        this.adapter = new PhotoPagerAdapter(getSupportFragmentManager());
        this.viewPager = (PhotoViewPager) findViewById(R.id.pager);
        // The 16 dp margin becomes 32 px on a screen with density 2.0.
        this.viewPager.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0f, getResources().getDisplayMetrics()));
        this.viewPager.setAdapter(this.adapter);
        this.viewPager.setOnPageChangeListener(this);
        // An absent extra or a value of -1 leaves the pager on page 0. Passing false to
        // setCurrentItem jumps to the page without smooth scrolling.
        if (this.openAtIndexPosition) {
            int position = -1;
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                position = extras.getInt("index_position", -1);
            }
            if (position != -1) {
                this.viewPager.setCurrentItem(position, false);
            }
        }
        // The ad goes into the contentAdLayout container of the photo_main layout, with the
        // CONTENT placement.
        AdLoader.loadAd(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdPlacements.CONTENT);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.setHeaderTitle(R.string.photo_context_menu_title);
        if (this.wallpaperEnabled) {
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }
        if (this.shareEnabled) {
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);
        if (menu != null) {
            if (!this.captionsEnabled) {
                menu.removeItem(R.id.captions);
            }
            if (!this.wallpaperEnabled) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }
        if (this.shareEnabled) {
            MenuItem shareItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
            if (shareItem != null) {
                // The share item always shows as an action in the toolbar.
                shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                shareItem.setIcon(R.drawable.ic_share_black_24dp);
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(this.wallpaperReceiver);
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        switch (item.getItemId()) {
            case R.id.captions:
                this.captionsVisible = !this.captionsVisible;
                int currentItem = this.viewPager.getCurrentItem();
                applyCaptionState(currentItem, this.captionsVisible, true);
                // The current page animates its change; other live pages switch instantly. Pages
                // whose fragment has already been collected are skipped and pick up captionsVisible
                // when getItem creates them again.
                for (int i = 0; i < this.adapter.getCount(); i++) {
                    WeakReference<Fragment> reference = this.adapter.fragmentRefs.get(i);
                    PhotoViewerFragment fragment = (PhotoViewerFragment) (reference != null ? reference.get() : null);
                    if (i != currentItem && fragment != null) {
                        fragment.setCaptionVisible(this.captionsVisible, false);
                    }
                }
                break;
            case R.id.set_as_wallpaper:
                ensureStoragePermission();
                break;
            case R.id.share:
                startActivity(createShareIntent(this.viewPager.getCurrentItem()));
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 2:
                // A denial or cancelled request leaves the wallpaper unchanged without any message.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setAsWallpaper(this.viewPager.getCurrentItem());
                    return;
                }
                return;
                default:
                    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            this.captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        }
        super.onRestoreInstanceState(savedInstanceState);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            outState.putBoolean("CaptionState", this.captionsVisible);
        }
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
     * Returns null when sharing is disabled or the position has no asset. Otherwise it builds an
     * ACTION_SEND intent with type image/jpeg whose stream is a content URI under the app's
     * FileAssetProvider authority followed by the asset path, wrapped in a chooser titled
     * share_using.
     */
    private Intent createShareIntent(int position) {
        Intent share = null;
        if (!this.shareEnabled) {
            return null;
        }
        if (this.shareEnabled) {
            share = new Intent(Intent.ACTION_SEND);
            share.setType("image/jpeg");
            String assetPath = getAssetPath(position);
            if (assetPath != "") {
                share.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev691939.app756941.provider.FileAssetProvider/" + assetPath));
            } else {
                share = null;
            }
        }
        if (share != null) {
            share = Intent.createChooser(share, getString(R.string.share_using));
        }
        return share;
    }

    /**
     * Returns "" for a negative position, a position past the end of the files array, or an empty
     * entry. Example: with 5 files, position 5 gives "".
     */
    private String getAssetPath(int position) {
        String[] photoFiles = getResources().getStringArray(photoFilesResId);
        return (position < 0 || position >= photoFiles.length || photoFiles[position].isEmpty()) ? "" : assetFolder + photoFiles[position];
    }

    /**
     * Does nothing unless wallpaper is enabled and the position has an asset path. The copy,
     * MediaStore lookup and chooser launch all run on the calling thread.
     */
    private void setAsWallpaper(int position) {
        Intent intent = null;
        Uri imageUri = null;
        String assetPath;
        if (this.wallpaperEnabled) {
            // Old platforms set the wallpaper directly; otherwise the image is offered to a "set as" chooser.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !DeviceUtils.supportsAttachData()) {
                assetPath = getAssetPath(position);
                if (assetPath != "") {
                    try {
                        // Set before setStream so the wallpaper-changed broadcast that follows is
                        // recognised by the receiver as this activity's own change.
                        wallpaperPending = true;
                        InputStream is = getResources().getAssets().open(assetPath);
                        WallpaperManager.getInstance(this).setStream(is);
                        is.close();
                        getActivityTitleForAnalytics();
                    } catch (IOException e) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            } else if (this.wallpaperEnabled) {
                assetPath = getAssetPath(position);
                if (assetPath != "") {
                    // The asset is copied first, so MediaStore has a real file to match or insert.
                    Uri wallpaperUri = prepareImageUri(position, true);
                    File wallpaperFile = new File(wallpaperUri.getPath());
                    String wallpaperPath = wallpaperFile.getAbsolutePath();
                    // Looks up an existing MediaStore row whose DATA column equals the copied
                    // file's absolute path, to reuse its id instead of inserting a duplicate.
                    Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ", new String[]{wallpaperPath}, null);
                    if (cursor == null || !cursor.moveToFirst()) {
                        if (wallpaperFile.exists()) {
                            ContentValues values = new ContentValues();
                            values.put(MediaStore.Images.Media.DATA, wallpaperPath);
                            imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        }
                    } else {
                        // Builds the content URI from the row id: an _ID of 42 gives
                        // EXTERNAL_CONTENT_URI followed by "/42".
                        imageUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID))));
                    }
                    if (cursor != null) {
                        cursor.close();
                    }
                    if (imageUri != null) {
                        intent = new Intent(Intent.ACTION_ATTACH_DATA);
                        intent.setDataAndType(imageUri, "image/*");
                        intent.putExtra("mimeType", "image/*");
                        // Grants the receiving app read and write access to the URI.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        intent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                        // The chooser is started with FLAG_ACTIVITY_NEW_TASK, so it opens in a
                        // task of its own.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getActivityTitleForAnalytics();
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e2) {
                            if (DeviceUtils.hasWallpaperFallback()) {
                                DeviceUtils.showWallpaperFallback(this);
                            } else {
                                try {
                                    if (assetPath != "") {
                                        try {
                                            wallpaperPending = true;
                                            InputStream is = getResources().getAssets().open(assetPath);
                                            WallpaperManager.getInstance(this).setStream(is);
                                            is.close();
                                            getActivityTitleForAnalytics();
                                        } catch (IOException e3) {
                                            wallpaperPending = false;
                                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                        }
                                    }
                                } catch (NullPointerException e4) {
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_main);
    }

    /**
     * A state pager adapter, so fragments of pages far off screen are destroyed and rebuilt.
     * fragmentRefs lets the activity reach the fragments that are still alive.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Keyed by page position. The weak references do not keep destroyed fragments alive;
         * entries are cleared but never removed from the map.
         */
        Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<>();

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            WeakReference<Fragment> reference = this.fragmentRefs.get(position);
            if (reference != null) {
                reference.clear();
            }
        }

        @Override
        public final int getCount() {
            return Gallery131881_Content.this.getResources().getStringArray(photoFilesResId).length;
        }

        @Override
        public final Fragment getItem(int position) {
            Fragment fragment = null;
            Resources resources = Gallery131881_Content.this.getResources();
            if (resources != null) {
                String[] photoFiles = resources.getStringArray(photoFilesResId);
                String[] photoTitles = resources.getStringArray(photoTitlesResId);
                String[] photoCaptions = resources.getStringArray(photoCaptionsResId);
                if (!(photoFiles == null || photoTitles == null || photoCaptions == null)) {
                    fragment = PhotoViewerFragment.newInstance(assetFolder + photoFiles[position], photoTitles[position], photoCaptions[position], Gallery131881_Content.this.captionsVisible, Gallery131881_Content.this.imageLoader);
                }
            }
            return fragment;
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            Object object = super.instantiateItem(container, position);
            if (object != null) {
                PhotoViewerFragment fragment = (PhotoViewerFragment) object;
                WeakReference<Fragment> reference = this.fragmentRefs.get(position);
                if (reference != null) {
                    reference.clear();
                }
                this.fragmentRefs.put(position, new WeakReference<>(fragment));
            }
            return object;
        }
    }

    /**
     * Both fields are assigned in onCreate and stay null before it. Page, menu and permission
     * callbacks that use them rely on onCreate having run.
     */
    PhotoPagerAdapter adapter;
    PhotoViewPager viewPager;
}
