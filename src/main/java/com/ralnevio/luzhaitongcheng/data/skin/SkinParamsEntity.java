/*
 * Carries the nested skin parameters: one color value, one zip location and many strings under
 * short keys, all filled by Gson and exposed through plain getters and setters. Only color and
 * zipUrl are renamed with @SerializedName; under Gson's default naming, every other field is read
 * from the JSON key equal to its name. Nothing is validated or defaulted, so any absent key leaves
 * its field null.
 */
package com.ralnevio.luzhaitongcheng.data.skin;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SkinParamsEntity implements Serializable{
    /**
     * c : #5cde6a
     * tc : #AFAFAF
     * ti3 : 详细说明
     * ti4 : 规格
     * ti5 : 记录
     * ti12 : 基本信息
     * ti13 : 服务信息
     * ti14 : 说明
     * ti15 : 数量
     * ti16 : 去设置
     * ti17 : 暂无评论数据
     * ti6 : 新手专享
     * ti7 : 限时秒杀
     * ti8 : 免费送
     * ti9 : 返现金
     * ti10 : 大牌半价
     * ti11 : 超低价
     * ti18 : 返回
     * ti2 : 购买后不能修改
     * ti1 : 预约
     * z : skin_20170901/tontdy.zip
     */

    @SerializedName("c")
    private String color;
    /**
     * From here on the fields have no annotation, so each field name is the wire key. Renaming
     * one, for example bi2_on to bi2On, quietly stops it from being filled.
     */
    private String dpic;
    private String bi2_on;
    private String bi4_off;
    private String bi3_off;
    private String tc;
    private String bi1_off;
    private String bi5_off;
    private String ti3;
    private String ti4;
    private String ti5;
    private String ti12;
    private String ti13;
    private String ti14;
    private String ti15;
    private String ti16;
    private String ti17;
    private String ti6;
    private String ti7;
    private String ti8;
    private String ti9;
    private String ti10;
    private String ti11;
    private String ti18;
    /**
     * pi1 through pi5 are declared out of order, which has no effect because Gson matches by name,
     * not by position.
     */
    private String pi5;
    private String pi4;
    private String pi1;
    private String pi3;
    private String pi2;
    /**
     * The bi, ii and bc fields come in _on and _off pairs, but nothing here ties a pair together.
     * A response may fill one half and leave the other null.
     */
    private String bi1_on;
    private String bi2_off;
    private String bc_on;
    private String ti2;
    private String ti1;
    private String bi3_on;
    private String ii3_on;
    private String ii3_off;
    private String bi5_on;
    private String bc_off;
    private String bi4_on;
    private String ii1_off;
    private String ii1_on;
    private String ii2_on;
    private String ii2_off;
    /**
     * Stored exactly as received; no base address is added and nothing checks the value's form.
     */
    @SerializedName("z")
    private String zipUrl;

    /**
     * Static accessor for the serialization id. It can refer to the constant declared below
     * because a method body may use a static field regardless of declaration order.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    /**
     * Keeps serialized skin parameters loadable across class edits; changing it makes previously
     * serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 6000236969741418333L;


    /**
     * Accessors from here down just return the field, so each may return null when the server left
     * out that key.
     */
    public String getBc_off() {
        return bc_off;
    }

    public String getBc_on() {
        return bc_on;
    }

    public String getBi1_off() {
        return bi1_off;
    }

    public String getBi1_on() {
        return bi1_on;
    }

    public String getBi2_off() {
        return bi2_off;
    }

    public String getBi2_on() {
        return bi2_on;
    }

    public String getBi3_off() {
        return bi3_off;
    }

    public String getBi3_on() {
        return bi3_on;
    }

    public String getBi4_off() {
        return bi4_off;
    }

    public String getBi4_on() {
        return bi4_on;
    }

    public String getBi5_off() {
        return bi5_off;
    }

    public String getBi5_on() {
        return bi5_on;
    }

    /**
     * Returns the c string untouched. It is not parsed into a color here, so a malformed value
     * fails only where a caller converts it.
     */
    public String getColor() {
        return color;
    }

    public String getDpic() {
        return dpic;
    }

    /**
     * The ii getters follow the same on/off split as the bi getters above, and neither state falls
     * back to the other.
     */
    public String getIi1_off() {
        return ii1_off;
    }

    public String getIi1_on() {
        return ii1_on;
    }

    public String getIi2_off() {
        return ii2_off;
    }

    public String getIi2_on() {
        return ii2_on;
    }

    public String getIi3_off() {
        return ii3_off;
    }

    public String getIi3_on() {
        return ii3_on;
    }

    /**
     * pi1 to pi5 are independent strings, so callers that go through them in sequence must handle
     * a null in the middle.
     */
    public String getPi1() {
        return pi1;
    }

    public String getPi2() {
        return pi2;
    }

    public String getPi3() {
        return pi3;
    }

    public String getPi4() {
        return pi4;
    }

    public String getPi5() {
        return pi5;
    }

    /**
     * Returns tc as received, with no default applied.
     */
    public String getTc() {
        return tc;
    }

    /**
     * Getters for ti1 to ti18 are in string-sort order, so ti10 to ti18 sit between ti1 and ti2;
     * the order carries no meaning.
     */
    public String getTi1() {
        return ti1;
    }

    public String getTi10() {
        return ti10;
    }

    public String getTi11() {
        return ti11;
    }

    public String getTi12() {
        return ti12;
    }

    public String getTi13() {
        return ti13;
    }

    public String getTi14() {
        return ti14;
    }

    public String getTi15() {
        return ti15;
    }

    public String getTi16() {
        return ti16;
    }

    public String getTi17() {
        return ti17;
    }

    public String getTi18() {
        return ti18;
    }

    public String getTi2() {
        return ti2;
    }

    public String getTi3() {
        return ti3;
    }

    public String getTi4() {
        return ti4;
    }

    public String getTi5() {
        return ti5;
    }

    public String getTi6() {
        return ti6;
    }

    public String getTi7() {
        return ti7;
    }

    public String getTi8() {
        return ti8;
    }

    public String getTi9() {
        return ti9;
    }

    /**
     * Null when the z key is missing, so any caller that builds a path from it must check first.
     */
    public String getZipUrl() {
        return zipUrl;
    }

    /**
     * Each setter below replaces one field with no validation and no effect on the others, so null
     * can be stored freely.
     */
    public void setBc_off(String bc_off) {
        this.bc_off = bc_off;
    }

    public void setBc_on(String bc_on) {
        this.bc_on = bc_on;
    }

    public void setBi1_off(String bi1_off) {
        this.bi1_off = bi1_off;
    }

    public void setBi1_on(String bi1_on) {
        this.bi1_on = bi1_on;
    }

    public void setBi2_off(String bi2_off) {
        this.bi2_off = bi2_off;
    }

    public void setBi2_on(String bi2_on) {
        this.bi2_on = bi2_on;
    }

    public void setBi3_off(String bi3_off) {
        this.bi3_off = bi3_off;
    }

    public void setBi3_on(String bi3_on) {
        this.bi3_on = bi3_on;
    }

    public void setBi4_off(String bi4_off) {
        this.bi4_off = bi4_off;
    }

    public void setBi4_on(String bi4_on) {
        this.bi4_on = bi4_on;
    }

    public void setBi5_off(String bi5_off) {
        this.bi5_off = bi5_off;
    }

    public void setBi5_on(String bi5_on) {
        this.bi5_on = bi5_on;
    }

    /**
     * Sets the value that getColor returns; it is not checked against any color format.
     */
    public void setColor(String color) {
        this.color = color;
    }

    public void setDpic(String dpic) {
        this.dpic = dpic;
    }

    public void setIi1_off(String ii1_off) {
        this.ii1_off = ii1_off;
    }

    public void setIi1_on(String ii1_on) {
        this.ii1_on = ii1_on;
    }

    public void setIi2_off(String ii2_off) {
        this.ii2_off = ii2_off;
    }

    public void setIi2_on(String ii2_on) {
        this.ii2_on = ii2_on;
    }

    public void setIi3_off(String ii3_off) {
        this.ii3_off = ii3_off;
    }

    public void setIi3_on(String ii3_on) {
        this.ii3_on = ii3_on;
    }

    public void setPi1(String pi1) {
        this.pi1 = pi1;
    }

    public void setPi2(String pi2) {
        this.pi2 = pi2;
    }

    public void setPi3(String pi3) {
        this.pi3 = pi3;
    }

    public void setPi4(String pi4) {
        this.pi4 = pi4;
    }

    public void setPi5(String pi5) {
        this.pi5 = pi5;
    }

    public void setTc(String tc) {
        this.tc = tc;
    }

    public void setTi1(String ti1) {
        this.ti1 = ti1;
    }

    public void setTi10(String ti10) {
        this.ti10 = ti10;
    }

    public void setTi11(String ti11) {
        this.ti11 = ti11;
    }

    public void setTi12(String ti12) {
        this.ti12 = ti12;
    }

    public void setTi13(String ti13) {
        this.ti13 = ti13;
    }

    public void setTi14(String ti14) {
        this.ti14 = ti14;
    }

    public void setTi15(String ti15) {
        this.ti15 = ti15;
    }

    public void setTi16(String ti16) {
        this.ti16 = ti16;
    }

    public void setTi17(String ti17) {
        this.ti17 = ti17;
    }

    public void setTi18(String ti18) {
        this.ti18 = ti18;
    }

    public void setTi2(String ti2) {
        this.ti2 = ti2;
    }

    public void setTi3(String ti3) {
        this.ti3 = ti3;
    }

    public void setTi4(String ti4) {
        this.ti4 = ti4;
    }

    public void setTi5(String ti5) {
        this.ti5 = ti5;
    }

    public void setTi6(String ti6) {
        this.ti6 = ti6;
    }

    public void setTi7(String ti7) {
        this.ti7 = ti7;
    }

    public void setTi8(String ti8) {
        this.ti8 = ti8;
    }

    public void setTi9(String ti9) {
        this.ti9 = ti9;
    }

    /**
     * Replaces the value read from z; passing null makes getZipUrl return null.
     */
    public void setZipUrl(String zipUrl) {
        this.zipUrl = zipUrl;
    }
}
