/*
 * Displays a swipeable pager of photos stored as app assets, with each page a PhotoViewerFragment
 * built from three parallel string-array resources: file names, titles and captions. One
 * captionState flag is shared by every page. Page-change callbacks and the captions menu item push
 * it into the fragments, and it is saved and restored with instance state. The share action copies
 * the current asset into private storage and exposes it through a provider URI. The wallpaper
 * action, after a storage permission check, copies the asset to a public pictures folder,
 * registers it with the media store and hands it to a "set as" chooser. A receiver registered in
 * onCreate and unregistered in onDestroy confirms a wallpaper change.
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
import android.content.res.AssetManager;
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
import android.support.v4.content.ContextCompat;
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

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery109118_Content extends MivorioActivity
		implements ViewPager.OnPageChangeListener
{
	// Shows a confirmation once the wallpaper set by this activity has been applied.
	final class WallpaperSetReceiver extends BroadcastReceiver {
		@Override
		public final void onReceive(Context ctx, Intent intent) {
			// The flag is set only just before a direct WallpaperManager.setStream call, so a
			// change made through the chooser path or from outside shows no toast; clearing it
			// limits the toast to one per request.
			if (wallpaperPending) {
				Toast.makeText(ctx, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}
	}

	/**
	 * Pages come from the resource arrays, and weak references to created fragments are kept by
	 * position so the captions toggle can reach pages the pager still holds without keeping
	 * destroyed ones alive.
	 */
	public final class PhotoPagerAdapter
			extends FragmentStatePagerAdapter
	{
		/**
		 * Entries are cleared rather than removed, so a key can remain whose reference returns
		 * null from get(); readers must check for that.
		 */
		Map<Integer, WeakReference<Fragment>> fragments = new HashMap<>();

		public PhotoPagerAdapter(FragmentManager fm)
		{
			super(fm);
		}

		@Override
		public final void destroyItem(ViewGroup container, int position, Object object) {
			super.destroyItem(container, position, object);

			// Clearing lets the destroyed fragment be collected even though its key stays in the
			// map.
			WeakReference<Fragment> ref = fragments.get(position);
			if (ref != null) {
				ref.clear();
			}
		}

		@Override
		public final int getCount()
		{
			// The page count is the length of the files array; the titles and captions arrays must
			// be at least as long, because getItem indexes all three with the same position.
			return getResources().getStringArray(R.array.Gallery109118_photo_files).length;
		}

		@Override
		public final Fragment getItem(int position)
		{
			Resources res = getResources();
			if (res != null) {
				String[] files = res.getStringArray(R.array.Gallery109118_photo_files);
				String[] titles = res.getStringArray(R.array.Gallery109118_photo_titles);
				String[] captions = res.getStringArray(R.array.Gallery109118_photo_captions);

				if (files != null && titles != null && captions != null) {
					// Example: a files entry "a.jpg" at position 0 becomes the asset path
					// "Gallery109118/gallery_0/a.jpg". Passing the current captionState makes a
					// newly created page start with the caption visibility last chosen.
					return PhotoViewerFragment.newInstance("Gallery109118/gallery_0/" + files[position], titles[position], captions[position], captionState, imageCache);
				}
			}
			return null;
		}

		@Override
		public final Object instantiateItem(ViewGroup container, int position)
		{
			// The state adapter returns the fragment it already holds for the position if there is
			// one, so updatePageCaption also uses this as a lookup.
			Object item = super.instantiateItem(container, position);
			if (item != null) {
				PhotoViewerFragment fragment = (PhotoViewerFragment) item;

				WeakReference<Fragment> ref = fragments.get(position);
				if (ref != null) {
					ref.clear();
				}

				// Replaces the previous reference so the map points at the fragment currently
				// bound to this position.
				fragments.put(position, new WeakReference<Fragment>(fragment));
			}
			return item;
		}
	}

	/**
	 * Static, so every instance of this activity shares one checker.
	 */
	private static MivorioActivity.FeatureChecker featureChecker = new FeatureChecker();

	PhotoPagerAdapter pagerAdapter;
	PhotoViewPager pager;
	int selectedIndex = -1;
	/**
	 * When true, onCreate jumps to the page given by the launching intent's "index_position"
	 * extra.
	 */
	private boolean useIntentIndex = true;
	/**
	 * Computed once per instance; it gates the wallpaper menu entries and both wallpaper paths.
	 */
	private boolean canSetWallpaper = !DeviceCapabilities.isWallpaperUnsupported();
	private boolean canShare = true;
	private boolean captionsDefault = true;
	private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();
	private boolean wallpaperPending = false;
	/**
	 * Starts at the default and is replaced in onCreate by any saved value.
	 */
	private boolean captionState = captionsDefault;
	private ImageCache imageCache = null;

	private Uri savePhotoToStorage(int photoIndex, boolean isWallPaper) {
		String path = getPhotoPath(photoIndex);
		if (path != "") {
			String name = "";
			File saveFile = null;
			Uri resultUri = null;

			Uri srcUri = Uri.parse(path);
			if (srcUri != null) {
				name = srcUri.getLastPathSegment();
				// The extension keeps its dot, e.g. "sunset.jpg" gives ".jpg".
				String ext = name.substring(name.lastIndexOf("."));

				// Wallpaper copies are always named "wallpaper" plus the original extension, so
				// repeated saves become wallpaper.jpg, wallpaper1.jpg and so on through
				// uniqueFilePath.
				if (isWallPaper) {
					if (name == null || "".equals(name)) {
						name = "wallpaper";
						ext = ".jpg";
					} else {
						ext = name.substring(name.lastIndexOf("."));
						name = "wallpaper";
					}
				} else {
					if (name == null || "".equals(name)) {
						name = "image";
						ext = ".jpg";
					}
				}

				File saveFolder = null;
				// From API 8 the public Pictures directory comes from the platform; older builds
				// compose the same subfolder under the external storage root.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
					saveFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Farming Wallpaper");
				} else {
					saveFolder = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Farming Wallpaper");
				}

				// The mkdirs result is not checked; if the folder cannot be made, opening the
				// output file throws and the catch below only logs it.
				if (!saveFolder.exists()) {
					saveFolder.mkdirs();
				}

				String fileName = saveFolder.getAbsolutePath();
				if (fileName != null) {
					fileName = uniqueFilePath(fileName, name, ext);
				}

				if (fileName != null) {
					resultUri = Uri.parse(fileName);
					if (resultUri != null) {
						saveFile = new File(resultUri.getPath());
					}
				}

				if (saveFile != null) {
					try {
						AssetManager assets = getResources().getAssets();
						// openFd needs the asset stored uncompressed in the APK; otherwise it
						// throws and the catch below only logs.
						AssetFileDescriptor afd = assets.openFd(path);
						copyStream(afd, saveFile);

						// The scan request makes the new file visible to gallery apps and to later
						// media store queries.
						sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, resultUri));
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			return resultUri;
		}
		return null;
	}

	// Appends an increasing number to the base name until no such file exists.
	private static String uniqueFilePath(String baseDir, String baseName, String ext)
	{
		// The first candidate has no number and numbering starts at 1. Example: with wallpaper.jpg
		// and wallpaper1.jpg present, the loop settles on wallpaper2.jpg.
		int num = 0;
		String fileName = baseName + ext;
		File file = new File(baseDir, fileName);
		while (file.exists()) {
			++num;
			fileName = baseName + num + ext;
			file = new File(baseDir, fileName);
		}
		String fullPath = "file://" + baseDir + File.separator + fileName;
		return fullPath;
	}

	// Looks the file up in the media store and registers it there if it is not yet known.
	private static Uri findMediaUri(Context context, File imageFile) {
		String filePath = imageFile.getAbsolutePath();
		// Matches the absolute path against the DATA column and asks only for the row id.
		Cursor cursor = context.getContentResolver().query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media._ID },
				MediaStore.Images.Media.DATA + "=? ",
				new String[] { filePath }, null);
		if (cursor != null && cursor.moveToFirst()) {
			int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
			cursor.close();
			// Example: row id 42 gives the images content URI with "/42" appended.
			return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + id);
		} else {
			if (cursor != null) {
				cursor.close();
			}
			// A row is inserted only for an existing file, so a failed copy yields null and
			// setAsWallpaper starts no chooser.
			if (imageFile.exists()) {
				ContentValues values = new ContentValues();
				values.put(MediaStore.Images.Media.DATA, filePath);
				return context.getContentResolver().insert(
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			} else {
				return null;
			}
		}
	}

	/**
	 * Copies the full contents of the asset descriptor into dstFile in 8 KB chunks, replacing any
	 * existing file. IOExceptions are printed and rethrown to the caller.
	 */
	private static void copyStream(AssetFileDescriptor afd, File dstFile) throws IOException
	{
		BufferedInputStream inStream = null;
		BufferedOutputStream outStream = null;

		try {
			byte[] buffer = new byte[8192];
			inStream = new BufferedInputStream(afd.createInputStream());
			outStream = new BufferedOutputStream(new FileOutputStream(dstFile));

			int bytesRead;
			while ((bytesRead = inStream.read(buffer)) != -1) {
				outStream.write(buffer, 0, bytesRead);
			}
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} finally {
			// Closing the buffered output stream flushes its last bytes; without the close the
			// file could be left short.
			try {
				if (inStream != null) {
					inStream.close();
				}
				if (outStream != null) {
					outStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
				throw e;
			}
		}
	}

	private void updatePageCaption(int index, boolean show, boolean animate)
	{
		// Out-of-range indices are ignored, which lets onPageScrolled pass position + 1 while on
		// the last page.
		if (index < 0 || index >= pagerAdapter.getCount()) {
			return;
		}

		// Either returns the fragment already held for the index or creates one; the cast relies
		// on getItem producing only PhotoViewerFragment.
		PhotoViewerFragment fragment = (PhotoViewerFragment) pagerAdapter.instantiateItem(pager, index);
		if (fragment != null) {
			fragment.setCaptionVisible(show, animate);
		}
	}

	@Override
	public final void onPageScrollStateChanged(int state)
	{
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
	{
		// During a swipe, both visible pages (the current one and the one to its right) get the
		// caption state without animation.
		updatePageCaption(position, captionState, false);
		updatePageCaption(position + 1, captionState, false);
	}

	@Override
	protected final boolean isContentActivity()
	{
		return true;
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		Intent shareIntent = null;

		int i = pager.getCurrentItem();
		if (i == -1) {
			return super.onContextItemSelected(item);
		}

		// Group ids match those added in onCreateContextMenu: 1 is wallpaper and 3 is share. Group
		// 2 is not added there and falls through to return true without action.
		switch (item.getGroupId()) {
		case 1: {
			if (canSetWallpaper) {
				checkPermissionThenSetWallpaper();
			}
			return true;
		}
		case 2:
			break;
		case 3: {
			if (canShare) {
				shareIntent = createShareChooser(i);
				if (shareIntent != null) {
					startActivity(shareIntent);
				}
			}
			return true;
		}
		default:
			return super.onContextItemSelected(item);
		}

		return true;
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, view, menuInfo);

		menu.setHeaderTitle(R.string.photo_context_menu_title);
		if (canSetWallpaper) {
			// The group id, not the item id, is what onContextItemSelected switches on.
			menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
		}
		if (canShare) {
			menu.add(3, 0, 0, R.string.photo_context_menu_share);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);

		if (menu != null) {
			// With captions off by default, the toggle is removed from the menu.
			if (!captionsDefault) {
				menu.removeItem(R.id.captions);
			}
			if (!canSetWallpaper) {
				menu.removeItem(R.id.set_as_wallpaper);
			}
		}

		if (canShare) {
			// Share is added in code rather than from the menu resource and shows as an action bar
			// icon whenever there is room.
			MenuItem shareItem = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
			if (shareItem != null) {
				shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
				shareItem.setIcon(R.drawable.ic_share_black_24dp);
			}
		}

		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Both buttons use the same listener, which tells them apart by the which argument.
	 */
	private void showConfirmDialog(String message, DialogInterface.OnClickListener onclickListener) {
		new AlertDialog.Builder(this)
				.setMessage(message)
				.setPositiveButton(android.R.string.ok, onclickListener)
				.setNegativeButton(android.R.string.cancel, onclickListener)
				.create()
				.show();
	}

	/**
	 * Copies the asset into the app's private files directory under "<current millis><ext>". It
	 * then wraps the file in a provider URI with authority "<package>.provider" and grants readers
	 * temporary read access. Any exception yields null, so callers start nothing. The copies are
	 * not deleted here.
	 */
	private Intent createShareIntent(int photoIndex) {
		if (canShare) {
			final Intent shareIntent = new Intent(Intent.ACTION_SEND);

			shareIntent.setType("image/*");

			String path = getPhotoPath(photoIndex);
			if (path != "") {

				String ext = path.substring(path.lastIndexOf("."));
				String name = System.currentTimeMillis() + ext;

				File shareFile = new File(getFilesDir(), name);

				try {
					InputStream ins = getAssets().open(path);
					int size = 1024;
					byte[] buffer = new byte[size];

					FileOutputStream fout = new FileOutputStream(shareFile);

					int len;
					// The loop stops when read returns 0 or -1.
					while ((len = ins.read(buffer, 0, size)) > 0) {
						fout.write(buffer, 0, len);
					}
					fout.close();
					ins.close();

					Context context = this.getApplicationContext();
					String authority = context.getPackageName() + ".provider";

					Uri photoUri = FileProviderWrapper.getUriForFile(context, authority, shareFile);
					shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					shareIntent.putExtra(Intent.EXTRA_STREAM, photoUri);

					return shareIntent;
				} catch (Exception e) {
					return null;
				}
			}
		}

		return null;
	}

	/**
	 * Returns a chooser titled with share_using, or null when sharing is off or the copy failed.
	 */
	private Intent createShareChooser(int photoIndex) {
		if (canShare) {
			final Intent shareIntent = createShareIntent(photoIndex);
			if (shareIntent != null) {
				return Intent.createChooser(shareIntent, getString(R.string.share_using));
			}
		}

		return null;
	}

	@Override
	protected final String getActivityType()
	{
		return "Photo";
	}

	@Override
	public final String[] getActivityClasses()
	{
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected final String getActivityTitle()
	{
		return getString(R.string.Gallery109118_activity_title);
	}

	@Override
	protected final boolean isFeatureEnabled()
	{
		return featureChecker.isEnabled(this, "none");
	}

	@Override
	protected final void setContentLayout()
	{
		setContentView(R.layout.photo_main);
	}

	@Override
	protected final int getThemeStyle()
	{
		// Unpinned variants are swapped for their pinned counterparts; any other style passes
		// through unchanged.
		int styleId = super.getThemeStyle();

		if (styleId == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
			styleId = R.style.DetailOverrides_PinnedWithBackgroundImage;
		}
		else if (styleId == R.style.DetailOverrides_UnpinnedNoImage) {
			styleId = R.style.DetailOverrides_PinnedNoImage;
		}

		return styleId;
	}

	@Override
	public final void refreshAds()
	{
		super.refreshAds();
		AdManager.setupBanner(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdSettings.BannerType.CONTENT);
	}

	private String getPhotoPath(int index)
	{
		// Returns "" for an index outside the files array, otherwise baseDir plus the entry.
		// Example: index 2 with entry "c.png" gives "Gallery109118/gallery_0/c.png". Callers check
		// for the empty result before opening assets.
		String baseDir = "Gallery109118/gallery_0/";
		String name = "";

		String[] files = getResources().getStringArray(R.array.Gallery109118_photo_files);
		if (index >= 0 && index < files.length && files[index] != "") {
			name = baseDir + files[index];
		}

		return name;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setupBanners();

		// A saved bundle wins over the default; a bundle without the key yields true.
		captionState = (savedInstanceState != null) ? savedInstanceState.getBoolean("CaptionState", true) : captionsDefault;

		imageCache = ImageCache.getInstance(this);

		IntentFilter wallpaperFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		// This registration must be matched by the unregisterReceiver call in onDestroy.
		registerReceiver(wallpaperReceiver, wallpaperFilter);

		pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());

		pager = (PhotoViewPager) findViewById(R.id.pager);
		// Converts a 16dp gap between pages to pixels for this display; e.g. 32 px at density 2.0.
		pager.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, this.getResources().getDisplayMetrics()));

		pager.setAdapter(pagerAdapter);

		pager.setOnPageChangeListener(this);

		if (useIntentIndex) {
			Intent intent = getIntent();
			Bundle data = intent.getExtras();
			// A missing extra or -1 leaves the pager on its first page; otherwise it jumps there
			// without animation.
			int intentIndex = (data != null) ? data.getInt("index_position", -1) : -1;
			if (intentIndex != -1) {
				pager.setCurrentItem(intentIndex, false);
			}
		}

		AdManager.setupBanner(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdSettings.BannerType.CONTENT);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Mirrors the registration in onCreate; without it the receiver stays registered after the
		// activity is gone.
		unregisterReceiver(wallpaperReceiver);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Intent shareIntent = null;

		switch (item.getItemId()) {
		case R.id.captions:
			captionState = !captionState;

			// The current page animates its change. Other pages still held by weak references
			// switch without animation, and pages created later pick up captionState in getItem.
			int i = pager.getCurrentItem();
			updatePageCaption(i, captionState, true);
			for (int j = 0; j < pagerAdapter.getCount(); j++) {
				PhotoViewerFragment f = null;

				WeakReference<Fragment> r = pagerAdapter.fragments.get(j);
				if (r != null) {
					f = (PhotoViewerFragment) r.get();
				}

				if (j != i && f != null) {
					f.setCaptionVisible(captionState, false);
				}
			}
			return true;
		case R.id.set_as_wallpaper:
			checkPermissionThenSetWallpaper();
			return true;
		case R.id.share:
			shareIntent = createShareChooser(pager.getCurrentItem());
			if (shareIntent != null) {
				startActivity(shareIntent);
			}
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			// Reads the same key that onSaveInstanceState writes, defaulting to true.
			captionState = savedInstanceState.getBoolean("CaptionState", true);
		}

		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		if (outState != null) {
			// The key "CaptionState" must match the reads in onCreate and onRestoreInstanceState.
			outState.putBoolean("CaptionState", captionState);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * Request code routed by onRequestPermissionsResult to setWallpaper.
	 */
	private static final int PERMISSION_REQUEST_WRITE_EXTERNAL_STORAGE_FOR_WALLPAPER = 2;

	/**
	 * Holds the code used by the rationale dialog when it later issues the request.
	 */
	private int permissionRequestCode;

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
		case PERMISSION_REQUEST_WRITE_EXTERNAL_STORAGE_FOR_WALLPAPER: {
			// An empty grantResults array, as when the request is cancelled, is treated as denied
			// and nothing happens.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				// Uses the page that is current when the result arrives, not when the request was
				// made.
				setWallpaper(pager.getCurrentItem());
			}
			break;
		}
		default: {
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
		}
	}

	@Override
	public final void onPageSelected(int position)
	{
		pager.trackedTarget = null;
		// The newly selected page gets the current caption state without animation.
		updatePageCaption(position, captionState, false);
	}

	/**
	 * If the permission is granted, the wallpaper is set at once. If the system says a rationale
	 * is due, an OK/Cancel dialog comes before the request; otherwise the request goes out
	 * directly, and the result arrives in onRequestPermissionsResult.
	 */
	private void checkPermissionThenSetWallpaper() {
		permissionRequestCode = PERMISSION_REQUEST_WRITE_EXTERNAL_STORAGE_FOR_WALLPAPER;
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
				DialogInterface.OnClickListener onclick = new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						switch (which) {
						case DialogInterface.BUTTON_POSITIVE: {
							ActivityCompat.requestPermissions(Gallery109118_Content.this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, permissionRequestCode);
							break;
						}
						// Cancel makes no request, so no wallpaper is set.
						default: {
							break;
						}
						}
					}
				};
				showConfirmDialog(getString(R.string.file_save_permission_request), onclick);
			}
			else {
				ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, PERMISSION_REQUEST_WRITE_EXTERNAL_STORAGE_FOR_WALLPAPER);
			}
		} else {
			setWallpaper(pager.getCurrentItem());
		}
	}

	private void setWallpaper(int photoIndex) {

		if (canSetWallpaper) {
			// Android 2.3 and later always use the save-and-chooser path. The direct setStream
			// path runs only on older versions where the chooser is not preferred.
			if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) || (WallpaperHelper.prefersChooser())) {
				setAsWallpaper(photoIndex);
			} else {
				String path = getPhotoPath(photoIndex);
				if (path != "") {
					try {
						// The flag is set before setStream so the receiver can toast when the
						// change broadcast arrives; it is reset if opening the asset fails.
						wallpaperPending = true;

						AssetManager assets = getResources().getAssets();
						InputStream fileStream = assets.open(path);
						WallpaperManager.getInstance(this).setStream(fileStream);
						fileStream.close();
					} catch (IOException e) {
						wallpaperPending = false;
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}
			}
		}
	}

	// Saves the photo to the public pictures folder and offers it to a "set as" chooser;
	// falls back to setting the wallpaper directly when no chooser target exists.
	private void setAsWallpaper(int photoIndex) {
		if (canSetWallpaper) {
			String path = getPhotoPath(photoIndex);
			if (path != "") {
				// canSetWallpaper is true inside this block, so the copy is always saved under the
				// "wallpaper" name.
				Uri saveUri = savePhotoToStorage(photoIndex, canSetWallpaper);

				Uri mediaUri = findMediaUri(this, new File(saveUri.getPath()));
				if (mediaUri != null) {
					Intent wallpaperIntent = new Intent(Intent.ACTION_ATTACH_DATA);
					wallpaperIntent.setDataAndType(mediaUri, "image/*");
					// The "mimeType" extra repeats the type for receivers that read it from
					// extras.
					wallpaperIntent.putExtra("mimeType", "image/*");
					wallpaperIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

					Intent chooser = Intent.createChooser(wallpaperIntent, getString(R.string.set_as_chooser_title));
					chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					try {
						startActivity(chooser);
					} catch (ActivityNotFoundException e) {
						if (WallpaperHelper.hasFallback()) {
							WallpaperHelper.launchFallback(this);
						}
						else {
							try {
								if (path != "") {
									try {
										wallpaperPending = true;

										AssetManager assets = getResources().getAssets();
										InputStream fileStream = assets.open(path);
										WallpaperManager.getInstance(this).setStream(fileStream);
										fileStream.close();
									} catch (IOException e2) {
										wallpaperPending = false;
										Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
									}
								}
							} catch (NullPointerException ne) {
							}
						}
					}
				}
			}
		}
	}
}
