/*
 * Carries an integer status with an untyped payload that receivers cast as needed.
 */
package com.ralnevio.luzhaitongcheng.eventbus;

/**
 * 招聘求职事件
 */
public class RecruitForJobEvent {
    public int status;
    public Object payload;

    public RecruitForJobEvent(int status,Object payload) {
        this.status = status;
        this.payload = payload;
    }
}
