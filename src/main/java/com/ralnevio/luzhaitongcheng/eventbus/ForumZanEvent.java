/*
 * Event holding a zan count, a user id and name, a list index and an optional untyped payload; the
 * scalar and string fields are filled through setters and start at 0 or null.
 */
package com.ralnevio.luzhaitongcheng.eventbus;

public class ForumZanEvent {
    private int zanCount;
    private String userId, userName;
    private int index;
    private Object payload;

    /**
     * Leaves payload null; payload has no setter, so the one-argument constructor is the only way
     * to attach one.
     */
    public ForumZanEvent(){
    }

    public ForumZanEvent(Object payload){
        this.payload=payload;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }

    public void setZanCount(int zanCount) {
        this.zanCount = zanCount;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public int getZanCount() {
        return zanCount;
    }

    public Object getPayload() {
        return payload;
    }
}
