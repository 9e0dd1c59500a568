/*
 * Shows the second-level categories of one used-goods category and returns the one picked to the
 * caller. initData reads the parent category from the TYPE_OBJ extra. initWidget then sets the
 * title and, in initViews, finds that category by id in the full list passed under
 * "USED_CATEGORY_TYPE" and lists its usable children. A tap ends the screen with result code
 * TYPE_CODE and an int array of parent id and child id under TYPE_ID. initData must run before
 * initWidget, because both the title and the lookup read sortEntity.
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
import com.ralnevio.luzhaitongcheng.adapter.UsedSecondSortListAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.home.AppUsedSortEntity;
import com.ralnevio.luzhaitongcheng.data.used.UsedSecondSortEntity;

import java.util.ArrayList;
import java.util.List;

public class UsedSecondSortListActivity extends BaseTitleBarActivity {


    /**
     * Extra key under which the caller passes the parent AppUsedSortEntity in.
     */
    public static final String TYPE_OBJ = "sortEntity";
    /**
     * Extra key of the returned int array {parent id, child id}.
     */
    public static final String TYPE_ID = "sortEntityIDs";
    /**
     * Result code set on a pick; setResult is never given RESULT_OK, so callers must test for 200.
     */
    public static final int TYPE_CODE = 200;

    @BindView(R.id.list_view)
    ListView mListView;
    private Unbinder mUnbinder;
    private UsedSecondSortListAdapter secondSortListAdapter;
    /**
     * Filtered children shown by the adapter; item clicks index into this same list, so a click
     * position maps straight to an entity.
     */
    private List<UsedSecondSortEntity> secondSortList;
    private AppUsedSortEntity sortEntity;

    private void initTitleBar() {
        // Falls back to the generic title when no parent category was passed.
        if (sortEntity != null) {
            setTitle(sortEntity.getTitle());
        } else {
            setTitle(getString(R.string.used_title));
        }
    }


    private void initViews() {
        secondSortList = new ArrayList<>();
        // Full category tree; the passed parent is matched against it by id, so the children come
        // from this list's entry and not from the passed object.
        List<AppUsedSortEntity> sortList = (List<AppUsedSortEntity>) getIntent().getSerializableExtra("USED_CATEGORY_TYPE");
        List<UsedSecondSortEntity> subSortList = new ArrayList<>();
        // With no parent or no tree, subSortList stays empty and the list shows nothing.
        if (sortEntity != null && sortList != null) {
            for (AppUsedSortEntity entity : sortList) {
                // The first entry with an equal id wins, and the loop stops there.
                if (sortEntity.getId().equals(entity.getId())) {
                    subSortList = entity.getSub();
                    break;
                }
            }
        }
        if (!subSortList.isEmpty()) {
            for (UsedSecondSortEntity entity : subSortList) {
                // Children with a null, empty or "0" id are dropped; for example ids "0", "12", ""
                // and "15" leave only 12 and 15.
                if (!StringUtils.isNullOrEmpty(entity.getId()) && !"0".equals(entity.getId())) {
                    secondSortList.add(entity);
                }
            }
        }
        secondSortListAdapter = new UsedSecondSortListAdapter(mContext, secondSortList);
        mListView.setAdapter(secondSortListAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                UsedSecondSortEntity entity = secondSortList.get(position);
                // Both ids must be decimal integer strings, or Integer.valueOf throws
                // NumberFormatException; parent_id "3" and id "12" give {3, 12}.
                int sortEntityIDs[] = {Integer.valueOf(entity.getParent_id()), Integer.valueOf(entity.getId())};
                Intent intent = new Intent();
                intent.putExtra(TYPE_ID, sortEntityIDs);
                setResult(TYPE_CODE, intent);
                finish();
            }
        });


    }


    @Override
    public void LoadingFarlureClickCallBack() {

    }

    @Override
    public void initData() {
        sortEntity = (AppUsedSortEntity) getIntent().getSerializableExtra(TYPE_OBJ);

    }

    @Override
    public void initWidget() {

        initTitleBar();
        initViews();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the list view binding made in setRootView; a second unbind would throw.
        mUnbinder.unbind();
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_list_view);
        // Binding must follow setContentView so that list_view exists in the inflated layout.
        mUnbinder = ButterKnife.bind(this);
    }

}
