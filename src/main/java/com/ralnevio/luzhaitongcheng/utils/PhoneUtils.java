/*
 * Checks and masks mobile phone numbers, with the accepted format chosen by Constant.APP_ID.
 * isMobileNumber holds the only format logic; maskPhoneNumber, isValidText and isValidInput all go
 * through it, while hasContent only tests for a null or empty string.
 */
package com.ralnevio.luzhaitongcheng.utils;

import com.ralnevio.luzhaitongcheng.config.Constant;

import java.util.regex.Pattern;

/**
 * Mobile phone number related verification method processing.
 */
public class PhoneUtils {
    /**
     * A number that passes isMobileNumber keeps its first three characters and everything from
     * index 7 on, with four asterisks in place of indexes 3 to 6: 13812345678 becomes 138****5678,
     * and 0412345678 becomes 041****678. Anything else, including null, is returned unchanged.
     */
    public static String maskPhoneNumber(String phoneNumber) {
        if(isMobileNumber(phoneNumber)){
            phoneNumber = phoneNumber.substring(0,3) + "****" + phoneNumber.substring(7, phoneNumber.length());
        }
        return phoneNumber;
    }
    private static boolean isMobileNumber(String phoneNumber){
        // Null and empty input are rejected before any pattern runs, which also keeps
        // maskPhoneNumber from calling substring on them.
        if(com.ralnevio.luzhaitongcheng.core.utils.StringUtils.isNullOrEmpty(phoneNumber)){
            return false;
        }
        // These four APP_ID values accept 04 followed by eight digits, ten characters in all.
        // APP_ID 157 accepts any ten digits, and every other value accepts an 11-character form
        // that starts with 1.
        if(Constant.APP_ID == 61 || Constant.APP_ID == 337 || Constant.APP_ID == 338 || Constant.APP_ID == 343) {
            return Pattern.compile("^04[0-9]{8}$").matcher(phoneNumber).matches();
        } else if(Constant.APP_ID == 157) {
            return Pattern.compile("^[0-9]{10}$").matcher(phoneNumber).matches();
        } else {
            return Pattern.compile("^(1[3,4,5,6,8,7,9][\\d]{9})$").matcher(phoneNumber).matches();
        }
    }
    public static boolean hasContent(String text){
        return !com.ralnevio.luzhaitongcheng.core.utils.StringUtils.isNullOrEmpty(text);
    }
    public static boolean isValidText(String text){
        return isMobileNumber(text);
    }
    public static boolean isValidInput(CharSequence input){
        // A null input is rejected before toString is called.
        return input != null && isMobileNumber(input.toString());
    }
}
