/*
 * One downloaded resume entry: the person's basic data, download time, a down_flag value, position
 * strings and ids. Being Serializable, it can go through Java serialization.
 */
package com.ralnevio.luzhaitongcheng.data.recruit;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RecruitDownloadEntity implements Serializable{

    public int sex;
    public String realname;
    public String avatar;
    public String age;
    public String downtime;
    public String mobile;
    @SerializedName("down_flag")
    public int downFlag;
    public String[] position;
    public int userid;
    public int id;
}
