/*
 * Binds the views of FindMerchantMainActivity's layout to that activity's fields and sends clicks
 * from five of them to its onClick method. The constructor looks up each view by resource ID
 * through the ButterKnife Finder. Where a field has a specific widget type, it also casts the
 * view. It keeps its own references to the clickable views. unbind may be called only once after
 * binding: it nulls the activity's view fields, removes the click listeners it installed and drops
 * the target, so a second call throws.
 */
package com.ralnevio.luzhaitongcheng.activity.find;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.view.LoadDataView;

/**
 * The type parameter lets one binding serve any subclass of FindMerchantMainActivity, because it
 * only needs the fields and onClick reachable through that type.
 */
public class FindMerchantMainActivity_ViewBinding<T extends FindMerchantMainActivity> implements Unbinder {
    protected T target;
    /**
     * These private fields hold the five views that received click listeners. unbind needs them to
     * detach those listeners after the activity's own fields have been nulled.
     */
    private View searchLyView;
    private View leftIvView;
    private View rlRightView;
    private View rlayoutBuyCartView;
    private View searchIvView;

    /**
     * Every lookup runs eagerly here, so a view absent from the layout stops binding in this
     * constructor. target is stored first so that unbind can reach it later.
     */
    public FindMerchantMainActivity_ViewBinding(final T target, Finder finder, Object object) {
        this.target = target;
        View view;
        // findRequiredView fails with a message naming the quoted field if the ID is not in the
        // layout. Fields typed as plain View need no cast.
        target.searchBgView = finder.findRequiredView(object, 2131691265, "field 'searchBgView'");
        view = finder.findRequiredView(object, 2131691264, "field 'searchLy' and method 'onClick'");
        target.searchLy = view;
        this.searchLyView = view;
        // The ButterKnife listener drops rapid repeat clicks. Each click that gets through is
        // handed to the activity's single onClick along with the clicked view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(object, 2131689747, "field 'leftIv' and method 'onClick'");
        // The view is looked up once untyped and then cast. That way the untyped instance can be
        // kept for listener removal while the field gets its widget type. A type mismatch fails
        // with a message naming the field.
        target.leftIv = finder.castView(view, 2131689747, "field 'leftIv'", ImageView.class);
        this.leftIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // findRequiredViewAsType does the lookup and the cast in one step, for views that need a
        // field but no listener.
        target.rightMoreIv = finder.findRequiredViewAsType(object, 2131691258, "field 'rightMoreIv'", ImageView.class);
        target.rightMsgNum = finder.findRequiredViewAsType(object, 2131691259, "field 'rightMsgNum'", Button.class);
        view = finder.findRequiredView(object, 2131689748, "field 'rlRight' and method 'onClick'");
        target.rlRight = finder.castView(view, 2131689748, "field 'rlRight'", RelativeLayout.class);
        this.rlRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.buyCartIv = finder.findRequiredViewAsType(object, 2131691261, "field 'buyCartIv'", ImageView.class);
        target.cartNumberTv = finder.findRequiredViewAsType(object, 2131691262, "field 'cartNumberTv'", TextView.class);
        view = finder.findRequiredView(object, 2131691260, "field 'rlayoutBuyCart' and method 'onClick'");
        target.rlayoutBuyCart = finder.castView(view, 2131691260, "field 'rlayoutBuyCart'", RelativeLayout.class);
        this.rlayoutBuyCartView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.merchantRb1 = finder.findRequiredViewAsType(object, 2131691263, "field 'merchantRb1'", RadioButton.class);
        target.merchantRb2 = finder.findRequiredViewAsType(object, 2131689814, "field 'merchantRb2'", RadioButton.class);
        target.findRadioRg = finder.findRequiredViewAsType(object, 2131689811, "field 'findRadioRg'", RadioGroup.class);
        target.rlTitleBar = finder.findRequiredViewAsType(object, 2131689745, "field 'rlTitleBar'", RelativeLayout.class);
        target.rlTitleBarBg = finder.findRequiredView(object, 2131689746, "field 'rlTitleBarBg'");
        target.contentMainFL = finder.findRequiredViewAsType(object, 2131691267, "field 'contentMainFL'", FrameLayout.class);
        target.titleBarLine = finder.findRequiredView(object, 2131691266, "field 'titleBarLine'");
        view = finder.findRequiredView(object, 2131690165, "field 'searchIv' and method 'onClick'");
        target.searchIv = finder.castView(view, 2131690165, "field 'searchIv'", ImageView.class);
        this.searchIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mLoadDataView = finder.findRequiredViewAsType(object, 2131689807, "field 'mLoadDataView'", LoadDataView.class);
    }


    @Override
    public void unbind() {
        // Reading target into a local first lets the method detect a repeat call: after the first
        // unbind, target is null and the check below throws.
        T t = this.target;
        if (t == null) throw new IllegalStateException("Bindings already cleared.");
        t.searchBgView = null;
        t.searchLy = null;
        t.leftIv = null;
        t.rightMoreIv = null;
        t.rightMsgNum = null;
        t.rlRight = null;
        t.buyCartIv = null;
        t.cartNumberTv = null;
        t.rlayoutBuyCart = null;
        t.merchantRb1 = null;
        t.merchantRb2 = null;
        t.findRadioRg = null;
        t.rlTitleBar = null;
        t.rlTitleBarBg = null;
        t.contentMainFL = null;
        t.titleBarLine = null;
        t.searchIv = null;
        t.mLoadDataView = null;
        // Listeners are removed through the saved views because the activity fields for those
        // views were already nulled above. Removing them also drops the anonymous listeners, which
        // hold a reference to the activity.
        this.searchLyView.setOnClickListener(null);
        this.searchLyView = null;
        this.leftIvView.setOnClickListener(null);
        this.leftIvView = null;
        this.rlRightView.setOnClickListener(null);
        this.rlRightView = null;
        this.rlayoutBuyCartView.setOnClickListener(null);
        this.rlayoutBuyCartView = null;
        this.searchIvView.setOnClickListener(null);
        this.searchIvView = null;
        // Clearing target last marks the binding as spent for the check at the top of this method.
        this.target = null;
    }
}
