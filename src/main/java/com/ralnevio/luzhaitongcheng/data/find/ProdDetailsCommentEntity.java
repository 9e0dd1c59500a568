/*
 * Product comment with author data (nickname, head image, medal picture and the public level, lc
 * and mtitle fields), content, score, time, full and thumbnail picture arrays, and a nested reply.
 * parser converts a JSON array response into a list of comments.
 */
package com.ralnevio.luzhaitongcheng.data.find;

import com.ralnevio.luzhaitongcheng.data.BaseBean;
import com.ralnevio.luzhaitongcheng.utils.GsonUtil;

import com.google.gson.reflect.TypeToken;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProdDetailsCommentEntity extends BaseBean implements Serializable {

	private String content;
	private String headimage;
	public String lc;
	public String level;
	private String medal_pic;
	public String mtitle;
	private String nickname;
	/**
	 * The getters for pictures and thb_pictures return the stored arrays themselves, so a change
	 * made by a caller shows in this object.
	 */
	private String[] pictures;
	private ProdDetailsCommentReplyEntity reply;
	private String score;
	private String[] thb_pictures;
	private String time;
	private String userid;

	public String getContent() {
		return content;
	}

	public String getHeadimage() {
		return headimage;
	}

	public String getMedal_pic() {
		return medal_pic;
	}

	public String getNickname() {
		return nickname;
	}

	public String[] getPictures() {
		return pictures;
	}

	public ProdDetailsCommentReplyEntity getReply() {
		return reply;
	}

	public String getScore() {
		return score;
	}

	public String[] getThb_pictures() {
		return thb_pictures;
	}

	public String getTime() {
		return time;
	}

	public String getUserid() {
		return userid;
	}

	@Override
	public <T> T parser(T data) {
		List<ProdDetailsCommentEntity> list = new ArrayList<ProdDetailsCommentEntity>();
		// Non-array, null, empty or "[]" input yields the empty list made above.
		if (null != data && !data.equals("[]") && !data.equals("")) {
			String json = data.toString();
			if (json.startsWith("[")) {
				list = GsonUtil.fromJson2(json, new TypeToken<List<ProdDetailsCommentEntity>>() {
				}.getType());
			}
		}
		return (T) list;
	}
}
