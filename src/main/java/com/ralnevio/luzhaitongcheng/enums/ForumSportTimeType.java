/*
 * Enumerates activity time ranges with codes 0 to 3 and Chinese labels, with a lookup by code and
 * an array of labels.
 */
package com.ralnevio.luzhaitongcheng.enums;

public enum ForumSportTimeType {

    ALLTIME(0, 0, "全部"),
    ONEWEEK(1, 1, "一个星期内"),
    ONEMOTH(2, 2, "一个月内"),
    ONEWYEAR(3, 3, "半年内"),;

    private int code;

    private int value;

    private String label;

    ForumSportTimeType(int code, int value, String label) {
        this.code = code;
        this.value = value;
        this.label = label;
    }

    /**
     * Returns null for codes outside 0 to 3.
     */
    public static ForumSportTimeType fromCode(int code) {

        if (code == ALLTIME.code) {
            return ALLTIME;
        } else if (code == ONEWEEK.code) {
            return ONEWEEK;
        } else if (code == ONEMOTH.code) {
            return ONEMOTH;
        } else if (code == ONEWYEAR.code) {
            return ONEWYEAR;
        }
        return null;
    }

    public int getCode() {
        return code;
    }

    public String getLabel() {
        return label;
    }

    /**
     * Looks up codes 0 to length-1, so it depends on the codes running 0..n-1; any gap gives null
     * from fromCode and a NullPointerException here.
     */
    public static String[] getLabels() {
        String[] labels = new String[values().length];
        for (int i = 0; i < values().length; i++) {
            labels[i] = fromCode(i).getLabel();
        }
        return labels;
    }

}
