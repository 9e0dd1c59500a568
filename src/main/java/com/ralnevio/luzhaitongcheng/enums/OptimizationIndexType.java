/*
 * Identifies index section kinds by codes 1001 to 1008 (1007 is not used), each with a string
 * label. fromCode maps a code to its constant and getCode maps back. SpellGroup's label is
 * GroupBuy, not its constant name.
 */
package com.ralnevio.luzhaitongcheng.enums;

public enum OptimizationIndexType {

    /**
     * 广告
     */
    Ad(1001, "Ad"),
    /**
     * 快捷操作
     */
    ShortCut(1002, "ShortCut"),
    /**
     * 抢购
     */
    PanicBuy(1003, "PanicBuy"),
    /**
     * 热卖活动、品牌精选
     */
    IFixAd(1004, "IFixAd"),
    /**
     * 拼团
     */
    SpellGroup(1005, "GroupBuy"),
    /**
     * 横向滑动的商品列表
     */
    ProductHead(1006, "ProductHead"),
    /**
     * 一个小一个大的九宫格商品
     */
    ProductGrid(1008, "ProductGrid");

    private int code;

    private String label;

    private OptimizationIndexType(int code, String label) {
        this.code = code;
        this.label = label;
    }

    /**
     * Checks each code in turn and returns null for any code that does not match, such as 1007 or
     * 0. ProductGrid is tested before ProductHead, which changes nothing because the codes are
     * distinct.
     */
    public static OptimizationIndexType fromCode(int code) {
        OptimizationIndexType type = null;
        if (code == Ad.code) {
            type = Ad;
        } else if (code == ShortCut.code) {
            type = ShortCut;
        } else if (code == PanicBuy.code) {
            type = PanicBuy;
        } else if (code == IFixAd.code) {
            type = IFixAd;
        } else if (code == SpellGroup.code) {
            type = SpellGroup;
        } else if (code == ProductGrid.code) {
            type = ProductGrid;
        } else if (code == ProductHead.code) {
            type = ProductHead;
        }
        return type;
    }

    public int getCode() {
        return code;
    }

}
