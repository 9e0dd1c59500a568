/*
 * Shows a progress dialog that the back key cannot close. onCreate finds the views, caps the
 * circular progress at 100, sizes the panel from the screen width and starts a spinner animation.
 * Callers then feed setProgress and setMessage, and finally call showSuccess, which swaps the
 * loading view for the success view and reveals the close button. Tapping that button also
 * finishes the host activity.
 */
package com.ralnevio.luzhaitongcheng.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.github.lzyzsd.circleprogress.CircleProgress;

public class PostProcessDialog extends Dialog {
    private Activity activity;
    private LinearLayout contentLayout;
    private ImageView closeButton;
    private View successView;
    private View loadingView;
    private TextView messageText;
    private CircleProgress progressView;

    public PostProcessDialog(Activity activity) {
        super(activity, R.style.progressDialog);
        this.activity = activity;
    }

    private void startLoadingAnimation() {
        ProgressBar progressBar = (ProgressBar) this.findViewById(R.id.progresss_loading);
        Animation operatingAnim = AnimationUtils.loadAnimation(activity, R.anim.rotate_anim_layout);
        progressBar.startAnimation(operatingAnim);
    }

    /**
     * Like setProgress and setMessage, this uses views found in onCreate, so it must only run
     * after the dialog has been shown.
     */
    public void showSuccess() {
        loadingView.setVisibility(View.GONE);
        successView.setVisibility(View.VISIBLE);
        closeButton.setVisibility(View.VISIBLE);
    }

    /**
     * The maximum is 100, so the progress value is a percentage: 45 fills 45% of the circle.
     */
    public void setProgress(int progress) {
        progressView.setProgress(progress);
    }

    public void setMessage(String message) {
        messageText.setText(message);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_post_process_layout);
        messageText = (TextView) this.findViewById(R.id.process_view);
        contentLayout = (LinearLayout) this.findViewById(R.id.rotate_pro_layout);
        closeButton = (ImageView) this.findViewById(R.id.success_close);
        successView = this.findViewById(R.id.success);
        loadingView = this.findViewById(R.id.loading);
        progressView = (CircleProgress) this.findViewById(R.id.donut_progress);
        progressView.setMax(100);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing ends both the dialog and the activity that opened it.
                PostProcessDialog.this.dismiss();
                activity.finish();
            }
        });

        // For a 1080-pixel screen the panel is 864 wide and 691 high, the height being four fifths
        // of the width.
        float powpH = DensityUtils.getScreenWidth(
                activity) * 4.0f / 5.0f;
        int powH = (int) powpH;
        contentLayout.getLayoutParams().width = powH;
        contentLayout.getLayoutParams().height = (int) (powH * 4.0f / 5.0f);
        startLoadingAnimation();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Because the back key is consumed here, the close button, visible only after showSuccess,
        // is the user's way out.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
