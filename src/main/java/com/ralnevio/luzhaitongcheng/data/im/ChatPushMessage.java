/*
 * Holds one push message record with ids, userid and touserid, title, content, a long timestamp,
 * an int type, a read flag, a mapping string and sub-item data, plus two fields flagged with the
 * project's Transient annotation. compareTo orders by timestamp alone, newest first, so sorting a
 * list with Collections.sort needs no separate comparator.
 */
package com.ralnevio.luzhaitongcheng.data.im;

import com.ralnevio.luzhaitongcheng.core.database.annotate.Transient;
import com.ralnevio.luzhaitongcheng.data.NotificationLifeBean;
import com.ralnevio.luzhaitongcheng.data.home.AppShortcutEntity;

import java.io.Serializable;
import java.util.List;

public class ChatPushMessage implements Serializable,Comparable<ChatPushMessage>{

	private int id;
	private String pushid;
	private String userid;
	private String advicon;
	private String title;
	private String attribute;
	private String content;
	private long timestamp;
	private int type;
	/**
	 * subarraysnum is a separate int and is not derived from subarrays or sublist here; nothing in
	 * this class ties the three together, so whoever sets one must keep the others matching.
	 */
	private int subarraysnum;
	private String subarrays;
	private String touserid;
	@Transient
	private List<NotificationLifeBean> sublist;

	/**
	 * mapping is kept as a String while mapObj holds an AppShortcutEntity.Mapping; setting one
	 * does not update the other.
	 */
	private String mapping;

	@Transient
	AppShortcutEntity.Mapping mapObj;


	private int readflag;
	/**
	 * Sorting messages stamped 1000, 3000 and 2000 gives 3000, 2000, 1000; equal timestamps
	 * compare as 0, so their relative order is left to the sort, which for Collections.sort is
	 * stable. A null argument throws NullPointerException.
	 */
	@Override
	public int compareTo(ChatPushMessage another) {
		// Compares the other's timestamp with this one. With the other at 2000 and this at 1000 the
		// result is positive, so this sorts after the newer message.
		long other = another.getTimestamp();
		return other < timestamp ? -1 : (other == timestamp ? 0 : 1);
	}

	public String getAdvicon() {
		return advicon;
	}

	public String getAttribute() {
		return attribute;
	}

	public String getContent() {
		return content;
	}

	public int getId() {
		return id;
	}

	public AppShortcutEntity.Mapping getMapObj() {
		return mapObj;
	}

	public String getMapping() {
		return mapping;
	}

	public String getPushid() {
		return pushid;
	}

	public int getReadflag() {
		return readflag;
	}

	public String getSubarrays() {
		return subarrays;
	}

	public int getSubarraysnum() {
		return subarraysnum;
	}

	public List<NotificationLifeBean> getSublist() {
		return sublist;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public String getTitle() {
		return title;
	}

	public String getTouserid() {
		return touserid;
	}

	public int getType() {
		return type;
	}

	public String getUserid() {
		return userid;
	}

	public void setAdvicon(String advicon) {
		this.advicon = advicon;
	}

	public void setAttribute(String attribute) {
		this.attribute = attribute;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setMapObj(AppShortcutEntity.Mapping mapObj) {
		this.mapObj = mapObj;
	}

	public void setMapping(String mapping) {
		this.mapping = mapping;
	}

	public void setPushid(String pushid) {
		this.pushid = pushid;
	}

	public void setReadflag(int readflag) {
		this.readflag = readflag;
	}

	public void setSubarrays(String subarrays) {
		this.subarrays = subarrays;
	}

	public void setSubarraysnum(int subarraysnum) {
		this.subarraysnum = subarraysnum;
	}

	public void setSublist(List<NotificationLifeBean> sublist) {
		this.sublist = sublist;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTouserid(String touserid) {
		this.touserid = touserid;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}
}
