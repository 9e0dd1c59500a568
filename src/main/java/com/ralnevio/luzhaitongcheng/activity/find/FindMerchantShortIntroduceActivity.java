/*
 * Shows a title and a text description that launcher passes in the "desc" extra. setRootView sets
 * the layout and binds descTv right away. initWidget then sets the title and puts the text read by
 * initData into descTv, so it depends on both having run first. onDestroy releases the binding.
 */
package com.ralnevio.luzhaitongcheng.activity.find;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;

public class FindMerchantShortIntroduceActivity extends BaseTitleBarActivity {

    private String desc;
    Unbinder unbinder;
    @BindView(R.id.mTvDes)
    TextView descTv;

    public static void launcher(Context mContext, String desc) {
        Intent mIntent = new Intent(mContext, FindMerchantShortIntroduceActivity.class);
        mIntent.putExtra("desc", desc);
        mContext.startActivity(mIntent);
    }

    @Override
    public void initData() {
        super.initData();
        desc = getIntent().getStringExtra("desc");
    }

    @Override
    public void initWidget() {
        super.initWidget();
        setTitle("简介");
        descTv.setText(desc);
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_desc);
        unbinder = ButterKnife.bind(this);
    }

    @Override
    public void LoadingFarlureClickCallBack() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }
}
