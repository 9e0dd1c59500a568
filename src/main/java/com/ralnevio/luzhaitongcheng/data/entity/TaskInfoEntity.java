/*
 * Mutable task record holding taskId, taskSubId, userId, taskInfo, the ints tasktype and
 * taskStatus, a long starttime, and the list of UploadImgEntity images attached to it.
 */
package com.ralnevio.luzhaitongcheng.data.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 本地数据库表; 名为 id 的字段是自增主键
 */
public class TaskInfoEntity implements Serializable {

	private int id;
	/**
	 * setImgs stores the caller's list by reference, so later changes to that list show through
	 * getImgs.
	 */
	private List<UploadImgEntity> imgs;
	/**
	 * A long, so it holds values above 2^31−1 that an int field would overflow.
	 */
	private long starttime;
	private String taskId;
	private String taskInfo;
	/**
	 * taskStatus and tasktype are plain ints with no range check here, and they read 0 until set.
	 */
	private int taskStatus;
	private String taskSubId;
	private int tasktype;
	private String userId;

	public List<UploadImgEntity> getImgs() {
		return imgs;
	}

	public void setImgs(List<UploadImgEntity> imgs) {
		this.imgs = imgs;
	}

	public long getStarttime() {
		return starttime;
	}

	public void setStarttime(long starttime) {
		this.starttime = starttime;
	}

	public String getTaskId() {
		return taskId;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	public String getTaskInfo() {
		return taskInfo;
	}

	public void setTaskInfo(String taskInfo) {
		this.taskInfo = taskInfo;
	}

	public int getTaskStatus() {
		return taskStatus;
	}

	public void setTaskStatus(int taskStatus) {
		this.taskStatus = taskStatus;
	}

	public String getTaskSubId() {
		return taskSubId;
	}

	public void setTaskSubId(String taskSubId) {
		this.taskSubId = taskSubId;
	}

	public int getTasktype() {
		return tasktype;
	}

	public void setTasktype(int tasktype) {
		this.tasktype = tasktype;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
