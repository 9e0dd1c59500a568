/*
 * Holds a search selection: a category given by id and name, a chosen topic kept as a
 * ForumTopicBaseBean, and a custom topic name. Nothing here parses JSON or checks that the values
 * agree, and the fields are set through the setters.
 */
package com.ralnevio.luzhaitongcheng.data.forum;

public class ForumSearchTopicEntity {
    /** 所属板块 **/
    private int categoryId;
    /** 所属板块 **/
    private String categoryName;
    /** 所选话题 **/
    private ForumTopicBaseBean mTopicBean;
    /** 自定义话题 **/
    private String topicName;

    public int getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public ForumTopicBaseBean getTopicBean() {
        return mTopicBean;
    }

    public String getTopicName() {
        return topicName;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setTopicBean(ForumTopicBaseBean topic) {
        mTopicBean = topic;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }
}
