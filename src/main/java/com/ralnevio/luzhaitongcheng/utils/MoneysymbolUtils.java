package com.ralnevio.luzhaitongcheng.utils;

import com.ralnevio.luzhaitongcheng.config.Constant;

public class MoneysymbolUtils {
    /**
     * Checked against Constant.APP_ID on every call: four ids give "$", 157 gives "C$", and all
     * others give "¥".
     */
    public static String getCurrencySymbol(){
        if(Constant.APP_ID==61 || Constant.APP_ID==337 ||Constant.APP_ID==338||Constant.APP_ID==343){
            return "$";
        } else if(Constant.APP_ID==157){
            return "C$";
        } else {
            return "¥";
        }
    }

    public static String prefixCurrencySymbol(String str){
       return getCurrencySymbol() + str;
    }

    /**
     * Always the yuan unit, whatever symbol APP_ID selects.
     */
    public static String getYuanUnit(){
       return  "元";
    }

    public static String prefixCurrencySymbolWithSpace(String str){
        return getCurrencySymbol() + " " + str;
    }

    public static String suffixYuanUnit(String str){
        return str + getYuanUnit();
    }
}
