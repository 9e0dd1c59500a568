/*
 * Hosts a single forum fragment in the R.id.id_content container under a title bar. launcher
 * starts the activity and passes an optional title extra. initWidget shows that title, or a string
 * resource when the title is missing. It then reuses any fragment already in the container, or
 * else creates one according to the configured bulletin-board template, and adds it if it is not
 * already attached.
 */
package com.ralnevio.luzhaitongcheng.activity.forum;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.utils.ConfigTypeUtils;

public class ForumMappingJumpIndexActivity extends BaseTitleBarActivity {
    private Fragment mSocialFragment;

    /**
     * mContext may be a non-activity context, which is why NEW_TASK is added. CLEAR_TOP finishes
     * any activities stacked above an existing instance. setFlags replaces the flags and addFlags
     * ORs in the second one, so both end up set.
     */
    public static final void launcher(Context mContext,String mTitle){
        Intent intent = new Intent(mContext,ForumMappingJumpIndexActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("title",mTitle);
        mContext.startActivity(intent);
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.ac_forum_mapping_jump_index);
        ButterKnife.bind(this);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        String twoLevelTitle=getIntent().getStringExtra("title");
        // Both null and an empty string fall back to the resource title.
        if(!StringUtils.isNullOrEmpty(twoLevelTitle)){
            setTitle(twoLevelTitle);
        }else{
            setTitle(mContext.getResources().getString(R.string.air_social_small));
        }
        if (mSocialFragment == null) {
            // When the activity is recreated, the FragmentManager restores the previous fragment
            // into the container. Looking it up here avoids creating a duplicate.
            mSocialFragment = getSupportFragmentManager().findFragmentById(R.id.id_content);
        }
        if (mSocialFragment == null) {
            // A template value of exactly 2 picks ForumMainFragment. Any other value, for example
            // 1 or 0, picks ForumSocailMainFragment.
            if (ConfigTypeUtils.getBbsTemplate2() == 2){
                mSocialFragment = ForumMainFragment.newInstance(null);
            }else {
                mSocialFragment = ForumSocailMainFragment.newInstance(null);
            }
        }
        FragmentManager fManager = getSupportFragmentManager();
        // A restored fragment is already added, and adding it again would fail. This guard means
        // only a newly created fragment gets committed.
        if (!mSocialFragment.isAdded()) {
            FragmentTransaction ft = fManager.beginTransaction();
            ft.add(R.id.id_content, mSocialFragment);
            ft.commit();
        }
    }

    @Override
    public void LoadingFarlureClickCallBack() {

    }

}
