/*
 * Shows a titleless notice screen whose themed submit button just closes it.
 */
package com.ralnevio.luzhaitongcheng.activity.delivery;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.utils.ThemeColorUtils;

public class RunErrandSpecialistIntroduceActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window feature has to be requested before any content is set, which is why it comes
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_run_errand_specialist_introduce);
        TextView submit = (TextView) findViewById(R.id.errand_notice_submit_iv);
        ThemeColorUtils.applyRoundedThemeBackground(submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
