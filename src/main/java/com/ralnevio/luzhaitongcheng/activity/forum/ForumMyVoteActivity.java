/*
 * Hosts three tabs in a ViewPager for sent posts, votes and replies, and picks the starting tab
 * from the POST_WAY intent extra. setRootView binds the tab strip and pager with ButterKnife, and
 * initWidget builds the fragments and tabs. onDestroy clears the pager before unbinding. Both
 * static launcher methods add FLAG_ACTIVITY_NEW_TASK and put the extra only when it is positive.
 */
package com.ralnevio.luzhaitongcheng.activity.forum;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.adapter.forum.ForumMasterTabsAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.enums.ForumScreenType;
import com.ralnevio.luzhaitongcheng.utils.ThemeColorUtils;

import java.util.ArrayList;
import java.util.List;

public class ForumMyVoteActivity extends BaseTitleBarActivity {


    @BindView(R.id.tab_layout)
    TabLayout topicTabLayout;
    @BindView(R.id.content)
    ViewPager contentPager;
    private Unbinder mUnbinder;

    // 我的发布
    public static final int POST_WAY_MINEPUBLISH = 1;
    // 我的回复
    public static final int POST_WAY_MINEREPLY = 2;
    // 我的账户
    public static final int POST_WAY_MINEACCT = 3;
    /**
     * Intent extra key read in initWidget. A missing extra counts as POST_WAY_MINEPUBLISH.
     */
    public static final String POST_WAY = "post_way";
    private ForumMyVoteSendFragment mySendFragment;
    private ForumMyVoteVoteFragment myVoteFragment;
    private ForumMySportReplyFragment myReplayFragment;


    @Override
    public void setRootView() {
        setContentView(R.layout.activity_forum_my_vote);
        mUnbinder = ButterKnife.bind(this);
    }

    @Override
    public void LoadingFarlureClickCallBack() {

    }

    @Override
    public void initWidget() {
        setTitle("我的投票");
        mySendFragment = new ForumMyVoteSendFragment();
        myVoteFragment = new ForumMyVoteVoteFragment();
        myReplayFragment = new ForumMySportReplyFragment();
        Bundle bundle = new Bundle();
        // The reply fragment learns which post type to list from its arguments. These are set
        // before the adapter hands it to the pager, because arguments must be in place before the
        // fragment is added.
        bundle.putInt("bbstype", ForumScreenType.VOTEPOST.getValue());
        myReplayFragment.setArguments(bundle);
        ThemeColorUtils.applyTabLayoutSecondaryTheme(topicTabLayout);
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(mySendFragment);
        fragmentList.add(myVoteFragment);
        fragmentList.add(myReplayFragment);
        // Titles match the fragments by index.
        String[] titles = new String[]{"我的发帖", "我的投票","我的回复"};
        ForumMasterTabsAdapter masterTabsAdapter = new ForumMasterTabsAdapter(getSupportFragmentManager(), fragmentList, titles);
        contentPager.setAdapter(masterTabsAdapter);
        topicTabLayout.setTabMode(TabLayout.MODE_FIXED);
        topicTabLayout.setupWithViewPager(contentPager);
        Intent intent = getIntent();
        // A value of 1, or no extra, opens tab 0; 2 opens tab 1; any other value, 3 included,
        // opens tab 2.
        int type = intent.getIntExtra(POST_WAY,POST_WAY_MINEPUBLISH);
        if(type==POST_WAY_MINEPUBLISH){
            contentPager.setCurrentItem(0);
        }else if(type == POST_WAY_MINEREPLY){
            contentPager.setCurrentItem(1);
        }else {
            contentPager.setCurrentItem(2);
        }
    }
    /**
     * CLEAR_TOP reuses an open instance by closing the activities above it, and NEW_TASK allows
     * starting from a non-activity context. A way of 0 or below leaves the extra out, so the first
     * tab opens.
     */
    public static void launcher(Context context,int way) {
        Intent intent = new Intent(context,ForumMyVoteActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (way > 0) {
            intent.putExtra(POST_WAY, way);
        }
        context.startActivity(intent);
    }
    /**
     * When fla is 1, only NEW_TASK is set; any other value sets CLEAR_TOP and then adds NEW_TASK.
     * NEW_TASK is therefore present either way, and only CLEAR_TOP depends on fla.
     */
    public static void launcher(Context context, int way, int fla) {
        Intent intent = new Intent(context,ForumMyVoteActivity.class);
        if (fla == 1)
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        else
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (way > 0) {
            intent.putExtra(POST_WAY, way);
        }
        context.startActivity(intent);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Must run before unbind, which sets contentPager to null.
        contentPager.removeAllViews();
        mUnbinder.unbind();
    }
}
