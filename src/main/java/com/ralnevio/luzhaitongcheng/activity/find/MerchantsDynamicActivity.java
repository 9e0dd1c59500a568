/*
 * Hosts two pages, all merchant news and followed news, in a ViewPager, with a radio group in the
 * title bar kept in step with it. initWidget builds the fragment list and sets the pager adapter.
 * It then links page changes to radio checks and radio checks to pager items, and applies the
 * theme last. Swiping updates the radio button, and checking a button moves the pager.
 */
package com.ralnevio.luzhaitongcheng.activity.find;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.adapter.find.MerchantDynamicAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseActivity;
import com.ralnevio.luzhaitongcheng.utils.SkinUtils;
import com.ralnevio.luzhaitongcheng.utils.ThemeColorUtils;

import java.util.ArrayList;
import java.util.List;

public class MerchantsDynamicActivity extends BaseActivity {

    private ImageView backIv;
    private RelativeLayout titleBarLayout;
    private RadioGroup titlebarRg;
    private RadioButton merchantRb;
    private RadioButton myRb;
    private ViewPager contentPager;
    /**
     * The order of this list fixes the page indexes 0 and 1 that both listeners rely on.
     */
    private List<Fragment> mFragmentList;
    private View lineView;
    private void initTheme() {
        backIv.setImageDrawable(SkinUtils.getInstance().getTi1ThemeIcon());
        ThemeColorUtils.applyDividerBackgroundColors(titleBarLayout, lineView);
        ThemeColorUtils.applyRadioGroupTheme(titlebarRg,merchantRb,null,myRb,null,null);
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_merchants_dynamic);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        backIv = (ImageView) findViewById(R.id.mdy_back_iv);
        titleBarLayout = (RelativeLayout) findViewById(R.id.common_title);
        lineView=findViewById(R.id.line);
        titlebarRg = (RadioGroup) findViewById(R.id.mdy_title_rg);
        merchantRb = (RadioButton) findViewById(R.id.mdy_merchant_rb);
        myRb = (RadioButton) findViewById(R.id.mdy_my_attention_rb);
        contentPager = (ViewPager) findViewById(R.id.fragment_pgs);
        mFragmentList=new ArrayList<>();
        mFragmentList.add(new MerchantsAllDynamicFragment());
        mFragmentList.add(new MyAttentionDynamicFragment());
        // This is checked before the listener is attached, so it triggers no page change; the
        // pager starts on page 0 anyway.
        merchantRb.setChecked(true);
        MerchantDynamicAdapter pgsAdapter=new MerchantDynamicAdapter(getSupportFragmentManager(),mFragmentList);
        contentPager.setAdapter(pgsAdapter);
        contentPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // setChecked fires onCheckedChanged, which calls setCurrentItem on the page
                // already shown, so the two-way link does not loop.
                if (position==0){
                    merchantRb.setChecked(true);
                }else {
                    myRb.setChecked(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        titlebarRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // These ids must match the radio buttons found in initWidget, or the check has no
                // effect on the pager.
                switch (checkedId){
                    case R.id.mdy_merchant_rb:
                        contentPager.setCurrentItem(0);
                        break;
                    case R.id.mdy_my_attention_rb:
                        contentPager.setCurrentItem(1);
                        break;
                }
            }
        });
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // initTheme runs last because it uses the views looked up above.
        initTheme();
    }

    @Override
    protected void onDestroy() {
        // The fragment list is emptied before the base class runs its own teardown.
        mFragmentList.clear();
        super.onDestroy();
    }
}
