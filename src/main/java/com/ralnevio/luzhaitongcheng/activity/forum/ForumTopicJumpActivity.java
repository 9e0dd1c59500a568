/*
 * Hosts ForumTopicMainFragment in a titled container screen, taking the title from the launch
 * intent and falling back to a fixed topic title when none is given. Network responses and
 * load-failure clicks are ignored here.
 */
package com.ralnevio.luzhaitongcheng.activity.forum;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentTransaction;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;

public class ForumTopicJumpActivity extends BaseTitleBarActivity {

    @Override
    public void setRootView() {

        setContentView(R.layout.activity_bbstopicjump);
    }

    private void initTitle() {

        // launcher stores the title under this key; a null or empty value selects the default
        // title.
        String title = getIntent().getStringExtra("title");
        if (!StringUtils.isNullOrEmpty(title)) {
            setTitle(title);
        } else {
            setTitle("话题");
        }
    }

    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {

    }

    @Override
    public void LoadingFarlureClickCallBack() {

    }

    @Override
    public void initWidget() {
        super.initWidget();

        initTitle();

        ForumTopicMainFragment topicMainFragment = new ForumTopicMainFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.bbst_jump_fragment, topicMainFragment);
        // commitAllowingStateLoss does not throw if the activity state was already saved, at the
        // cost of the transaction possibly being lost on restore.
        transaction.commitAllowingStateLoss();
    }

    public static void launcher(Context context, String title) {

        Intent intent = new Intent(context, ForumTopicJumpActivity.class);
        // NEW_TASK lets callers start this from a non-Activity Context; CLEAR_TOP finishes
        // activities above an existing instance in its task.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
