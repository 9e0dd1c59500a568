/*
 * Connects a ReleaseHolder's view fields to the views of one inflated order row, and later
 * disconnects them. The constructor looks up each id in the source through the Finder, checks the
 * view's type and stores it on the holder. unbind nulls the same fields and drops the target, so
 * it can run only once per binding.
 */
package com.ralnevio.luzhaitongcheng.adapter.delivery;

import android.support.annotation.CallSuper;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.ease.VoiceView;

/**
 * Generic in T so a subclass of ReleaseHolder can reuse these lookups; the binding keeps the
 * holder in target until unbind.
 */
public class RunErrandsNewReleaseAdapter$ReleaseHolder_ViewBinding<T extends RunErrandsNewReleaseAdapter.ReleaseHolder>
        implements Unbinder {
    /**
     * The target.
     */
    protected T target;

    /**
     * findRequiredViewAsType throws if the id is absent or the view has another type, and its
     * error names the quoted field text. So a layout change fails here at bind time, not later as
     * a null field.
     */
    public RunErrandsNewReleaseAdapter$ReleaseHolder_ViewBinding(T target, Finder finder,
                                                                 Object source) {
        this.target = target;

        target.mRootLayout =
                finder.findRequiredViewAsType(source, R.id.root_layout, "field 'mRootLayout'",
                        LinearLayout.class);
        target.voiceView =
                finder.findRequiredViewAsType(source, R.id.voice_view, "field 'voiceView'",
                        VoiceView.class);
        target.mGoodsNameTv = finder.findRequiredViewAsType(source, R.id.goods_name_tv,
                "field 'mGoodsNameTv'", TextView.class);
        target.mOrderStateTv = finder.findRequiredViewAsType(source, R.id.order_state_tv,
                "field 'mOrderStateTv'", TextView.class);
        target.mGetImg =
                finder.findRequiredViewAsType(source, R.id.get_img, "field 'mGetImg'",
                        ImageView.class);
        target.mGetAddressTv = finder.findRequiredViewAsType(source, R.id.get_address_tv,
                "field 'mGetAddressTv'", TextView.class);
        target.mGetNameTv =
                finder.findRequiredViewAsType(source, R.id.get_name_tv, "field 'mGetNameTv'",
                        TextView.class);
        target.mGetPhoneTv =
                finder.findRequiredViewAsType(source, R.id.get_phone_tv, "field 'mGetPhoneTv'",
                        TextView.class);
        target.mGetAddressRl =
                finder.findRequiredViewAsType(source, R.id.get_address_rl, "field 'mGetAddressRl'",
                        RelativeLayout.class);
        // The field keeps its spelling mSnedImg to match the holder's declaration; renaming one
        // side without the other breaks compilation here.
        target.mSnedImg =
                finder.findRequiredViewAsType(source, R.id.send_img, "field 'mSnedImg'",
                        ImageView.class);
        target.mSendAddressTv = finder.findRequiredViewAsType(source, R.id.send_address_tv,
                "field 'mSendAddressTv'", TextView.class);
        target.mSendNameTv =
                finder.findRequiredViewAsType(source, R.id.send_name_tv, "field 'mSendNameTv'",
                        TextView.class);
        target.mSendPhoneTv =
                finder.findRequiredViewAsType(source, R.id.send_phone_tv, "field 'mSendPhoneTv'",
                        TextView.class);
        target.mSendAddressRl =
                finder.findRequiredViewAsType(source, R.id.send_address_rl,
                        "field 'mSendAddressRl'", RelativeLayout.class);
        target.mOrderTimeTv = finder.findRequiredViewAsType(source, R.id.order_time_tv,
                "field 'mOrderTimeTv'", TextView.class);
        target.mButtonTv2 =
                finder.findRequiredViewAsType(source, R.id.button_tv2, "field 'mButtonTv2'",
                        TextView.class);
        target.mButtonTv1 =
                finder.findRequiredViewAsType(source, R.id.button_tv1, "field 'mButtonTv1'",
                        TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws, so each bind may be followed by at
        // most one unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing every field lets the holder outlive the row views without holding them; this
        // list must stay in step with the constructor's assignments.
        target.mRootLayout = null;
        target.voiceView = null;
        target.mGoodsNameTv = null;
        target.mOrderStateTv = null;
        target.mGetImg = null;
        target.mGetAddressTv = null;
        target.mGetNameTv = null;
        target.mGetPhoneTv = null;
        target.mGetAddressRl = null;
        target.mSnedImg = null;
        target.mSendAddressTv = null;
        target.mSendNameTv = null;
        target.mSendPhoneTv = null;
        target.mSendAddressRl = null;
        target.mOrderTimeTv = null;
        target.mButtonTv2 = null;
        target.mButtonTv1 = null;

        // target is cleared last, after its fields, so the null check above marks the binding as
        // spent.
        this.target = null;
    }
}
