/*
 * Shows one of two recruitment fragments in a single container, chosen by an int recruit type
 * passed in with a VIP purchase flag. launchRecruitmentActivity packs both into a Bundle.
 * initWidget, on creation, and onNewIntent, when the activity is reused, read them and call
 * switchFragment. switchFragment makes new fragments, passes the same values as arguments and
 * replaces the container. Type 0 shows RecruitEtpRementNoFragment and type 1 shows
 * RecruitEtpRementYesFragment.
 */
package com.ralnevio.luzhaitongcheng.activity.recruit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.utils.IntentUtils;

public class RecruitEnterpriseRecruitmentActivity extends BaseTitleBarActivity {

    public static final String RECRUIT_VIP_SERVER="vip_server";
    public static final String RECRUIT_VIP_BUY="vip_buy";

    @BindView(R.id.etp_rement_container_layout)
    FrameLayout etpRementContainerLayout;

    private Unbinder mUnbinder;

    private RecruitEtpRementNoFragment mNoFragment;
    private RecruitEtpRementYesFragment mYesFragment;

    private int mRecruitType;
    private boolean mVipBuy;

    public static void launchRecruitmentActivity(Context mContext, int recruitType,boolean vipBuy) {
        Bundle bundle=new Bundle();
        bundle.putInt(RECRUIT_VIP_SERVER,recruitType);
        bundle.putBoolean(RECRUIT_VIP_BUY,vipBuy);
        IntentUtils.startActivityClearTopWithBundle(mContext,RecruitEnterpriseRecruitmentActivity.class,bundle);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // A missing extra defaults to type 0, so the No fragment is shown.
        mRecruitType = getIntent().getIntExtra(RECRUIT_VIP_SERVER,0);
        mVipBuy=getIntent().getBooleanExtra(RECRUIT_VIP_BUY,false);
        switchFragment();
    }

    private void switchFragment(){
        setTitle("企业招聘服务");

        mNoFragment=new RecruitEtpRementNoFragment();

        mYesFragment=new RecruitEtpRementYesFragment();

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putInt(RECRUIT_VIP_SERVER, mRecruitType);
        bundle.putBoolean(RECRUIT_VIP_BUY,mVipBuy);
        // For any other type neither case runs, nothing is committed, and the container keeps
        // whatever it held.
        switch (mRecruitType) {
            case 0:
                mNoFragment.setArguments(bundle);
                transaction.replace(R.id.etp_rement_container_layout, mNoFragment);
                transaction.commit();
                break;
            case 1:
                mYesFragment.setArguments(bundle);
                transaction.replace(R.id.etp_rement_container_layout, mYesFragment);
                transaction.commit();
                break;
        }
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Values come from the new intent parameter, because getIntent still returns the original
        // intent here.
        mRecruitType = intent.getIntExtra(RECRUIT_VIP_SERVER,0);
        mVipBuy=intent.getBooleanExtra(RECRUIT_VIP_BUY,false);
        switchFragment();
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_recruit_enterprise_recruitment);
        mUnbinder = ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mUnbinder.unbind();
    }

    @Override
    public void LoadingFarlureClickCallBack() {

    }
}
