/*
 * Shows a step-by-step overlay guide for the post screen, advancing one step per tap on the shadow
 * view or per back press. Each of the first four taps hides the current guide image and bottom
 * placeholder and reveals the next pair. The fifth tap stores false under "key" in the
 * APP_FORUM_POST_GUIDE_INFO preferences and closes the screen. When the window first gains focus,
 * the line views and the fourth guide image are sized and placed from bottomView1's measured
 * width.
 */
package com.ralnevio.luzhaitongcheng.activity.forum;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.core.utils.PreferenceUtils;

public class ForumPublishPostGuideActivity extends Activity {
    @BindView(R.id.shadow_view)
    RelativeLayout postGuideLayout;
    @BindView(R.id.guide_title_tv)
    TextView guide1Tv;
    @BindView(R.id.bottom1_view)
    View bottomView1;
    @BindView(R.id.bottom2_view)
    View bottomView2;
    @BindView(R.id.bottom3_view)
    View bottomView3;
    @BindView(R.id.bottom4_view)
    View bottomView4;

    @BindView(R.id.guide_icon_iv1)
    ImageView guide1Iv;
    @BindView(R.id.guide_icon_iv2)
    ImageView guide2Iv;
    @BindView(R.id.guide_icon_iv3)
    ImageView guide3Iv;
    @BindView(R.id.guide_icon_iv4)
    ImageView guide4Iv;
    @BindView(R.id.guide_icon_iv5)
    ImageView guide5Iv;
    @BindView(R.id.line_view1)
    View bottomViewLine1;
    @BindView(R.id.line_view2)
    View bottomViewLine2;
    @BindView(R.id.line_view3)
    View bottomViewLine3;
    @BindView(R.id.line_view4)
    View bottomViewLine4;

    /**
     * Taps taken so far: 0 before any tap, 1 to 4 select a step, and 5 or more ends the guide.
     */
    private int guideIndex;

    @Override
    public void onBackPressed() {
        // Back advances a step like a tap instead of closing, so from the start it takes five
        // presses to leave.
        onClick();
    }

    @OnClick(R.id.shadow_view)
    public void onClick() {
        // guideIndex is incremented first, so the first tap shows step 1. For example, going from
        // 3 to 4 restores bottomView3, hides bottomView4 and guide4Iv, and shows guide5Iv.
        guideIndex++;
        if(guideIndex == 1){
            guide1Tv.setText("");
            guide1Tv.setBackgroundColor(getResources().getColor(R.color.ui_3_transparent));
            guide1Iv.setVisibility(View.GONE);
            bottomView1.setVisibility(View.INVISIBLE);
            guide2Iv.setVisibility(View.VISIBLE);
        }else if(guideIndex == 2){
            bottomView1.setVisibility(View.VISIBLE);
            bottomView2.setVisibility(View.INVISIBLE);
            guide2Iv.setVisibility(View.GONE);
            guide3Iv.setVisibility(View.VISIBLE);
        }else if(guideIndex == 3){
            bottomView2.setVisibility(View.VISIBLE);
            guide3Iv.setVisibility(View.GONE);
            bottomView3.setVisibility(View.INVISIBLE);
            guide4Iv.setVisibility(View.VISIBLE);
        }else if(guideIndex == 4){
            bottomView3.setVisibility(View.VISIBLE);
            bottomView4.setVisibility(View.INVISIBLE);
            guide4Iv.setVisibility(View.GONE);
            guide5Iv.setVisibility(View.VISIBLE);
        }else{
            // The flag is saved before finish so it persists once the guide closes.
            PreferenceUtils preferenceUtils = new PreferenceUtils(this, "APP_FORUM_POST_GUIDE_INFO");
            preferenceUtils.setBoolean("key", false);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView, since a window feature cannot be requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forumpublish_post_guide);
        ButterKnife.bind(this);
    }

    /**
     * Makes the sizing below run only on the first gain of focus.
     */
    private boolean firstFocus = true;
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if(hasFocus && firstFocus){
            if(firstFocus){
                // Widths are read here rather than in onCreate because views have no size until
                // laid out. For example, if bottomView1 is 200 px wide, each line becomes 200 px
                // and guide4Iv gets a 50 px right margin.
                int width = bottomView1.getWidth();
                bottomViewLine1.getLayoutParams().width = width;
                bottomViewLine2.getLayoutParams().width = width;
                bottomViewLine3.getLayoutParams().width = width;
                bottomViewLine4.getLayoutParams().width = width;
                // Replaces guide4Iv's layout params to pin it to the right edge, above line_view3.
                RelativeLayout.LayoutParams layoutParamsAdd = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParamsAdd.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                layoutParamsAdd.addRule(RelativeLayout .ABOVE, R.id.line_view3);
                layoutParamsAdd.rightMargin = width / 4;
                guide4Iv.setLayoutParams(layoutParamsAdd);
            }
            firstFocus = false;
        }
    }
}
