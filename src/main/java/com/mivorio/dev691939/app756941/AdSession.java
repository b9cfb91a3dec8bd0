/*
 * Loads bundled asset images as drawables, with one shared loader per application object. A lookup
 * checks an in-memory map keyed by asset path. On a miss it returns null and decodes the asset on
 * a background thread, then posts to the main thread, which stores the drawable in the map and
 * hands it to the caller's listener.
 */
package com.mivorio.dev691939.app756941;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The app's image loader: decodes bundled assets off the main thread and caches them. */
public final class AdSession {
    private static AdSession instance;

    private final Context context;
    private final Map<String, BitmapDrawable> cache = new HashMap<>();
    /**
     * One worker thread, so decodes run one at a time in the order they were requested.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private AdSession(Context context) {
        this.context = context;
    }

    /** One loader per application. */
    public static synchronized AdSession getInstance(Context context) {
        Context application = context.getApplicationContext();
        // The held loader is replaced when the application context differs, so the context it
        // reads assets through always belongs to the current application.
        if (instance == null || instance.context != application) {
            instance = new AdSession(application);
        }
        return instance;
    }

    /**
     * Returns the cached drawable at once; otherwise returns null and hands the decoded drawable
     * to the listener on the main thread.
     */
    public BitmapDrawable loadDrawable(final String assetPath, final ThumbnailLoadListener listener) {
        BitmapDrawable cached = cache.get(assetPath);
        if (cached != null) {
            return cached;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try (InputStream input = context.getAssets().open(assetPath)) {
                    final BitmapDrawable drawable = new BitmapDrawable(context.getResources(), BitmapFactory.decodeStream(input));
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            cache.put(assetPath, drawable);
                            listener.onDrawableLoaded(drawable);
                        }
                    });
                } catch (IOException e) {
                    // On a read failure the listener is never called, so the view keeps whatever
                    // it showed before.
                    Log.w("AdSession", "Cannot load " + assetPath, e);
                }
            }
        });
        return null;
    }
}
