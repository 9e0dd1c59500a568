/*
 * Shows a full-screen chooser with two options that open the full-time or part-time job posting
 * screens. onCreate fills the window, makes a tap on the root view dismiss the dialog, and routes
 * both option layouts to onClick. onClick starts the matching activity through
 * IntentUtils.startActivityClearTop and then dismisses.
 */
package com.ralnevio.luzhaitongcheng.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.recruit.RecruitIssueFullTimeJobActivity;
import com.ralnevio.luzhaitongcheng.activity.recruit.RecruitIssuePartTimeJobActivity;
import com.ralnevio.luzhaitongcheng.data.recruit.RecruitWantIndexBean;
import com.ralnevio.luzhaitongcheng.utils.IntentUtils;
import com.ralnevio.luzhaitongcheng.utils.RecruitUtils;

public class RecruitPostJobsDialog extends Dialog implements View.OnClickListener {

    private LinearLayout fullTimeLayout;
    private LinearLayout partTimeLayout;

    /**
     * Used only as the argument to RecruitUtils.handleCertification for the full-time option.
     */
    private RecruitWantIndexBean wantIndex;

    private Context context;

    public RecruitPostJobsDialog(Context context, RecruitWantIndexBean wantIndex) {
        super(context, 2131362115);
        this.context=context;
        this.wantIndex=wantIndex;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(context).inflate(2130903335, null);
        setContentView(view);

        Window window=getWindow();
        WindowManager.LayoutParams lp=window.getAttributes();
        // MATCH_PARENT in both directions lets the root view cover the screen, so taps outside the
        // two options reach its dismiss listener.
        lp.width= WindowManager.LayoutParams.MATCH_PARENT;
        lp.height= WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);

        fullTimeLayout= (LinearLayout) view.findViewById(R.id.btn_recruit_post_jobs_one);
        partTimeLayout= (LinearLayout) view.findViewById(R.id.btn_recruit_post_jobs_two);

        // Taps on the two option layouts go to their own listeners, so this one fires for the rest
        // of the root area.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        fullTimeLayout.setOnClickListener(this);
        partTimeLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_recruit_post_jobs_one:
                // The full-time screen opens only when RecruitUtils.handleCertification returns false,
                // and the dialog closes either way. The part-time option has no such check.
                if (!RecruitUtils.handleCertification(context,wantIndex)) {
                    IntentUtils.startActivityClearTop(context,RecruitIssueFullTimeJobActivity.class);
                }
                dismiss();
                break;
            case R.id.btn_recruit_post_jobs_two:
                IntentUtils.startActivityClearTop(context,RecruitIssuePartTimeJobActivity.class);
                dismiss();
                break;
        }
    }

}
