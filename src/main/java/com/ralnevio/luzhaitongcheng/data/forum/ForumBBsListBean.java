/*
 * Forum post row with public fields for author, title, content, counts, images, video, vote data
 * and forbid flags. parser turns a JSON array response into a list of rows.
 */
package com.ralnevio.luzhaitongcheng.data.forum;

import com.ralnevio.luzhaitongcheng.data.BaseBean;
import com.ralnevio.luzhaitongcheng.utils.GsonUtil;

import com.google.gson.reflect.TypeToken;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ForumBBsListBean extends BaseBean implements Serializable {

	public String actual_count;
	public int bbs_type;
	public String choice_count;
	public int click_count;
	public int comment_count;
	public String content;
	public int count;
	public String creation_time;
	public String end_time;
	public int forbid_count;
	public int forbid_flag;
	public int forbid_flag_owner;
	public int good_count;
	public int good_flag;
	public List<ForumRecentFansBean> goodlist;
	public String headimage;
	public int id;
	/**
	 * images holds a list of ForumBBsImagsEntity and pic a single one; Gson fills each from its
	 * own JSON key, so a row can carry both.
	 */
	public List<ForumBBsImagsEntity> images;
	public int img_count;
	public int isTop;
	public String lc;
	public String level;
	public String medal_pic;
	public String mtitle;
	public String nickname;
	public ForumBBsImagsEntity pic;
	public int recommend;
	public String tc;
	public String title;
	public int type_id;
	public String type_name;
	public String userid;
	public String video;
	public List<ForumVoteChoicesEntity> vote_choices;
	public int vote_count;
	public int vote_type;

	@Override
	public <T> T parser(T data) {
		List<ForumBBsListBean> list = new ArrayList<ForumBBsListBean>();
		if (null != data && !data.equals("[]") && !data.equals("")) {
			String json = data.toString();
			// Input not starting with '[', such as a JSON object for one post, leaves the empty
			// list in place rather than parsing one row.
			if (json.startsWith("[")) {
				list = GsonUtil.fromJson2(json, new TypeToken<List<ForumBBsListBean>>() {
				}.getType());
			}
		}
		return (T) list;
	}
}
