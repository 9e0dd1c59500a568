/*
 * A hot-search keyword with its id; parser decodes a JSON array of these into a List.
 */
package com.ralnevio.luzhaitongcheng.data.takeaway;

import com.ralnevio.luzhaitongcheng.data.BaseBean;
import com.ralnevio.luzhaitongcheng.utils.GsonUtil;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.List;

public class TakeAwayHotSerachBean extends BaseBean implements Serializable {

    /**
     * id : 1
     * keyword : 烧烤
     */
    public int id;
    public String keyword;

    public int getId() { return id; }

    public String getKeyword() { return keyword; }

    public void setId(int id) { this.id = id; }

    public void setKeyword(String keyword) { this.keyword = keyword; }

    @Override
    public <T> T parser(T json) {
        // Null, "[]" or "" returns null rather than an empty list. Unlike TakeAwayDiscussBean, any
        // other text goes straight to Gson with no shape check.
        List<TakeAwayHotSerachBean> list = null;
        if(json != null && ! json.equals("[]")
                && ! json.equals("")){
            String shopjson = json.toString();
            list = GsonUtil.fromJson2(shopjson, new TypeToken<List<TakeAwayHotSerachBean>>(){}.getType());
        }

        return (T) list;
    }
}
