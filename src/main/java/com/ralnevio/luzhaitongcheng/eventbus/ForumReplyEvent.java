/*
 * Mutable event describing a forum reply: its text, the name replied to, the comment entity, and
 * two integers, index and level. All fields are filled through setters and start null or 0.
 */
package com.ralnevio.luzhaitongcheng.eventbus;

import com.ralnevio.luzhaitongcheng.data.find.CommentEntity;

public class ForumReplyEvent {

    private String content, replyTo;
    private CommentEntity comment;
    /**
     * Both start at 0 until setIndex or setLevel is called; only level can be read back through a
     * getter.
     */
    private int index,level;

    public String getContent() {
        return content;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setComment(CommentEntity comment) {
        this.comment = comment;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getReplyTo() {
        return replyTo;
    }

    public void setReplyTo(String replyTo) {
        this.replyTo = replyTo;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getLevel() {
        return level;
    }

    public CommentEntity getComment() {
        return comment;
    }
}
