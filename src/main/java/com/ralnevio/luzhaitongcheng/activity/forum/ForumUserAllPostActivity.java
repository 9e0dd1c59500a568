/*
 * Shows the posts of one user by hosting a ForumUserSendPostFragment in a frame layout. launcher
 * puts the user id into the intent under KEY_UID, and initWidget reads it back and passes it to
 * the fragment in its arguments under "userid", the key the fragment reads in its initView. Views
 * are bound in setRootView and unbound in onDestroy.
 */
package com.ralnevio.luzhaitongcheng.activity.forum;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.base.BaseActivity;

public class ForumUserAllPostActivity extends BaseActivity {

    /**
     * Its value matches the argument key the fragment reads, so the intent extra and the bundle
     * both use "userid".
     */
    public static final String KEY_UID = "userid";
    @BindView(R.id.post_frameLayout)
    FrameLayout postFrameLayout;
    private ForumUserSendPostFragment mySendPostFragment;
    private Unbinder mUnbinder;

    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {

    }

    public static void launcher(Context context, String UID) {
        Intent intent = new Intent(context, ForumUserAllPostActivity.class);
        intent.putExtra(ForumUserAllPostActivity.KEY_UID, UID);
        context.startActivity(intent);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        setTitle(getString(2131231313));
        FragmentManager mFragmentManager = getSupportFragmentManager();
        FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
        mySendPostFragment = new ForumUserSendPostFragment();
        // A missing extra gives null, which is passed on to the fragment unchanged.
        String UID = this.getIntent().getStringExtra(KEY_UID);
        Bundle bundle = new Bundle();
        bundle.putString("userid", UID);
        mySendPostFragment.setArguments(bundle);
        // replace puts the fragment into post_frameLayout, dropping any fragment already there.
        mFragmentTransaction.replace(R.id.post_frameLayout, mySendPostFragment);
        mFragmentTransaction.commit();
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_userpost);
        mUnbinder = ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mUnbinder.unbind();
    }
}
