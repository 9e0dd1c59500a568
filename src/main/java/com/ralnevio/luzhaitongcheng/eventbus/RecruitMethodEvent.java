/*
 * Event identifying a method by a string name and an integer type, with an optional untyped
 * payload; the three constructors set different subsets.
 */
package com.ralnevio.luzhaitongcheng.eventbus;

public class RecruitMethodEvent {
    public String methodName;
    public int methodType;
    public Object payload;

    /**
     * methodName stays null here, so receivers should branch on methodType.
     */
    public RecruitMethodEvent(int methodType,Object payload) {
        this.methodType = methodType;
        this.payload = payload;
    }

    /**
     * payload stays null with this constructor.
     */
    public RecruitMethodEvent(String methodName, int methodType) {
        this.methodName = methodName;
        this.methodType = methodType;
    }

    public RecruitMethodEvent(String methodName, int methodType, Object payload) {
        this.methodName = methodName;
        this.methodType = methodType;
        this.payload = payload;
    }
}
