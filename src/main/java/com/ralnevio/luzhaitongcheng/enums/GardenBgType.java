/*
 * Pairs each garden post tag code from 0 to 6 with a drawable icon and a Chinese label. fromCode
 * resolves a code to a tag, and getIconRes gives the tag's icon.
 */
package com.ralnevio.luzhaitongcheng.enums;

import com.ralnevio.luzhaitongcheng.R;

public enum GardenBgType {

    DEFAULT_TAG(0, R.drawable.default_gargen_icon, ""),
    PRIVACY_TAG(1, R.drawable.privacy_gargen_icon, "隐私"),
    MOOD_TAG(2, R.drawable.mood_gargen_icon, "心情"),
    BISEXUAL_TAG(3, R.drawable.bisexual_gargen_icon, "两性"),
    LOVELORN_TAG(4, R.drawable.lovelorn_gargen_icon, "失恋"),
    TAUNT_TAG(5, R.drawable.taunt_gargen_icon, "吐槽"),
    LONELINESS_TAG(6, R.drawable.loneliness_gargen_icon, "寂寞");

    private int code;

    private int iconRes;

    private String label;

    GardenBgType(int code, int iconRes, String label) {
        this.code = code;
        this.iconRes = iconRes;
        this.label = label;
    }

    /**
     * This lookup never returns null. Codes 1 to 6 match their tag, and any other code (0, a
     * negative number or anything above 6) falls to the final else and gives DEFAULT_TAG, whose
     * label is empty. For example, fromCode(9).getIconRes() is the default icon.
     */
    public static GardenBgType fromCode(int code) {
        GardenBgType gardenBgType = null;
        if (code == PRIVACY_TAG.code) {
            gardenBgType = PRIVACY_TAG;
        } else if (code == MOOD_TAG.code) {
            gardenBgType = MOOD_TAG;
        } else if (code == BISEXUAL_TAG.code) {
            gardenBgType = BISEXUAL_TAG;
        } else if (code == LOVELORN_TAG.code) {
            gardenBgType = LOVELORN_TAG;
        } else if (code == TAUNT_TAG.code) {
            gardenBgType = TAUNT_TAG;
        } else if (code == LONELINESS_TAG.code) {
            gardenBgType = LONELINESS_TAG;
        } else {
            gardenBgType = DEFAULT_TAG;

        }
        return gardenBgType;
    }

    public int getIconRes() {
        return iconRes;
    }
}
