/*
 * Shows a one-screen guide for the errand order form that the user can leave only with its confirm
 * button. The button records false under "key" in the APP_RUNERRANDS_GUIDE_INFO_NEW preferences
 * and then finishes the activity.
 */
package com.ralnevio.luzhaitongcheng.activity.delivery;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.core.utils.PreferenceUtils;
import com.ralnevio.luzhaitongcheng.utils.IntentUtils;

public class RunErrandsPutInfoGuideActivity extends Activity {
    public static void start(Context context) {
        IntentUtils.startActivityClearTop(context, RunErrandsPutInfoGuideActivity.class);
    }

    @Override
    public void onBackPressed() {
        // Back is ignored; the guide is closed only through the confirm button.
    }

    @OnClick(R.id.confirm_btn)
    public void onClick() {
        new PreferenceUtils(this, "APP_RUNERRANDS_GUIDE_INFO_NEW").setBoolean("key", false);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to run before setContentView adds content, or Android throws.
        // bind comes after setContentView so that the confirm button already exists.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.delivery_activity_put_order_guide);
        ButterKnife.bind(this);
    }
}
