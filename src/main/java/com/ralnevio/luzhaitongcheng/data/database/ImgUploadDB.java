/*
 * Records image upload entries grouped by a recordeId and recordeType pair. It can query a whole
 * group, rows with uploadStatus 0 across all groups, or rows of one group whose uploadStatus is
 * not 2. Writes are synchronized on the singleton; reads are not.
 */
package com.ralnevio.luzhaitongcheng.data.database;

import android.content.Context;
import android.database.DatabaseUtils;

import com.ralnevio.luzhaitongcheng.base.BaseDBHelper;
import com.ralnevio.luzhaitongcheng.data.entity.UploadImgEntity;

import java.util.List;

public class ImgUploadDB {

	private BaseDBHelper helper;
	private static ImgUploadDB db = null;

	private ImgUploadDB(Context c) {
		helper = new BaseDBHelper(c);
	}

	public static ImgUploadDB getInstance(Context context) {
		if (db == null) {
			db = new ImgUploadDB(context);
		}
		return db;
	}

	public synchronized boolean delete(UploadImgEntity downFileItem) {
		helper.getDbManager().delete(downFileItem);
		return true;
	}

	public synchronized boolean deleteByTaskId(String recordeId,int objectType) {
		// Deletes every image of one group in a single statement.
		helper.getDbManager().deleteByWhere(UploadImgEntity.class, "recordeId=" + sqlValue(recordeId) + " and recordeType="+objectType);
		return true;
	}

	private static String sqlValue(String value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}

	public List<UploadImgEntity> queryAllTaskByTaskId(String recordeId,int objecttype) {
		// recordeId is quoted through sqlValue, while objecttype is an int appended as it is;
		// results come in ascending id order.
		return helper.getDbManager().findAllByWhere(
				UploadImgEntity.class,
				"recordeId = " + sqlValue(recordeId) + " and recordeType="+objecttype,
				"id asc");
	}
	
	public List<UploadImgEntity> queryAllWithLoadFailure() {
		// Spans all groups, with the highest id first, and picks only rows with uploadStatus 0.
		return helper.getDbManager().findAllByWhere(
				UploadImgEntity.class,
				"uploadStatus=0",
				"id desc");
	}
	
	public List<UploadImgEntity> queryAllWithLoadFailureByTaskId(String recordeId,int objecttype) {
		// Unlike the method above, any status other than 2 qualifies, including 0.
		return helper.getDbManager().findAllByWhere(
				UploadImgEntity.class,
				"uploadStatus!=2 and recordeId = "
						+ sqlValue(recordeId) + " and recordeType="+objecttype,
				"id asc");
	}

	public synchronized boolean save(UploadImgEntity downFileItem) {
		helper.getDbManager().save(downFileItem);
		return true;
	}

	public synchronized boolean update(UploadImgEntity downFileItem) {
		helper.getDbManager().update(downFileItem);
		return true;
	}
}
