/*
 * Identifies the layout mode of a product section by a numeric code paired with a string tag. The
 * codes fall into families: 1 to 8 for the basic layouts, 201, 301 and 401 for the no-text forms
 * of modes 2, 3 and 4, 1001 and up for list and special blocks, and 10000 for the headline view.
 * fromCode maps a code to its constant and getCode maps back.
 */
package com.ralnevio.luzhaitongcheng.enums;

public enum ProductModeType {

    /**
     * 内部处理
     */
    Ad(1001, "Ad"),
    /**
     * 内部处理
     */
    ShortCut(1002, "ShortCut"),
    /**
     * 加入购物车模式
     */
    ShopCart(1, "ShopCart"),
    /**
     * 一个大图，两个小图，无右侧有左侧文字模式
     */
    OneBigTwoSmall(2, "OneBigTwoSmall"),
    /**
     * 一个大图，两个小图，无右侧无左侧无文字模式
     */
    OneBigTwoSmallNoTxt(201, "OneBigTwoSmallNoTxt"),
    /**
     * 两个小图，一个大图，无右侧有左侧文字模式
     */
    TwoSmallOneBig(3, "TwoSmallOneBig"),
    /**
     * 两个小图，一个大图，无右侧无左侧无文字模式
     */
    TwoSmallOneBigNoTxt(301, "TwoSmallOneBigNoTxt"),
    /**
     * 两行8张图，有右侧有左侧文字模式
     */
    TwoLineEightPic(4, "TwoLineEightPic"),
    /**
     * 两行8张图，有右侧无左侧无文字模式
     */
    TwoLineEightPicNoTxt(401, "TwoLineEightPicNoTxt"),
    /**
     * 一行三张图，无右侧无左侧无文字模式
     */
    ThreePicInLine(5, "ThreePicInLine"),

    /**
     * 有左侧文字，右侧一个大图模式
     */
    TxtLeftPicRight(6, "TxtLeftPicRight"),
    /**
     * 有右侧文字，左侧一个大图模式
     */
    TxtRightPicLeft(7, "TxtRightPicLeft"),
    /**
     * 两个大图两个小图
     */
    MODE8TwoPic(8, "TwoPicMode8"),
    /**
     * 单列竖排列表
     */
    ProductList(1010, "ProductList"),
    /**
     * 两列竖排列表
     */
    ProductGrid(1011, "ProductGrid"),

    TakeAwayMerchantHead(1012, "takeawayMerchantHead"),

    OptimizationList(1020, "OptimizationList"),

    //头条
    HeadLineView(10000, "HeadLineView"),;

    private int code;

    /**
     * Most tags equal the constant name, but MODE8TwoPic uses TwoPicMode8 and TakeAwayMerchantHead
     * starts with a lowercase letter, so tags must not be derived from name(). The tag has no
     * getter.
     */
    private String tag;

    private ProductModeType(int code, String tag) {
        this.code = code;
        this.tag = tag;
    }


    /**
     * Compares the code with every constant in declaration order and returns the match, or null
     * for an unknown code such as 9, 202 or 1007. All codes are distinct, so the order of the
     * checks only affects speed. Ad and ShortCut use the same codes, 1001 and 1002, as in
     * OptimizationIndexType.
     */
    public static ProductModeType fromCode(int code) {
        ProductModeType productModeType = null;
        if (code == Ad.code) {
            productModeType = Ad;
        } else if (code == ShortCut.code) {
            productModeType = ShortCut;
        } else if (code == ShopCart.code) {
            productModeType = ShopCart;
        } else if (code == OneBigTwoSmall.code) {
            productModeType = OneBigTwoSmall;
        } else if (code == OneBigTwoSmallNoTxt.code) {
            productModeType = OneBigTwoSmallNoTxt;
        } else if (code == TwoSmallOneBig.code) {
            productModeType = TwoSmallOneBig;
        } else if (code == TwoSmallOneBigNoTxt.code) {
            productModeType = TwoSmallOneBigNoTxt;
        } else if (code == TwoLineEightPic.code) {
            productModeType = TwoLineEightPic;
        } else if (code == TwoLineEightPicNoTxt.code) {
            productModeType = TwoLineEightPicNoTxt;
        } else if (code == ThreePicInLine.code) {
            productModeType = ThreePicInLine;
        } else if (code == TxtLeftPicRight.code) {
            productModeType = TxtLeftPicRight;
        } else if (code == TxtRightPicLeft.code) {
            productModeType = TxtRightPicLeft;
        } else if (code == MODE8TwoPic.code) {
            productModeType = MODE8TwoPic;
        } else if (code == ProductList.code) {
            productModeType = ProductList;
        } else if (code == ProductGrid.code) {
            productModeType = ProductGrid;
        } else if (code == TakeAwayMerchantHead.code) {
            productModeType = TakeAwayMerchantHead;
        } else if (code == OptimizationList.code) {
            productModeType = OptimizationList;
        } else if (code == HeadLineView.code) {
            productModeType = HeadLineView;
        }
        return productModeType;
    }

    public int getCode() {
        return code;
    }

}
