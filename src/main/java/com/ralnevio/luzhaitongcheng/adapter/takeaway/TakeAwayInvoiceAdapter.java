/*
 * Shows takeaway invoice entries in RecyclerView rows, each with a title, a personal or company
 * flag and, for company invoices, a number. createHolder inflates item_invoice_list and keeps the
 * parent's Context, which bindHolder later uses for colors, so binding depends on a holder having
 * been created first. Delete, click and long-click listeners are set on the adapter and attached
 * once in each holder's constructor, so they must be set before the list creates its holders. Each
 * bind stores the row position as the tag of the delete icon and the root layout so those shared
 * listeners can tell rows apart.
 */
package com.ralnevio.luzhaitongcheng.adapter.takeaway;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeAwayInvoiceBean;
import com.ralnevio.luzhaitongcheng.utils.GradientDrawableUtils;

import java.util.List;

/**
 * 外卖发票通用适配器
 */
public class TakeAwayInvoiceAdapter extends RecyclerView.Adapter {

    private List<TakeAwayInvoiceBean> invoices;
    private Context context;

    private View.OnClickListener deleteClickListener;
    private View.OnLongClickListener rootLongClickListener;
    private View.OnClickListener rootClickListener;
    /**
     * Scratch values overwritten on every bind; they carry no state between rows.
     */
    private int fillColor;
    private int strokeColor;

    public TakeAwayInvoiceAdapter(List<TakeAwayInvoiceBean> invoices) {
        this.invoices = invoices;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((InvoiceHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        // A null list is shown as empty.
        return invoices == null ? 0 : invoices.size();
    }

    public InvoiceHolder createHolder(ViewGroup parent, int viewType) {
        // Stored here because the constructor receives no Context; bindHolder reads it.
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_invoice_list,
                parent, false);
        InvoiceHolder holder = new InvoiceHolder(view);
        return holder;
    }

    public void setDeleteClickListener(View.OnClickListener deleteClickListener) {
        this.deleteClickListener = deleteClickListener;
    }

    public void setRootLongClickListener(View.OnLongClickListener rootLongClickListener) {
        this.rootLongClickListener = rootLongClickListener;
    }

    public void setRootClickListener(View.OnClickListener rootClickListener) {
        this.rootClickListener = rootClickListener;
    }

    /**
     * Listeners are attached at construction only, so a holder created before a setter call keeps
     * whatever was set then.
     */
    public class InvoiceHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.rl_invoice_root_layout)
        RelativeLayout invoiceRootLayout;
        @BindView(R.id.iv_delete_icon)
        ImageView invoiceDeleteIv;
        @BindView(R.id.tv_invoice_flag)
        TextView invoiceFlagTv;
        @BindView(R.id.tv_invoice_info)
        TextView invoiceInfoTv;
        @BindView(R.id.ll_invoice_num_layout)
        LinearLayout invoiceNumLayout;
        @BindView(R.id.tv_invoice_num)
        TextView invoiceNumTv;


        public InvoiceHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            if (deleteClickListener != null) {
                invoiceDeleteIv.setOnClickListener(deleteClickListener);
            }
            if (rootLongClickListener != null) {
                invoiceRootLayout.setOnLongClickListener(rootLongClickListener);
            }
            if (rootClickListener != null) {
                invoiceRootLayout.setOnClickListener(rootClickListener);
            }
        }
    }

    public void bindHolder(InvoiceHolder holder, int position) {
        TakeAwayInvoiceBean invoiceBean = invoices.get(position);
        holder.invoiceInfoTv.setText(invoiceBean.title);
        holder.invoiceNumTv.setText(invoiceBean.tno);

        // A typeId of 2 labels the row 单位 and shows the number layout; any other value is treated
        // as 个人 and hides it, with fill and stroke each taking that label's color resource.
        if (invoiceBean.typeId == 2) {
            holder.invoiceFlagTv.setText("单位");
            fillColor = context.getResources().getColor(R.color.general_color_f26a2a);
            strokeColor = context.getResources().getColor(R.color.general_color_f26a2a);
            holder.invoiceNumLayout.setVisibility(View.VISIBLE);
        } else {
            holder.invoiceFlagTv.setText("个人");
            fillColor = context.getResources().getColor(R.color.general_color_6b99f8);
            strokeColor = context.getResources().getColor(R.color.general_color_6b99f8);
            holder.invoiceNumLayout.setVisibility(View.GONE);
        }

        // The same radius goes to all four corner arguments, so every corner of the flag is
        // rounded by 4dp.
        int radius = DensityUtils.dip2px(BaseApplication.getInstance(), 4.0f);
        GradientDrawable gradientDrawable = GradientDrawableUtils.createRoundedRect(fillColor, 0, strokeColor, 0, 0, radius, radius, radius, radius);
        // setBackground exists from API 16, the level just above ICE_CREAM_SANDWICH_MR1; older
        // devices use setBackgroundDrawable.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            holder.invoiceFlagTv.setBackground(gradientDrawable);
        } else {
            holder.invoiceFlagTv.setBackgroundDrawable(gradientDrawable);
        }

        // The tags hold the position at bind time so the shared delete and root listeners can look
        // up the clicked invoice.
        holder.invoiceDeleteIv.setTag(position);
        holder.invoiceRootLayout.setTag(position);

    }

}
