/*
 * Shows a two-button dialog sized to four fifths of BaseApplication.screenWidth and reports which
 * button was tapped to a RecruitPostJobInterface. onCreate inflates the layout, sets the window
 * size and routes both buttons to this dialog's onClick, which calls onFirstClick or onSecondClick
 * and then dismisses.
 */
package com.ralnevio.luzhaitongcheng.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;

public class RecruitPostJobDialog extends Dialog implements View.OnClickListener {

    private TextView firstButton;
    private TextView secondButton;

    private RecruitPostJobInterface listener;

    private Context context;

    public RecruitPostJobDialog(Context context, RecruitPostJobInterface listener) {
        super(context, 2131362115);
        this.context=context;
        this.listener=listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(context).inflate(2130903334, null);
        setContentView(view);

        Window window=getWindow();
        WindowManager.LayoutParams lp=window.getAttributes();
        BaseApplication.getInstance();
        // Integer math multiplies before dividing, e.g. a width of 1080 gives 4320/5 = 864 pixels.
        lp.width= BaseApplication.screenWidth *4/5;
        lp.height= WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        setCanceledOnTouchOutside(true);
        // setCancelable(false) keeps the back key from closing the dialog.
        setCancelable(false);

        firstButton= (TextView) view.findViewById(R.id.btn_recruit_post_job_one);
        secondButton= (TextView) view.findViewById(R.id.btn_recruit_post_job_two);

        firstButton.setOnClickListener(this);
        secondButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The listener runs before dismiss, and a null listener still lets either button close the
        // dialog.
        switch (v.getId()) {
            case R.id.btn_recruit_post_job_one:
                if (listener!=null) {
                    listener.onFirstClick();
                }
                dismiss();
                break;
            case R.id.btn_recruit_post_job_two:
                if (listener!=null) {
                    listener.onSecondClick();
                }
                dismiss();
                break;
        }
    }

    public interface RecruitPostJobInterface {
        void onFirstClick();
        void onSecondClick();
    }

}
