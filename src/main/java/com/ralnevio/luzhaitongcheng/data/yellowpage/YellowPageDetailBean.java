/*
 * Full detail of one yellow page entry: address, pictures, an images array, a CommentEntity list
 * and a collect_flag string. Here collect_count and comment_count are ints and shopid is a String,
 * unlike the Integer and string counts in YellowPageBean. parser returns null for null, "" or "[]"
 * and otherwise reads one object.
 */
package com.ralnevio.luzhaitongcheng.data.yellowpage;

import com.ralnevio.luzhaitongcheng.data.BaseBean;
import com.ralnevio.luzhaitongcheng.data.find.CommentEntity;
import com.ralnevio.luzhaitongcheng.utils.GsonUtil;

import java.io.Serializable;
import java.util.List;

public class YellowPageDetailBean extends BaseBean implements Serializable {

	public String address;
	public String bg_pic;
	public int collect_count;
	public String collect_flag;
	public int comment_count;
	public List<CommentEntity> comments;
	public String creation_time;
	public String description;
	public String[] images;
	public String latitude;
	public String logo_pic;
	public String longitude;
	public String shareUrl;
	public String share_count;
	public String shop_name;
	public String shopid;
	public String telephone;

	@Override
	public <T> T parser(T data) {
		if (null != data && !data.equals("[]") && !data.equals("")) {
			return (T) GsonUtil.fromJson3(data.toString(), YellowPageDetailBean.class);
		}
		return null;
	}
}
