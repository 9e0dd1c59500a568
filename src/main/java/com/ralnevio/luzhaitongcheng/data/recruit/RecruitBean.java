/*
 * One recruitment listing read from a single JSON object: company, address, contact mobile, image,
 * share and page links, and an isTop flag kept as an int.
 */
package com.ralnevio.luzhaitongcheng.data.recruit;

import com.ralnevio.luzhaitongcheng.data.BaseBean;
import com.ralnevio.luzhaitongcheng.utils.GsonUtil;

import java.io.Serializable;

public class RecruitBean extends BaseBean implements Serializable {

	private String address;
	private String company;
	private String id;
	private String image;
	private int isTop;
	private String mobile;
	private String share_url;
	private String title;
	private String url;

	public String getAddress() {
		return address;
	}

	public String getCompany() {
		return company;
	}

	public String getId() {
		return id;
	}

	public String getImage() {
		return image;
	}

	public int getIsTop() {
		return isTop;
	}

	public String getMobile() {
		return mobile;
	}

	public String getShare_url() {
		return share_url;
	}

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}

	@Override
	public <T> T parser(T data) {
		// Null, "" and "[]" give null. Any other text, even a non-empty array such as "[{...}]",
		// is handed to fromJson3 as one RecruitBean.
		if (null != data && !data.equals("[]") && !data.equals("")) {
			return (T) GsonUtil.fromJson3(data.toString(), RecruitBean.class);
		}
		return null;
	}
}
