/*
 * Top-level skin record that Gson builds from the keys i, s, l and t, with the nested s object
 * decoded into a SkinParamsEntity. It only stores and returns values.
 */
package com.ralnevio.luzhaitongcheng.data.skin;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SkinEntity implements Serializable {
    private static final long serialVersionUID = -2805983597638595457L;

    /**
     * i : bfc8f31b-9fcc-4979-8f93-302831078a88
     * s : {"z":"skin_20170901/tontdy.zip","c":"#5cde6a"}
     * l : 0
     * t : 4
     */

    @SerializedName("i")
    private String id;
    @SerializedName("s")
    private SkinParamsEntity params;
    /**
     * Missing l or t keys leave modeType and themeColorType at 0, which cannot be told apart from
     * a 0 the server sent.
     */
    @SerializedName("l")
    private int modeType;
    @SerializedName("t")
    private int themeColorType;

    public String getId() {
        return id;
    }

    public int getModeType() {
        return modeType;
    }

    /**
     * Null when the JSON has no s object, so callers must check it before reading any parameter
     * from it.
     */
    public SkinParamsEntity getParams() {
        return params;
    }

    public int getThemeColorType() {
        return themeColorType;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setModeType(int modeType) {
        this.modeType = modeType;
    }

    public void setParams(SkinParamsEntity params) {
        this.params = params;
    }

    public void setThemeColorType(int themeColorType) {
        this.themeColorType = themeColorType;
    }
}
