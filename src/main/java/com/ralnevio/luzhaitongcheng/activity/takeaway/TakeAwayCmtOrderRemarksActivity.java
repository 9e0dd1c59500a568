/*
 * Lets the user enter an order remark of up to 50 characters and pick either one numbered option
 * or a separate "no spec" choice, then hands both back to the calling screen. launch passes a
 * RemarksEntity under REMARKS_TYPE_NAME. initWidget restores its text and selection.
 * submitBtnClick returns a new RemarksEntity under the same key, with result code
 * RemarksForResultCode. The selection lives in mType: -1 means nothing chosen, 0 means the no-spec
 * option, and n means list position n-1. setRootView must run before initWidget, because the bound
 * view fields are only set by ButterKnife.bind.
 */
package com.ralnevio.luzhaitongcheng.activity.takeaway;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.adapter.takeaway.TakeAwayRemarksNumAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseActivity;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.takeaway.RemarksEntity;
import com.ralnevio.luzhaitongcheng.utils.GradientDrawableUtils;
import com.ralnevio.luzhaitongcheng.utils.IntentUtils;
import com.ralnevio.luzhaitongcheng.utils.SkinUtils;
import com.ralnevio.luzhaitongcheng.view.LimitEditTextLayout;

/**
 * 订单备注
 */
public class TakeAwayCmtOrderRemarksActivity extends BaseTitleBarActivity{
    private Unbinder mUnbinder;
    /**
     * Used both as the request code in launch and as the result code in submitBtnClick, so the
     * caller should compare resultCode against this value rather than RESULT_OK.
     */
    public final static int RemarksForResultCode = 1111;
    /**
     * Extra key for the RemarksEntity in both directions: the launching bundle and the result
     * intent.
     */
    public final static String REMARKS_TYPE_NAME = "remarks_name";
    @BindView(R.id.remarks_edit)
    LimitEditTextLayout remarksEdit;
    @BindView(R.id.submit_remarks_btn)
    Button submitRemarksBtn;
    @BindView(R.id.num_horizontal_lv)
    RecyclerView numHorizontalLv;
    @BindView(R.id.takeaway_no_spec_tv)
    TextView takeawayNoSpecTv;
    private TakeAwayRemarksNumAdapter takeAwayRemarksNumAdapter;
    /**
     * Starts at -1 so submitBtnClick can tell that the user chose nothing and no earlier selection
     * was passed in.
     */
    private int mType = -1;
    private RemarksEntity remarksEntity;

    /**
     * remarksEntity may be null; then nothing is preselected and mType stays -1.
     */
    public static void launch(BaseActivity activity, RemarksEntity remarksEntity){
        Bundle bundle = new Bundle();
        bundle.putParcelable(REMARKS_TYPE_NAME,remarksEntity);
        IntentUtils.startActivityForResult(activity,TakeAwayCmtOrderRemarksActivity.class,bundle,RemarksForResultCode);
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_order_remarks);
        // Binding must follow setContentView, because each bound view is looked up in the inflated
        // layout and is required to exist there.
        mUnbinder = ButterKnife.bind(this);
    }

    @Override
    public void LoadingFarlureClickCallBack() {

    }

    @Override
    public void initWidget() {
        super.initWidget();
        remarksEntity = getIntent().getParcelableExtra(REMARKS_TYPE_NAME);
        setTitle("订单备注");
        remarksEdit.setEditHintText("请输入备注内容(可不填)");
        remarksEdit.setEditTextSize(14);
        remarksEdit.setEditTextWidth(mAppcation.screenWidth);
        remarksEdit.setLimitType(1);
        remarksEdit.setMaxInputNum(50);
        remarksEdit.setEditTextHeight(280);
        takeAwayRemarksNumAdapter = new TakeAwayRemarksNumAdapter(mContext);
        numHorizontalLv.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.HORIZONTAL,false));
        numHorizontalLv.setAdapter(takeAwayRemarksNumAdapter);
        takeAwayRemarksNumAdapter.setOnItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter must tag each item view with its Integer position, or this cast
                // fails. Position 0 maps to mType 1, which keeps 0 free for the no-spec option.
                int pos = (int)v.getTag();
                takeAwayRemarksNumAdapter.setSelected(pos);
                mType = pos + 1;
                // Picking a numbered item greys out the no-spec option, so only one choice looks
                // highlighted.
                takeawayNoSpecTv.setBackgroundDrawable(getResources().getDrawable(R.drawable.style_simple_grey_white_shape_3));
                takeawayNoSpecTv.setTextColor(mContext.getResources().getColor(R.color.gray));
            }
        });
        setBtnShapeDrawable();
        if(remarksEntity != null){
            if(!StringUtils.isNullOrEmpty(remarksEntity.remarks)){
                remarksEdit.setEditText(remarksEntity.remarks);
            }
            // specPosition uses the same 1-based encoding as mType, e.g. 3 reselects adapter
            // position 2. Zero or a negative value is shown as the no-spec choice.
            if(remarksEntity.specPosition > 0){
                takeAwayRemarksNumAdapter.setSelected(remarksEntity.specPosition - 1);
                mType = remarksEntity.specPosition;
            }else{
                takeawayNoSpecTv.setBackgroundDrawable(checkDrawableShape());
                takeawayNoSpecTv.setTextColor(mContext.getResources().getColor(android.R.color.white));
                mType = 0;
            }
        }
    }

    private void setBtnShapeDrawable(){
        int btnColor = SkinUtils.getInstance().getPrimaryColor();
        int curveSize = DensityUtils.dip2px(BaseApplication.getInstance(),5);
        GradientDrawable gradientDrawable = GradientDrawableUtils.createRoundedRect(btnColor,0,btnColor,0,0,curveSize,curveSize,curveSize,curveSize);
        // View.setBackground exists only from API 16, so older devices fall back to the deprecated
        // setBackgroundDrawable.
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1){
            submitRemarksBtn.setBackground(gradientDrawable);
        }else{
            submitRemarksBtn.setBackgroundDrawable(gradientDrawable);
        }
    }

    @OnClick(R.id.takeaway_no_spec_tv)
    public void noSpectClick(){
        takeawayNoSpecTv.setBackgroundDrawable(checkDrawableShape());
        takeawayNoSpecTv.setTextColor(mContext.getResources().getColor(android.R.color.white));
        mType = 0;
        // -1 is a position that no item click can produce, so no numbered item stays the
        // selection.
        takeAwayRemarksNumAdapter.setSelected(-1);
    }

    /**
     * Builds a new drawable on each call: filled and outlined in the skin's primary color (1 px
     * solid stroke, dash width 0), with 5 dp radii on all four corners, marking the no-spec option
     * as chosen.
     */
    private GradientDrawable checkDrawableShape(){
        int bgColor = SkinUtils.getInstance().getPrimaryColor();
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(SkinUtils.getInstance().getPrimaryColor());
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setStroke(1,bgColor,0,0);
        int curveSize = DensityUtils.dip2px(mContext,5);
        gradientDrawable.setCornerRadii(new float[]{curveSize,curveSize,curveSize,curveSize,
                curveSize,curveSize,curveSize,curveSize});
        return gradientDrawable;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding a second time throws IllegalStateException, so this must run exactly once per
        // bind.
        mUnbinder.unbind();
    }

    @OnClick(R.id.submit_remarks_btn)
    public void submitBtnClick(){
        String remarkContent = remarksEdit.getEditTextContent();
        // With nothing chosen and no text there is nothing to return: the screen closes without
        // setResult, so the caller receives the default canceled result.
        if(mType == -1 && StringUtils.isNullOrEmpty(remarkContent)){
            finish();
            return;
        }
        // mType 0 is sent as specPosition 0, which the next launch shows as the no-spec choice.
        // The text may be empty when an option was chosen.
        RemarksEntity data = new RemarksEntity();
        data.specPosition = mType;
        data.remarks = remarkContent;
        Intent intent = new Intent();
        intent.putExtra(REMARKS_TYPE_NAME,data);
        setResult(RemarksForResultCode,intent);
        finish();
    }
}
