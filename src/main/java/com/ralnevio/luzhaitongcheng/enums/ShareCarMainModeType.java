/*
 * Maps integer codes 1 to 5 to share-car main-page modes, each carrying a string key; fromCode
 * turns a code back into its constant.
 */
package com.ralnevio.luzhaitongcheng.enums;

public enum ShareCarMainModeType {
    Ad(1,"Ad"),
    ShortCut(2,"ShortCut"),
    HotLine(3,"ShopCart"),
    RecommendDriver(4,"OneBigTwoSmall"),
    Trip(5,"OneBigTwoSmallNoTxt");
    private  int code;
    private  String key;


    ShareCarMainModeType(int code, String key) {
        this.code = code;
        this.key = key;
    }

    /**
     * Any code outside 1 to 5, such as 0 or 6, returns null, so callers must check the result.
     */
    public static ShareCarMainModeType fromCode(int code) {
        return (code == Ad.code ? Ad : (code == ShortCut.code
                ? ShortCut : (code == HotLine.code ? HotLine : (code == RecommendDriver.code ? RecommendDriver : (code == Trip.code ? Trip : null)))));
    }

    public int getCode() {
        return this.code;
    }
}
