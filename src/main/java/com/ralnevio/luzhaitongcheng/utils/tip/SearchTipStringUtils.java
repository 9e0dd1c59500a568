/*
 * Fixed literal texts for the search screens: empty-keyword prompts, a failure message, a progress
 * message and "nothing found" messages that name what was searched.
 */
package com.ralnevio.luzhaitongcheng.utils.tip;

/**
 * 搜索界面提示语
 */
public class SearchTipStringUtils {

    /** 请输入搜索关键字 */
    public static String getSearchTipText0() {
        return "请输入搜索关键字";
    }

    /** 搜索失败 */
    public static String getSearchTipText1() {
        return "搜索失败";
    }

    /** 很遗憾,没有搜索到相关商家! */
    public static String getSearchTipText2() {
        // Texts 2 to 4 share one pattern and differ only in the kind of result named (merchants,
        // goods, topics); text 6 names no kind.
        return "很遗憾,没有搜索到相关商家!";
    }

    /** 很遗憾,没有搜索到相关商品! */
    public static String getSearchTipText3() {
        return "很遗憾,没有搜索到相关商品!";
    }

    /** 很遗憾,没有搜索到相关话题! */
    public static String getSearchTipText4() {
        return "很遗憾,没有搜索到相关话题!";
    }

    /** 请输入要搜索的商品 */
    public static String getSearchTipText5() {
        return "请输入要搜索的商品";
    }

    /** 抱歉,没有搜索到相关数据! */
    public static String getSearchTipText6() {
        return "抱歉,没有搜索到相关数据!";
    }

    /** 正在努力搜索中... */
    public static String getSearchTipText7() {
        return "正在努力搜索中...";
    }

    /** 搜索条件不能为空! */
    public static String getSearchTipText8() {
        return "搜索条件不能为空!";
    }

}
