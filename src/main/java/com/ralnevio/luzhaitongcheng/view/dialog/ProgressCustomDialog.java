/*
 * Wraps a spinner dialog so callers can show and hide it repeatedly through one object. configure
 * stores the message and whether the dialog survives losing focus. show replaces any previous
 * inner dialog with a fresh CustomProgressDialog and starts its frame animation, and hide cancels
 * the dialog and stops the animation. The inner dialog writes its animation view into the outer
 * animView field, which is how updateAnimation reaches it.
 */
package com.ralnevio.luzhaitongcheng.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;

public class ProgressCustomDialog {
    private Context context;
    private Handler handler;
    private CustomProgressDialog progressDialog;
    private  ImageView animView;
    private boolean keepOnFocusLoss = false;
    private String message;
    public ProgressCustomDialog(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    /**
     * Returns this so the call can be chained before show; the values apply to dialogs created
     * afterwards.
     */
    public ProgressCustomDialog configure(String message, boolean keepOnFocusLoss) {
        this.message = message;
        this.keepOnFocusLoss = keepOnFocusLoss;
        return this;
    }


    private void updateAnimation(boolean isShow) {
        if(isShow) {
            animView.setVisibility(View.VISIBLE);
            // The view's drawable must be an AnimationDrawable, or the cast throws.
            AnimationDrawable anim = (AnimationDrawable)animView.getDrawable();
            anim.start();
        } else {
            AnimationDrawable anim = (AnimationDrawable)animView.getDrawable();
            anim.stop();
            animView.setVisibility(View.GONE);
        }
    }

    /**
     * Any earlier dialog is cancelled first, so at most one is held; exceptions thrown while
     * building or showing are caught and ignored.
     */
    public void show() {
        try {
            if (progressDialog != null) progressDialog.cancel();

            progressDialog = new CustomProgressDialog(context, message);
            progressDialog.show();
            updateAnimation(true);
        } catch (Exception e) {

        }
    }

    public void hide() {
        if (progressDialog != null) {
            progressDialog.cancel();
            progressDialog = null;
        }
        // animView still points at the last inner dialog's view, so the animation is stopped even
        // after the dialog reference has been cleared.
        if (animView != null) updateAnimation(false);
    }
     /**
      * Returns false when no dialog has been created yet or hide has cleared it.
      */
     public boolean isProgressShowing() {
        if (progressDialog != null)
            return progressDialog.isShowing();
        else
            return false;
     }

    public class CustomProgressDialog extends Dialog {
        private TextView messageView;

        public CustomProgressDialog(Context context, int theme, String message) {
            super(context, theme);
            setContentView(R.layout.progress_dialog);
            Window window = getWindow();
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.gravity = Gravity.CENTER;
            messageView = (TextView) findViewById(R.id.progress_message);

            if(messageView != null)
                messageView.setText(message);

            this.setCanceledOnTouchOutside(false);
            // Assigns the outer class's field, so each new dialog points updateAnimation at its
            // own view.
            animView = (ImageView)findViewById(R.id.pro_anim_view);
        }

        public CustomProgressDialog(Context context, String message) {
            this(context, 2131362021, message);
        }

        @Override
        public void onWindowFocusChanged(boolean hasFocus) {
            // Losing window focus dismisses the dialog unless keepOnFocusLoss was configured as
            // true.
            if (!hasFocus && !keepOnFocusLoss)
                dismiss();
        }
    }
}
