package com.mivorio.dev623844.app687110;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page of the photo viewer: the photo with its title and caption.
 */
public class PhotoViewerFragment extends Fragment
{
    /**
     * Argument keys. The arguments outlive the view and survive recreation.
     */
    private static final String ASSET_PATH = "assetPath";
    private static final String TITLE = "title";
    private static final String CAPTION = "caption";
    private static final String CAPTION_STATE = "captionState";

    /**
     * Not kept in the arguments, so it is null after recreation. onCreateView then takes the
     * shared instance.
     */
    private ImageCache imageCache;
    private View captionBox;

    public static PhotoViewerFragment newInstance(String assetPath, String title, String caption, boolean captionState, ImageCache imageCache)
    {
        Bundle args = new Bundle();
        args.putString(ASSET_PATH, assetPath);
        args.putString(TITLE, title);
        args.putString(CAPTION, caption);
        args.putBoolean(CAPTION_STATE, captionState);

        PhotoViewerFragment fragment = new PhotoViewerFragment();
        fragment.setArguments(args);
        fragment.imageCache = imageCache;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        Bundle args = getArguments();
        View view = inflater.inflate(R.layout.photo_viewer, container, false);
        ((TextView) view.findViewById(R.id.photoTitle)).setText(args.getString(TITLE));
        ((TextView) view.findViewById(R.id.photoCaption)).setText(args.getString(CAPTION));
        captionBox = view.findViewById(R.id.captionBox);
        // Starts in the state last stored by setCaptionVisible.
        captionBox.setVisibility(args.getBoolean(CAPTION_STATE) ? View.VISIBLE : View.GONE);

        if(imageCache == null)
        {
            imageCache = ImageCache.getInstance(getActivity());
        }
        // The same tag rule as the photo index: a load that arrives later is shown only while the
        // tag still names its asset.
        String assetPath = args.getString(ASSET_PATH);
        ImageView photo = (ImageView) view.findViewById(R.id.photo);
        // The tag is set before getDrawable starts a load, so a result arriving at once still
        // matches it.
        photo.setTag(assetPath);
        // A hit returns the drawable at once. A miss returns null, and the request fills the view
        // later.
        BitmapDrawable drawable = imageCache.getDrawable(assetPath, new ThumbnailRequest(photo, assetPath));
        if(drawable != null)
        {
            photo.setImageDrawable(drawable);
            // Cleared on a hit, so no later load for this path can replace the drawable.
            photo.setTag(null);
        }
        // A long press on the photo opens the host's context menu.
        registerForContextMenu(photo);
        return view;
    }

    /**
     * Shows or hides the caption box, with a short fade when animate is set. The state is kept in
     * the arguments, so a view made later, or after recreation, starts in it.
     */
    public void setCaptionVisible(boolean show, boolean animate)
    {
        getArguments().putBoolean(CAPTION_STATE, show);
        // Returns early when there is no view or the box is already in the wanted state. This also
        // avoids a fade that changes nothing.
        if(captionBox == null || (captionBox.getVisibility() == View.VISIBLE) == show)
        {
            return;
        }

        if(animate)
        {
            // Fades in from transparent, or out to transparent.
            AlphaAnimation fade = show ? new AlphaAnimation(0f, 1f) : new AlphaAnimation(1f, 0f);
            // The fade lasts 250 ms in both directions.
            fade.setDuration(250);
            captionBox.startAnimation(fade);
        }
        captionBox.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
