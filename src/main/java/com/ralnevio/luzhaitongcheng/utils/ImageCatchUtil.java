/*
 * Reports and clears Glide's image disk cache. getCacheSize walks Glide's photo cache directory
 * recursively, sums the file lengths and formats the total as a size string. clearCache empties
 * the same cache, moving the work off the main thread when needed. A lazily created singleton
 * holds the Context that both instance methods pass to Glide.
 */
package com.ralnevio.luzhaitongcheng.utils;

import android.content.Context;
import android.os.Looper;

import com.bumptech.glide.Glide;

import java.io.File;
import java.math.BigDecimal;

public class ImageCatchUtil {

	private static ImageCatchUtil instance;
	private Context context;

	private ImageCatchUtil(Context context) {
		this.context = context;
	}

	public static ImageCatchUtil getInstance(Context context) {
		// Only the first caller's context is stored; the context passed on later calls is ignored.
		if (instance == null) {
			instance = new ImageCatchUtil(context);
		}

		return instance;
	}

	/**
	 * Divides by 1024 once per unit and stops at the first unit whose value is below 1024,
	 * rounding half up to two decimals. For example, 1536 bytes gives "1.50KB" and 3,145,728 bytes
	 * gives "3.00MB". Any size under 1024 bytes, including 0, gives an empty string.
	 */
	public static String formatSize(double size) {
		double kiloByte = size / 1024;
		if (kiloByte < 1) {
			return "";
		} else {
			double megaByte = kiloByte / 1024;
			if (megaByte < 1) {
				BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
				return result1.setScale(2, BigDecimal.ROUND_HALF_UP)
						.toPlainString() + "KB";
			} else {
				double gigaByte = megaByte / 1024;
				if (gigaByte < 1) {
					BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
					return result2.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
				}
				double teraBytes = gigaByte / 1024;
				if(teraBytes<1){
					BigDecimal result2= new BigDecimal(Double.toString(gigaByte));
					return result2.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
				}
				
				BigDecimal result4 = new BigDecimal(teraBytes);
				return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
			}
		}
	}

	public long getFolderSize(File file) {
		long size = 0;
		try {
			// listFiles returns null for a path that is not a readable directory. The resulting
			// exception is caught, and that subtree contributes the size counted so far.
			File[] fileList = file.listFiles();
			for (int i = 0; i < fileList.length; i++) {
				// 如果下面还有文件
				if (fileList[i].isDirectory()) {
					size = size + getFolderSize(fileList[i]);
				} else {
					size = size + fileList[i].length();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return size;
	}

	/** 清除缓存 **/
	public void clearCache() {
		// 清除数据缓存
		try {
			// Glide requires clearDiskCache to run off the main thread, so a call from the main
			// looper hands it to a new thread and returns at once. On any other thread it runs
			// inline and blocks until the cache is cleared.
			if(Looper.myLooper() == Looper.getMainLooper()){  
		        new Thread(new Runnable() { 
		            @Override
		            public void run() {  
		            	Glide.get(context.getApplicationContext()).clearDiskCache(); 
		            }  
		        }).start();  
		    }else{  
		    	Glide.get(context.getApplicationContext())
		    	.clearDiskCache(); 
		    }  
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 获取缓存大小 **/
	public String getCacheSize() {
		String result = "";
		try {
			// Glide.getPhotoCacheDir is Glide's default disk cache directory, which is the same
			// cache that clearCache empties.
			result =formatSize(getFolderSize(Glide.getPhotoCacheDir(context)
					.getAbsoluteFile()));
		} catch (Exception e) {
			result = "";
			e.printStackTrace();
		}
		return result;
	}

}
