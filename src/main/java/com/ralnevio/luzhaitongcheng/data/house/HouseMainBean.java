/*
 * Groups three lists from one response (ads, area entries and listing items) and parses them
 * together from a JSON object with GsonUtil.fromJson3.
 */
package com.ralnevio.luzhaitongcheng.data.house;

import com.ralnevio.luzhaitongcheng.data.BaseBean;
import com.ralnevio.luzhaitongcheng.data.home.AppAdvEntity;
import com.ralnevio.luzhaitongcheng.data.home.AppUsedDistrictEntity;
import com.ralnevio.luzhaitongcheng.utils.GsonUtil;

import java.util.List;

public class HouseMainBean extends BaseBean {

    private List<AppAdvEntity> adlist;
    private List<AppUsedDistrictEntity> area;
    private List<HouseListItemBean> houselist;

    public List<AppAdvEntity> getAdlist() {
        return adlist;
    }

    public List<AppUsedDistrictEntity> getArea() {
        return area;
    }

    public List<HouseListItemBean> getHouselist() {
        return houselist;
    }

    /**
     * Returns null rather than an empty bean when o is null, "[]" or "", so callers must
     * null-check before reading the lists; any other input's toString() goes to
     * GsonUtil.fromJson3, and the result is cast unchecked to T.
     */
    @Override
    public <T> T parser(T o) {
        if(null!=o && !o.equals("[]") && !o.equals("")){
            String json = o.toString();
            return (T) GsonUtil.fromJson3(json,HouseMainBean.class);
        }
        return (T)null;
    }

    public void setAdlist(List<AppAdvEntity> adlist) {
        this.adlist = adlist;
    }

    public void setArea(List<AppUsedDistrictEntity> area) {
        this.area = area;
    }

    public void setHouselist(List<HouseListItemBean> houselist) {
        this.houselist = houselist;
    }
}
