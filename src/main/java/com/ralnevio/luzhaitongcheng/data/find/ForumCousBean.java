/*
 * Holds a forum page parsed from JSON: a notice, a tag list, category types and the post list. Its
 * parser override turns the raw response into an instance of this class through the shared Gson
 * helper, and returns null for empty input.
 */
package com.ralnevio.luzhaitongcheng.data.find;

import com.ralnevio.luzhaitongcheng.data.BaseBean;
import com.ralnevio.luzhaitongcheng.data.CommonPopItem;
import com.ralnevio.luzhaitongcheng.data.forum.ForumBBsListBean;
import com.ralnevio.luzhaitongcheng.data.forum.ForumTypeNoticeEntity;
import com.ralnevio.luzhaitongcheng.data.home.AppForumCategoryEntity;
import com.ralnevio.luzhaitongcheng.utils.GsonUtil;

import java.util.List;

public class ForumCousBean extends BaseBean {

    private ForumTypeNoticeEntity notice;
    private List<CommonPopItem> tag;
    private List<AppForumCategoryEntity> type;
    private  List<ForumBBsListBean> bbslist;

    public List<ForumBBsListBean> getBbslist() {
        return bbslist;
    }

    public ForumTypeNoticeEntity getNotice() {
        return notice;
    }

    public List<CommonPopItem> getTag() {
        return tag;
    }

    public List<AppForumCategoryEntity> getType() {
        return type;
    }

    @Override
    public <T> T parser(T json) {
        // Null, an empty string or an empty JSON array "[]" yields null instead of an instance.
        // These checks compare the whole value, so text such as " []" with a space still goes on
        // to parsing.
        if (json == null ||json.equals("[]")||json.equals(""))
            return null;
        else {
           // The value's toString() is handed to the helper, and the parsed ForumCousBean is cast
           // to T unchecked, so the caller gets it under whatever type T names.
           return (T) GsonUtil.fromJson3(json.toString(),ForumCousBean.class);
        }
    }

    public void setBbslist(List<ForumBBsListBean> bbslist) {
        this.bbslist = bbslist;
    }

    public void setNotice(ForumTypeNoticeEntity notice) {
        this.notice = notice;
    }

    public void setTag(List<CommonPopItem> tag) {
        this.tag = tag;
    }

    public void setType(List<AppForumCategoryEntity> type) {
        this.type = type;
    }
}
