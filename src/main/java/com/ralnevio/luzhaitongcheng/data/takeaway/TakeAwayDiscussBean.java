/*
 * One review entry with scores, text, pictures and an optional reply, decoded by Gson; parser
 * turns a JSON array response into a List of these. Most numeric-looking values, such as score and
 * level, are kept as strings, so callers must parse them.
 */
package com.ralnevio.luzhaitongcheng.data.takeaway;

import com.ralnevio.luzhaitongcheng.data.BaseBean;
import com.ralnevio.luzhaitongcheng.data.find.ProdDetailsCommentReplyEntity;
import com.ralnevio.luzhaitongcheng.utils.GsonUtil;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.List;

public class TakeAwayDiscussBean extends BaseBean implements Serializable{

    /**
     * lc : 0
     * medal_pic : /public/media/module/dianping/ios/1349k12.png
     * mtitle : 银牌猛犸
     * level : 4
     * level_pic : /public/media/module/dianping/ios/42-2_04.png
     * headimage : /upload/article/thumb/2017/0411/c94a2e8653d2d5a0ae93ede5f362b7ba.png
     * score : 8.0
     * time : 2017-04-11 16:59:45
     * quality_score : 8
     * content : 豆浆味道不错，套餐送的大饼炸的很酥脆好吃，稀粥热热乎乎，很好喝，送到就是热的，味道赞赞哒！
     * transit_score : 9
     * pictures : ["/upload/article/thumb/2017/0411/c94a2e8653d2d5a0ae93ede5f362b7ba.png"]
     * thb_pictures : ["/upload/article/thumb/2017/0411/3a9a7f5ef0392578710625c3ba7b5abc.png"]
     * transit_time : 26分钟
     */

    public String lc;
    public String nickname;
    public String medal_pic;
    public String mtitle;
    public String level;
    public String level_pic;
    public String headimage;
    public String score;
    public String time;
    public String quality_score;
    public String content;
    public String transit_score;
    public ProdDetailsCommentReplyEntity reply;
    public String transit_time;
    /**
     * Gson fills these arrays from JSON arrays; an absent key leaves them null, not empty.
     */
    public String[] pictures;
    public String[] thb_pictures;
    public String userid;

    @Override
    public <T> T parser(T json) {
        List<TakeAwayDiscussBean> list = null;
        if(json != null && ! json.equals("[]")
                && ! json.equals("")){
            String shopjson = json.toString();

            // Only text that starts exactly with "[{" is parsed. "[ ]", an object, or leading
            // whitespace returns null, as do null, "[]" and "", so callers must null-check the
            // List.
            if(shopjson.startsWith("[{")){
                list = GsonUtil.fromJson2(shopjson, new TypeToken<List<TakeAwayDiscussBean>>(){}.getType());
            }

        }

        return (T) list;
    }
}
