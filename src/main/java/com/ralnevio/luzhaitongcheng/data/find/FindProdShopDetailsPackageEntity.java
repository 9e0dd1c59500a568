/*
 * Holds one package as parsed by Gson: the short JSON key t supplies its title and c its list of
 * item entries. The shop detail entity keeps a list of these under the key menu.
 */
package com.ralnevio.luzhaitongcheng.data.find;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class FindProdShopDetailsPackageEntity implements Serializable {

    @SerializedName("t")
    private String title;

    @SerializedName("c")
    private List<FindProdShopDetailsPackageAttrEntity> packageAttrList;

    public List<FindProdShopDetailsPackageAttrEntity> getPackageAttrList() {
        return packageAttrList;
    }

    public String getTitle() {
        return title;
    }

    public void setPackageAttrList(List<FindProdShopDetailsPackageAttrEntity> packageAttrList) {
        this.packageAttrList = packageAttrList;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
