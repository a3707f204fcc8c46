/*
 * Shows a grid of photo thumbnails taken from bundled assets and lets the user open a photo, set
 * it as wallpaper or share it. PhotoAdapter binds each entry of a string-array resource to a
 * square thumbnail drawn through ImageCache. Its view holders send taps to onItemClick and
 * long-press menu choices to onContextItemSelected on this activity. Choosing wallpaper saves the
 * position in pendingPosition and may first ask for storage write permission. The image is then
 * either written straight to WallpaperManager, or copied into the public Pictures folder,
 * registered with MediaStore and offered through a "set as" chooser.
 */
package com.mivorio.dev623844.app687110;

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
import android.support.v7.app.AlertDialog;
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

/**
 * Acts as the adapter's ItemClickListener, so grid taps arrive at onItemClick with the tapped
 * adapter position.
 */
public class Gallery109118 extends MivorioActivity implements ItemClickListener {

    /**
     * Read once when the class loads; when false, the wallpaper menu entry is not added and
     * setAsWallpaper and startSetAsIntent do nothing.
     */
    private static boolean wallpaperAllowed = !DeviceCapabilities.isWallpaperUnsupported();
    /**
     * Nothing in this class reassigns it, so holders register a context menu and the share entry
     * is offered.
     */
    private static boolean shareAllowed = true;

    /**
     * Static, so all instances share one checker; isFeatureEnabled asks it about the key "none".
     */
    private static MivorioActivity.FeatureChecker featureChecker = new MivorioActivity.FeatureChecker();

    // the pending request code
    int pendingRequestCode;

    // the pending position
    private int pendingPosition;

    /**
     * Binds the names in the Gallery109118_photo_index_files array to grid cells; the array is
     * loaded once in the constructor and fixes the item count.
     */
    public static final class PhotoAdapter extends RecyclerView.Adapter {
        // Thumbnail cache
        private ImageCache imageCache = null;

        // Provides access to the XML layout files
        private final LayoutInflater inflater;
        // Resources
        Resources resources;

        String[] photoFiles;

        int photoFilesArrayId = R.array.Gallery109118_photo_index_files;

        // The target thumbnail size
        private int thumbnailSize;

        private ItemClickListener clickListener;


        // Construct a PhotoAdapter
        public PhotoAdapter(Context context, int thumbnailSize, ItemClickListener clickListener) {
            inflater = LayoutInflater.from(context);
            // The cache instance is fetched from the context once and answers getDrawable for
            // every bound cell.
            imageCache = ImageCache.getInstance(context);
            resources = context.getResources();
            photoFiles = resources.getStringArray(photoFilesArrayId);
            this.thumbnailSize = thumbnailSize;
            this.clickListener = clickListener;
        }

        @Override
        public final int getItemCount() {
            // One cell per array entry, so an empty array gives an empty grid.
            return photoFiles.length;
        }

        // We've been given a new ViewHolder to bind to the data at the specified
        // position
        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            PhotoViewHolder pholder = (PhotoViewHolder) holder;
            if (pholder != null) {
                if (pholder.thumbnail != null) {
                    // Paths are relative to the assets folder: entry "p1.jpg" gives
                    // "Gallery109118/gallery_0/p1.jpg", the same prefix getAssetPath uses.
                    String asset_path = "Gallery109118/gallery_0/" + photoFiles[position];
                    ThumbnailRequest req = new ThumbnailRequest(pholder.thumbnail, asset_path);
                    // The tag is set to the path before the cache lookup and cleared only when a
                    // drawable comes back at once, so a thumbnail still tagged with a path was not
                    // given its image by this call.
                    pholder.thumbnail.setTag(asset_path);
                    BitmapDrawable draw = imageCache.getDrawable(asset_path, req);
                    if (draw != null) {
                        pholder.thumbnail.setImageDrawable(draw);
                        pholder.thumbnail.setTag(null);
                    }
                }
            }

        }

        // Create a ViewHolder to represent the item at the specified position
        // (typically called by the layout manager)
        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(
                ViewGroup viewGroup, int i) {

            // Inflate the image view layout
            View v = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.index_grid_entry, viewGroup, false);

            // Create the ViewHolder with a click listener
            return new PhotoViewHolder(v, thumbnailSize, clickListener);
        }

        // The ViewHolder class for each displayed item
        public static final class PhotoViewHolder extends RecyclerView.ViewHolder
                implements View.OnClickListener, View.OnCreateContextMenuListener {
            ImageView thumbnail = null;
            private ItemClickListener clickListener;

            /**
             * Each holder keeps the activity's listener and makes its thumbnail a thumbnailSize
             * square, so the cell width computed in onCreate also sets the height.
             */
            public PhotoViewHolder(View v, int thumbnailSize, ItemClickListener clickListener) {
                super(v);
                this.clickListener = clickListener;
                v.setOnClickListener(this);
                // The long-press menu is only wired up when at least one of its entries would be
                // added.
                if (wallpaperAllowed || shareAllowed) {
                    v.setOnCreateContextMenuListener(this);
                }

                // Retrieve the thumbnailImage view and set its size
                thumbnail = (ImageView) v.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            thumbnailSize, thumbnailSize);
                    thumbnail.setLayoutParams(params);
                }
            }

            @Override
            public final void onClick(View v) {
                if (clickListener != null) {
                    // getAdapterPosition can return RecyclerView.NO_POSITION while the adapter is
                    // changing; it is passed on unchanged.
                    int position = getAdapterPosition();
                    clickListener.onItemClick(position);
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View v,
                                                  ContextMenu.ContextMenuInfo menuInfo) {
                // The adapter position becomes each item's id and the group id names the action (1
                // wallpaper, 3 share); onContextItemSelected reads both back.
                int position = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperAllowed) {
                    menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                }
                if (shareAllowed) {
                    menu.add(3, position, 0, R.string.photo_context_menu_share);
                }
            }
        }

    }

    /**
     * Created in onCreate, and only when the recycler view is found.
     */
    PhotoAdapter adapter;

    /**
     * -1 means the menu index has not been looked up yet; onCreate fills it from
     * MenuActionHandler.
     */
    int contentIndex = -1;

    private int selectedIndex = -1;

    // set while a wallpaper change started by this screen is pending
    private boolean wallpaperPending = false;

    // Set up broadcast receiver
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();

    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;

    // Shows a confirmation when the system wallpaper has changed
    private class WallpaperReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // ACTION_WALLPAPER_CHANGED arrives for any wallpaper change, so the toast is shown
            // only while this screen has the flag set, and the flag is cleared so one change gives
            // one toast.
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }


    /**
     * Thumbnail edge in pixels, recomputed in onCreate from the display size and passed to the
     * adapter.
     */
    private int itemWidth = 0;
    private int columnCount = 0;
    /**
     * 1 selects a grid with spacing; 0 or any other value selects a single-column list.
     */
    private int layoutType = 1;

    // Copies the image asset to the public Pictures folder and returns its file URI
    private Uri saveImageToGallery(int position, boolean isWallpaper) {

        // Get the asset path
        String file_path = getAssetPath(position);

        // If we could get the asset path, copy it to the Gallery
        if (file_path != "") {
            // file_path is relative to assets, such as "Gallery109118/gallery_0/p1.png", so the
            // parsed Uri's last segment is the bare file name "p1.png".
            Uri assetUri = Uri.parse(file_path);
            if (assetUri == null) {
                return null;
            }

            // Get file to load
            String filename = assetUri.getLastPathSegment();
            // The extension keeps its dot: "p1.png" gives ".png".
            String ext = filename.substring(filename.lastIndexOf("."));
            // Wallpaper copies are saved as "wallpaper" plus the original extension, and
            // uniqueFileName numbers them when that name is taken.
            if (isWallpaper) {
                // If it is being set as wallpaper, use the "wallpaper" base name
                if (filename != null && !"".equals(filename)) {
                    ext = filename.substring(filename.lastIndexOf("."));
                    filename = "wallpaper";
                } else {
                    // something went wrong, just to be safe
                    filename = "wallpaper";
                    ext = ".jpg";
                }
            } else {
                // Fall back to a default name
                if ((filename == null) || "".equals(filename)) {
                    filename = "image";
                    ext = ".jpg";
                }
            }

            File appDir;
            // From API 8 the public Pictures directory comes from Environment; older versions
            // build the same Pictures path under external storage by hand.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                appDir = new File(
                        Environment.getExternalStoragePublicDirectory(
                                Environment.DIRECTORY_PICTURES),
                        File.separator + "Farming Wallpaper");
            } else {
                appDir = new File(Environment.getExternalStorageDirectory() +
                        File.separator + "Pictures" +
                        File.separator + "Farming Wallpaper");
            }

            // make sure the directory exists
            if (!appDir.exists()) {
                // If the directory cannot be made, opening the output file throws an IOException,
                // which the copy's catch below prints.
                appDir.mkdirs();
            }

            String path = appDir.getAbsolutePath();

            String newFile;
            if (path != null) {
                newFile = uniqueFileName(path, filename, ext);
            } else {
                newFile = null;
            }

            Uri newUri = null;
            File newFileObj = null;

            if (newFile != null) {
                newUri = Uri.parse(newFile);
                if (newUri != null) {
                    newFileObj = new File(newUri.getPath());
                }
            }

            if (newFileObj != null) {
                try {
                    // Copy asset to Gallery folder
                    copyAssetToFile(getResources().getAssets().openFd(file_path), newFileObj);

                    // Inform Gallery that there is a new image
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, newUri));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // newUri is returned whether or not the copy succeeded.
            return newUri;
        }
        return null;
    }

    // Find the gallery URI corresponding to the saved image
    private static Uri findOrInsertMediaUri(Context context, File file) {
        // First, try to see if the file is already in the media provider
        String filePath = file.getAbsolutePath();
        // Looks up the media row whose DATA column equals the absolute path; a match with _ID 42
        // gives EXTERNAL_CONTENT_URI with "42" appended.
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=? ",
                new String[]{filePath}, null);

        // If the file is in the content provider and exists, get its URI
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
        }
        // Closes the cursor when the query found no row.
        if (cursor != null) {
            cursor.close();
        }

        // Add the file to the provider as a new record
        if (file.exists()) {
            // Only an existing file gets a new row holding just its path; the URI the resolver
            // returns for the insert is passed back as is.
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, filePath);
            return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        return null;
    }

    // Returns a unique filename URI for the image being saved in the gallery
    private static String uniqueFileName(String path, String filename, String ext) {

        // First tries the plain name; if "wallpaper.jpg" exists it tries "wallpaper1.jpg", then
        // "wallpaper2.jpg", and so on until a name is free.
        String newFile = filename + ext;
        File checkFile = new File(path, newFile);
        int unique = 0;

        // if the file already exists, append a number to the filename before the extension
        while (checkFile.exists()) {
            unique += 1;
            newFile = filename + unique + ext;
            checkFile = new File(path, newFile);
        }

        newFile = "file://" + path + File.separator + newFile;
        return newFile;
    }

    // Copies the asset's bytes to the file
    private static void copyAssetToFile(AssetFileDescriptor assetFd, File newFileObj) throws IOException {

        InputStream in = null;
        OutputStream out = null;

        try {
            // Copies in 8 KB chunks until read returns -1, writing only the bytes read in each
            // pass.
            byte[] buf = new byte[8192];

            in = new BufferedInputStream(assetFd.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(newFileObj));

            for (int len = in.read(buf); len != -1; len = in.read(buf)) {
                out.write(buf, 0, len);
            }

        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            // The input is closed first, then the output; closing the buffered output flushes the
            // last chunk to the file.
            try {
                if (in != null) {
                    in.close();
                }

                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }

        }
    }

    // Gets the path to the asset corresponding to this photo
    private String getAssetPath(int position) {

        // Get asset path
        String prefix = "Gallery109118/gallery_0/";
        // Reads the Gallery109118_photo_files array on each call, and position indexes straight
        // into it, so it must lie within that array's bounds.
        String[] arr = getResources().getStringArray(R.array.Gallery109118_photo_files);
        String path = "";
        if (arr[position] != "") {
            String end = arr[position];
            path = prefix + end;
        }
        return path;
    }

    // Set the selected photo as the wallpaper
    private void setAsWallpaper(int position) {

        // Only if wallpapers available
        if (wallpaperAllowed) {

            // Below Android 2.3, unless the chooser is preferred, set it directly through the API
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperHelper.prefersChooser()) {

                // Get asset path
                String path = getAssetPath(position);
                if (path != "") {

                    try {
                        // The flag is set before setStream so the WALLPAPER_CHANGED broadcast that
                        // follows is recognized by the receiver, and cleared again when the write
                        // fails.
                        wallpaperPending = true;

                        // set the system wallpaper.
                        InputStream in = getResources().getAssets().open(path);
                        WallpaperManager wpm = WallpaperManager.getInstance(this);
                        wpm.setStream(in);
                        in.close();
                    } catch (IOException e) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
                // Otherwise use the "set as" chooser
            } else {
                startSetAsIntent(position);
            }
        }
    }


    // Launches wallpaper set dialog if possible, otherwise sets it directly
    private void startSetAsIntent(int position) {

        if (wallpaperAllowed) {
            // Get the asset path
            String file_path = getAssetPath(position);

            // If we can get the asset path, download it to the Gallery and prompt wallpaper setting
            if (file_path != "") {
                // wallpaperAllowed is true inside this branch, so the saved copy is named
                // "wallpaper".
                Uri imageUri = saveImageToGallery(position, wallpaperAllowed);
                File file = new File(imageUri.getPath());
                // The chooser gets a MediaStore content URI for the saved copy rather than its
                // file URI.
                Uri localFile = findOrInsertMediaUri(this, file);
                if (localFile != null) {

                    // ATTACH_DATA with read and write grants offers the image to apps that can use
                    // it, such as for wallpaper; the type is given both as the intent type and as
                    // a "mimeType" extra.
                    Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    intent.setDataAndType(localFile, "image/*");
                    intent.putExtra("mimeType", "image/*");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                    Intent launchIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                    // NEW_TASK lets the chooser start as its own task.
                    launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        startActivity(launchIntent);
                    } catch (ActivityNotFoundException e) {
                        // When no app can take the chooser, WallpaperHelper's fallback is tried
                        // first; failing that, the asset is written directly to WallpaperManager
                        // as in setAsWallpaper.
                        if (WallpaperHelper.hasFallback()) {
                            WallpaperHelper.launchFallback(this);
                        } else {
                            try {
                                if (file_path != "") {

                                    try {
                                        wallpaperPending = true;

                                        // set the system wallpaper.
                                        InputStream in = getResources().getAssets().open(file_path);
                                        WallpaperManager wpm = WallpaperManager.getInstance(this);
                                        wpm.setStream(in);
                                        in.close();
                                    } catch (IOException ex) {
                                        wallpaperPending = false;
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    }
                                }
                            } catch (NullPointerException ex) {
                            }
                        }
                    }
                }
            }
        }
    }

    // Opens the photo at the given position
    @Override
    public final void onItemClick(int position) {
        try {
            // The content screen is looked up by name at run time; if the class is absent, the tap
            // does nothing.
            Class<?> contentClass = Class.forName("com.mivorio.dev623844.app687110.Gallery109118_Content");
            Intent intent = new Intent(this, contentClass);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // index_position carries the tapped adapter position to the content screen, and
            // CLEAR_TOP closes activities above an existing copy of it in the task.
            intent.putExtra("index_position", position);

            ActivityLauncher.start(this, intent);
        } catch (ClassNotFoundException e) {
        }
    }

    @Override
    protected final boolean isMainScreen() {
        return false;
    }

    @Override
    public final String[] getActivityClasses() {
        // The list of screen classes comes from the activity_000_classes array.
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final String getActivityType() {
        return "Photo Index";
    }

    @Override
    protected final String getActivityTitle() {
        return getString(R.string.Gallery109118_activity_title);
    }

    @Override
    protected final boolean isFeatureEnabled() {
        return featureChecker.isEnabled(this, "none");
    }

    @Override
    protected final void setContentLayout() {
        setContentView(R.layout.photo_index_main);
    }

    @Override
    public final void refreshAds() {
        super.refreshAds();
        // Rebuilds the content banner in contentAdLayout after the superclass refresh; onCreate
        // makes the same call.
        AdManager.setupBanner(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdSettings.BannerType.CONTENT);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {

        // The item id is the adapter position set when the context menu was built. NO_POSITION is
        // what getAdapterPosition gives when the holder has no position, so such items go to the
        // superclass.
        int position = item.getItemId();
        if (position == RecyclerView.NO_POSITION) {
            return super.onContextItemSelected(item);
        }
        // Group ids come from onCreateContextMenu: 1 is wallpaper and 3 is share.
        switch (item.getGroupId()) {
            case 1: {
                if (wallpaperAllowed) {

                    // The request code and position are kept in fields because the dialog callback
                    // and the permission result arrive later; onRequestPermissionsResult reads
                    // pendingPosition back.
                    pendingRequestCode = 2;
                    pendingPosition = position;

                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE))
                        {

                            String prompt = getString(R.string.file_save_permission_request);
                            DialogInterface.OnClickListener buttonListener = new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        // Only OK requests the permission; Cancel just closes the
                                        // dialog, and no wallpaper is set.
                                        ActivityCompat.requestPermissions(Gallery109118.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, pendingRequestCode);
                                    }
                                }
                            };

                            AlertDialog.Builder builder = new AlertDialog.Builder(this);
                            builder.setMessage(prompt)
                                    .setPositiveButton(android.R.string.ok, buttonListener)
                                    .setNegativeButton(android.R.string.cancel, buttonListener);
                            builder.create().show();

                        } else {
                            // Code 2 matches pendingRequestCode and the case handled in
                            // onRequestPermissionsResult.
                            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                        }
                    } else {
                        // With the permission already granted, the wallpaper is set at once.
                        setAsWallpaper(pendingPosition);
                    }
                }
                // Returns true even when wallpaper is not allowed, so the menu event is consumed
                // either way.
                return true;
            }
            case 2:
                // Group 2 is consumed without any action.
                return true;
            case 3: {
                if (shareAllowed) {
                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    // The MIME type is image/jpeg whatever the asset's extension.
                    sharingIntent.setType("image/jpeg");
                    String file_path = getAssetPath(position);
                    Intent launchIntent = null;
                    if (file_path != "") {
                        // The stream is a content URI made of the provider authority followed by
                        // the asset path, such as
                        // ".../provider.FileAssetProvider/Gallery109118/gallery_0/p1.jpg"; sharing
                        // copies no file to storage.
                        Uri assetUri = Uri.parse("content://com.mivorio.dev623844.app687110.provider.FileAssetProvider/" + file_path);
                        sharingIntent.putExtra(Intent.EXTRA_STREAM, assetUri);
                        launchIntent = Intent.createChooser(sharingIntent, getString(R.string.share_using));
                    }
                    if (launchIntent != null) {
                        startActivity(launchIntent);
                    }
                }
                return true;
            }
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set up receiver to know when the system wallpaper has changed
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // the activity.
        registerReceiver(wallpaperReceiver, intentFilter);

        // Get a reference to this screen in the Menu
        if (contentIndex == -1) {
            // Only looked up while the sentinel -1 is still in place.
            contentIndex = MenuActionHandler.getMenuIndex(this);
        }

        // Set up footer and banners
        setupBanners();

        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        if (recyclerView != null) {
            // Calculate ideal thumbnail size based on the smallest screen dimension.
            // This lets us maintain the same layout on phones and tablets.
            WindowManager windowService = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            Display display = windowService.getDefaultDisplay();
            // A third of the shorter side: a 1080x1920 display gives min(360, 640) = 360.
            itemWidth = Math.min(display.getWidth() / 3, display.getHeight() / 3);

            columnCount = display.getWidth() / itemWidth;
            // Rounds the column count up: for a 1000-pixel width and itemWidth 333, 1000/333 = 3
            // but 1000/333.0 is about 3.003, so there are 4 columns.
            if (columnCount < (double) display.getWidth() / (double) itemWidth) {
                columnCount++;
            }
            // Spreads the width evenly over the columns, so the 4-column case gives 250-pixel
            // cells and the 1080 case keeps 3 cells of 360.
            itemWidth = (display.getWidth() / columnCount);

            // Use a GridLayoutManager with static columns for your RecyclerView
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

            adapter = new PhotoAdapter(this, itemWidth, this);
            if (layoutType == 1) {
                // Spacing is added only for the grid layout, matching the layoutType switch above.
                recyclerView.addItemDecoration(new SpacingItemDecoration(this, 4f));
            }

            recyclerView.setAdapter(adapter);
        }

        // Sets up the same content banner as refreshAds.
        AdManager.setupBanner(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdSettings.BannerType.CONTENT);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate; without it the activity's receiver would stay
        // registered after it is destroyed.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 2: {
                if ((grantResults.length > 0)
                        && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    // On a grant, continues the wallpaper action for the position saved in
                    // onContextItemSelected; a denial or an empty result does nothing.
                    setAsWallpaper(pendingPosition);
                }
                break;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions,
                        grantResults);
        }
    }

    /**
     * Like onStart, onStop and onPause, this only delegates to MivorioActivity.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
