/*
 * Holds two strings, appKey and monkey, with plain getters and setters. It declares no
 * serialVersionUID, so the JVM derives one from the class shape.
 */
package com.ralnevio.luzhaitongcheng.data.stripe;

import java.io.Serializable;

public class StripePayParam implements Serializable{
    private String appKey;
    private String monkey;

    public String getAppKey() {
        return appKey;
    }

    public String getMonkey() {
        return monkey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setMonkey(String monkey) {
        this.monkey = monkey;
    }
}
