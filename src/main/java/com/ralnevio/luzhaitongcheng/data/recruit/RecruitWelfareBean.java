/*
 * Four fields, three strings and one int, filled from same-named keys.
 */
package com.ralnevio.luzhaitongcheng.data.recruit;

public class RecruitWelfareBean {
    public String b;
    public String c;
    public int i;
    public String n;

}
