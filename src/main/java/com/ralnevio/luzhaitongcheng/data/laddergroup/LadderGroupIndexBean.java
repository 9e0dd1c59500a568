/*
 * Holds the ladder-group home page data: an advert list, a product list, and share text and link.
 * parser fills it from the response text through GsonUtil.fromJson3. The setters overwrite each
 * part directly.
 */
package com.ralnevio.luzhaitongcheng.data.laddergroup;

import com.ralnevio.luzhaitongcheng.data.BaseBean;
import com.ralnevio.luzhaitongcheng.data.home.AppAdvEntity;
import com.ralnevio.luzhaitongcheng.utils.GsonUtil;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 功能:阶梯团首页数据实体类
 */

public class LadderGroupIndexBean extends BaseBean implements Serializable {
  /**
   * The JSON key "ad" fills advList. Gson leaves either list null when its key is absent, so
   * callers check before iterating.
   */
  @SerializedName(value = "ad")
  private List<AppAdvEntity> advList;
  private List<LadderGroupProdListBean> prodlist;
  private String share_txt;
  private String share_url;

  public List<AppAdvEntity> getAdvList() {
    return advList;
  }

  public List<LadderGroupProdListBean> getProdlist() {
    return prodlist;
  }

  public String getShare_txt() {
    return share_txt;
  }

  public String getShare_url() {
    return share_url;
  }

  @Override
  public <T> T parser(T t) {
    LadderGroupIndexBean bean = null;
    // Unlike the order beans, this always yields a single bean or null, never a list. "[]" and ""
    // give null without calling GsonUtil.
    if (t != null && !t.equals("[]") && !t.equals("")) {
      String str = t.toString();
      bean = GsonUtil.fromJson3(str, LadderGroupIndexBean.class);
    }
    return (T) bean;
  }

  public void setAdvList(List<AppAdvEntity> advList) {
    this.advList = advList;
  }

  public void setProdlist(List<LadderGroupProdListBean> prodlist) {
    this.prodlist = prodlist;
  }

  public void setShare_txt(String share_txt) {
    this.share_txt = share_txt;
  }

  public void setShare_url(String share_url) {
    this.share_url = share_url;
  }
}
