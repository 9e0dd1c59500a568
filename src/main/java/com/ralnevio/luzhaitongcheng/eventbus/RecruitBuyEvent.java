/*
 * Carries an integer status and an untyped payload, both assigned in the constructor.
 */
package com.ralnevio.luzhaitongcheng.eventbus;

/**
 * 招聘马上沟通事件
 */
public class RecruitBuyEvent {
    public int status;
    public Object payload;

    public RecruitBuyEvent(int status,Object payload) {
        this.status = status;
        this.payload = payload;
    }
}
