/*
 * A read-only content provider that serves files from the app's assets, with the URI path as the
 * asset name. onCreate caches the AssetManager. openAssetFile and openTypedAssetFile open a
 * descriptor and turn an IOException into a FileNotFoundException with a localized message. query
 * returns a one-row cursor with display name, optional size, MIME type and data columns. Insert,
 * update and delete change nothing, and getType always reports image/jpeg.
 */
package com.mivorio.dev680484.app795291;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider
{
	private AssetManager assetManager;

	private static String getErrorMessage(final Uri uri) {
		return MivorioApplication.getInstance().getString(R.string.unable_to_open_file, uri);
	}

	@Override
	public int delete(final Uri uri, final String selection, final String[] selectionArgs) {
		return 0;
	}

	@Override
	public String getType(final Uri uri) {
		return "image/jpeg";
	}

	@Override
	public Uri insert(final Uri uri, final ContentValues values) {
		return null;
	}

	@Override
	public boolean onCreate() {
		this.assetManager = this.getContext().getAssets();
		return true;
	}

	@Override
	public AssetFileDescriptor openAssetFile(final Uri uri, final String mode) throws FileNotFoundException {
		final String assetPath = uri.getPath().substring(1);
		if (assetPath == null) {
			throw new FileNotFoundException(getErrorMessage(uri));
		}
		try {
			// openFd throws IOException for assets it cannot map, such as compressed ones, and
			// that is reported as not found.
			return this.assetManager.openFd(assetPath);
		}
		catch (IOException ex) {
			throw new FileNotFoundException(getErrorMessage(uri));
		}
	}

	public ParcelFileDescriptor openFile(final Uri uri, final String mode) {
		return null;
	}

	public AssetFileDescriptor openTypedAssetFile(final Uri uri, final String mimeTypeFilter, final Bundle opts) throws FileNotFoundException {
		final String assetPath = uri.getPath().substring(1);
		if (assetPath == null) {
			throw new FileNotFoundException(getErrorMessage(uri));
		}
		try {
			return this.assetManager.openFd(assetPath);
		}
		catch (IOException ex) {
			throw new FileNotFoundException(getErrorMessage(uri));
		}
	}

	@Override
	public Cursor query(final Uri uri, final String[] projection, final String selection, final String[] selectionArgs, final String sortOrder) {
		final String assetPath = uri.getPath().substring(1);
		long length = 0L;
		// The labelled block keeps the length once the descriptor opens, even if closing it fails;
		// any failure to open falls through and resets the length to 0.
		readLength: {
			if (assetPath != null) {
				AssetFileDescriptor openFd = null;
				try {
					openFd = this.assetManager.openFd(assetPath);
					if (openFd != null) {
						length = openFd.getLength();
						try {
							openFd.close();
							break readLength;
						}
						catch (IOException ex) {
							break readLength;
						}
					}
				}
				catch (IOException ex) {}
			}
			length = 0L;
		}
		String[] columns;
		// With length 0 the size column is left out, so an empty or unreadable asset reports no
		// size rather than zero.
		if (length == 0L) {
			columns = new String[] { "_display_name", "mime_type", "_data" };
		}
		else {
			columns = new String[] { "_display_name", "_size", "mime_type", "_data" };
		}
		final MatrixCursor matrixCursor = new MatrixCursor(columns);
		Object[] row;
		if (length == 0L) {
			// The last path segment is used as both the display name and the _data value.
			row = new Object[] { uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment() };
		}
		else {
			row = new Object[] { uri.getLastPathSegment(), length, "image/jpeg", uri.getLastPathSegment() };
		}
		matrixCursor.addRow(row);
		return matrixCursor;
	}

	@Override
	public int update(final Uri uri, final ContentValues values, final String selection, final String[] selectionArgs) {
		return 0;
	}
}
