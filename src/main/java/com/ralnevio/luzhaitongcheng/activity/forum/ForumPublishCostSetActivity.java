/*
 * Lets the user edit a list of cost tiers for a forum post and hands the edited list back to the
 * calling screen. initData reads the incoming tiers from the intent, and initListView copies them,
 * or one blank tier, into the working list shown by the adapter. A footer row appends blank tiers
 * up to a cap, and delete taps reaching widgetClick remove them. The title bar's right button runs
 * returnBack, which validates the tiers and, if they pass, returns them under RESULT_DATA with
 * result code COSTSET_RESULT_OK.
 */
package com.ralnevio.luzhaitongcheng.activity.forum;

import android.content.Intent;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.adapter.forum.ForumPublishCostListAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.forum.ForumCostItem;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.ForumTipStringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @title 费用档次设置
 */
public class ForumPublishCostSetActivity extends BaseTitleBarActivity{
    /**
     * Result code set only when returnBack's checks pass; it is its own value, not
     * Activity.RESULT_OK. A plain back press finishes without setting any result.
     */
    public static final int COSTSET_RESULT_OK=110;
    /**
     * Extra keys: DATA_LIST carries the incoming tiers, RESULT_DATA the edited list sent back.
     */
    public static final String DATA_LIST="DATA_LIST";
    public static final String RESULT_DATA="RESULT_DATA";
    @BindView(R.id.collect_goods_mainground_layout)
    RelativeLayout mainView;
    @BindView(R.id.collect_goods_listview)
    ListView listView;

    /**
     * Cap on tiers the footer button will create; deleting a tier lets adding resume.
     */
    private static final int MAXSIZE=5;
    private ForumPublishCostListAdapter costListAdapter;

    /**
     * Working list the adapter displays. It is always created as an ArrayList, which the cast in
     * returnBack relies on.
     */
    private List<ForumCostItem> costItems;//费用列表
    /**
     * Incoming tiers; null when the extra is absent. They are read only once, when initListView
     * builds the working list.
     */
    private List<ForumCostItem> datacostItems;//费用列表
    private Unbinder mUnbinder;

    @Override
    public void initData() {
        super.initData();
        Intent intent=getIntent();
        datacostItems=intent.getParcelableArrayListExtra(DATA_LIST);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // initListView reads datacostItems, so it depends on initData having filled it; if not, it
        // starts with one blank tier.
        initTitleBar();
        initListView();
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()){
            // The tapped view's tag is cast to the row's ForumCostItem. This activity is given to
            // the adapter as its click listener in initListView.
            case R.id.recordDeleteImgView://删除
                deleteItem((ForumCostItem) v.getTag());
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void LoadingFarlureClickCallBack() {
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_forum_publish_post_costlistview);
        // Binding has to follow setContentView because the views are looked up in the inflated
        // layout; the Unbinder is kept for onDestroy.
        mUnbinder = ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mUnbinder.unbind();
    }

    //删除某一项
    private void deleteItem(ForumCostItem item) {
        // Removes the first element equal to the tag. The last tier can be removed too; returnBack
        // then skips its loop and returns an empty list.
        costItems.remove(item);
        costListAdapter.notifyDataSetChanged();
    }

    private void initListView() {
        costItems=new ArrayList<>();
        //如果上一个页面传的list为空则将第一项新建，有则用传过来的list
        if(datacostItems==null||datacostItems.isEmpty()){
            ForumCostItem item = new ForumCostItem();
            costItems.add(item);
        }else{
            costItems.addAll(datacostItems);
        }

        View footerView = LayoutInflater.from(this).inflate(R.layout.forum_listview_footview_addbutton, null);
        ((TextView) footerView.findViewById(R.id.forum_footview_add_tv)).setText("新增费用档次");
        footerView.setOnClickListener(new View.OnClickListener() {//新增费用的点击事件

            @Override
            public void onClick(View v) {
                // Closes the keyboard and moves focus to the root before changing the list. For
                // example, with 4 tiers a fifth is added; with 5, a toast built from MAXSIZE is
                // shown instead.
                closeKeyBoard();
                mainView.requestFocus();
                if (costItems.size() >= MAXSIZE) {
                    ToastUtils.showShortToastText(mContext, ForumTipStringUtils.getForumTipWithInt2(MAXSIZE));
                } else {
                    ForumCostItem item = new ForumCostItem();
                    costItems.add(item);
                    costListAdapter.notifyDataSetChanged();
                }
            }
        });
        // The footer is attached before setAdapter, the order older platform versions require.
        listView.addFooterView(footerView);
        costListAdapter = new ForumPublishCostListAdapter(this, costItems, null);
        costListAdapter.setClickListener(this);
        listView.setAdapter(costListAdapter);
    }

    private void closeKeyBoard() {
        try {
            // getCurrentFocus() is null when no view has focus. That exception, like any other
            // here, is printed and ignored so the caller carries on.
            InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initTitleBar(){
        this.setTitle("档次设置");
        this.setRightTxt("确定");
        this.setmOnRightClickListener(new OnTitleBarRightClickListener() {
            @Override
            public void onRightClick(View v) {
                returnBack();
            }
        });

        // Lets the root take focus, so requestFocus() in the add and confirm paths can pull focus
        // out of the row inputs.
        mainView.setFocusable(true);
        mainView.setFocusableInTouchMode(true);

    }

    //点击确定后验证是否通过，然后返回
    private void returnBack() {
        closeKeyBoard();
        mainView.requestFocus();
        boolean able=true;
        //设置标记
        for(int i = 0;i<costItems.size();i++){
            ForumCostItem item = costItems.get(i);
            if(i==0){
                //第一条费用填写了吗？
                if(StringUtils.isNullOrEmpty(item.getCost()))
                    able=false;
            }else{
                if(StringUtils.isNullOrEmpty(item.getCost()) || StringUtils.isNullOrEmpty(item.getCount()))
                    able=false;
            }
        }
        if(!able){
            ToastUtils.showShortToastText(mContext, ForumTipStringUtils.getForumTipG());
        }else{
            Intent intent=new Intent();
            // The caller receives the working list itself under RESULT_DATA.
            intent.putParcelableArrayListExtra(RESULT_DATA, (ArrayList<? extends Parcelable>) costItems);
            setResult(COSTSET_RESULT_OK,intent);
            finish();
        }
    }
}
