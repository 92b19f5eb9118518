/*
 * Resolves an image Uri to a file path by scheme: file Uris give their path directly, document
 * Uris on KitKat and later are mapped by provider authority in getDocumentPath, and other content
 * Uris are queried for the media DATA column through getDataColumn. Every unresolved case returns
 * null.
 */
package com.lordator.truck.driver.common.utils;

import android.annotation.TargetApi;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * 把图片 Uri（file://、content://，以及 4.4 以上的文档 Uri）转换成本地文件路径。
 */
public class GetPhotoUri {

	/**
	 * @return 文件路径，无法解析时返回 null
	 */
	public static String getPath(Context context, Uri uri) {
		if (uri == null) {
			return null;
		}
		// Checked first, so file Uris never reach the content resolver.
		if ("file".equalsIgnoreCase(uri.getScheme())) {
			return uri.getPath();
		}
		// Document Uris also use the content scheme, so they must be tested before the generic
		// content branch below.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
				&& DocumentsContract.isDocumentUri(context, uri)) {
			return getDocumentPath(context, uri);
		}
		if ("content".equalsIgnoreCase(uri.getScheme())) {
			return getDataColumn(context, uri, null, null);
		}
		return null;
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	private static String getDocumentPath(Context context, Uri uri) {
		String docId = DocumentsContract.getDocumentId(uri);
		String authority = uri.getAuthority();
		if ("com.android.externalstorage.documents".equals(authority)) {
			// "primary:DCIM/a.jpg"
			String[] split = docId.split(":");
			// Only the primary volume is mapped; ids on other volumes fall through and return
			// null.
			if (split.length > 1 && "primary".equalsIgnoreCase(split[0])) {
				return Environment.getExternalStorageDirectory() + "/" + split[1];
			}
		} else if ("com.android.providers.downloads.documents".equals(authority)) {
			try {
				// Download document ids are parsed as numeric row ids; a non-numeric id returns
				// null through the catch.
				Uri contentUri = ContentUris.withAppendedId(
						Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId));
				return getDataColumn(context, contentUri, null, null);
			} catch (NumberFormatException e) {
				return null;
			}
		} else if ("com.android.providers.media.documents".equals(authority)) {
			// "image:123"
			String[] split = docId.split(":");
			// The part after the colon is used as the MediaStore row id; the type before it is not
			// checked, and the lookup always uses the images table.
			if (split.length > 1) {
				return getDataColumn(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						MediaStore.Images.Media._ID + "=?", new String[] { split[1] });
			}
		}
		return null;
	}

	private static String getDataColumn(Context context, Uri uri, String selection,
			String[] selectionArgs) {
		Cursor cursor = null;
		String column = MediaStore.MediaColumns.DATA;
		// Any exception from the provider is logged and turned into null, and the cursor is closed
		// on every path.
		try {
			cursor = context.getContentResolver().query(uri, new String[] { column },
					selection, selectionArgs, null);
			if (cursor != null && cursor.moveToFirst()) {
				int index = cursor.getColumnIndex(column);
				// Only the first row is read; a missing DATA column gives null.
				return index >= 0 ? cursor.getString(index) : null;
			}
		} catch (Exception e) {
			LogUtil.e("GetPhotoUri", "query " + uri + ": " + e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}
}
