/*
 * Models one forum post in a list. It can be built empty and filled through the setters, or built
 * directly from a JSONObject in the constructor. The constructor reads the scalar keys leniently
 * but the two image arrays strictly, so a response missing either array fails with a
 * JSONException. Counts, coordinates and the creation time are kept as strings exactly as the JSON
 * gives them, while ids, type and the top flag are ints. The class is Serializable, so every field
 * type must stay serializable; built from JSON, the image lists are ArrayLists.
 */
package com.ralnevio.luzhaitongcheng.data.forum;

import com.ralnevio.luzhaitongcheng.data.BaseBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ForumListItem extends BaseBean  implements Serializable {

	private int id;
	private int type_id;
	private String type_name;
	private int userid;
	private String nickname;
	private String headimage;
	private String title;
	private String content;
	private String address;
	private String latitude;
	private String longitude;
	/**
	 * Counts are strings, not ints: optString returns the value's text form, so a JSON number 12
	 * becomes "12" and callers must parse it themselves.
	 */
	private String click_count;
	private String collect_count;
	private String share_count;
	private String comment_count;
	private String creation_time;
	private String hot;
	/**
	 * Filled with optInt, so a missing or non-numeric isTop reads as 0.
	 */
	private int isTop;
	private String total_count;
	private String total_reply_count;
	private List<String> images;
	private List<String> true_images;

	public ForumListItem() {}

	public ForumListItem(JSONObject object) throws JSONException {
		// optInt and optString never throw: a missing key gives 0 for the int fields and an empty
		// string for the string fields, so only the two array reads below can abort construction.
		id = object.optInt("id");
		type_id = object.optInt("type_id");
		type_name = object.optString("type_name");
		userid = object.optInt("userid");
		nickname = object.optString("nickname");
		headimage = object.optString("headimage");
		title = object.optString("title");
		content = object.optString("content");
		address = object.optString("address");
		latitude = object.optString("latitude");
		longitude = object.optString("longitude");
		click_count = object.optString("click_count");
		collect_count = object.optString("collect_count");
		share_count = object.optString("share_count");
		comment_count = object.optString("comment_count");
		creation_time = object.optString("creation_time");
		hot = object.optString("hot");
		isTop = object.optInt("isTop");
		total_count = object.optString("total_count");
		total_reply_count = object.optString("total_reply_count");
		// Unlike the opt calls above, getJSONArray throws JSONException when "images" is absent or
		// not an array; the scalar fields are already set by then, but the object never reaches
		// the caller.
		JSONArray images_json = object.getJSONArray("images");
		images = new ArrayList<String>();
		for (int i = 0; i < images_json.length(); i++) {
			// optString turns each element into text, so ["a.jpg", 3] yields the list "a.jpg",
			// "3"; an empty array gives an empty list, not null.
			images.add(images_json.optString(i));
		}
		// Read the same strict way as images, so both keys must be present for construction to
		// succeed.
		JSONArray true_images_json = object.getJSONArray("true_images");
		true_images = new ArrayList<String>();
		for (int i = 0; i < true_images_json.length(); i++) {
			true_images.add(true_images_json.optString(i));
		}
	}

	public String getAddress() {
		return address;
	}

	public String getClick_count() {
		return click_count;
	}

	public String getCollect_count() {
		return collect_count;
	}

	public String getComment_count() {
		return comment_count;
	}

	public String getContent() {
		return content;
	}

	public String getCreation_time() {
		return creation_time;
	}

	public String getHeadimage() {
		return headimage;
	}

	public String getHot() {
		return hot;
	}

	public int getId() {
		return id;
	}

	/**
	 * Returns the field itself, so changes the caller makes to the list show up in this item.
	 */
	public List<String> getImages() {
		return images;
	}

	public int getIsTop() {
		return isTop;
	}

	public String getLatitude() {
		return latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public String getNickname() {
		return nickname;
	}

	public String getShare_count() {
		return share_count;
	}

	public String getTitle() {
		return title;
	}

	public String getTotal_count() {
		return total_count;
	}

	public String getTotal_reply_count() {
		return total_reply_count;
	}

	public List<String> getTrue_images() {
		return true_images;
	}

	public int getType_id() {
		return type_id;
	}

	public String getType_name() {
		return type_name;
	}

	public int getUserid() {
		return userid;
	}

	@Override
	public <T> T parser(T element) {
		return null;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setClick_count(String click_count) {
		this.click_count = click_count;
	}

	public void setCollect_count(String collect_count) {
		this.collect_count = collect_count;
	}

	public void setComment_count(String comment_count) {
		this.comment_count = comment_count;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCreation_time(String creation_time) {
		this.creation_time = creation_time;
	}

	public void setHeadimage(String headimage) {
		this.headimage = headimage;
	}

	public void setHot(String hot) {
		this.hot = hot;
	}

	public void setId(int id) {
		this.id = id;
	}

	/**
	 * Stores the given reference as is; passing null makes getImages return null, whereas the JSON
	 * constructor either sets a list or throws.
	 */
	public void setImages(List<String> images) {
		this.images = images;
	}

	public void setIsTop(int isTop) {
		this.isTop = isTop;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setShare_count(String share_count) {
		this.share_count = share_count;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTotal_count(String total_count) {
		this.total_count = total_count;
	}

	public void setTotal_reply_count(String total_reply_count) {
		this.total_reply_count = total_reply_count;
	}

	public void setTrue_images(List<String> true_images) {
		this.true_images = true_images;
	}

	public void setType_id(int type_id) {
		this.type_id = type_id;
	}

	public void setType_name(String type_name) {
		this.type_name = type_name;
	}

	public void setUserid(int userid) {
		this.userid = userid;
	}

}
