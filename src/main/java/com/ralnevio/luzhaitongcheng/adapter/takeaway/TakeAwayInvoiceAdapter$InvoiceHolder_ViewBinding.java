/*
 * Fills the six view fields of an InvoiceHolder by resource id when constructed, and clears them
 * again in unbind. The source must contain every listed id, and unbind may be called only once.
 */
package com.ralnevio.luzhaitongcheng.adapter.takeaway;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;

public class TakeAwayInvoiceAdapter$InvoiceHolder_ViewBinding<T extends TakeAwayInvoiceAdapter.InvoiceHolder> implements Unbinder {
    protected T target;

    public TakeAwayInvoiceAdapter$InvoiceHolder_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is absent or the view has another type; the
        // quoted field name is used in that error.
        target.invoiceInfoTv = finder.findRequiredViewAsType(source, R.id.tv_invoice_info, "field 'invoiceInfoTv'", TextView.class);
        target.invoiceFlagTv = finder.findRequiredViewAsType(source, R.id.tv_invoice_flag, "field 'invoiceFlagTv'", TextView.class);
        target.invoiceNumTv = finder.findRequiredViewAsType(source, R.id.tv_invoice_num, "field 'invoiceNumTv'", TextView.class);
        target.invoiceDeleteIv = finder.findRequiredViewAsType(source, R.id.iv_delete_icon, "field 'invoiceDeleteIv'", ImageView.class);
        target.invoiceNumLayout = finder.findRequiredViewAsType(source, R.id.ll_invoice_num_layout, "field 'invoiceNumLayout'", LinearLayout.class);
        target.invoiceRootLayout = finder.findRequiredViewAsType(source, R.id.rl_invoice_root_layout, "field 'invoiceRootLayout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because target is cleared at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the fields lets the holder drop its view references.
        target.invoiceInfoTv = null;
        target.invoiceFlagTv = null;
        target.invoiceNumTv = null;
        target.invoiceDeleteIv = null;
        target.invoiceNumLayout = null;
        target.invoiceRootLayout = null;

        this.target = null;
    }
}
