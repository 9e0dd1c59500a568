/*
 * Holds one name/description pair that Gson reads from the short JSON keys n and d. The shop
 * detail entity reuses it for its tips, svr and spec lists.
 */
package com.ralnevio.luzhaitongcheng.data.find;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FindProdShopDetailsNotifyEntity implements Serializable {

    @SerializedName("n")
    private String name;

    @SerializedName("d")
    private String descripe;

    public String getDescripe() {
        return descripe;
    }

    public String getName() {
        return name;
    }

    public void setDescripe(String descripe) {
        this.descripe = descripe;
    }

    public void setName(String name) {
        this.name = name;
    }
}
