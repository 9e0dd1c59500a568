package com.ralnevio.luzhaitongcheng.eventbus;

/**
 * 帖子浏览数变动事件
 * <p>
 * Carries the id of a post and its new click count. Subscribers read the id as post id or forum id
 * and the count as click count or browse count: both pairs are the same two values.
 */
public class ForumSayEvent {
    private String postId;
    private int clickCount;

    public ForumSayEvent(String postId, int clickCount) {
        this.postId = postId;
        this.clickCount = clickCount;
    }

    public String getPostId() {
        return postId;
    }

    public String getForumId() {
        return postId;
    }

    public int getClickCount() {
        return clickCount;
    }

    public int getBrowseCount() {
        return clickCount;
    }
}
