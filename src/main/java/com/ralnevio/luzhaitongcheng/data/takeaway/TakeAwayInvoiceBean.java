/*
 * Holds one invoice option with an id, a title, a type id and a tno string. It can be parsed from
 * a JSON array and passed between Android components as a Parcelable.
 */
package com.ralnevio.luzhaitongcheng.data.takeaway;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralnevio.luzhaitongcheng.data.BaseBean;
import com.ralnevio.luzhaitongcheng.utils.GsonUtil;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class TakeAwayInvoiceBean extends BaseBean implements Parcelable{
    public int id;
    public String title;
    @Override
    public <T> T parser(T data) {
     // A null value, "[]" or "" gives an empty ArrayList instead of null. Any other value is read
     // through toString as a JSON array, so the result is a List of these beans, not one bean.
     if(data==null||data.equals("[]")||data.equals("")){
         return (T)new ArrayList<TakeAwayInvoiceBean>();
     }
           return (T) GsonUtil.fromJson2(data.toString(),new TypeToken<List<TakeAwayInvoiceBean>>() {}.getType());
    }

    @SerializedName("type_id")
      public int typeId;
     public String tno;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written as id, typeId, title, tno. The Parcel constructor reads them back in
        // this exact order, so the two methods must change together.
        dest.writeInt(this.id);
        dest.writeInt(this.typeId);
        dest.writeString(this.title);
        dest.writeString(this.tno);
    }

    public TakeAwayInvoiceBean() {
    }

    protected TakeAwayInvoiceBean(Parcel in) {
        this.id = in.readInt();
        this.typeId = in.readInt();
        this.title = in.readString();
        this.tno = in.readString();
    }

    public static final Parcelable.Creator<TakeAwayInvoiceBean> CREATOR = new Parcelable.Creator<TakeAwayInvoiceBean>() {
        @Override
        public TakeAwayInvoiceBean createFromParcel(Parcel source) {
            return new TakeAwayInvoiceBean(source);
        }

        @Override
        public TakeAwayInvoiceBean[] newArray(int size) {
            return new TakeAwayInvoiceBean[size];
        }
    };
}
