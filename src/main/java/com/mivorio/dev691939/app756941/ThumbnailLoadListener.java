package com.mivorio.dev691939.app756941;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/** Shows a loaded drawable on a view that still waits for that asset (its tag). */
public class ThumbnailLoadListener {
    private final ImageView imageView;
    private final String assetPath;

    public ThumbnailLoadListener(ImageView imageView, String assetPath) {
        this.imageView = imageView;
        this.assetPath = assetPath;
    }

    public void onDrawableLoaded(BitmapDrawable drawable) {
        if (assetPath.equals(imageView.getTag())) {
            imageView.setImageDrawable(drawable);
            imageView.setTag(null);
        }
    }
}
