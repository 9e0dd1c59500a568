/*
 * Shows a purchase-success screen whose progress bar fills in steps of 10 every 100 ms, then
 * reports the purchase and closes. initWidget reads the serialized entity, takes launchType from
 * it and schedules the first tick. Each tick sends message 0 to mHandler, whose callback schedules
 * the next tick until mProgress reaches maxProgress. jumpToActivity is the single exit, reached
 * when the bar fills or on back press, and onDestroy drops pending ticks.
 */
package com.ralnevio.luzhaitongcheng.activity.recruit;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.data.recruit.RecruitBuyOperaEntity;
import com.ralnevio.luzhaitongcheng.eventbus.RecruitBuyEvent;
import com.ralnevio.luzhaitongcheng.utils.IntentUtils;
import com.ralnevio.luzhaitongcheng.view.progressbar.NumberProgressBar;

import org.greenrobot.eventbus.EventBus;

public class RecruitRechargeSuccedActivity extends BaseTitleBarActivity {
    private RecruitBuyOperaEntity mBuyOperaEntity;

    /**
     * A step of 10 every 100 ms reaches 300 after 30 ticks, about three seconds before
     * jumpToActivity runs.
     */
    private int maxProgress = 300;
    private int mProgress = 0;
    private NumberProgressBar recruitProgressBar;
    private int launchType;

    /**
     * The callback and the runnables it posts alternate: each runnable advances the bar and then
     * either sends message 0 again or exits once the bar is full.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (mProgress < maxProgress) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mProgress += 10;
                        recruitProgressBar.updateProgress(mProgress, maxProgress);
                        if (mProgress < maxProgress) {
                            mHandler.sendEmptyMessage(0);
                        } else {
                            jumpToActivity();
                        }
                    }
                }, 100);
            } else {
                jumpToActivity();
            }
            return false;
        }
    });

    /**
     * The bundle key must match the one initWidget reads, and the entity's type later picks the
     * branch in jumpToActivity.
     */
    public static void launchRecruitRechargeSuccedActivity(Context context, RecruitBuyOperaEntity data) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("recharge_object", data);
        IntentUtils.startActivityClearTopWithBundle(context, RecruitRechargeSuccedActivity.class, bundle);
    }

    /**
     * Each known launchType posts a RecruitBuyEvent with the entity's object and finishes. The
     * first case posts a code other than its own and also opens the recruitment screen. A type
     * matching no case does nothing, so the screen stays open.
     */
    private void jumpToActivity() {
        switch (launchType) {
            case 1118224:
                EventBus.getDefault().post(new RecruitBuyEvent(1118229, mBuyOperaEntity.object));
                RecruitEnterpriseRecruitmentActivity.launchRecruitmentActivity(mContext, 1, true);
                finish();
                break;
            case 1118225:
                EventBus.getDefault().post(new RecruitBuyEvent(1118225, mBuyOperaEntity.object));
                finish();
                break;
            case 1118226:
                EventBus.getDefault().post(new RecruitBuyEvent(1118226, mBuyOperaEntity.object));
                finish();
                break;
            case 1118227:
                EventBus.getDefault().post(new RecruitBuyEvent(1118227, mBuyOperaEntity.object));
                finish();
                break;

        }
    }


    @Override
    public void LoadingFarlureClickCallBack() {

    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_recruit_recharge_succed);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // If the extra is missing, mBuyOperaEntity is null and reading its type on the next line
        // throws.
        mBuyOperaEntity = (RecruitBuyOperaEntity) getIntent().getSerializableExtra("recharge_object");
        launchType = mBuyOperaEntity.type;
        setTitle("购买成功");
        setmOnLeftClickListener(new OnTitleBarLeftClickListener() {
            @Override
            public void onLeftClick() {
                onBackPressed();
            }
        });

        // The lookup below still happens before this tick, because the runnable runs on the same
        // main thread at least 100 ms later.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mProgress += 10;
                recruitProgressBar.updateProgress(mProgress, maxProgress);
                mHandler.sendEmptyMessage(0);
            }
        }, 100);
        recruitProgressBar = (NumberProgressBar) findViewById(R.id.recruit_progress_bar);
    }

    @Override
    public void onBackPressed() {
        // Back press goes through jumpToActivity, so the event is still posted when the user
        // leaves early.
        jumpToActivity();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing every pending runnable and message keeps a late tick from touching the bar or
        // calling jumpToActivity after the screen is gone.
        mHandler.removeCallbacksAndMessages(null);
    }
}
