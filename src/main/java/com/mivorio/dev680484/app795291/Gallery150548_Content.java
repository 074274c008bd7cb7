/*
 * Shows the photos bundled as app assets in a swipeable pager and lets the user toggle captions,
 * share the current photo or set it as wallpaper. Asset names, titles and captions come from three
 * parallel string arrays indexed by page position. Share copies the asset into the app's files
 * directory and sends it through a file provider URI. Wallpaper first checks external-storage
 * write permission, then either copies the asset to the public Pictures folder and offers it
 * through an attach-data chooser, or streams it straight into WallpaperManager. The caption flag
 * is saved in the instance bundle, handed to each new page fragment and pushed to live fragments
 * through the adapter's weak-reference map.
 */
package com.mivorio.dev680484.app795291;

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
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("ALL")
public class Gallery150548_Content extends MivorioActivity implements ViewPager.OnPageChangeListener
{
	PhotoPagerAdapter pagerAdapter;
	PhotoViewPager pager;

	int initialIndex = -1;
	/**
	 * When true, onCreate takes the starting page from the "index_position" intent extra.
	 */
	private boolean useIntentIndex = true;
	/**
	 * Set from the license restriction in the constructor; it decides whether the wallpaper menu
	 * and context items appear and whether each wallpaper path does anything.
	 */
	private boolean wallpaperEnabled;
	private boolean shareEnabled;
	/**
	 * When false, onCreateOptionsMenu removes the captions toggle; it is also the caption state
	 * for a fresh start.
	 */
	private boolean captionsDefault;
	private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();
	/**
	 * True only from a direct WallpaperManager.setStream attempt until that attempt fails or a
	 * wallpaper-changed broadcast arrives, so wallpaper changes made while nothing is pending show
	 * no toast.
	 */
	private boolean wallpaperPending = false;
	private boolean captionsVisible;
	/**
	 * Obtained in onCreate and passed to every page fragment that getItem creates.
	 */
	private ImageCache imageCache = null;

	final class WallpaperChangeReceiver extends BroadcastReceiver
	{
		@Override
		public final void onReceive(Context context, Intent intent)
		{
			if (wallpaperPending)
			{
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}
	}

	/**
	 * Runs before onCreate, so the flags are already set when onCreate and the menu callbacks read
	 * them.
	 */
	public Gallery150548_Content()
	{
		wallpaperEnabled = !LicenseChecker.isRestricted();
		shareEnabled = true;
		captionsDefault = true;
		captionsVisible = captionsDefault;
	}

	/**
	 * Shared by all instances; isSettingEnabled queries it.
	 */
	private static MivorioActivity.SettingChecker settings = new MivorioActivity.SettingChecker();

	@Override
	public void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setupContent();

		// A restored bundle wins, and a missing key gives true whatever captionsDefault is.
		if (savedInstanceState != null)
		{
			captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
		}
		else
		{
			captionsVisible = captionsDefault;
		}

		imageCache = ImageCache.getInstance(this);

		final IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		// Paired with the unregisterReceiver call in onDestroy.
		registerReceiver(wallpaperReceiver, filter);

		pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());

		pager = (PhotoViewPager)findViewById(R.id.pager);
		// 16dp is converted to pixels for the screen density, so at density 2.0 the gap between
		// pages is 32px.
		pager.setPageMargin((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics()));
		pager.setAdapter(pagerAdapter);
		pager.setOnPageChangeListener(this);

		// -1 means no requested page, so the pager keeps its default or restored item.
		final int startIndex;
		if (this.useIntentIndex)
		{
			final Bundle extras = getIntent().getExtras();
			if (extras != null)
			{
				startIndex = extras.getInt("index_position", -1);
			}
			else
			{
				startIndex = -1;
			}
		}
		else
		{
			startIndex = -1;
		}

		if (startIndex != -1)
		{
			// false skips the smooth-scroll animation, so the requested photo shows at once.
			pager.setCurrentItem(startIndex, false);
		}

		AdLoader.loadBanner(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdConfig.Placement.CONTENT);
	}

	// Copies the photo from the application asset to the public pictures directory
	// and returns the file uri of the copy.
	private Uri copyImageToGallery(int id, boolean wallpaper)
	{
		final Uri uri;
		// The photo position is passed as the id. An out-of-range position gives "", which leads
		// to a null URI and a null result.
		final String assetPath = getPhotoAssetPath(id);
		if (assetPath != "")
		{
			uri = Uri.parse(assetPath);
		}
		else
		{
			uri = null;
		}

		if (uri != null)
		{
			Uri resultUri = null;
			AssetFileDescriptor afd = null;
			File imageFile = null;

			// For "Gallery150548/gallery_0/sea.jpg" this gives "sea.jpg", and the extension keeps
			// its dot: ".jpg".
			String fileName = uri.getLastPathSegment();
			String extension = fileName.substring(fileName.lastIndexOf("."));
			// With wallpaper set, the base name is replaced by "wallpaper" and the asset's
			// extension is kept, so "sea.jpg" is saved as "wallpaper.jpg", or "wallpaper1.jpg" if
			// that exists.
			if (wallpaper)
			{
				if (fileName != null && !"".equals(fileName))
				{
					extension = fileName.substring(fileName.lastIndexOf("."));
					fileName = "wallpaper";
				}
				else
				{
					fileName = "wallpaper";
					extension = ".jpg";
				}
			}
			else if(fileName == null || "".equals(fileName))
			{
				fileName = "image";
				extension = ".jpg";
			}

			final File path;
			// From FROYO on, the public Pictures directory comes from the platform API. Older
			// releases build the same Pictures/Abstract Wallpaper path under the external storage
			// root.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
			{
				path = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
						File.separator + "Abstract Wallpaper");
			}
			else
			{
				path = new File(Environment.getExternalStorageDirectory() + File.separator
						+ "Pictures" + File.separator + "Abstract Wallpaper");
			}

			// If the folder can't be made, opening the output file below throws IOException and
			// the method returns null.
			if (!path.exists())
			{
				path.mkdirs();
			}

			String pathName = path.getAbsolutePath();
			if (pathName != null)
			{
				pathName = findUniqueFilePath(pathName, fileName, extension);
			}

			if (pathName != null)
			{
				final Uri targetUri = Uri.parse(pathName);
				resultUri = targetUri;

				if (targetUri != null)
				{
					imageFile = new File(targetUri.getPath());
				}
			}

			// copy the asset to the uri
			if (imageFile != null)
			{
				// A failed copy is logged and removed, and null is returned.
				try
				{
					final AssetManager assetMan = getResources().getAssets();
					afd = assetMan.openFd(assetPath);
					copyAssetToFile(afd, imageFile);
					// Asks the media scanner to index the new copy so it shows up in the device's
					// media store.
					this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, resultUri));
				}
				catch (final IOException e)
				{
					e.printStackTrace();
					// Removes the partial file so it doesn't remain in the Pictures folder.
					imageFile.delete();
					resultUri = null;
				}
			}

			return resultUri;
		}
		else
		{
			return null;
		}
	}

	// Queries the media store for the specified image
	// then returns a ContentProvider URI for use (e.g. with ATTACH).
	// If no entry exists in the media store, one is created by this method.
	private static Uri getMediaStoreUri(Context context, File file)
	{
		Uri mediaStoreUri = null;
		String imagePath = file.getAbsolutePath();

		// get the media content uri for the saved image
		Cursor cursor = context.getContentResolver().query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[]{MediaStore.Images.Media._ID},
				MediaStore.Images.Media.DATA + "=? ",
				new String[]{imagePath}, null);
		if (cursor != null && cursor.moveToFirst())
		{
			// The first match's _ID is appended to the images content URI, so id 42 gives
			// EXTERNAL_CONTENT_URI/42.
			int imageId = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
			Uri baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
			mediaStoreUri = Uri.withAppendedPath(baseUri, "" + imageId);
		}
		else
		{
			//media content doesn't exist yet - create it!
			if (file.exists())
			{
				final ContentValues values = new ContentValues();
				values.put(MediaStore.Images.Media.DATA, imagePath);
				mediaStoreUri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			}
		}

		// The cursor is closed on both the found and the insert branch.
		if (cursor != null)
		{
			cursor.close();
		}
		return mediaStoreUri;
	}

	private static String findUniqueFilePath(String path, String fileName, String fileExtension)
	{
		int foundIndex = 0;

		String newFileName = fileName + fileExtension;
		File file = new File(path, newFileName);
		while (file.exists())
		{
			foundIndex++;
			newFileName = fileName + foundIndex + fileExtension;
			file = new File(path, newFileName);
		}

		return "file://" + path + File.separator + newFileName;
	}

	/**
	 * The bounds check lets callers pass position + 1 past the last page. instantiateItem returns
	 * the adapter's existing fragment for that position or creates one, and records it in
	 * fragmentRefs.
	 */
	private void updatePageFragment(int position, boolean captionState, boolean animate)
	{
		if (position >= 0 && position < pagerAdapter.getCount())
		{
			final PhotoViewerFragment page = (PhotoViewerFragment) pagerAdapter.instantiateItem(pager, position);
			if(page != null)
			{
				page.setCaptionsVisible(captionState, animate);
			}
		}
	}

	/**
	 * Streams the asset in 8 KB chunks through buffered streams. Closing the output flushes its
	 * buffer, so a failure there is rethrown too and the caller deletes the file.
	 */
	private static void copyAssetToFile(final AssetFileDescriptor afd, final File cacheFile) throws IOException
	{
		InputStream input = null;
		OutputStream output = null;
		try
		{
			final int bufferSize = 1024 * 8;
			final byte[] buffer = new byte[bufferSize];

			input = new BufferedInputStream(afd.createInputStream());
			output = new BufferedOutputStream(new FileOutputStream(cacheFile));

			int len;
			while ((len = input.read(buffer)) != -1)
			{
				output.write(buffer, 0, len);
			}
		}
		catch (final IOException e)
		{
			e.printStackTrace();
			throw e;
		}
		finally
		{
			try
			{
				if (input != null)
				{
					input.close();
				}

				if (output != null)
				{
					output.close();
				}
			}
			catch (final IOException e)
			{
				e.printStackTrace();
				throw e;
			}
		}
	}

	@Override
    public final void onPageSelected(int position)
	{
		pager.currentView = null;

		updatePageFragment(position, captionsVisible, false);
    }

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
	{
		updatePageFragment(position, captionsVisible, false);
		updatePageFragment(position + 1, captionsVisible, false);
	}

	@Override
	public final void onPageScrollStateChanged(int state)
	{
	}

    /**
     * Group ids match those added in onCreateContextMenu: 1 is wallpaper, 3 is share. Group 2 is
     * consumed with no action.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item)
	{
    	final int position = pager.getCurrentItem();
    	if (position != -1)
    	{
	    	switch(item.getGroupId())
	    	{
				// share
	    		case 3:
	    		{
					if (shareEnabled)
					{
						// Null when the asset copy fails, and then nothing is started.
						final Intent intent = createShareChooser(position);
						if (intent != null)
						{
							startActivity(intent);
						}
					}
	    		} 
	    		return true;
	    		
				// wallpaper
	    		case 1:
	    		{
	    			if (wallpaperEnabled)
						checkPermissionThenSetWallpaper();
	    		} 
	    		return true;

	    		case 2:
	    			return true;
	    			
	    		// otherwise let the parent class handle it
	    		default:
	    			return super.onContextItemSelected(item);
	    	}
    	}

        return super.onContextItemSelected(item);
    }
    
    /**
     * Both buttons share one listener, which tells them apart by the which argument.
     */
    private void showConfirmDialog(final String message, DialogInterface.OnClickListener listener)
    {    	
    	final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder
                .setMessage(message)
        		.setPositiveButton(android.R.string.ok, listener)
                .setNegativeButton(android.R.string.cancel, listener);

        final AlertDialog dialog = builder.create();
        dialog.show();
    }      

    /**
     * Copies the asset into the app's files directory under the current time in milliseconds plus
     * the asset's extension, so each share writes a new file. It then attaches a provider URI with
     * read permission granted to the receiving app. Any exception during the copy returns null.
     */
    private Intent buildShareIntent(final int position)
    {
		if (shareEnabled)
		{
	    	final Intent sharingIntent = new Intent(Intent.ACTION_SEND);
	        sharingIntent.setType("image/*");       

	        final String assetPath = getPhotoAssetPath(position);
	        if (assetPath != "")
	        {
	        	final AssetManager assets = getAssets();
	        	
	        	InputStream input;
	            final String extension = assetPath.substring(assetPath.lastIndexOf("."));
	            final String imageFileName = System.currentTimeMillis() + extension;
	            final File newFile = new File(getFilesDir(), imageFileName);	        	

	        	try
	        	{
					input = assets.open(assetPath);
					final int buffSize = 1024;
					final byte[] buff = new byte[buffSize];
					int len;
					final FileOutputStream output = new FileOutputStream(newFile);
					// Reads up to 1 KB at a time until read reports no more bytes.
					while((len = input.read(buff, 0, buffSize)) > 0)
					{
						output.write(buff, 0, len);
					}
					output.close();
					input.close();

					final Uri providerUri = FileProviderWrapper.getUriForFile(getApplicationContext(), getPackageName() + ".provider", newFile);
					sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					sharingIntent.putExtra(Intent.EXTRA_STREAM, providerUri);
				}
				catch (final Exception e)
				{
					return null;
				}	
	        }
	        else
	        {
	        	return null;
	        }  
	        
	        return sharingIntent;
		}
		
		return null;
    }
    
    /**
     * Wraps buildShareIntent's intent in a titled chooser, or returns null when sharing is off or
     * the intent couldn't be built.
     */
    private Intent createShareChooser(final int position)
    {
		if (shareEnabled)
		{
			final Intent intent = buildShareIntent(position);
			if (intent != null)
			{
				return Intent.createChooser(intent, getString(R.string.share_using));
			}
			else
			{
				return null;
			}
		}
		
		return null;
    }
    
    /**
     * Callers treat "" as invalid; it covers a negative or too large position and an empty array
     * entry. Position 0 with entry "sea.jpg" gives "Gallery150548/gallery_0/sea.jpg".
     */
    private String getPhotoAssetPath(final int position)
    {
        final String[] photoFiles = getResources().getStringArray(R.array.Gallery150548_photo_files);
        if (position >= 0 && position < photoFiles.length &&
        	photoFiles[position] != "")
        {
            return "Gallery150548/gallery_0/" + photoFiles[position];
        }
        else
        {
        	return "";
        }
    }    

	/**
	 * Set to 2 before any request; onRequestPermissionsResult handles code 2.
	 */
	private int storagePermissionRequestCode;
    
    // Checks, and if necessary requests permission from the user for external storage
    // before setting the wallpaper from an asset.
    private void checkPermissionThenSetWallpaper()
    {
    	storagePermissionRequestCode = 2;
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) 
				!= PackageManager.PERMISSION_GRANTED)
		{
			if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE))
			{
				showConfirmDialog(getString(R.string.file_save_permission_request), new DialogInterface.OnClickListener()
				{
					@Override
					public final void onClick(DialogInterface dialog, int which)
					{
						switch (which)
						{
							case DialogInterface.BUTTON_POSITIVE:
								ActivityCompat.requestPermissions(Gallery150548_Content.this,
										new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
										storagePermissionRequestCode);
								break;
							case DialogInterface.BUTTON_NEGATIVE:
								break;
						}
					}
				});
			}
			else
			{
				ActivityCompat.requestPermissions(this,
						new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
						2);
			}

		}
		else
		{
			setWallpaperFromAsset(pager.getCurrentItem());
		}
    }
    
    /**
     * From GINGERBREAD on, or when WallpaperHelper prefers it, the attach-chooser path is used.
     * Otherwise the asset is streamed straight into WallpaperManager.
     */
    private void setWallpaperFromAsset(final int position)
    {
		if (wallpaperEnabled)
		{
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD ||
				WallpaperHelper.prefersAttachIntent())
			{
				setAsWallpaperViaAttach(position);
			}
			else
			{
				final String assetPath = getPhotoAssetPath(position);
				if (assetPath != "")
				{
					final WallpaperManager wm = WallpaperManager.getInstance(Gallery150548_Content.this);
					final AssetManager assets = getResources().getAssets();

					try
					{
						// Set before the stream is applied so the wallpaper-changed broadcast
						// finds it true and shows the success toast.
						wallpaperPending = true;

						final InputStream stream = assets.open(assetPath);
						wm.setStream(stream);
						stream.close();
					}
					catch (final IOException e)
					{
						wallpaperPending = false;
						Toast.makeText(Gallery150548_Content.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}
			}
		}
    }

	/**
	 * Copies the photo to public storage named "wallpaper" with the asset's extension, resolves a
	 * media store URI for it and opens a "set as" chooser. If no activity handles the chooser, it
	 * falls back to the system wallpaper picker, or, without one, to a direct WallpaperManager
	 * stream.
	 */
	private void setAsWallpaperViaAttach(final int position)
	{
		if (wallpaperEnabled)
		{
			final String assetPath = getPhotoAssetPath(position);
            if (assetPath != "")
            {			
				// after the file is in the media store the uri can be used to create the intent
				final Uri attachUri;

	        	// copy the photo from the application asset to the public pictures directory
	        	final Uri targetUri = copyImageToGallery(position, wallpaperEnabled);

				// look up (or create) the media store entry for the copied image
	        	attachUri = targetUri == null ? null : getMediaStoreUri(this, new File(targetUri.getPath()));	    		

				if (attachUri != null)
				{
					final Intent attachIntent = new Intent(Intent.ACTION_ATTACH_DATA);
					attachIntent.setDataAndType(attachUri, "image/*");
					attachIntent.putExtra("mimeType", "image/*");
					attachIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

					final Intent chooser = Intent.createChooser(attachIntent, getString(R.string.set_as_chooser_title));
					// FLAG_ACTIVITY_NEW_TASK starts the chooser in a new task.
					chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

					try
					{
						startActivity(chooser);
					}
					catch(final ActivityNotFoundException e)
					{
						if (WallpaperHelper.hasWallpaperPicker())
						{
							WallpaperHelper.openWallpaperPicker(this);
						}
						else
						{
							try
							{
								if (assetPath != "")
								{
									final WallpaperManager wm = WallpaperManager.getInstance(Gallery150548_Content.this);
									final AssetManager assets = getResources().getAssets();

									try
									{
										wallpaperPending = true;

										final InputStream stream = assets.open(assetPath);
										wm.setStream(stream);
										stream.close();
									}
									catch (final IOException ie)
									{
										wallpaperPending = false;
										Toast.makeText(Gallery150548_Content.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
									}
								}
							}
							catch(NullPointerException e2)
							{
							}
						}
					}
				}
				else
				{
					// Reached when either the copy or the media store lookup gave no URI.
					Toast.makeText(Gallery150548_Content.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
				}
            }
		}
	}

    @Override
    public boolean onOptionsItemSelected(final MenuItem item)
	{
        switch (item.getItemId())
        {
            case R.id.captions:
            {
				// The current page animates its caption change. The loop then updates the other
				// pages still alive without animation, and pages whose weak reference was cleared
				// or never set are skipped.
				captionsVisible = !captionsVisible;

				int currentPosition = pager.getCurrentItem();

				updatePageFragment(currentPosition, captionsVisible, true);

				for (int i = 0; i < pagerAdapter.getCount(); i++)
				{
					Fragment fragment = null;
					// Positions never instantiated have no map entry and give null here.
					final WeakReference<Fragment> weakRef = pagerAdapter.fragmentRefs.get(i);
					if (weakRef != null)
					{
						fragment = weakRef.get();
					}

					final PhotoViewerFragment page = (PhotoViewerFragment) fragment;
					if (i != currentPosition && page != null)
					{
						page.setCaptionsVisible(captionsVisible, false);
					}
				}

            	return true;
            }

            case R.id.set_as_wallpaper:
            	checkPermissionThenSetWallpaper();
            	return true;

            case R.id.share:
            {
            	final Intent chooser = createShareChooser(pager.getCurrentItem());
            	if (chooser != null)
            	{
            		startActivity(chooser);
            	}
            	return true;
            }

            default:
            	return super.onOptionsItemSelected(item);
        }
    }
    
	@Override
	public boolean onCreateOptionsMenu(final Menu menu)
	{
		getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);

		if (menu != null)
		{
			if (!captionsDefault)
			{
				menu.removeItem(R.id.captions);
			}

			if (!wallpaperEnabled)
			{
				menu.removeItem(R.id.set_as_wallpaper);
			}
		}

		if (shareEnabled)
		{
			// Share is added at runtime as an always-visible action with an icon rather than
			// coming from the inflated menu.
			final MenuItem item = menu.add(0, R.id.share, 0, R.string.options_menu_share);
			if(item != null)
			{
				item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
				item.setIcon(R.drawable.ic_share_black_24dp);
			}
		}

		return super.onCreateOptionsMenu(menu);
	}
    
    @Override
    public void onCreateContextMenu(final ContextMenu menu, final View v, final ContextMenu.ContextMenuInfo menuInfo)
	{
    	super.onCreateContextMenu(menu, v, menuInfo);

    	menu.setHeaderTitle(R.string.photo_context_menu_title);

		if (wallpaperEnabled)
		{
	    	// Group ids 1 and 3 are what onContextItemSelected switches on; the item id is 0 in
	    	// both.
	    	menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
		}

		if (shareEnabled)
		{
			menu.add(3, 0, 0, R.string.photo_context_menu_share);
		}
    }

	@Override
	protected final boolean isSettingEnabled()
	{
		return settings.isEnabled(this, "none");
	}

	@Override
	public final String[] getActivityClassNames()
	{
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected final String getScreenTitle()
	{
		return "Photo";
	}

	@Override
	protected final String getActivityTitle()
	{
		return getString(R.string.Gallery150548_activity_title);
	}

	@Override
	protected final boolean isAdEnabled()
	{
		return true;
	}

	@Override
	protected final void setLayout()
	{
		setContentView(R.layout.photo_main);
	}

	// The viewer always uses the pinned variant of the detail styles.
	@Override
	protected final int getThemeStyle()
	{
		int style = super.getThemeStyle();
		if (style == R.style.DetailOverrides_UnpinnedWithBackgroundImage)
		{
			style = R.style.DetailOverrides_PinnedWithBackgroundImage;
		}
		else if (style == R.style.DetailOverrides_UnpinnedNoImage)
		{
			style = R.style.DetailOverrides_PinnedNoImage;
		}
		return style;
	}

	@Override
	public final void loadAds()
	{
		super.loadAds();

		// The banner is loaded again into the same layout that onCreate filled.
		AdLoader.loadBanner(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdConfig.Placement.CONTENT);
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState)
	{
		if (savedInstanceState != null)
		{
			// Reads the same key as onCreate, with the same default of true.
			captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
		}

		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState( outState );
		if (outState != null)
		{
			// The "CaptionState" key is read back by onCreate and onRestoreInstanceState.
			outState.putBoolean("CaptionState", captionsVisible);
		}
	}

	@Override
	public void onStart()
	{
		super.onStart();
	}

	@Override
	public void onStop()
	{
		super.onStop();
	}

	@Override
	public void onPause()
	{
		super.onPause();
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();

		// Balances the registration made in onCreate.
		unregisterReceiver(wallpaperReceiver);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		switch (requestCode)
		{
			case 2:
				// Only one permission is requested, so only the first result is checked. An empty
				// result array or a denial does nothing.
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED)
				{
					setWallpaperFromAsset(pager.getCurrentItem());
				}
				break;
			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
				break;
		}
	}

	public final class PhotoPagerAdapter extends FragmentStatePagerAdapter
	{
		/**
		 * Maps a page position to a weak reference to its fragment, so the activity can reach live
		 * pages without keeping destroyed ones in memory.
		 */
		Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<Integer, WeakReference<Fragment>>();

		public PhotoPagerAdapter(FragmentManager fm)
		{
			super(fm);
		}

		@Override
		public final int getCount()
		{
			// The page count is the number of entries in the photo files array, read again on each
			// call.
			Resources res = getResources();
			String[] files = res.getStringArray(R.array.Gallery150548_photo_files);
			return files.length;
		}

		@Override
		public final Fragment getItem(int position)
		{
			Resources res = getResources();
			if (res != null)
			{
				// All three arrays are indexed by the same position, so titles and captions need
				// at least as many entries as files. The new fragment starts with the current
				// caption state.
				String[] fileNames = res.getStringArray(R.array.Gallery150548_photo_files);
				String[] titles = res.getStringArray(R.array.Gallery150548_photo_titles);
				String[] captions = res.getStringArray(R.array.Gallery150548_photo_captions);

				if(fileNames != null && titles != null && captions != null)
				{
					PhotoViewerFragment fragment = PhotoViewerFragment.newInstance("Gallery150548/gallery_0/" + fileNames[position],
							titles[position], captions[position], captionsVisible, imageCache);

					return fragment;
				}
			}

			return null;
		}

		@Override
		public final void destroyItem(ViewGroup container, int position, Object object)
		{
			super.destroyItem(container, position, object);

			// Clears the reference but keeps the map entry, so later lookups get a non-null
			// reference whose get() returns null.
			WeakReference<Fragment> weakRef = fragmentRefs.get(position);
			if (weakRef != null)
			{
				weakRef.clear();
			}
		}

		@Override
		public final Object instantiateItem(ViewGroup container, int position)
		{
			// Also reached through updatePageFragment, so fragments fetched by either path are
			// recorded. Any earlier reference for the position is cleared and replaced.
			Object newObj = super.instantiateItem(container, position);

			if (newObj != null)
			{
				PhotoViewerFragment fragment = (PhotoViewerFragment) newObj;

				WeakReference<Fragment> weakRef = fragmentRefs.get(position);
				if (weakRef != null)
				{
					weakRef.clear();
				}

				fragmentRefs.put(position, new WeakReference<Fragment>(fragment));
			}

			return newObj;
		}
	}
}
