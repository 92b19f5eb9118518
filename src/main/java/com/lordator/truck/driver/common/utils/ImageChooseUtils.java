/*
 * Starts camera, gallery and crop activities with fixed request codes and keeps the camera and
 * crop output Uris in static fields, so the caller's onActivityResult can read them back after the
 * other activity returns. Results come back through getTakeUri, getGalleryUri and getCropBitmap;
 * getCropBitmap reads the file named by the last doCropPhoto call. saveJPEG is a standalone writer
 * also used by CommUtils.
 */
package com.lordator.truck.driver.common.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.lordator.truck.driver.common.AppContant;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 拍照、相册选图和裁剪。结果在 onActivityResult 中按请求码处理：
 * 116 拍照，117 相册，118 裁剪。
 */
public class ImageChooseUtils {

	/**
	 * Callers match these codes in onActivityResult, so they must not clash with other request
	 * codes used by the same activity.
	 */
	public static final int REQUEST_TAKE_PHOTO = 116;
	public static final int REQUEST_GALLERY_PHOTO = 117;
	public static final int REQUEST_CROP_PHOTO = 118;

	/** 最近一次拍照的输出文件（拍照界面返回后用来裁剪或上传） */
	private static Uri sTakeUri;
	/** 最近一次裁剪的输出文件 */
	private static Uri sCropUri;

	/**
	 * Creates the photo directory under external storage if needed and returns it either way.
	 */
	private static File getPhotoDir() {
		File dir = new File(Environment.getExternalStorageDirectory(), AppContant.APP_NAME + "/photo");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir;
	}

	/**
	 * 启动相机拍照，照片写入新文件，结果请求码 116
	 */
	public void doTakePhoto(Activity activity) {
		// A millisecond timestamp names each file, so successive photos do not overwrite each
		// other.
		File file = new File(getPhotoDir(), "take_" + System.currentTimeMillis() + ".jpg");
		// Kept in a static field so the location is still known in onActivityResult, where
		// getTakeUri returns it.
		sTakeUri = Uri.fromFile(file);
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, sTakeUri);
		// The output file is handed over as ClipData with write permission, as the camera expects.
		intent.setClipData(ClipData.newRawUri(MediaStore.EXTRA_OUTPUT, sTakeUri));
		intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
		try {
			// Without a camera app this only logs; no result arrives and sTakeUri points at a file
			// that was never written.
			activity.startActivityForResult(intent, REQUEST_TAKE_PHOTO);
		} catch (ActivityNotFoundException e) {
			LogUtil.e("ImageChooseUtils", "no camera app: " + e.getMessage());
		}
	}

	/**
	 * 从相册选图，结果请求码 117
	 */
	public static void doGalleryPhoto(Activity activity) {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		// The chosen image Uri comes back as the result Intent's data, which getGalleryUri reads.
		activity.startActivityForResult(intent, REQUEST_GALLERY_PHOTO);
	}

	/**
	 * 裁剪图片，结果请求码 118。裁剪结果同时写入文件，getCropBitmap 会先取返回的图片再取该文件。
	 * 
	 * @param returnData
	 *            是否要求裁剪界面在结果 Intent 中直接返回图片
	 */
	public static void doCropPhoto(Activity activity, Uri uri, boolean returnData) {
		if (uri == null) {
			return;
		}
		// Each crop gets a new timestamped file, and the stored Uri replaces any earlier crop
		// target read by getCropBitmap.
		sCropUri = Uri.fromFile(new File(getPhotoDir(), "crop_" + System.currentTimeMillis() + ".jpg"));
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		intent.putExtra("crop", "true");
		intent.putExtra("scale", true);
		// With returnData true the cropped bitmap is asked to come back inside the result Intent
		// as "data", which getCropBitmap checks first.
		intent.putExtra("return-data", returnData);
		// The crop activity is also asked to write its output to sCropUri, the fallback source in
		// getCropBitmap.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, sCropUri);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true);
		activity.startActivityForResult(intent, REQUEST_CROP_PHOTO);
	}

	/**
	 * 最近一次拍照的文件 Uri，没有拍过照时为 null
	 */
	public static Uri getTakeUri() {
		return sTakeUri;
	}

	/**
	 * 相册返回的图片 Uri；能解析出文件路径时换成 file Uri，方便裁剪界面读取
	 */
	public static Uri getGalleryUri(Activity activity, Intent data) {
		if (data == null || data.getData() == null) {
			return null;
		}
		Uri uri = data.getData();
		String path = GetPhotoUri.getPath(activity, uri);
		// A file Uri is returned only when the resolved path exists; otherwise the original Uri is
		// handed back unchanged.
		if (path != null && new File(path).exists()) {
			return Uri.fromFile(new File(path));
		}
		return uri;
	}

	/**
	 * 裁剪结果：优先取 Intent 中的 "data" 图片，否则读取裁剪输出文件。取不到时返回 null
	 */
	public static Bitmap getCropBitmap(Intent data) {
		if (data != null && data.getExtras() != null) {
			Object bitmap = data.getExtras().get("data");
			if (bitmap instanceof Bitmap) {
				return (Bitmap) bitmap;
			}
		}
		// Second choice: the crop output file, if the crop activity wrote it.
		if (sCropUri != null && new File(sCropUri.getPath()).exists()) {
			return BitmapFactory.decodeFile(sCropUri.getPath());
		}
		// Last choice: a file Uri carried as the result data.
		if (data != null && data.getData() != null && "file".equals(data.getData().getScheme())) {
			return BitmapFactory.decodeFile(data.getData().getPath());
		}
		return null;
	}

	/**
	 * 以 JPEG 保存图片到 filePath
	 * 
	 * @param quality
	 *            JPEG 质量 0-100
	 * @return 是否保存成功
	 */
	public static boolean saveJPEG(Bitmap bitmap, int quality, String filePath) {
		if (bitmap == null || filePath == null) {
			return false;
		}
		FileOutputStream out = null;
		try {
			File file = new File(filePath);
			File parent = file.getParentFile();
			// Missing parent directories are created so the first save into a new cache or photo
			// folder works.
			if (parent != null && !parent.exists()) {
				parent.mkdirs();
			}
			out = new FileOutputStream(file);
			// The compress result decides success; an IOException while opening, writing or
			// flushing returns false instead.
			boolean ok = bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
			out.flush();
			return ok;
		} catch (IOException e) {
			LogUtil.e("ImageChooseUtils", "save " + filePath + ": " + e.getMessage());
			return false;
		} finally {
			// The stream is closed on every path, including after a failure.
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					// ignore
				}
			}
		}
	}
}
