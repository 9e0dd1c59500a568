/*
 * Defines two order sorts, each with a type id, a sort code and a display label; fromSortCode
 * resolves a sort code to its constant.
 */
package com.ralnevio.luzhaitongcheng.enums;

public enum ShareCarOrderype {
    NEWS(1, 1, "最新发布"),
    FAST(2, 2, "最快出发");
    private int typeId;
    private int sortCode;
    private String label;

    ShareCarOrderype(int typeId, int sortCode, String label) {
        this.typeId = typeId;
        this.sortCode = sortCode;
        this.label = label;
    }

    /**
     * Only sort codes 1 and 2 match; any other value returns null.
     */
    public static ShareCarOrderype fromSortCode(int sortCode){
        return sortCode == NEWS.sortCode ? NEWS : (sortCode == FAST.sortCode ? FAST : null);
    }

    public int getSortCode() {
        return sortCode;
    }

    public String getLabel() {
        return label;
    }
}
