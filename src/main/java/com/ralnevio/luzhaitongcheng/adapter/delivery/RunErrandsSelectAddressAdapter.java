/*
 * Shows a list of saved delivery addresses in a RecyclerView, each row with contact name, phone,
 * combined address, a check box and edit/delete controls. The constructor's showCheck flag fixes
 * the display mode for all rows: selection mode shows every check box, and the other mode uses
 * other colors and backgrounds, shows between-row dividers and shows the check box only on the
 * checked entry. Each ViewHolder wires its clickable views to one shared ItemListener. The holder
 * reads that listener from the adapter at click time, so setItemListener can be called before or
 * after rows exist. Every clickable view is tagged with its row position in onBindViewHolder, so
 * the listener finds the row from the clicked view.
 */
package com.ralnevio.luzhaitongcheng.adapter.delivery;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeAwayAddressBean;

import java.util.List;

public class RunErrandsSelectAddressAdapter extends RecyclerView.Adapter<RunErrandsSelectAddressAdapter.ViewHolder>{

    private Context context;
    private LayoutInflater inflater;
    private ItemListener  itemListener;
    /**
     * Fixed at construction. It decides both the row styling and the flag passed back to the
     * listener.
     */
    private boolean showCheck;
    /**
     * Held by reference, so changes made by the caller show up after the adapter is notified. A
     * null list gives zero items.
     */
    private List<TakeAwayAddressBean> addressList;


    public RunErrandsSelectAddressAdapter(Context context,List<TakeAwayAddressBean> addressList,boolean showCheck) {
            this.context = context;
        this.addressList=addressList;
        this.showCheck=showCheck;
        inflater = LayoutInflater.from(this.context);

    }


    @Override
    public ViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {

        View view;
        ViewHolder holder;
        view = inflater.inflate(2130903681, parent, false);
        // The holder gets the mode flag now, so its click handlers report the same value for as
        // long as the holder lives.
        holder = new ViewHolder(view,showCheck);

        return holder;
    }

    /**
     * Replaces the single listener shared by all holders. Null turns off click reporting.
     */
    public void setItemListener(ItemListener listener){
        this.itemListener=listener;
    }

    @Override
    public void onBindViewHolder( ViewHolder holder, final int position) {
        // The bean's checked flag drives the check box in both modes. Only one branch below
        // changes the check box's visibility.
        TakeAwayAddressBean model = addressList.get(position);

        if (model.checked) {
            holder.mCheckCb.setChecked(true);
        } else {
            holder.mCheckCb.setChecked(false);
        }

        if (showCheck) {
            holder.mNameTv.setTextColor(context.getResources().getColor(2131558420));
            holder.mPhoneTv.setTextColor(context.getResources().getColor(2131558420));
            holder.mAddressTv.setTextColor(context.getResources().getColor(2131558420));
            holder.mCheckCb.setVisibility(View.VISIBLE);
        } else {
            holder.mNameTv.setTextColor(context.getResources().getColor(2131558421));
            holder.mPhoneTv.setTextColor(context.getResources().getColor(2131558421));
            holder.mAddressTv.setTextColor(context.getResources().getColor(2131558421));
            holder.mAddressRl.setBackgroundColor(context.getResources().getColor(2131558417));
            holder.mAddressEditRl.setBackgroundColor(context.getResources().getColor(2131558417));
            holder. disLineView.setVisibility(View.VISIBLE);
            holder. itemLineView.setVisibility(View.GONE);

            // Hides the divider under the last row. For example, with 3 addresses the row at
            // position 2 shows no divider, and positions 0 and 1 keep it.
            if (position == addressList.size() - 1) {
                holder. disLineView.setVisibility(View.GONE);
            }

            // In this mode the check box acts as a marker on the current address, not as a control
            // on every row.
            if (model.checked) {
                holder.mCheckCb.setVisibility(View.VISIBLE);
            } else {
                holder.mCheckCb.setVisibility(View.GONE);
            }

        }

        holder.mNameTv.setText(model.contact);
        holder.mPhoneTv.setText(model.mobile);

        String address = model.address;
        if (!StringUtils.isNullOrEmpty(model.detailaddr)) {//地址 + 门牌号

            address += model.detailaddr;
        }
        holder.mAddressTv.setText(address);

        // The tags are refreshed on every bind because recycled holders move between positions.
        // The listener gets only the clicked view, so the tag is how it finds the row.
        holder.mAddressRl.setTag(position);
        holder.mEditTv.setTag(position);
        holder.mDelTv.setTag(position);
        holder.mCheckCb.setTag(position);

    }

    @Override
    public int getItemCount() {
        // A null list reports no rows, so onBindViewHolder is never asked for a position.
        return addressList != null ? addressList.size() : 0;
    }


    @Override
    public long getItemId(int position) {
        // Uses the row position as the id, so an item's id changes when rows are inserted or
        // removed before it.
        return position;
    }

    /**
     * One callback for all four clickable views in a row. The receiver tells them apart by the
     * view passed in and reads the row position from its tag. The Boolean is the adapter's display
     * mode.
     */
    public interface ItemListener {
        void itemListener(View v, Boolean showCheck);
    }

    /**
     * An inner class, not a static one, so its click handlers can read the adapter's current
     * itemListener field.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.address_cb)
        CheckBox mCheckCb;

        @BindView(R.id.address_tv)
        TextView mAddressTv;

        @BindView(R.id.address_name_tv)
        TextView mNameTv;

        @BindView(R.id.address_phone_tv)
        TextView mPhoneTv;

        @BindView(R.id.address_rl)
        RelativeLayout mAddressRl;

        @BindView(R.id.address_edit_tv)
        TextView mEditTv;

        @BindView(R.id.address_del_tv)
        TextView mDelTv;

        @BindView(R.id.address_edit_rl)
        RelativeLayout mAddressEditRl;

        @BindView(R.id.item_line_view)
        View itemLineView;

        @BindView(R.id.item_dis_line_view)
        View disLineView;


        /**
         * Binds the fields first, because the listener setup below dereferences them.
         */
        ViewHolder(View itemView, final boolean showCh) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // The four handlers are the same: each forwards the clicked view and the mode flag,
            // and does nothing while no listener is set.
            mCheckCb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (itemListener!=null){
                        itemListener.itemListener(v,showCh);
                    }

                }
            });

            mAddressRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (itemListener!=null){
                        itemListener.itemListener(v,showCh);
                    }
                }
            });

            mEditTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemListener!=null){
                        itemListener.itemListener(v,showCh);
                    }
                }
            });

            mDelTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemListener!=null){
                        itemListener.itemListener(v,showCh);
                    }
                }
            });

        }
    }
}
