/*
 * Wires ShareCarSetDriverCardActivity's views and clicks. The constructor looks up the five bound
 * views in source, assigns them to the activity's fields, and routes clicks on the next button and
 * on the head-icon layout to target.onClick. unbind reverses this, nulling the fields and removing
 * both listeners, and it can succeed only once.
 */
package com.ralnevio.luzhaitongcheng.activity.sharecar;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;

public class ShareCarSetDriverCardActivity_ViewBinding<T extends ShareCarSetDriverCardActivity> implements Unbinder {
    protected T target;
    private View view;
    private View view2;

    /**
     * Each findRequired call throws if the id is missing from the layout or has the wrong type, so
     * binding stops at the first absent view.
     */
    public ShareCarSetDriverCardActivity_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;
        View view = finder.findRequiredView(source, R.id.share_car_set_driver_card_next_btn, "field 'mNextBtn' and method 'onClick'");
        target.mNextBtn = finder.castView(view, R.id.share_car_set_driver_card_next_btn, "field 'mNextBtn'", Button.class);
        this.view = view;
        // DebouncingOnClickListener ignores further clicks until the next frame, so a fast double
        // tap does not run onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mHeadIconIv = finder.findRequiredViewAsType(source, R.id.share_car_set_driver_card_head_icon_iv, "field 'mHeadIconIv'", ImageView.class);
        target.mHeadPhotoIconIv = finder.findRequiredViewAsType(source, R.id.share_car_set_driver_card_head_photo_icon_iv, "field 'mHeadPhotoIconIv'", ImageView.class);
        target.mSignEt = finder.findRequiredViewAsType(source, R.id.share_car_set_driver_card_sign_et, "field 'mSignEt'", EditText.class);
        target.numberTv = finder.findRequiredViewAsType(source, R.id.tv_text_number, "field 'numberTv'", TextView.class);
        // The head-icon layout has no field, only a click handler, so its view is kept in view2
        // just so unbind can remove the listener.
        View view1 = finder.findRequiredView(source, R.id.share_car_set_driver_card_head_icon_layout, "method 'onClick'");
        view2 = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.mNextBtn = null;
        target.mHeadIconIv = null;
        target.mHeadPhotoIconIv = null;
        target.mSignEt = null;
        target.numberTv = null;

        // Removing the listeners drops the references the anonymous listeners hold to target.
        view.setOnClickListener(null);
        view = null;
        view2.setOnClickListener(null);
        view2 = null;

        this.target = null;
    }
}
