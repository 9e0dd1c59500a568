/*
 * Holds the share text, image URL, link and title for a marketing item, bound by Gson from
 * snake_case keys such as share_desc, plus a plain title.
 */
package com.ralnevio.luzhaitongcheng.data.takeaway;

import com.google.gson.annotations.SerializedName;

public class TakeAwayMarketingEntity {
    @SerializedName("share_desc")
    public String shareDesc;
    @SerializedName("share_imgurl")
    public String shareImgUrl;
    @SerializedName("share_link")
    public String shareLink;
    @SerializedName("share_title")
    public String shareTitle;
    public String title;
}
