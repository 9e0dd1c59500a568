/*
 * Runs the secret-garden home screen. It shows a title bar with a menu and unread badge, three
 * entry points (write, look at others' secrets, my secrets), a looping frame animation and a flash
 * animation. setRootView inflates and binds the views, and initWidget then configures them, so it
 * must run after binding. Writing a secret is started for a result, and a matching result plays
 * sendSuccedAnim, which flies a paper image along a curve into the "my secrets" button. Looking at
 * secrets first plays the flash AnimationDrawable and opens the next screen after the flash's
 * total frame time, posted through mHander; onDestroy clears that handler.
 */
package com.ralnevio.luzhaitongcheng.activity.secretgarden;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.base.BaseActivity;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.callback.MenuItemClickCallBack;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.data.Menu.OMenuItem;
import com.ralnevio.luzhaitongcheng.data.Menu.ShareObj;
import com.ralnevio.luzhaitongcheng.utils.GardenIndexFlashUtils;
import com.ralnevio.luzhaitongcheng.utils.IntentUtils;
import com.ralnevio.luzhaitongcheng.utils.MenuUtils;
import com.ralnevio.luzhaitongcheng.view.popwindow.TopNavMenuWindow;
import com.ralnevio.luzhaitongcheng.widget.FrameAnimationView;

import java.util.ArrayList;
import java.util.List;

/**
 * TODO 秘密花园首页场景
 */
public class GardenIndexActivity extends BaseActivity {

    @BindView(R.id.garden_gg_iv)
    ImageView gardenGgIv;

    @BindView(R.id.titlebar_left_icon)
    ImageView titlebarLeftIcon;       //标题左图标
    @BindView(R.id.titlebar_center_txt)
    TextView titlebarCenterTxt;       //标题名称
    @BindView(R.id.right_msgicon)
    Button rightMsgicon;              //小红点
    @BindView(R.id.right_icon_iv)
    ImageView rightIconIv;             //标题右图标

    @BindView(R.id.put_secret_layout)
    LinearLayout putSecretLayout;      //写小秘密
    @BindView(R.id.look_secret_iv)
    ImageView lookSecretIv;           //看人家的秘密的图片
    @BindView(R.id.look_secret_tv)
    TextView lookSecretTv;           //看人家的秘密的文字
    @BindView(R.id.look_secret_layout)
    LinearLayout lookSecretLayout;     //看人家的秘密
    @BindView(R.id.my_secret_layout)
    LinearLayout mySecretLayout;       //去我的秘密

    @BindView(R.id.main_panent)
    RelativeLayout parentLayout;

    @BindView(R.id.index_frame_animation_view)
    FrameAnimationView mFrameAnimationView;

    @BindView(R.id.index_flash_iv)
    ImageView indexFlashIv;

    //消息数量
    private int msgNumber = 0;
    /**
     * Used both as the request code and as the expected result code, so the put-secret screen must
     * return 2011 as its result for the send animation to play.
     */
    public static final int PUT_SECRET_RESULT_CODE = 2011;

    /**
     * Returned by ButterKnife.bind; unbinding in onDestroy nulls every bound view field and
     * detaches the click listeners.
     */
    private Unbinder mUnbinder;

    /**
     * The flash animation started by the latest startFlashIntent call; the delayed runnable stops
     * it and clears this field.
     */
    AnimationDrawable animationDrawable;
    /**
     * Created with the activity on the main thread, so posted runnables run there. onDestroy
     * removes all of them so a pending navigation can't fire after the activity is gone.
     */
    private Handler mHander = new Handler();

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_garden_index_layout);
        // Must follow setContentView, because ButterKnife finds the required views in the inflated
        // layout and fails if they are absent.
        mUnbinder = ButterKnife.bind(this);
    }

    @Override
    public void initWidget() {
        super.initWidget();

        // Pressing the text marks the icon selected; releasing clears it and starts the same
        // flash-then-open flow as tapping the icon. Returning true consumes every event, so the
        // text view's own click handling never runs.
        lookSecretTv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_DOWN){
                    lookSecretIv.setSelected(true);
                }else if(event.getAction() == MotionEvent.ACTION_UP){
                    lookSecretIv.setSelected(false);
                    startFlashIntent();
                }
                return true;
            }
        });

        // Scales a 110 px margin from a 720 px-wide design to the real screen width, e.g. 1080 px
        // wide gives 1080*110/720 = 165 px. Multiplying before dividing keeps integer precision,
        // since 110/720 alone would be 0.
        int margin = BaseApplication.screenWidth * 110/720;
        ((RelativeLayout.LayoutParams)putSecretLayout.getLayoutParams()).leftMargin = margin;
        ((RelativeLayout.LayoutParams)mySecretLayout.getLayoutParams()).rightMargin = margin;


        gardenGgIv.setBackgroundResource(2130838311);
        // The looping animation takes its frame image paths from the GardenIndexFlashUtils
        // singleton and advances one frame every 150 ms.
        mFrameAnimationView.setImgResourcesPath(GardenIndexFlashUtils.getInstance().getIndexImagePaths());
        mFrameAnimationView.setGapTime(150);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match; a cancelled or otherwise finished put-secret screen plays no
        // animation.
        if(requestCode== PUT_SECRET_RESULT_CODE &&resultCode==PUT_SECRET_RESULT_CODE){
            sendSuccedAnim();
        }
    }


    /**
     * Each listed view reaches this method through the debounced listeners set in the binding
     * class; the text label reaches startFlashIntent through its touch listener instead.
     */
    @OnClick({R.id.titlebar_left_icon,R.id.right_icon_iv, R.id.put_secret_layout, R.id.my_secret_layout,R.id.look_secret_iv})
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.titlebar_left_icon:
                finish();
                break;
            case R.id.right_icon_iv:
                showMoreItem(rightIconIv);
                break;
            case R.id.look_secret_iv://看人家的小秘密
                startFlashIntent();
                break;
            case R.id.put_secret_layout://写秘密
                // Started for a result so onActivityResult can react to a successful post.
                IntentUtils.startActivityForResult(GardenIndexActivity.this,GardenPutSecretActivity.class,null,PUT_SECRET_RESULT_CODE);
                break;
            case R.id.my_secret_layout://看我的小秘密
                IntentUtils.startActivityClearTop(mContext, GardenMySecretActivity.class);
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Clears any leftover flash frame so returning to this screen shows no stale flash image.
        indexFlashIv.setImageResource(android.R.color.transparent);

        try{
            // Stops before starting so the animation restarts from a stopped state. If loading the
            // frames throws OutOfMemoryError, the animation is stopped rather than letting the
            // error crash the activity.
            mFrameAnimationView.stop();
            mFrameAnimationView.start();
        }catch (OutOfMemoryError e){
            mFrameAnimationView.stop();
        }
    }

    /**
     * Runs on every focus change, gain or loss, so the background AnimationDrawable is reloaded
     * and restarted each time. Starting it here rather than in initWidget means the window is
     * attached when the drawable begins.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        try{
            gardenGgIv.setBackgroundResource(R.drawable.animation_index_flash_icon);
            AnimationDrawable gardenGgAnimatio = (AnimationDrawable)gardenGgIv.getBackground();
            gardenGgAnimatio.start();
        }catch (OutOfMemoryError e){
            gardenGgIv.setBackgroundResource(R.drawable.animation_index_flash_icon);

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending delayed navigation posted by startFlashIntent.
        mHander.removeCallbacksAndMessages(null);
        indexFlashIv = null;
        gardenGgIv = null;
        animationDrawable = null;

        // Unbinding last nulls all bound views, so no code after this line may touch them.
        mUnbinder.unbind();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops frame playback while hidden; onResume restarts it.
        mFrameAnimationView.stop();
    }

    /**
     * Stores the unread count for the menu built in showMoreItem. The badge shows only for a
     * positive count; zero or a negative value hides it.
     */
    @Override
    public void onMessageNumberLisener(int msgNum) {
        this.msgNumber = msgNum;
        if(msgNum>0){
            rightMsgicon.setVisibility(View.VISIBLE);
        }else{
            rightMsgicon.setVisibility(View.GONE);
        }
    }

    /***
     * 显示更多选项
     */
    private void showMoreItem(View relateView) {
        // Builds two menu items, and only the second carries the unread count. The window also
        // gets the share data and is toggled, anchored on the given view.
        List<OMenuItem> items = new ArrayList<>();

        items.add(MenuUtils.createMenuItem(1002));
        OMenuItem user_center = MenuUtils.createMenuItem(1003);

        user_center.setMsgNumber(msgNumber);
        items.add(user_center);

        TopNavMenuWindow menuWindow = new TopNavMenuWindow(this, items, new MenuItemClickCallBack() {

            @Override
            public boolean onMenuItemClick(OMenuItem menuItem, final int position) {
                return false;
            }
        });
        menuWindow.showShareOptions(getShareObj());
        menuWindow.toggle(relateView);
    }

    /***
     * 分享实体
     */
    private ShareObj getShareObj() {
        // Share content is fixed apart from the app name, which is read from resources at call
        // time.
        ShareObj shareObj = new ShareObj();
        shareObj.setTitle("秘密花园");
        shareObj.setContent("看秘密,写秘密,尽在" + getString(R.string.app_name));
        shareObj.setShareType(18);
        shareObj.setShareId("0");
        return shareObj;
    }

    /**
     * Rebuilt by each sendSuccedAnim call and read by that animation's update listener.
     */
    private PathMeasure mPathMeasure;

    /**
     * Two-element buffer that getPosTan fills with the x and y of the current point.
     */
    private float[] mCurrentPosition;


    /**
     * Adds a 180x60 dp image to the root layout; the path animation's end listener removes it
     * again.
     */
    private ImageView addPageView(){
        ImageView view = new ImageView(mContext);
        view.setImageResource(R.mipmap.icon_index_send_page);
        view.setLayoutParams(new RelativeLayout.LayoutParams(DensityUtils.dip2px(mContext,180), DensityUtils.dip2px(mContext,60)));
        parentLayout.addView(view);
        return view;
    }

    // 发送成功之后的动画
    private void sendSuccedAnim(){
        final ImageView view = addPageView();

        mCurrentPosition = new float[2];

        // Centres the image horizontally and places it at 900/1920 of the screen height. For
        // example, a 1080x1920 screen at density 3 makes the image 540 px wide, giving start (270,
        // 900).
        int startX = BaseApplication.screenWidth/2 - DensityUtils.dip2px(mContext,180)/2;
        int startY = BaseApplication.screenHeight*900/1920;

        int[] location = new int[2];
        // The end point is the window position of the "my secrets" button.
        mySecretLayout.getLocationInWindow(location);
        int endX = location[0];
        int endY = location[1];

        // Centres the image over the button: a button at x=700 that is 200 px wide, with a 540 px
        // image, gives 700+100-270 = 530.
        endX = endX + mySecretLayout.getWidth()/2 - DensityUtils.dip2px(mContext,180)/2;

        Path path = new Path();

        path.moveTo(startX, startY);

        // 是透视依然是以屏幕左上角为（0，0）
        // 使用二阶贝塞尔曲线 控制点是（x1,y1） 终点是（x2,y2）
        int x1 = startX + 200;
        int y1 = startY + 20;

        // The control point 200 px right of and 20 px below the start bends the curve before it
        // reaches the button.
        path.quadTo(x1, y1, endX, endY);

        // mPathMeasure用来计算贝塞尔曲线的曲线长度和贝塞尔曲线中间插值的坐标。
        // 如果是true，path会形成一个闭环
        mPathMeasure = new PathMeasure(path, false);

        ObjectAnimator rotationAnim = ObjectAnimator.ofFloat(view, "rotation", 0f, 360f);
        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(view, "scaleX",1f, 0f);
        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(view, "scaleY",1f, 0f);

        // Animates a distance along the curve from 0 to its full length at a constant rate. Each
        // update converts that distance into a point and moves the image there by translation.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, mPathMeasure.getLength());
        valueAnimator.setInterpolator(new LinearInterpolator());

        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // 当插值计算进行时，获取中间的每个值，
                // 这里这个值是中间过程中的曲线长度（下面根据这个值来得出中间点的坐标值）
                float value = (float) animation.getAnimatedValue();
                // 获取当前点坐标封装到mCurrentPosition
                // boolean getPosTan(float distance, float[] pos, float[] tan) ：
                // 传入一个距离distance(0<=distance<=getLength())，然后会计算当前距离的坐标点和切线，pos会自动填充上坐标，这个方法很重要。
                // mCurrentPosition此时就是中间距离点的坐标值
                mPathMeasure.getPosTan(value, mCurrentPosition, null);
                view.setTranslationX(mCurrentPosition[0]);
                view.setTranslationY(mCurrentPosition[1]);
            }
        });
        // Separate play calls add the animators with no ordering between them, so all four start
        // together. setDuration on the set gives each of them 1000 ms, so the image spins once and
        // shrinks to nothing while flying.
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(rotationAnim);
        animatorSet.play(valueAnimator);
        animatorSet.play(scaleXAnim);
        animatorSet.play(scaleYAnim);

        animatorSet.setDuration(1000);
        animatorSet.start();

        // Added after start but before the animation can finish, so the end callback still removes
        // the temporary image from the layout.
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                parentLayout.removeView(view);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    private void startFlashIntent(){
        // Sums every frame's duration to get the flash's full run time, e.g. five 100 ms frames
        // give 500 ms. Navigation is posted after that delay so the flash plays out first. The
        // cast requires the image resource to be an AnimationDrawable.
        int time = 0;
        indexFlashIv.setImageResource(R.mipmap.icon_index_flash_img);
        animationDrawable = (AnimationDrawable)indexFlashIv.getDrawable();
        animationDrawable.start();
        for(int i = 0; i < animationDrawable.getNumberOfFrames(); i++){
            time += animationDrawable.getDuration(i);
        }

        mHander.postDelayed(new Runnable() {
            @Override
            public void run() {
                IntentUtils.startActivityClearTop(mContext, GardenLookSecretActivity.class);
                // Fades between this screen and the next instead of using the default transition.
                overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
                // animationDrawable may already be null, because an earlier runnable cleared it,
                // or it may have been replaced by a later tap.
                if(animationDrawable != null){
                    animationDrawable.stop();
                    animationDrawable = null;
                }
            }
        },time);
    }

}
