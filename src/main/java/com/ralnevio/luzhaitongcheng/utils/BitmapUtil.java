/*
 * Turns a photo file into a rotated, downsampled PNG copy in the app temp directory.
 * compressToLocalFile drives the flow: decodeSampledBitmap reads the bounds, picks a power-of-two
 * sample size and decodes; getPhotoDegree reads the EXIF rotation; the bitmap is rotated upright;
 * saveBitmap writes it. The result describes both the new copy and the source path.
 */
package com.ralnevio.luzhaitongcheng.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.util.Log;

import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.cache.FileDeskAllocator;
import com.ralnevio.luzhaitongcheng.core.bitmap.BitmapParam;
import com.ralnevio.luzhaitongcheng.data.helper.LocalImageHelper;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class BitmapUtil {

	/**
	 * Returns a power of two no smaller than 1, or 1 when either target side is zero or less or
	 * the image already fits. For 4000x3000 with target 1000x750, the halves are 2000 and 1500; at
	 * 1 both exceed the target, so the size becomes 2; at 2, 750 is not above 750, so the result
	 * is 2.
	 */
	private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		// 源图片的高度和宽度
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		if (reqWidth > 0 && reqHeight > 0 && (height > reqHeight || width > reqWidth)) {
			// 计算出实际宽高和目标宽高的比率
			final int halfHeight = height / 2;
			final int halfWidth = width / 2;
			// 选择宽和高中最小的比率作为inSampleSize的值，这样可以保证最终图片的宽和高
			// 一定都会大于等于目标的宽和高。
			while ((halfHeight / inSampleSize) > reqHeight && (halfWidth / inSampleSize) > reqWidth) {
				inSampleSize *= 2;
			}
		}
		Log.d("test", "height=" + height + "width=" + width + "reqWidth=" + reqWidth + "reqHeight=" + reqHeight + "inSampleSize=" + inSampleSize);
		return inSampleSize;
	}

	/**
	 * Converts the EXIF orientation tag into clockwise degrees. Any other tag value, a missing tag
	 * or a read error gives 0.
	 */
	public static int getPhotoDegree(String absolutePath) {
		int degree = 0;
		try {
			ExifInterface exifInterface = new ExifInterface(absolutePath);
			int orientation = exifInterface.getAttributeInt(
					ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				degree = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				degree = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degree = 270;
				break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return degree;
	}

	/**
	 * 根据计算的inSampleSize，得到压缩后图片
	 * 
	 * @param pathName 图片路径
	 * @param param 目标宽高，为null时按原图解析
	 */
	public static Bitmap decodeSampledBitmap(String pathName, BitmapParam param) {
		Bitmap bitmap = null;
		// A null path returns null without touching the file system; a file that can't be decoded
		// also yields null.
		if (pathName != null) {
			if(param==null){
				bitmap = BitmapFactory.decodeFile(pathName);
			}else{
			// 第一次解析将inJustDecodeBounds设置为true，来获取图片大小
			final BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			// A bounds-only decode fills outWidth and outHeight without allocating pixels; these
			// feed the sample-size calculation.
			BitmapFactory.decodeFile(pathName, options);
			// 调用上面定义的方法计算inSampleSize值
			int inSampleSize = calculateInSampleSize(options, param.getWidth(), param.getHeight());
			// 使用获取到的inSampleSize值再次解析图片
			options.inJustDecodeBounds = false;
			// A sample size of 2 decodes every second pixel on each axis, so 4000x3000 becomes
			// 2000x1500.
			options.inSampleSize = inSampleSize;
			options.inPurgeable = true;
			options.inInputShareable = true;
			bitmap = BitmapFactory.decodeFile(pathName, options);
			}
		}

		return bitmap;
	}

	/**
	 * 将图片保存到指定路径，文件名含PNG时保存为PNG，否则为JPEG
	 * 
	 * @param savePath
	 *            全路径
	 */
	private static boolean saveBitmap(Bitmap bitmap, String savePath, int quality) throws IOException {
		boolean result = false;
		if (bitmap == null) {
			return false;
		}
		OutputStream stream = null;
		try {
			stream = new BufferedOutputStream(new FileOutputStream(savePath), 8 * 1024);
			// The format comes from the upper-cased name after the last slash: "x.png" contains
			// "PNG" and is saved as PNG, which ignores quality; anything else is written as JPEG
			// at the given quality.
			final String name = savePath.substring(savePath.lastIndexOf("/") + 1).toUpperCase();
			result = bitmap.compress(name.contains("PNG") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, quality, stream);
		} finally {
			if (stream != null) {
				stream.close();
			}
		}
		return result;
	}

	public static LocalImageHelper.LocalFile compressToLocalFile(String filePath, BitmapParam param){
		LocalImageHelper.LocalFile localFile = null;
		Bitmap bmp = decodeSampledBitmap(filePath, param);
		int degree = getPhotoDegree(filePath);
		//判断摄像头方向为90 180 270时，返回时旋转图片成摄像头方向0
		if (degree > 0) {
			Matrix matrix = new Matrix();
			matrix.setRotate(degree);
			// Rotating by 90 or 270 swaps width and height, so a 2000x1500 decode is saved as
			// 1500x2000.
			bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
		}
		// 加上时间戳确保不同
		String thumbName = System.currentTimeMillis() + ".png";
		File thumbFile = new File(FileDeskAllocator.getTempDir(BaseApplication.getInstance().getApplicationContext()).getPath(),
				thumbName);
		try {
			if (!BitmapUtil.saveBitmap(bmp, thumbFile.getPath(), 100)) {
				return null;
			}
			localFile = new LocalImageHelper.LocalFile();
			localFile.setThumbnailUri(thumbFile.getPath());
			localFile.setOriginalUri(filePath);
			// The stored orientation is the EXIF degree read from the source, although the saved
			// pixels are already upright.
			localFile.setOrientation(degree);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Null when saving failed or threw an IOException.
		return localFile;
	}
}
