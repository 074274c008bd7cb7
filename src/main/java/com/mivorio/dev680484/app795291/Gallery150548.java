/*
 * Shows a grid of photo thumbnails read from bundled assets and lets the user open one, share it
 * or set it as the wallpaper. A tap sends the adapter position through onItemClick to a separate
 * content activity. A long press builds a context menu whose group id (1 wallpaper, 3 share) and
 * item id (the position) come back to onContextItemSelected. Setting a wallpaper first needs write
 * storage permission, so the position waits in pendingItemId until the permission callback. It
 * then either streams the asset straight to WallpaperManager or copies it to public Pictures,
 * registers it with the media store and offers an attach-data chooser.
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

public class Gallery150548 extends MivorioActivity implements ItemClickListener {
    /**
     * Computed once when the class loads and shared with PhotoViewHolder; it gates the wallpaper
     * menu entry and every wallpaper method below.
     */
    private static boolean wallpaperEnabled = !LicenseChecker.isRestricted();
    private static boolean shareEnabled = true;
    private static MivorioActivity.SettingChecker settings = new MivorioActivity.SettingChecker();
    PhotoAdapter adapter;
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    /**
     * Set to 2 before asking for storage permission; the rationale dialog passes it on, and
     * onRequestPermissionsResult acts only on code 2.
     */
    int permissionRequestCode;
    /**
     * Adapter position of the photo picked for wallpaper, kept so the permission callback can
     * finish the job for the same photo.
     */
    private int pendingItemId;
    /**
     * -1 means not yet read; onCreate fills it from IndexStore only in that case.
     */
    int initialIndex = -1;
    private int selectedIndex = -1;
    /**
     * Raised just before a direct WallpaperManager set so WallpaperReceiver can tell this
     * activity's change from others and show the success toast once.
     */
    private boolean wallpaperPending = false;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
    /**
     * Both are worked out in onCreate from the display size and handed to the adapter as the
     * square cell size.
     */
    private int columnWidth = 0;
    private int columnCount = 0;
    /**
     * 1 gives a grid with spacing, 0 or any other value a plain vertical list.
     */
    private int layoutMode = 1;

    private Uri copyPhotoToGallery(int position, boolean wallpaper) {
        String path = getAssetPath(position);
        File destFile = null;
        if (path != "") {
            Uri assetUri = Uri.parse(path);
            if (assetUri != null) {
                String fileName = assetUri.getLastPathSegment();
                String extension = fileName.substring(fileName.lastIndexOf("."));
                if (wallpaper) {
                    if (fileName != null && !"".equals(fileName)) {
                        extension = fileName.substring(fileName.lastIndexOf("."));
                        fileName = "wallpaper";
                    } else {
                        fileName = "wallpaper";
                        extension = ".jpg";
                    }
                } else if (fileName == null || "".equals(fileName)) {
                    fileName = "image";
                    extension = ".jpg";
                }
                File storageDir;
                // FROYO and later use the public Pictures directory; older builds spell out the
                // same Pictures path under the external storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    storageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Abstract Wallpaper");
                } else {
                    storageDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Abstract Wallpaper");
                }
                if (!storageDir.exists()) {
                    // Creates the folder, with any missing parents, before the first copy into it.
                    storageDir.mkdirs();
                }
                String destPath = storageDir.getAbsolutePath();
                if (destPath != null) {
                    destPath = uniqueFileUri(destPath, fileName, extension);
                }
                Uri destUri;
                if (destPath != null) {
                    destUri = Uri.parse(destPath);
                    if (destUri != null) {
                        destFile = new File(destUri.getPath());
                    }
                } else {
                    destUri = null;
                }
                if (destFile != null) {
                    try {
                        // openFd works only on assets stored uncompressed in the APK; otherwise it
                        // throws an IOException, which is logged here, and a failed copy is
                        // removed and gives null.
                        copyAssetToFile(getResources().getAssets().openFd(path), destFile);
                        // Asks the media scanner to index the new file so gallery apps see it.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, destUri));
                    } catch (IOException e) {
                        e.printStackTrace();
                        destFile.delete();
                        destUri = null;
                    }
                }
                return destUri;
            }
        }
        return null;
    }

    private static Uri insertImageIntoMediaStore(Context context, File image) {
        String absolutePath = image.getAbsolutePath();
        Cursor result = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"}, "_data=? ", new String[]{absolutePath}, null);
        if (result != null && result.moveToFirst()) {
            Uri row = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(result.getInt(result.getColumnIndex("_id"))));
            result.close();
            return row;
        }
        // Also closes a cursor that came back empty before falling through to the insert.
        if (result != null) {
            result.close();
        }
        // With no row and no file on disk it returns null, and the caller then shows the failure.
        if (!image.exists()) {
            return null;
        }
        ContentValues values = new ContentValues();
        values.put("_data", absolutePath);
        return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    // Appends a growing number to the name until no file of that name exists.
    private static String uniqueFileUri(String fullPath, String fileName, String extension) {
        String attemptFileName = fileName + extension;
        File source = new File(fullPath, attemptFileName);
        int index = 0;
        for (; source.exists(); source = new File(fullPath, attemptFileName)) {
            index++;
            attemptFileName = fileName + index + extension;
        }
        return "file://" + fullPath + File.separator + attemptFileName;
    }

    /**
     * Streams the asset into destFile in 8 KB chunks until read returns -1. Any IOException is
     * printed and rethrown so the caller can delete the partial file and report null; the streams
     * are closed in finally, input first.
     */
    private static void copyAssetToFile(AssetFileDescriptor source, File destFile) throws IOException {
        InputStream input = null;
        OutputStream output = null;
        try {
            byte[] buffer = new byte[8192];
            input = new BufferedInputStream(source.createInputStream());
            output = new BufferedOutputStream(new FileOutputStream(destFile));
            while (true) {
                int bytesRead = input.read(buffer);
                if (bytesRead == -1) {
                    break;
                }
                output.write(buffer, 0, bytesRead);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (input != null) {
                    input.close();
                }
                if (output != null) {
                    output.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * The adapter position indexes this array, so entry n here must be the full-size photo behind
     * thumbnail n of the adapter's list. An empty entry gives "", which every caller treats as
     * nothing to do.
     */
    private String getAssetPath(int position) {
        String[] assetNames = getResources().getStringArray(R.array.Gallery150548_photo_files);
        if (assetNames[position] != "") {
            return "Gallery150548/gallery_0/" + assetNames[position];
        }
        return "";
    }

    /**
     * Below GINGERBREAD, unless WallpaperHelper prefers the attach intent, the asset is streamed
     * straight to WallpaperManager; on all other builds the work goes to launchSetAsIntent.
     * wallpaperPending is raised before setStream so the change broadcast that follows shows the
     * success toast, and it is lowered again when the stream fails.
     */
    private void setAsWallpaper(int position) {
        if (wallpaperEnabled) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperHelper.prefersAttachIntent()) {
                String path = getAssetPath(position);
                if (path != "") {
                    try {
                        this.wallpaperPending = true;
                        InputStream inputStream = getResources().getAssets().open(path);
                        WallpaperManager.getInstance(this).setStream(inputStream);
                        inputStream.close();
                    } catch (IOException e) {
                        this.wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                launchSetAsIntent(position);
            }
        }
    }

    /**
     * Turns the asset into a media store entry that another app can open: copy to public storage,
     * look up or insert the media store row, then send ACTION_ATTACH_DATA through a chooser. The
     * read and write grant flags let the chosen app open the content Uri.
     */
    private void launchSetAsIntent(int position) {
        if (wallpaperEnabled) {
            String path = getAssetPath(position);
            if (path != "") {
                // wallpaperEnabled is always true inside this branch, so the copy is named after
                // "wallpaper".
                Uri uri = copyPhotoToGallery(position, wallpaperEnabled);
                // A null copy skips the media store step, and both failures end in the toast at
                // the bottom.
                Uri mediaStoreUri = uri == null ? null : insertImageIntoMediaStore(this, new File(uri.getPath()));
                if (mediaStoreUri != null) {
                    Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    intent.setDataAndType(mediaStoreUri, "image/*");
                    intent.putExtra("mimeType", "image/*");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    final Intent chooserIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                    // NEW_TASK lets the chooser start as its own task.
                    chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        startActivity(chooserIntent);
                    } catch (ActivityNotFoundException e) {
                        // When no app takes the chooser, the system wallpaper picker is tried
                        // first and ends the method if present.
                        if (WallpaperHelper.hasWallpaperPicker()) {
                            WallpaperHelper.openWallpaperPicker(this);
                            return;
                        }
                        // No app handles "set as": fall back to setting the wallpaper directly.
                        try {
                            if (path != "") {
                                try {
                                    this.wallpaperPending = true;
                                    InputStream inputStream = getResources().getAssets().open(path);
                                    WallpaperManager.getInstance(this).setStream(inputStream);
                                    inputStream.close();
                                } catch (IOException e2) {
                                    this.wallpaperPending = false;
                                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                }
                            }
                        } catch (NullPointerException ex) {
                        }
                    }
                } else {
                    // Reached when the copy or the media store lookup gave null.
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Opens the content activity, looked up by name at run time, with the tapped position as
     * "index_position". CLEAR_TOP removes activities above an existing instance of it in the task;
     * if the class can't be found the tap does nothing.
     */
    @Override
    public final void onItemClick(int position) {
        try {
            Class c = Class.forName("com.mivorio.dev680484.app795291.Gallery150548_Content");
            Intent intent = new Intent(this, c);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("index_position", position);
            ActivityLauncher.launch(this, intent);
        } catch (ClassNotFoundException ex) {
        }
    }

    @Override
    protected final boolean isAdEnabled() {
        return false;
    }

    @Override
    public final String[] getActivityClassNames() {
        // The base activity reads this list of activity class names from resources.
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final String getScreenTitle() {
        return "Photo Index";
    }

    @Override
    protected final String getActivityTitle() {
        return getString(R.string.Gallery150548_activity_title);
    }

    @Override
    protected final boolean isSettingEnabled() {
        // Asks the shared SettingChecker with the key "none".
        return settings.isEnabled(this, "none");
    }

    @Override
    protected final void setLayout() {
        setContentView(R.layout.photo_index_main);
    }

    /**
     * Loads the base activity's ads, then fills contentAdLayout, the same layout onCreate fills.
     */
    @Override
    public final void loadAds() {
        super.loadAds();
        AdLoader.load(this, (LinearLayout) findViewById(R.id.contentAdLayout));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * The item id is the adapter position the holder put into the menu, and the group id picks the
     * action: 1 wallpaper, 3 share, 2 nothing. Unknown groups go to the base class, and handled
     * groups return true.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        final int id = item.getItemId();
        // A holder with no adapter position would have added -1 (RecyclerView.NO_POSITION), so
        // such items are left to the base class.
        if (id == -1) {
            return super.onContextItemSelected(item);
        }
        switch (item.getGroupId()) {
            case 1:
                if (wallpaperEnabled) {
                    permissionRequestCode = 2;
                    pendingItemId = id;
                    // Permission already held: set the wallpaper at once.
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        setAsWallpaper(pendingItemId);
                        break;
                    } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        DialogInterface.OnClickListener requestListener = new DialogInterface.OnClickListener() {
                            @Override
                            public final void onClick(DialogInterface dialog, int which) {
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    ActivityCompat.requestPermissions(Gallery150548.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, Gallery150548.this.permissionRequestCode);
                                }
                            }
                        };
                        new AlertDialog.Builder(this).setMessage(getString(R.string.file_save_permission_request)).setPositiveButton(android.R.string.ok, requestListener).setNegativeButton(android.R.string.cancel, requestListener).create().show();
                        break;
                    } else {
                        // The literal 2 matches permissionRequestCode, so the result reaches the
                        // wallpaper branch of onRequestPermissionsResult.
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                        break;
                    }
                }
                break;
            case 2:
                break;
            case 3:
                if (shareEnabled) {
                    Intent shareIntent = null;
                    if (shareEnabled) {
                        Intent sendIntent = new Intent(Intent.ACTION_SEND);
                        sendIntent.setType("image/jpeg");
                        String path = getAssetPath(id);
                        if (path != "") {
                            // The share points at the asset path under the app's file asset
                            // provider authority, so this branch needs no storage permission and
                            // makes no copy. An empty path leaves shareIntent null and nothing is
                            // started.
                            sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev680484.app795291.provider.FileAssetProvider/" + path));
                            shareIntent = Intent.createChooser(sendIntent, getString(R.string.share_using));
                        }
                    }
                    if (shareIntent != null) {
                        startActivity(shareIntent);
                        break;
                    }
                }
                break;
            default:
                return super.onContextItemSelected(item);
        }
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the whole activity life; onDestroy unregisters it.
        registerReceiver(this.wallpaperReceiver, new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED));
        if (this.initialIndex == -1) {
            this.initialIndex = IndexStore.getIndex(this);
        }
        setupContent();
        this.recyclerView = (RecyclerView) findViewById(R.id.recycler);
        if (this.recyclerView != null) {
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            // Cells start at a third of the shorter side, and the count is rounded up so cells
            // fill the width exactly. For 1920x1080: width min(640, 360) = 360, 1920 / 360 = 5 but
            // 5.33 > 5 gives 6 columns, then width 1920 / 6 = 320. For 1080x1920 the result is 3
            // columns of 360.
            this.columnWidth = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            int items = display.getWidth() / this.columnWidth;
            this.columnCount = items;
            if (items < ((double) display.getWidth()) / ((double) this.columnWidth)) {
                this.columnCount++;
            }
            this.columnWidth = display.getWidth() / this.columnCount;
            // Safe to declare because each cell is a fixed square of columnWidth.
            this.recyclerView.setHasFixedSize(true);
            switch (this.layoutMode) {
                case 0:
                    this.layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    this.layoutManager = new GridLayoutManager(this, this.columnCount);
                    break;
                default:
                    this.layoutManager = new LinearLayoutManager(this);
                    break;
            }
            this.recyclerView.setLayoutManager(this.layoutManager);
            this.adapter = new PhotoAdapter(this, this.columnWidth, this);
            // The 4.0f spacing is added only in grid mode.
            if (this.layoutMode == 1) {
                this.recyclerView.addItemDecoration(new SpacingItemDecoration(this, 4.0f));
            }
            this.recyclerView.setAdapter(this.adapter);
        }
        AdLoader.load(this, (LinearLayout) findViewById(R.id.contentAdLayout));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver in onCreate; without it the receiver would outlive the
        // activity.
        unregisterReceiver(this.wallpaperReceiver);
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
        // Other request codes belong to the base activity.
        if (requestCode != 2) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }
        // An empty result means the request was cancelled. A denial does nothing.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            setAsWallpaper(this.pendingItemId);
        }
    }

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

    /**
     * Binds one square thumbnail per entry of the photo index array, read once in the constructor,
     * so the item count stays fixed for the adapter's life. Bitmaps come from the shared
     * ImageCache, which gets an ImageLoadTask for the asset path along with each request.
     */
    public static final class PhotoAdapter extends RecyclerView.Adapter {
        private final LayoutInflater inflater;
        String[] photoNames;
        Resources resources;
        private ImageCache imageCache = null;
        private ItemClickListener clickListener;
        private int thumbnailSize;
        int photoListResId = R.array.Gallery150548_photo_index_files;

        public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
            ImageView thumbnail = null;
            private ItemClickListener listener;

            /**
             * thumbnailSize is used for both width and height, giving square cells the width of
             * one grid column.
             */
            public PhotoViewHolder(View photoCell, int thumbnailSize, ItemClickListener listener) {
                super(photoCell);
                this.listener = listener;
                photoCell.setOnClickListener(this);
                // The context menu listener is set only when at least one of its two entries can
                // appear.
                if (Gallery150548.wallpaperEnabled || Gallery150548.shareEnabled) {
                    photoCell.setOnCreateContextMenuListener(this);
                }
                this.thumbnail = (ImageView) photoCell.findViewById(R.id.thumbnail);
                if (this.thumbnail != null) {
                    this.thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
                }
            }

            @Override
            public final void onClick(View v) {
                if (this.listener != null) {
                    // getAdapterPosition can be RecyclerView.NO_POSITION (-1) during a layout
                    // change; the value is passed on unchanged.
                    this.listener.onItemClick(getAdapterPosition());
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                // The position becomes the menu item id, and groups 1 and 3 are the values
                // onContextItemSelected switches on.
                int id = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (Gallery150548.wallpaperEnabled) {
                    menu.add(1, id, 0, R.string.photo_context_menu_wallpaper);
                }
                if (Gallery150548.shareEnabled) {
                    menu.add(3, id, 0, R.string.photo_context_menu_share);
                }
            }
        }

        public PhotoAdapter(Context context, int itemSize, ItemClickListener listener) {
            this.inflater = LayoutInflater.from(context);
            this.imageCache = ImageCache.getInstance(context);
            this.resources = context.getResources();
            this.photoNames = this.resources.getStringArray(this.photoListResId);
            this.thumbnailSize = itemSize;
            this.clickListener = listener;
        }

        @Override
        public final int getItemCount() {
            return this.photoNames.length;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            PhotoViewHolder holder = (PhotoViewHolder) viewHolder;
            if (holder != null && holder.thumbnail != null) {
                // Thumbnails come from the same asset folder as the full photos, named by the
                // index array.
                String assetPath = "Gallery150548/gallery_0/" + this.photoNames[position];
                ImageLoadTask task = new ImageLoadTask(holder.thumbnail, assetPath);
                // The tag marks the view as waiting for this path; it is cleared when the cache
                // already has the bitmap and it is shown at once.
                holder.thumbnail.setTag(assetPath);
                BitmapDrawable thumbnail = this.imageCache.getBitmap(assetPath, task);
                if (thumbnail != null) {
                    holder.thumbnail.setImageDrawable(thumbnail);
                    holder.thumbnail.setTag(null);
                }
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each cell is inflated from the grid entry layout and sized by the holder to
            // thumbnailSize.
            View photoCell = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
            return new PhotoViewHolder(photoCell, this.thumbnailSize, this.clickListener);
        }
    }

    /**
     * Listens for ACTION_WALLPAPER_CHANGED and shows the success toast only when this activity
     * started a direct set. Changes made by other apps leave wallpaperPending false and are
     * ignored.
     */
    final class WallpaperReceiver extends BroadcastReceiver {
        private WallpaperReceiver() {
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            if (Gallery150548.this.wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                // Lowered so a later change from elsewhere shows no toast.
                Gallery150548.this.wallpaperPending = false;
            }
        }
    }
}
