/*
 * Fills TakeAwayInvoiceMainActivity's five view fields from the views found in source. Clicks on
 * the add-invoice layout go to onViewClicked, and clicks on the no-need-invoice layout go to
 * noNeedInvoiceClick. unbind nulls the fields, detaches both listeners through the saved views,
 * and works only once.
 */
package com.ralnevio.luzhaitongcheng.activity.takeaway;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;

public class TakeAwayInvoiceMainActivity_ViewBinding<T extends TakeAwayInvoiceMainActivity> implements Unbinder {
    protected T target;

    /**
     * These keep the two clickable views so unbind can remove their listeners after the target
     * fields are cleared.
     */
    private View takeawayInvoiceLayoutView;
    private View noNeedInvoiceLayoutView;

    public TakeAwayInvoiceMainActivity_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        // One lookup feeds both the LinearLayout field and the listener. A missing id fails
        // binding with this description.
        view = finder.findRequiredView(source, R.id.takeaway_invoice_layout, "field 'takeawayInvoiceLayout' and method 'onViewClicked'");
        target.takeawayInvoiceLayout = finder.castView(view, R.id.takeaway_invoice_layout, "field 'takeawayInvoiceLayout'", LinearLayout.class);
        takeawayInvoiceLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.takeawayInvoiceRecylv = finder.findRequiredViewAsType(source, R.id.takeaway_invoice_recylv, "field 'takeawayInvoiceRecylv'", RecyclerView.class);
        target.takeawayNoInvoiceLayout = finder.findRequiredViewAsType(source, R.id.takeaway_no_invoice_layout, "field 'takeawayNoInvoiceLayout'", LinearLayout.class);
        // Clicks here call noNeedInvoiceClick, which toggles the checkbox on the activity.
        view = finder.findRequiredView(source, R.id.no_need_invoice_layout, "field 'noNeedInvoiceLayout' and method 'noNeedInvoiceClick'");
        target.noNeedInvoiceLayout = finder.castView(view, R.id.no_need_invoice_layout, "field 'noNeedInvoiceLayout'", RelativeLayout.class);
        noNeedInvoiceLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.noNeedInvoiceClick();
            }
        });
        target.noNeedInvoiceCheckBox = finder.findRequiredViewAsType(source, R.id.no_need_invoice_check_box, "field 'noNeedInvoiceCheckBox'", CheckBox.class);
    }

    /**
     * Calling unbind a second time throws IllegalStateException, because target is already null.
     */
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.takeawayInvoiceLayout = null;
        target.takeawayInvoiceRecylv = null;
        target.takeawayNoInvoiceLayout = null;
        target.noNeedInvoiceLayout = null;
        target.noNeedInvoiceCheckBox = null;

        // The listeners are removed through the saved references, since the target fields were
        // nulled just above.
        takeawayInvoiceLayoutView.setOnClickListener(null);
        takeawayInvoiceLayoutView = null;
        noNeedInvoiceLayoutView.setOnClickListener(null);
        noNeedInvoiceLayoutView = null;

        this.target = null;
    }
}
