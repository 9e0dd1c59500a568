/*
 * One address record as Gson decodes it, plus isRange, checked and distance, which start at false,
 * false and 0. parser turns a JSON array into a List of these. equals and hashCode define identity
 * over the address data only, so beans match in lists or sets regardless of those three fields.
 */
package com.ralnevio.luzhaitongcheng.data.takeaway;

import com.ralnevio.luzhaitongcheng.data.BaseBean;
import com.ralnevio.luzhaitongcheng.utils.GsonUtil;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.List;

public class TakeAwayAddressBean extends BaseBean implements Serializable{
    /**
     * contact : asdf
     * mobile : 13811111111
     * address_id : 3
     * address : 宪章码头
     * longitude : 39.220995
     * latitude : 103.110481
     * detailaddr : fdsf
     */

    public String userid;
    public String contact;
    public String mobile;
    public int address_id;
    public String address;
    public String longitude;
    public String latitude;
    public String detailaddr;
    //是否在配送距离之内，默认值为false
    public boolean isRange = false;
    //是否被选中，仅界面显示作用
    public boolean checked = false;
    //距离商家多远
    public double  distance = 0;

    @Override
    public <T> T parser(T json) {
        // A null, "[]" or "" input returns null rather than an empty list, so callers must
        // null-check. Whatever T is, the result's real type is List<TakeAwayAddressBean>.
        List<TakeAwayAddressBean> list = null;
        if(json != null && !json.equals("[]") && !json.equals("")){
            String shopjson = json.toString();
            list = GsonUtil.fromJson2(shopjson, new TypeToken<List<TakeAwayAddressBean>>(){}.getType());
        }
        return (T) list;
    }

    /**
     * Compares address_id and the seven string fields, and treats two nulls as equal. isRange,
     * checked and distance are ignored, so toggling checked never changes equality.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TakeAwayAddressBean that = (TakeAwayAddressBean) o;

        if (address_id != that.address_id) return false;
        if (userid != null ? !userid.equals(that.userid) : that.userid != null) return false;
        if (contact != null ? !contact.equals(that.contact) : that.contact != null) return false;
        if (mobile != null ? !mobile.equals(that.mobile) : that.mobile != null) return false;
        if (address != null ? !address.equals(that.address) : that.address != null) return false;
        if (latitude != null ? !latitude.equals(that.latitude) : that.latitude != null)
            return false;
        if (longitude != null ? !longitude.equals(that.longitude) : that.longitude != null)
            return false;
        return detailaddr != null ? detailaddr.equals(that.detailaddr) : that.detailaddr == null;

    }

    /**
     * Uses exactly the fields that equals uses, which keeps equal beans in the same hash bucket.
     * For example, address_id 3 with all strings null gives 3 multiplied by 31 seven times,
     * wrapping on int overflow.
     */
    @Override
    public int hashCode() {
        int result = address_id;
        result = 31 * result + (userid != null ? userid.hashCode() : 0);
        result = 31 * result + (contact != null ? contact.hashCode() : 0);
        result = 31 * result + (mobile != null ? mobile.hashCode() : 0);
        result = 31 * result + (address != null ? address.hashCode() : 0);
        result = 31 * result + (latitude != null ? latitude.hashCode() : 0);
        result = 31 * result + (longitude != null ? longitude.hashCode() : 0);
        result = 31 * result + (detailaddr != null ? detailaddr.hashCode() : 0);
        return result;
    }
}
