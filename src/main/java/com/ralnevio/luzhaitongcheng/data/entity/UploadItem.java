/*
 * Mutable record for one upload. It holds a PublishSetBean, the ints leftcount, process, status
 * and type, and the taskId, tasksubId and userId it belongs to.
 */
package com.ralnevio.luzhaitongcheng.data.entity;

import com.ralnevio.luzhaitongcheng.data.PublishSetBean;

import java.io.Serializable;

public class UploadItem implements Serializable {

	/**
	 * PublishSetBean is itself Serializable, so serializing an UploadItem also writes the
	 * referenced bean.
	 */
	private PublishSetBean bean;
	/**
	 * leftcount, process and status read 0 until set, and this class does not keep them consistent
	 * with each other.
	 */
	private int leftcount;
	private int process;
	private int status;
	private String taskId;
	private String tasksubId;
	private int type;
	private String userId;

	public PublishSetBean getBean() {
		return bean;
	}

	public void setBean(PublishSetBean bean) {
		this.bean = bean;
	}

	public int getLeftcount() {
		return leftcount;
	}

	public void setLeftcount(int leftcount) {
		this.leftcount = leftcount;
	}

	public int getProcess() {
		return process;
	}

	public void setProcess(int process) {
		this.process = process;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getTaskId() {
		return taskId;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	public String getTasksubId() {
		return tasksubId;
	}

	public void setTasksubId(String tasksubId) {
		this.tasksubId = tasksubId;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
