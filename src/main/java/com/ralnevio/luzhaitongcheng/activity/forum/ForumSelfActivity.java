/*
 * An activity that shows the activity_forum_user_info layout and otherwise defers to BaseActivity
 * for network responses, widget setup and clicks. Its static launcher does not start this activity
 * but forwards the url to ForumMyHomePageActivity.launchActivity.
 */
package com.ralnevio.luzhaitongcheng.activity.forum;

import android.content.Context;
import android.view.View;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.base.BaseActivity;

public class ForumSelfActivity extends BaseActivity {

    public static void launcher(Context context, String url, String title) {
        ForumMyHomePageActivity.launchActivity(context, url);

    }

    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
        super.dispatchNetResponse(status, responseTag, responseJson, responseData);

    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_forum_user_info);
    }

    @Override
    public void initWidget() {
        super.initWidget();
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
    }
}
