/*
 * Scans the device's external image media store, newest first, into an ordered map from folder
 * name to images, plus a list of folder summaries. The map's first key is the all-images folder
 * and the other keys are buckets. initImage builds both structures in locals and swaps them in at
 * the end. The synchronized getters therefore see either the old snapshot or the new one. Until
 * initImage runs, getFolderList returns an empty list and getFolder returns null.
 */
package com.ralnevio.luzhaitongcheng.data.helper;

import android.content.Context;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;

import com.ralnevio.luzhaitongcheng.base.BaseApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 本地相册: 从系统媒体库读出图片, 第一个文件夹是全部图片, 其余按所在目录分组, 新拍的在前
 */
public class LocalImageHelper {

	/**
	 * 全部图片文件夹的名称
	 */
	private static final String ALL_IMAGES = "所有图片";

	/**
	 * Lazily created on first getInstance and bound to the application context, so it outlives any
	 * activity.
	 */
	private static LocalImageHelper instance;

	private final Context context;

	/**
	 * Insertion order matters: the all-images key comes first, then each bucket in the order of
	 * its newest image.
	 */
	private Map<String, List<LocalFile>> folderFiles = new LinkedHashMap<String, List<LocalFile>>();

	private List<Folder> folderList = new ArrayList<Folder>();

	private LocalImageHelper(Context context) {
		this.context = context;
	}

	public static synchronized LocalImageHelper getInstance() {
		if (instance == null) {
			instance = new LocalImageHelper(BaseApplication.getInstance());
		}
		return instance;
	}

	/**
	 * 重新扫描媒体库; 在工作线程调用
	 */
	public synchronized void initImage() {
		// Built into locals and published only at the end, so a rescan never exposes a half-filled
		// map.
		Map<String, List<LocalFile>> files = new LinkedHashMap<String, List<LocalFile>>();
		List<LocalFile> allFiles = new ArrayList<LocalFile>();
		// Put before any bucket so that it stays first when the map is iterated below.
		files.put(ALL_IMAGES, allFiles);
		// The column order fixes the indexes used below: 0 is the path, 1 is the bucket name, 2 is
		// the orientation.
		String[] columns = new String[]{MediaStore.Images.Media.DATA,
				MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.ORIENTATION};
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					columns, null, null, MediaStore.Images.Media.DATE_TAKEN + " DESC");
			// A null cursor skips the loop and yields an empty result.
			while (cursor != null && cursor.moveToNext()) {
				String path = cursor.getString(0);
				// Rows whose file is gone from disk are dropped, so counts reflect only files that
				// still exist.
				if (path == null || !new File(path).exists()) {
					continue;
				}
				String bucket = cursor.getString(1);
				if (bucket == null) {
					// Without a bucket name, the parent directory's name is used as the folder
					// key.
					bucket = new File(path).getParentFile().getName();
				}
				LocalFile localFile = new LocalFile();
				localFile.setOriginalUri(path);
				localFile.setThumbnailUri(path);
				localFile.setOrientation(cursor.getInt(2));
				allFiles.add(localFile);
				// The same LocalFile object is shared by the all-images list and its bucket list.
				List<LocalFile> bucketFiles = files.get(bucket);
				if (bucketFiles == null) {
					bucketFiles = new ArrayList<LocalFile>();
					files.put(bucket, bucketFiles);
				}
				bucketFiles.add(localFile);
			}
		} catch (SecurityException e) {
			// Rows read before the exception are kept and are still published below.
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		List<Folder> folders = new ArrayList<Folder>();
		// With no images, the folder list is empty, yet getFolder(ALL_IMAGES) still returns an
		// empty list rather than null.
		if (!allFiles.isEmpty()) {
			for (Map.Entry<String, List<LocalFile>> entry : files.entrySet()) {
				Folder folder = new Folder();
				folder.name = entry.getKey();
				// Example: 2 images in one bucket and 1 in another give folders (all images, 3),
				// (first bucket, 2), (second bucket, 1).
				folder.fcount = entry.getValue().size();
				// The cover is the first entry, which is the newest because of the DESC sort.
				folder.pic = entry.getValue().isEmpty() ? null : entry.getValue().get(0).getThumbnailUri();
				folders.add(folder);
			}
		}
		folderFiles = files;
		folderList = folders;
	}

	public synchronized List<Folder> getFolderList() {
		// Returns the shared list itself, so setSel on its folders changes what every caller sees.
		return folderList;
	}

	/**
	 * 某文件夹里的图片; 没有这个文件夹时为 null
	 */
	public synchronized List<LocalFile> getFolder(String name) {
		return folderFiles.get(name);
	}

	/**
	 * 相册里的一个文件夹
	 */
	public static class Folder {

		private String name;
		private int fcount;
		private String pic;
		/**
		 * Never set by the scan; it starts false on each rescan because the Folder objects are
		 * new.
		 */
		private boolean sel;

		public String getName() {
			return name;
		}

		public int getFcount() {
			return fcount;
		}

		/**
		 * 封面图(第一张)的路径
		 */
		public String getPic() {
			return pic;
		}

		public boolean isSel() {
			return sel;
		}

		public void setSel(boolean sel) {
			this.sel = sel;
		}
	}

	/**
	 * 一张本地图片: 原图路径、缩略图路径、拍摄方向(度)
	 */
	public static class LocalFile implements Parcelable {

		private String originalUri;
		private String thumbnailUri;
		private int orientation;

		public String getOriginalUri() {
			return originalUri;
		}

		public void setOriginalUri(String originalUri) {
			this.originalUri = originalUri;
		}

		public String getThumbnailUri() {
			return thumbnailUri;
		}

		public void setThumbnailUri(String thumbnailUri) {
			this.thumbnailUri = thumbnailUri;
		}

		public void setOrientation(int orientation) {
			this.orientation = orientation;
		}

		public LocalFile() {
		}

		/**
		 * Must read in the same order as writeToParcel writes.
		 */
		protected LocalFile(Parcel in) {
			originalUri = in.readString();
			thumbnailUri = in.readString();
			orientation = in.readInt();
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(originalUri);
			dest.writeString(thumbnailUri);
			dest.writeInt(orientation);
		}

		@Override
		public int describeContents() {
			return 0;
		}

		public static final Creator<LocalFile> CREATOR = new Creator<LocalFile>() {
			@Override
			public LocalFile createFromParcel(Parcel in) {
				return new LocalFile(in);
			}

			@Override
			public LocalFile[] newArray(int size) {
				return new LocalFile[size];
			}
		};
	}
}
