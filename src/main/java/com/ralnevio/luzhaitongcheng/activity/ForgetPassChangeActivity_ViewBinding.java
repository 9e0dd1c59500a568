/*
 * Binds ForgetPassChangeActivity's header image, progress image and two password inputs from the
 * view source when constructed. Each lookup goes through findRequiredViewAsType, so a view that is
 * absent or of another type fails at once. unbind later nulls those same four fields and drops the
 * target.
 */
package com.ralnevio.luzhaitongcheng.activity;

import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;

public class ForgetPassChangeActivity_ViewBinding<T extends ForgetPassChangeActivity> implements
        Unbinder {
    protected T target;

    public ForgetPassChangeActivity_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;

        target.mHeadIv = finder.findRequiredViewAsType(source, R.id.forgetpass_change_head_iv, "field 'mHeadIv'", ImageView.class);
        target.mForgetProcessIv = finder.findRequiredViewAsType(source, R.id.forget_process_iv, "field 'mForgetProcessIv'", ImageView.class);
        target.putPassWord = finder.findRequiredViewAsType(source, R.id.putForgetPassword, "field 'putPassWord'", EditText.class);
        target.putPassAgainWord = finder.findRequiredViewAsType(source, R.id.putForgetAgainPassword, "field 'putPassAgainWord'", EditText.class);

    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws, so the activity must call unbind
        // exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mHeadIv = null;
        target.mForgetProcessIv = null;
        target.putPassWord = null;
        target.putPassAgainWord = null;

        this.target = null;

    }
}
