/*
 * Pairs a name string with an integer type code.
 */
package com.ralnevio.luzhaitongcheng.data.recruit;

public class RecruitTypeBean {
    public String name;
    public int type;
}
