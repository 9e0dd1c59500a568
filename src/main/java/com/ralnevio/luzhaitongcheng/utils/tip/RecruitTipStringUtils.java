/*
 * Holds fixed prompt texts for the recruitment forms. Every method returns a literal, with no
 * state and no resource lookup, so they can be called in any order.
 */
package com.ralnevio.luzhaitongcheng.utils.tip;

/**
 * 招聘界面提示语
 */
public class RecruitTipStringUtils {

    /** 请输入您的真实姓名 */
    public static String getRecruitTipText0() {
        // Numbers 0 to 9 cover the job-seeker's own details: name, gender, birth date, phone,
        // wanted position, salary, current status and area, plus the submitting and success
        // messages.
        return "请输入您的真实姓名";
    }

    /** 请选择您的性别 */
    public static String getRecruitTipText1() {
        return "请选择您的性别";
    }

    /** 请选择您的出生日期 */
    public static String getRecruitTipText2() {
        return "请选择您的出生日期";
    }

    /** 请输入您的手机号码 */
    public static String getRecruitTipText3() {
        return "请输入您的手机号码";
    }

    /** 请选择意向职位 */
    public static String getRecruitTipText4() {
        return "请选择意向职位";
    }

    /** 请选择期望薪资 */
    public static String getRecruitTipText5() {
        return "请选择期望薪资";
    }

    /** 请选择目前状态 */
    public static String getRecruitTipText6() {
        return "请选择目前状态";
    }

    /** 请选择期望工作区域 */
    public static String getRecruitTipText7() {
        return "请选择期望工作区域";
    }

    /** 正在提交求职信息中... */
    public static String getRecruitTipText8() {
        return "正在提交求职信息中...";
    }

    /** 资料提交成功! */
    public static String getRecruitTipText9() {
        return "资料提交成功!";
    }

    /** 请填写公司名称 */
    public static String getRecruitTipText10() {
        // Numbers 10 to 16 prompt for the company side: company name, registration number,
        // detailed address, contact name and phone, licence image and area.
        return "请填写公司名称";
    }

    /** 请填写工商号 */
    public static String getRecruitTipText11() {
        return "请填写工商号";
    }

    /** 请填写公司详细地址 */
    public static String getRecruitTipText12() {
        return "请填写公司详细地址";
    }

    /** 请输入联系人名称 */
    public static String getRecruitTipText13() {
        return "请输入联系人名称";
    }

    /** 请输入联系电话 */
    public static String getRecruitTipText14() {
        return "请输入联系电话";
    }

    /** 请选择营业执照 */
    public static String getRecruitTipText15() {
        return "请选择营业执照";
    }

    /** 请选择公司所在区域 */
    public static String getRecruitTipText16() {
        return "请选择公司所在区域";
    }

    /** 请输入姓名 */
    public static String getRecruitTipText17() {
        // The last three prompt for a name, report that posting is in progress and ask for a
        // package choice.
        return "请输入姓名";
    }

    /** 正在发布中,请耐心等待... */
    public static String getRecruitTipText18() {
        return "正在发布中,请耐心等待...";
    }

    /** 请选择套餐! */
    public static String getRecruitTipText19() {
        return "请选择套餐!";
    }

}
