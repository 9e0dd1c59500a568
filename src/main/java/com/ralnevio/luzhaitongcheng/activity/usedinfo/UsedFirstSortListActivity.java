/*
 * Shows the first level of used-item categories in a list and hands the user's choice on to the
 * second-level screen. The category list arrives serialized in the launching intent under
 * "USED_CATEGORY_TYPE". Before display, the first entry with an empty or "0" id is dropped from
 * it. Tapping a row starts UsedSecondSortListActivity for a result. A result code of 200 coming
 * back is passed up to this screen's own caller, and this screen then closes.
 */
package com.ralnevio.luzhaitongcheng.activity.usedinfo;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.adapter.UsedFirstSortListAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.home.AppUsedSortEntity;

import java.io.Serializable;
import java.util.List;

public class UsedFirstSortListActivity extends BaseTitleBarActivity{


    private Unbinder mUnbinder;
    @BindView(R.id.used_first_sort_lv)
    ListView mListView;

    private UsedFirstSortListAdapter fisrtSortListAdapter;


    private List<AppUsedSortEntity> usedSortList;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_used_first_sort_list);
        mUnbinder = ButterKnife.bind(this);
    }

    @Override
    public void initData() {

        // The cast is unchecked, so the extra has to be a serialized List of AppUsedSortEntity for
        // later get calls to work.
        usedSortList = (List<AppUsedSortEntity>)getIntent().getSerializableExtra("USED_CATEGORY_TYPE");
        if(usedSortList != null && usedSortList.size() > 0){
            // drop the first entry whose id is empty or "0"
            for(int i = 0; i < usedSortList.size(); i++){
                if(StringUtils.isNullOrEmpty(usedSortList.get(i).getId()) || (usedSortList.get(i).getId().equals("0"))){
                    // Only one entry is removed, because of the break. For ids ["0", "5", ""],
                    // only "0" goes and the result is ["5", ""].
                    usedSortList.remove(i);
                    break;
                }
            }
        }
    }

    @Override
    public void initWidget() {

        initTitleBar();
        initViews();

    }

    private void initTitleBar(){
        setTitle(getString(R.string.used_sort));
    }

    private void initViews(){

        // The adapter and the click handler both read this same filtered list, so row position i
        // maps straight to usedSortList.get(i).
        fisrtSortListAdapter = new UsedFirstSortListAdapter(mContext,usedSortList);

        mListView.setAdapter(fisrtSortListAdapter);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent_None = new Intent(UsedFirstSortListActivity.this, UsedSecondSortListActivity.class);
                intent_None.putExtra("sortEntity", (Serializable)usedSortList.get(i));
                // The whole filtered list goes along with the chosen entity, so the next screen
                // gets the same categories.
                intent_None.putExtra("USED_CATEGORY_TYPE", (Serializable)usedSortList);
                // Request code 200 is sent here, but onActivityResult below checks resultCode, not
                // requestCode.
                startActivityForResult(intent_None, 200);
            }
        });

    }

    @Override
    public void LoadingFarlureClickCallBack() {

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result code other than 200, including a cancel, is ignored and this screen stays
        // open.
        switch (resultCode){
            case 200:
                Intent intent = new Intent();
                intent.putExtra("sortEntityIDs", data.getIntArrayExtra("sortEntityIDs"));
                // The received data intent, which carries "sortEntityIDs", is returned unchanged
                // with the same code 200.
                setResult(resultCode, data);
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding clears mListView, so nothing should use the list view after this.
        mUnbinder.unbind();
    }
}
