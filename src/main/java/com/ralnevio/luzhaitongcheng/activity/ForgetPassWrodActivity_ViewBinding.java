/*
 * Wires ForgetPassWrodActivity's views from a source. The constructor looks up each required view
 * and stores it in the activity's fields. For the code button and the SMS and voice layouts, it
 * also keeps the view locally and attaches a DebouncingOnClickListener that forwards to the
 * activity's onClick. unbind reverses this by nulling the fields and detaching those three
 * listeners.
 */
package com.ralnevio.luzhaitongcheng.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;

public class ForgetPassWrodActivity_ViewBinding<T extends ForgetPassWrodActivity> implements
        Unbinder {
    protected T target;

    /**
     * Held so unbind can detach the listeners even though it nulls the activity's own references
     * to the same views.
     */
    private View codeTvClickView;
    private View mmsCodeClickView;
    private View voiceCodeClickView;

    public ForgetPassWrodActivity_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        target.mPhoneEt = finder.findRequiredViewAsType(source, R.id.forgetpass_number_et,
                "field 'mPhoneEt'", EditText.class);
        target.mCodeEt = finder.findRequiredViewAsType(source, R.id.forgetpass_code_et,
                "field 'mCodeEt'", EditText.class);
        // findRequiredView followed by castView is used instead of findRequiredViewAsType because
        // the plain View is needed for the listener and the typed one for the field. The
        // description string names both uses for the error message.
        View codeTvClickView = finder.findRequiredView(source, R.id.forgetpass_code_tv, "field 'mCodeTv' and method 'onClick'");
        target.mCodeTv = finder.castView(codeTvClickView, R.id.forgetpass_code_tv, "field 'mCodeTv'", TextView.class);
        this.codeTvClickView = codeTvClickView;
        // DebouncingOnClickListener drops a click that follows another too quickly. doClick passes
        // the clicked view on, so the activity's switch on getId decides what happens.
        codeTvClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mHeadIv = finder.findRequiredViewAsType(source, R.id.forgetpass_head_iv,
                "field 'mHeadIv'", ImageView.class);
        target.mForgetProcessIv = finder.findRequiredViewAsType(source, R.id.forget_process_iv,
                "field 'mForgetProcessIv'", ImageView.class);
        View mmsCodeClickView = finder.findRequiredView(source, R.id.verification_code_mms,
                "field 'mVerificationCodeMMS' and method 'onClick'");
        target.mVerificationCodeMMS = finder.castView(mmsCodeClickView, R.id.verification_code_mms,
                "field 'mVerificationCodeMMS'", LinearLayout.class);
        this.mmsCodeClickView = mmsCodeClickView;
        mmsCodeClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View voiceCodeClickView = finder.findRequiredView(source, R.id.verification_code_voice,
                "field 'mVerificationCodeVoice' and method 'onClick'");
        target.mVerificationCodeVoice = finder.castView(voiceCodeClickView, R.id
                .verification_code_voice, "field 'mVerificationCodeVoice'", LinearLayout.class);
        this.voiceCodeClickView = voiceCodeClickView;
        voiceCodeClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mVerificationCodeLy = finder.findRequiredViewAsType(source, R.id.gray_bg,
                "field 'mVerificationCodeLy'", LinearLayout.class);

    }

    @Override
    public void unbind() {
        T target = this.target;
        // Throws on a second call, since the first leaves target null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mPhoneEt = null;
        target.mCodeEt = null;
        target.mCodeTv = null;
        target.mHeadIv = null;
        target.mForgetProcessIv = null;
        target.mVerificationCodeMMS = null;
        target.mVerificationCodeVoice = null;
        target.mVerificationCodeLy = null;

        // Removing the listeners matters because each holds a reference to the activity through
        // the final target captured in the constructor.
        codeTvClickView.setOnClickListener(null);
        codeTvClickView = null;
        mmsCodeClickView.setOnClickListener(null);
        mmsCodeClickView = null;

        voiceCodeClickView.setOnClickListener(null);
        voiceCodeClickView = null;


        this.target = null;

    }
}
