/*
 * Three string fields that Gson fills from JSON keys of the same names.
 */
package com.ralnevio.luzhaitongcheng.data.recruit;

public class RecruitPublicBean {
    public String i;
    public String n;
    public String p;
}
