/*
 * Connects ForumPublishHDActivity's view fields to the layout and routes taps on its selectable
 * rows to the activity's widgetClick. The constructor looks up every field by id and fails with a
 * message naming the field if a view is absent or has the wrong type. Views that both fill a field
 * and take clicks are also kept in private fields here, because unbind needs them to detach
 * listeners after the activity's own fields are cleared. unbind nulls everything and can run only
 * once; a second call throws.
 */
package com.ralnevio.luzhaitongcheng.activity.forum;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.view.IGridView;

/**
 * @description通用社区
 * 社区发布活动界面
 */
public class ForumPublishHDActivity_ViewBinding<T extends com.ralnevio.luzhaitongcheng.activity.forum.ForumPublishHDActivity> implements Unbinder {

    /**
     * The activity whose fields are filled. unbind sets it to null, which is how a repeated unbind
     * is detected.
     */
    protected T target;
    /**
     * Clickable views kept here so unbind can remove their listeners without going through the
     * activity, whose fields it has already nulled.
     */
    private View mSelTagLYView;
    private View mAddressLYView;
    private View mTimeLYView;
    private View mCostLYView;
    private View mAcctEndTimeLyView;
    private View mServeInfoTvView;
    private View mCategoryLyView;

    /**
     * target is final so the anonymous listeners below can call back into it.
     */
    public ForumPublishHDActivity_ViewBinding(final T target, Finder finder, Object object) {
        this.target = target;
        target.et_title= (EditText) finder.findRequiredViewAsType(object, R.id.forum_publish_hd_et_title,
                "field 'et_title'", EditText.class);
        target.et_content= (EditText) finder.findRequiredViewAsType(object, R.id.forum_publish_hd_et_content,
                "field 'et_content'", EditText.class);
        // Clickable views are found untyped first and then cast for the field, so one reference
        // can carry the listener and be stored for unbind. The description names both the field
        // and the method for error messages.
        View addSelTagView = finder.findRequiredView(object, R.id.forum_publish_hd_sel_tag_ly, "field 'mSelTagLY' and method 'widgetClick'");
        target.mSelTagLY = (RelativeLayout) finder.castView(addSelTagView, R.id.forum_publish_hd_sel_tag_ly, "field 'mSelTagLY'", RelativeLayout.class);
        mSelTagLYView = addSelTagView;
        // DebouncingOnClickListener drops taps that arrive in quick succession. It passes the
        // tapped view on, so one widgetClick serves every row.
        addSelTagView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.widgetClick(clickedView);
            }
        });
        target.mTagTxt= (TextView) finder.findRequiredViewAsType(object, R.id.forum_publish_hd_tag_txt,
                "field 'mTagTxt'", TextView.class);
        View addAddressView = finder.findRequiredView(object, R.id.forum_publish_hd_address_ly, "field 'mAddressLY' and method 'widgetClick'");
        target.mAddressLY = (RelativeLayout) finder.castView(addAddressView, R.id.forum_publish_hd_address_ly, "field 'mAddressLY'", RelativeLayout.class);
        mAddressLYView = addAddressView;
        addAddressView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.widgetClick(clickedView);
            }
        });
        target.mAddressTxt= (TextView) finder.findRequiredViewAsType(object, R.id.forum_publish_hd_address_txt,
                "field 'mAddressTxt'", TextView.class);
        // Fields with no click method are found and cast in a single call and get no listener.
        target.mSdAddressLY= (RelativeLayout) finder.findRequiredViewAsType(object, R.id.forum_publish_hd_sd_ly,
                "field 'mSdAddressLY'", RelativeLayout.class);
        target.mSdAddressETxt= (EditText) finder.findRequiredViewAsType(object, R.id.forum_publish_hd_sd_et,
                "field 'mSdAddressETxt'", EditText.class);
        target.mxxAddressNameEt= (EditText) finder.findRequiredViewAsType(object, R.id.forum_publish_hd_xxdz_et,
                "field 'mxxAddressNameEt'", EditText.class);
        target.mAcccountEt= (EditText) finder.findRequiredViewAsType(object, R.id.forum_publish_hd_sl_et,
                "field 'mAcccountEt'", EditText.class);
        target.mJoinLimitEt= (EditText) finder.findRequiredViewAsType(object, R.id.forum_publish_hd_canjie_num_et,
                "field 'mJoinLimitEt'", EditText.class);
        View addTimeView = finder.findRequiredView(object, R.id.forum_publish_hd_time_ly, "field 'mTimeLY' and method 'widgetClick'");
        target.mTimeLY = (RelativeLayout) finder.castView(addTimeView, R.id.forum_publish_hd_time_ly, "field 'mTimeLY'", RelativeLayout.class);
        mTimeLYView = addTimeView;
        addTimeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.widgetClick(clickedView);
            }
        });
        target.mTimeTxt= (TextView) finder.findRequiredViewAsType(object, R.id.forum_publish_hd_time_txt,
                "field 'mTimeTxt'", TextView.class);
        View addCostView = finder.findRequiredView(object, R.id.forum_publish_hd_cost_ly, "field 'mCostLY' and method 'widgetClick'");
        target.mCostLY = (RelativeLayout) finder.castView(addCostView, R.id.forum_publish_hd_cost_ly, "field 'mCostLY'", RelativeLayout.class);
        mCostLYView = addCostView;
        addCostView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.widgetClick(clickedView);
            }
        });
        target.mCostTxt= (TextView) finder.findRequiredViewAsType(object, R.id.forum_publish_hd_cost_txt,
                "field 'mCostTxt'", TextView.class);
        View addForAcctEndTime = finder.findRequiredView(object, R.id.forum_publish_hd_acct_endtime_ly, "field 'mAcctEndTimeLy' and method 'widgetClick'");
        target.mAcctEndTimeLy = (RelativeLayout) finder.castView(addForAcctEndTime, R.id.forum_publish_hd_acct_endtime_ly, "field 'mAcctEndTimeLy'", RelativeLayout.class);
        mAcctEndTimeLyView = addForAcctEndTime;
        addForAcctEndTime.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.widgetClick(clickedView);
            }
        });
        target.mAcctEndTime= (TextView) finder.findRequiredViewAsType(object, R.id.forum_publish_hd_acct_endtime_txt,
                "field 'mAcctEndTime'", TextView.class);
        // The cast type must match the view under this id in the layout, or the lookup fails with
        // an error naming 'mainView'.
        target.mainView = (ScrollView) finder.findRequiredViewAsType(object, R.id.forum_publish_hd_mainground_layout,
                "field 'mainView'", ScrollView.class);
        target.gridview = (IGridView) finder.findRequiredViewAsType(object, R.id.forum_publish_hd_gridview,
                "field 'gridview'", IGridView.class);
        target.mServiceCheckBox = (CheckBox) finder.findRequiredViewAsType(object, R.id.chat_goods_serve_checkbox,
                "field 'mServiceCheckBox'", CheckBox.class);
        // The service info text takes clicks; the checkbox bound just above gets no listener.
        View addServeInfoView = finder.findRequiredView(object, R.id.chat_goods_serve_info_lv, "field 'mServeInfoTv' and method 'widgetClick'");
        target.mServeInfoTv = (TextView)finder.castView(addServeInfoView, R.id.chat_goods_serve_info_lv, "field 'mServeInfoTv'", TextView.class);
        mServeInfoTvView = addServeInfoView;
        addServeInfoView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.widgetClick(clickedView);
            }
        });
        // The category row is a LinearLayout, so it is cast to that type rather than to
        // RelativeLayout like the other rows.
        View addCategoryView = finder.findRequiredView(object, R.id.forum_publish_onlyneed_category_ly, "field 'mCategoryLy' and method 'widgetClick'");
        target.mCategoryLy = (LinearLayout) finder.castView(addCategoryView, R.id.forum_publish_onlyneed_category_ly, "field 'mCategoryLy'", LinearLayout.class);
        mCategoryLyView = addCategoryView;
        addCategoryView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.widgetClick(clickedView);
            }
        });
        target.tv_sort= (TextView) finder.findRequiredViewAsType(object, R.id.forum_publish_onlyneed_xxfl_tv,
                "field 'tv_sort'", TextView.class);
    }

    @Override
    public void unbind() {
        // Reads target into a local so the null check and the clearing use one reference; null
        // here means unbind has already run.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.et_title=null;
        target.et_content=null;
        target.mSelTagLY=null;
        target.mTagTxt=null;
        target.mAddressLY=null;
        target.mAddressTxt=null;
        target.mSdAddressLY=null;
        target.mSdAddressETxt=null;
        target.mxxAddressNameEt=null;
        target.mAcccountEt=null;
        target.mJoinLimitEt=null;
        target.mTimeLY=null;
        target.mTimeTxt=null;
        target.mCostLY=null;
        target.mCostTxt=null;
        target.mAcctEndTimeLy=null;
        target.mAcctEndTime=null;
        target.mainView=null;
        target.gridview=null;
        target.mServiceCheckBox=null;
        target.mServeInfoTv=null;
        target.mCategoryLy=null;
        target.tv_sort=null;
        // Listeners come off through the views held here, after the activity's fields are cleared;
        // then those references are dropped as well.
        mSelTagLYView.setOnClickListener(null);
        mSelTagLYView =null;
        mAddressLYView.setOnClickListener(null);
        mAddressLYView =null;
        mTimeLYView.setOnClickListener(null);
        mTimeLYView =null;
        mCostLYView.setOnClickListener(null);
        mCostLYView =null;
        mAcctEndTimeLyView.setOnClickListener(null);
        mAcctEndTimeLyView =null;
        mServeInfoTvView.setOnClickListener(null);
        mServeInfoTvView =null;
        mCategoryLyView.setOnClickListener(null);
        mCategoryLyView =null;
        // Clearing target last makes any later unbind throw.
        this.target = null;
    }
}
