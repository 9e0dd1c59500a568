/*
 * Shows two fragment tabs, built by ForumMyFriendFocusFragment and ForumMyFriendFansFragment,
 * inside a ViewPager linked to a TabLayout. The launchers can put formType and selectOption extras
 * on the intent. initWidget reads them back, passes formType to both fragments, builds the pager
 * adapter with the tab titles and then selects the requested tab. Views are bound in setRootView
 * and released in onDestroy.
 */
package com.ralnevio.luzhaitongcheng.activity.forum;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.adapter.forum.ForumMasterTabsAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.utils.ThemeColorUtils;

import java.util.ArrayList;
import java.util.List;

public class ForumMyFriendActivity extends BaseTitleBarActivity {
    @BindView(R.id.forum_myfriend_type_tablayout)
    TabLayout forumMyfriendTypeTabLayout;
    @BindView(R.id.forum_myfriend_content_pager)
    ViewPager forumMyfriendContentPager;
    private Unbinder mUnbinder;
    private List<Fragment> mFragmentList;
    private int selectOption;
    private int fromType;

    public static void launcher(Context context){
        Intent intent=new Intent(context,ForumMyFriendActivity.class);
        // CLEAR_TOP removes activities above an existing instance in the task, and NEW_TASK lets a
        // non-activity context start it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void launcher(Context context,int formType,int selectOption){
        Intent intent=new Intent(context,ForumMyFriendActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The extra key is spelled formType both here and where initWidget reads it, so the two
        // must change together.
        intent.putExtra("formType",formType);
        intent.putExtra("selectOption",selectOption);
        context.startActivity(intent);
    }

    @Override
    public void LoadingFarlureClickCallBack() {

    }

    @Override
    public void setRootView() {
        setContentView(R.layout.forum_myfriend_activity);
        mUnbinder= ButterKnife.bind(this);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // Both extras default to 0 when the no-argument launcher was used, which opens the first
        // tab.
        fromType=getIntent().getIntExtra("formType",0);
        selectOption=getIntent().getIntExtra("selectOption",0);
        setTitle("我的好友");
        ThemeColorUtils.applyTabLayoutSecondaryTheme(forumMyfriendTypeTabLayout);
        addFragment();
        // Title order must match the fragment order added above, since the adapter pairs them by
        // index.
        String[] titles=getResources().getStringArray(R.array.forum_master_myfriend);
        ForumMasterTabsAdapter focusPagerAdapter=new ForumMasterTabsAdapter(getSupportFragmentManager(),mFragmentList,titles);
        forumMyfriendContentPager.setAdapter(focusPagerAdapter);
        forumMyfriendTypeTabLayout.setupWithViewPager(forumMyfriendContentPager);
        // selectOption must be 0 or 1, one of the two tabs; getTabAt returns null for any other
        // index.
        forumMyfriendContentPager.setCurrentItem(selectOption);
        forumMyfriendTypeTabLayout.getTabAt(selectOption).select();
    }

    private void addFragment() {
        mFragmentList=new ArrayList<>();
        // Index 0 is this fragment and index 1 the fans fragment; selectOption refers to these
        // positions.
        ForumMyFriendFocusFragment focusFragment=ForumMyFriendFocusFragment.getInstance(fromType);
        mFragmentList.add(focusFragment);
        ForumMyFriendFansFragment friendFansFragment=ForumMyFriendFansFragment.getInstance(fromType);
        mFragmentList.add(friendFansFragment);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mUnbinder.unbind();
    }
}
