/*
 * Mutable event identifying a deleted forum post by post id, forum id and list position; with no
 * constructor arguments, fields stay null or 0 until their setters are called.
 */
package com.ralnevio.luzhaitongcheng.eventbus;

public class ForumPostDeleteEvent {
    /**
     * Defaults to 0, which is also a valid index, so an unset position cannot be told apart from
     * the first item.
     */
    private int position;
    private String postId;
    private String forumId;

    public String getPostId() {
        return postId;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public String getForumId() {
        return forumId;
    }

    public void setForumId(String forumId) {
        this.forumId = forumId;
    }

    public int getPosition() {
        return position;
    }
}
