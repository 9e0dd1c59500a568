/*
 * Holds the payload of the used-items main screen: advert entries, type and area entities, and a
 * first list of used items. Its parser turns response text into one of these beans.
 */
package com.ralnevio.luzhaitongcheng.data.used;

import com.ralnevio.luzhaitongcheng.data.BaseBean;
import com.ralnevio.luzhaitongcheng.data.home.AppAdvEntity;
import com.ralnevio.luzhaitongcheng.data.home.AppUsedDistrictEntity;
import com.ralnevio.luzhaitongcheng.data.home.AppUsedSortEntity;
import com.ralnevio.luzhaitongcheng.utils.GsonUtil;

import java.util.List;

public class UsedMainDataBean extends BaseBean {

    /**
     * Each list is filled only by parsing or setters, so any list can be null when its key was
     * absent.
     */
    private List<AppAdvEntity> adlist;
    private List<AppUsedSortEntity> type;
    private List<AppUsedDistrictEntity> area;
    private List<UsedListItemBean> usedlist;

    public List<AppAdvEntity> getAdlist() {
        return adlist;
    }

    public void setAdlist(List<AppAdvEntity> adlist) {
        this.adlist = adlist;
    }

    public List<AppUsedSortEntity> getType() {
        return type;
    }

    public void setType(List<AppUsedSortEntity> type) {
        this.type = type;
    }

    public List<AppUsedDistrictEntity> getArea() {
        return area;
    }

    public void setArea(List<AppUsedDistrictEntity> area) {
        this.area = area;
    }

    public List<UsedListItemBean> getUsedlist() {
        return usedlist;
    }

    public void setUsedlist(List<UsedListItemBean> usedlist) {
        this.usedlist = usedlist;
    }

    @Override
    public <T> T parser(T data) {
        // Null, "[]" and "" give null rather than an empty bean, unlike UsedListItemBean's parser
        // which gives an empty list. The String comparisons only match when data is a String.
        if (data != null && !data.equals("[]") && !data.equals("")) {
            String response1 = data.toString();
            // Builds a new bean from the text form of data. The receiver's own lists are left
            // untouched.
            return (T)GsonUtil.fromJson3(response1, UsedMainDataBean.class);
        }
        return null;
    }
}
