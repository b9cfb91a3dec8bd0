/*
 * Builds one viewer page from values held in the fragment's argument bundle and fills its photo
 * through the shared image loader. newInstance writes the asset path, title, caption and caption
 * flag into the arguments and passes the loader directly. The photo view's tag marks a pending
 * load: it holds the asset path until the drawable is shown, then null.
 */
package com.mivorio.dev691939.app756941;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

/** One page of the viewer: the photo, its title and its caption. */
public class PhotoViewerFragment extends Fragment {
    private static final String ASSET_PATH = "asset_path";
    private static final String TITLE = "title";
    private static final String CAPTION = "caption";
    private static final String CAPTIONS_VISIBLE = "captions_visible";

    private AdSession imageLoader;

    public static PhotoViewerFragment newInstance(String assetPath, String title, String caption,
                                                  boolean captionsVisible, AdSession imageLoader) {
        Bundle args = new Bundle();
        args.putString(ASSET_PATH, assetPath);
        args.putString(TITLE, title);
        args.putString(CAPTION, caption);
        args.putBoolean(CAPTIONS_VISIBLE, captionsVisible);
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        fragment.setArguments(args);
        fragment.imageLoader = imageLoader;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        View view = inflater.inflate(R.layout.photo_viewer_page, container, false);
        ((TextView) view.findViewById(R.id.title)).setText(args.getString(TITLE));
        ((TextView) view.findViewById(R.id.caption)).setText(args.getString(CAPTION));
        view.findViewById(R.id.caption_panel).setVisibility(args.getBoolean(CAPTIONS_VISIBLE) ? View.VISIBLE : View.GONE);

        // A page restored by the fragment manager was not handed the loader.
        if (imageLoader == null) {
            imageLoader = AdSession.getInstance(getActivity());
        }
        String assetPath = args.getString(ASSET_PATH);
        ImageView photo = (ImageView) view.findViewById(R.id.photo);
        // The tag is set before the load starts, because the listener shows the drawable only
        // while the tag still equals this path.
        photo.setTag(assetPath);
        BitmapDrawable drawable = imageLoader.loadDrawable(assetPath, new ThumbnailLoadListener(photo, assetPath));
        // A cache hit returns the drawable at once, so it is shown here and the tag is cleared, as
        // the listener would do.
        if (drawable != null) {
            photo.setImageDrawable(drawable);
            photo.setTag(null);
        }
        registerForContextMenu(view);
        return view;
    }

    /** Shows or hides the title and caption; kept for a view that does not exist yet. */
    public void setCaptionVisible(boolean visible, boolean animate) {
        // Written into the same arguments that onCreateView reads; for example, hiding while no
        // view exists makes the next created view start with the panel GONE.
        getArguments().putBoolean(CAPTIONS_VISIBLE, visible);
        View view = getView();
        if (view == null) {
            return;
        }
        View panel = view.findViewById(R.id.caption_panel);
        if (animate) {
            AlphaAnimation fade = visible ? new AlphaAnimation(0f, 1f) : new AlphaAnimation(1f, 0f);
            // The fade lasts the platform's short animation time, while the visibility change
            // below applies at once either way.
            fade.setDuration(getResources().getInteger(android.R.integer.config_shortAnimTime));
            panel.startAnimation(fade);
        }
        panel.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
