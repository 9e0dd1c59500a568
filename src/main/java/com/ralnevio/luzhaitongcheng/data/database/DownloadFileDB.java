/*
 * Tracks download records keyed by their serverurl, in a singleton over a BaseDBHelper. The write
 * methods are synchronized on the instance, so saveorUpdate's lookup and the update or save that
 * follows cannot interleave with another synchronized method on this object.
 */
package com.ralnevio.luzhaitongcheng.data.database;

import android.content.Context;
import android.database.DatabaseUtils;

import com.ralnevio.luzhaitongcheng.base.BaseDBHelper;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.entity.DownFileItem;

import java.util.List;

public class DownloadFileDB {

	private BaseDBHelper helper;
	private static DownloadFileDB db = null;

	private DownloadFileDB(Context c) {
		helper = new BaseDBHelper(c);
	}

	public static DownloadFileDB getInstance(Context context) {
		if (db == null) {
			db = new DownloadFileDB(context);
		}
		return db;
	}

	public synchronized boolean delete(DownFileItem downFileItem) {
		helper.getDbManager().delete(downFileItem);
		return true;
	}

	/**
	 * Not synchronized, so reads can run alongside writes.
	 */
	public DownFileItem findByUrl(String url) {
		List<DownFileItem> data = helper.getDbManager().findAllByWhere(DownFileItem.class,
				"serverurl=" + sqlValue(url));
		return (data != null && data.isEmpty() == false) ? data.get(0) : null;
	}

	private static String sqlValue(String value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}

	public synchronized boolean save(DownFileItem downFileItem) {
		helper.getDbManager().save(downFileItem);
		return true;
	}
	public synchronized boolean saveorUpdate(DownFileItem downFileItem){
		// A null or empty serverurl skips the write entirely, yet the method still returns true.
		if (!StringUtils.isNullOrEmpty(downFileItem.getServerurl())) {
			DownFileItem item = findByUrl(downFileItem.getServerurl());
			if (item != null) {
				// Copying the found id makes update overwrite the existing row for that URL.
				downFileItem.setId(item.getId());
				update(downFileItem);
			} else {
				save(downFileItem);
			}
		}
		return true ;
	}
	public synchronized boolean update(DownFileItem downFileItem) {
		helper.getDbManager().update(downFileItem);
		return true;
	}

}
