/*
 * Lists delivery addresses in a RecyclerView and shows either a selection mark or an edit entry on
 * each row. selectMode, fixed in the constructor, decides how a row looks. In non-select mode the
 * text is greyed, a "more" icon is used and the check mark is hidden. In select mode the check
 * mark follows each address's checked flag, and an edit icon is shown. The edit icon and the row
 * root both carry the address bean as a tag. The holder forwards their clicks to the edit and root
 * listeners, which are read at click time.
 */
package com.ralnevio.luzhaitongcheng.adapter.takeaway;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeAwayAddressBean;

import java.util.List;

public class TakeAwayAddressManagerAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Overwritten on each bind in non-select mode; it holds only the last icon loaded.
     */
    private Drawable editIcon;// 编辑按钮的图片
    private List<TakeAwayAddressBean> addresses;
    private LayoutInflater inflater;
    private AddListener editListener;

    private AddListener rootListener;
    /**
     * Fixed at construction; there is no setter, so switching mode needs a new adapter.
     */
    private boolean selectMode;

    /**
     * The inflater is created from this context, so rows inflate with the caller's context, not
     * the parent's.
     */
    public TakeAwayAddressManagerAdapter(Context context, List<TakeAwayAddressBean> addresses, boolean selectMode) {
        super();
        this.context = context;
        this.addresses = addresses;
        inflater = LayoutInflater.from(this.context);
        this.selectMode = selectMode;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ViewHolder)holder, position);
    }

    @Override
    public int getItemCount() {
        return addresses != null ? addresses.size() : 0;
    }

    public ViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(
                R.layout.take_away_ddress_manager_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    public void setEditListener(AddListener editListener) {
        this.editListener = editListener;
    }

    public void bindHolder(ViewHolder holder, int position) {
        TakeAwayAddressBean data = addresses.get(position);
        // This visibility is set first and may be overridden below: in non-select mode the mark is
        // hidden even when checked is true.
        if (data.checked) {
            holder.mIvUseThis.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the mark's space, so text does not shift between
            // checked and unchecked rows.
            holder.mIvUseThis.setVisibility(View.INVISIBLE);
        }
        // Every branch sets the icon again because holders are recycled; the colour c6 is applied
        // only in this branch.
        if (!selectMode) {
            holder.mTvAddress.setTextColor(
                    context.getResources().getColor(R.color.c6));
            holder.mTvConsignee.setTextColor(
                    context.getResources().getColor(R.color.c6));
            holder.mTvConsigneePhone.setTextColor(
                    context.getResources().getColor(R.color.c6));
            editIcon = context.getResources().getDrawable(
                    R.drawable.about_icon_more);
            holder.mTvAddressEdit.setImageDrawable(editIcon);
            holder.mIvUseThis.setVisibility(View.GONE);
        } else {
            holder.mTvAddressEdit.setImageDrawable(context.getResources()
                    .getDrawable(R.drawable.icon_edit));
        }


        holder.mTvConsignee.setText(data.contact);
        holder.mTvConsigneePhone.setText(data.mobile);

        // The detail is appended with no separator. For example, an address "A Road" with detail
        // "No. 5" shows as "A RoadNo. 5"; an empty detail leaves the address as is.
        String address = data.address;
        if (!StringUtils.isNullOrEmpty(data.detailaddr)) {
            address += data.detailaddr;
        }

        holder.mTvAddress.setText(address);
        // Both clickable views carry the bean, so either listener can recover the address with
        // getTag.
        holder.mTvAddressEdit.setTag(data);
        holder.mRoot_Rl.setTag(data);

    }

    public void setRootListener(AddListener rootListener){
        this.rootListener = rootListener;
    }

    /**
     * Returns the position itself, so an id changes when rows move.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }



    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_address_edit)
        ImageView mTvAddressEdit;
        @BindView(R.id.tv_address)
        TextView mTvAddress;
        @BindView(R.id.tv_consignee)
        TextView mTvConsignee;
        @BindView(R.id.tv_consignee_phone)
        TextView mTvConsigneePhone;
        @BindView(R.id.root_rl)
        RelativeLayout mRoot_Rl;
        @BindView(R.id.iv_use_this)
        ImageView mIvUseThis;

        /**
         * The listeners read editListener and rootListener when a click happens, so setting them
         * after holders exist still works; a null listener makes the click do nothing.
         */
        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            mTvAddressEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (editListener != null){
                        editListener.onClick(v);
                    }
                }
            });

            mRoot_Rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (rootListener != null){
                        rootListener.onClick(v);
                    }
                }
            });

        }
    }

    /**
     * A callback that receives the clicked view; the address bean is available from the view's
     * tag.
     */
    public interface AddListener {
        void onClick(View view);
    }

}
