/*
 * Lists AddressBean entries as rows showing the combined address, contact name and mobile number,
 * and reports row taps to an ItemClick listener. createAddressViewHolder inflates
 * item_my_addresses, and the ViewHolder constructor fills its fields through ButterKnife.bind,
 * which runs ShareFreeExpressAdapter$ViewHolder_ViewBinding. bindAddressViewHolder then reads the
 * bean at the position and installs a fresh click listener that captures that position.
 */
package com.ralnevio.luzhaitongcheng.adapter.sharefree;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.data.AddressBean;

import java.util.List;

public class ShareFreeExpressAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Held by reference, and a null list gives zero rows in getItemCount.
     */
    private List<AddressBean> addresses;
    private LayoutInflater inflater;

    public ShareFreeExpressAdapter(Context context, List<AddressBean> addresses) {
        this.context = context;
        this.addresses = addresses;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return createAddressViewHolder(parent, viewType);
    }

    public ViewHolder createAddressViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the row isn't attached here; RecyclerView adds it to the
        // list itself.
        View inflate = inflater.inflate(R.layout.item_my_addresses, null);
        ViewHolder viewHolder = new ViewHolder(inflate);
        return viewHolder;
    }

    private ItemClick itemClickListener;

    public void setItemClickListener(ItemClick itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        bindAddressViewHolder((ViewHolder) holder, position);
    }

    public void bindAddressViewHolder(ViewHolder holder, final int position) {
        final AddressBean addressBean = addresses.get(position);
        // The four parts are joined with no separator: province A, city B, district C and address
        // D show as ABCD, and a null part is appended as the text null.
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(addressBean.getProvince())
                .append(addressBean.getCity())
                .append(addressBean.getDistrict()).append(addressBean.getAddress());
        holder.mTvAddress.setText(stringBuffer);
        holder.mTvConsignee.setText(addressBean.getContact());
        holder.mTvConsigneePhone.setText(addressBean.getMobile());
        // A new listener is created on each bind and captures that bind's position; with no
        // ItemClick set, taps do nothing.
        holder.mRootRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return addresses == null ? 0 : addresses.size();
    }

    /**
     * Fields are package-private so the binding class in this package can assign them.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_consignee)
        TextView mTvConsignee;
        @BindView(R.id.tv_consignee_phone)
        TextView mTvConsigneePhone;
        @BindView(R.id.tv_address)
        TextView mTvAddress;
        @BindView(R.id.root_rl)
        RelativeLayout mRootRl;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface ItemClick {
        void onItemClick(int position);
    }
}
