/*
 * Binds a list of AddressBean records to Android list rows, showing contact, phone and a formatted
 * address, and marking the default entry. The adapter does not change any address itself.
 * Set-default, delete and edit taps are forwarded to three callback interfaces, which the hosting
 * screen must register through the setters before rows are tapped. setAddressList swaps the
 * backing list and redraws.
 */
package com.ralnevio.luzhaitongcheng.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.data.AddressBean;
import com.ralnevio.luzhaitongcheng.utils.ResourceFormat;

import java.util.List;

public class AddressListAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Held by reference as passed in; getCount and getView read it directly, so it must not be
     * null.
     */
    private List<AddressBean> addressList;

    public CheckDefault checkDefaultListener;
    public DeleteAddressListener deleteAddressListener;
    public UpdateAddressListener updateAddressListener;

    public AddressListAdapter(Context context, List<AddressBean> addressList) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.addressList = addressList;
    }

    public interface CheckDefault {
        /**
         * Receives the bean's string address id, converted with Integer.parseInt when a row is
         * tapped.
         */
        void checkDefault(int addressId);
    }

    public void setCheckDefaultListener(CheckDefault checkDefaultListener) {
        this.checkDefaultListener = checkDefaultListener;
    }

    public interface DeleteAddressListener {
        /**
         * Receives the parsed address id together with the row position captured when the row was
         * last bound.
         */
        void deleteAddress(int addressId, int position);
    }

    public void setDeleteAddressListener(DeleteAddressListener deleteAddressListener) {
        this.deleteAddressListener = deleteAddressListener;
    }

    public interface UpdateAddressListener {
        void updateAddress(AddressBean addressBean);
    }

    public void setUpdateAddressListener(UpdateAddressListener updateAddressListener) {
        this.updateAddressListener = updateAddressListener;
    }

    /**
     * Replaces the backing list, then calls notifyDataSetChanged so every visible row is rebound
     * from the new data.
     */
    public void setAddressList(List<AddressBean> addressList) {
        this.addressList = addressList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.addressList.size();
    }

    @Override
    public Object getItem(int index) {
        return this.addressList.get(index);
    }

    @Override
    public long getItemId(int index) {
        // The row position is the id, so an id follows the slot rather than a particular address.
        return index;
    }

    /**
     * Caches the row's child views. It is stored as the row's tag so recycled rows skip
     * findViewById.
     */
    private static class ViewHolder {
        TextView contactView;
        TextView mobileView;
        TextView addressView;
        ImageView defaultIcon;
        ImageView deleteButton;
        ImageView editButton;
        ImageView defaultButton;
        TextView setDefaultText;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final AddressBean address = this.addressList.get(position);
        ViewHolder holder;
        // Only a freshly inflated row needs its views looked up; a recycled row already carries
        // its holder in its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = this.inflater.inflate(R.layout.user_address_item, null);
            holder.contactView = (TextView) convertView.findViewById(R.id.contact);
            holder.mobileView = (TextView) convertView.findViewById(R.id.mobile);
            holder.addressView = (TextView) convertView.findViewById(R.id.address);
            holder.defaultIcon = (ImageView) convertView.findViewById(R.id.default_icon);
            holder.deleteButton = (ImageView) convertView.findViewById(R.id.delete_address);
            holder.editButton = (ImageView) convertView.findViewById(R.id.edit_address);
            holder.defaultButton = (ImageView) convertView.findViewById(R.id.set_default);
            holder.setDefaultText = (TextView) convertView.findViewById(R.id.set_default_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.contactView.setText(address.getContact());
        holder.mobileView.setText(address.getMobile());
        // The address_format string resource receives four arguments in order: province, city,
        // district, then street address.
        String addressString = ResourceFormat.getStringWithArgs(this.context, R.string.address_format, new Object[]{address.getProvince(), address.getCity(), address.getDistrict(), address.getAddress()});
        holder.addressView.setText(addressString);
        // Flag "1" gets the default icon and the checked drawable; any other value gets the
        // unchecked look. Both branches set both views because a recycled row may still show the
        // previous item's state.
        if (address.getDefault_flag().equals("1")) {
            holder.defaultIcon.setVisibility(View.VISIBLE);
            holder.defaultButton.setBackgroundResource(R.drawable.orders_checked);
        } else {
            holder.defaultButton.setBackgroundResource(R.drawable.orders_uncheck);
            holder.defaultIcon.setVisibility(View.GONE);
        }
        // Listeners are reattached on every bind so each closure captures this row's address, not
        // the one a recycled view last showed. Only a row whose flag is "0" sends a set-default
        // request, so tapping the current default does nothing.
        holder.defaultButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (address.getDefault_flag().equals("0")) {
                    AddressListAdapter.this.checkDefaultListener.checkDefault(Integer.parseInt(address.getAddress_id()));
                }
            }
        });
        // The text label beside the button sends the same set-default request under the same
        // condition.
        holder.setDefaultText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (address.getDefault_flag().equals("0")) {
                    AddressListAdapter.this.checkDefaultListener.checkDefault(Integer.parseInt(address.getAddress_id()));
                }
            }
        });
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is the one this row was bound with, not recomputed at click time.
                AddressListAdapter.this.deleteAddressListener.deleteAddress(Integer.parseInt(address.getAddress_id()), position);
            }
        });
        holder.editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The bean object from the list itself is passed to the callback.
                AddressListAdapter.this.updateAddressListener.updateAddress(address);
            }
        });
        return convertView;
    }

}
