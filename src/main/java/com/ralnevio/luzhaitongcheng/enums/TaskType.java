/*
 * Enumerates task kinds with codes 0 to 8 and a display label; fromCode maps a code back, while
 * getCode and getLabel expose both fields.
 */
package com.ralnevio.luzhaitongcheng.enums;

public enum  TaskType {
    BBS_POST(0,"论坛帖子"),
    ORDER(1,"普通订单"),
    TAKEAWAY_ORDER(2,"外卖订单"),
    USED(3,"二手"),
    HOUSE(4,"租房"),
    ONESHOP(5,"一元购晒单"),
    GLOBAL(6, "产地普通、限时订单"),
    GROUP(7, "产地拼团订单"),
    LADDER(8, "阶梯团订单");
    private int code;
    private String label;

    TaskType(int code, String label){
        this.code = code;
        this.label = label;
    }

    /**
     * The comparisons run in a different order from the declarations (HOUSE and USED are tested
     * before ORDER), which cannot change the result because every code is distinct; codes outside
     * 0 to 8 return null.
     */
    public static TaskType fromCode(int code){
        return code == BBS_POST.code ? BBS_POST : (code == HOUSE.code
                ? HOUSE : (code == USED.code ? USED : (code == ORDER.code ? ORDER : (code== TAKEAWAY_ORDER.code? TAKEAWAY_ORDER:(code==ONESHOP.code?ONESHOP:(code==GLOBAL.code?GLOBAL:code==GROUP.code?GROUP:code==LADDER.code?LADDER:null))))));
    }

    public int getCode() {
        return code;
    }

    public String getLabel() {
        return label;
    }
}
