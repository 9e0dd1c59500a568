/*
 * Shows a confirm dialog with an optional title, an optional message, an OK button and, when asked
 * for, a Cancel button, then reports the pressed button to an AlertDialogUser along with the
 * Bundle given at construction. The constructors only store the texts, listener, bundle and flag.
 * The views are filled in onCreate, so everything must be passed in before the dialog is first
 * shown. Either button dismisses the dialog before calling back. A tap outside closes it through
 * neither button listener, so this class makes no onDialogResult call for it.
 */
package com.ralnevio.luzhaitongcheng.widget.ease;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;

/**
 * 聊天里的确认对话框：标题（可无）、内容、确定和可选的取消；结果回调给 AlertDialogUser
 */
public class EaseAlertDialog extends Dialog {

    public interface AlertDialogUser {
        /**
         * @param confirmed true for OK, false for cancel
         * @param bundle    the bundle given to the dialog
         */
        void onDialogResult(boolean confirmed, Bundle bundle);
    }

    private String title;
    private String msg;
    private AlertDialogUser user;
    private Bundle bundle;
    private boolean showCancel;

    public EaseAlertDialog(Context context, int titleResId, int msgResId, Bundle bundle,
                           AlertDialogUser user, boolean showCancel) {
        // Resolves both resource ids to strings here, so both ids must exist. This path cannot
        // give a null title or message, so both text views stay visible.
        this(context, context.getString(titleResId), context.getString(msgResId), bundle, user, showCancel);
    }

    public EaseAlertDialog(Context context, String title, String msg, Bundle bundle,
                           AlertDialogUser user, boolean showCancel) {
        // Uses the app's no-title pop-up style for the dialog window.
        super(context, R.style.pop_dialog_no_title_bg);
        this.title = title;
        this.msg = msg;
        this.user = user;
        this.bundle = bundle;
        this.showCancel = showCancel;
        // A tap outside the dialog cancels it.
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ease_alert_dialog);
        TextView titleView = (TextView) findViewById(R.id.title);
        TextView msgView = (TextView) findViewById(R.id.alert_message);
        Button okButton = (Button) findViewById(R.id.btn_ok);
        Button cancelButton = (Button) findViewById(R.id.btn_cancel);
        // A null title removes the title view (GONE takes no space); an empty string still shows
        // an empty view.
        if (title != null) {
            titleView.setText(title);
        } else {
            titleView.setVisibility(View.GONE);
        }
        // Same rule as the title: a null message hides the view, an empty one shows it blank.
        if (msg != null) {
            msgView.setText(msg);
        } else {
            msgView.setVisibility(View.GONE);
        }
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, so the callback runs with this dialog already closed; with a
                // null user the button only closes it.
                dismiss();
                if (user != null) {
                    user.onDialogResult(true, bundle);
                }
            }
        });
        // Visibility is set on both branches, so the layout's default for the cancel button never
        // decides it.
        if (showCancel) {
            cancelButton.setVisibility(View.VISIBLE);
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (user != null) {
                        user.onDialogResult(false, bundle);
                    }
                }
            });
        } else {
            cancelButton.setVisibility(View.GONE);
        }
    }
}
