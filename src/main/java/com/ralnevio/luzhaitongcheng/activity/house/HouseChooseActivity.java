/*
 * Lets the user pick one entry from a fixed string-array list and returns it to the calling
 * screen. The caller passes CHOOSE_FLAG, and initData reads it. initTitleBar and createData both
 * switch on that flag to choose the title and the string array. A tap returns the row index as a
 * string under CHOOSE_ID and the array entry under CHOOSE_OBJ, uses the flag itself as the result
 * code, then closes the screen.
 */
package com.ralnevio.luzhaitongcheng.activity.house;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 房屋信息条目选择界面
 *
 */
public class HouseChooseActivity extends BaseTitleBarActivity {
    /**
     * Intent keys: CHOOSE_FLAG comes in, and CHOOSE_ID and CHOOSE_OBJ go back out.
     */
    public static final String CHOOSE_FLAG = "choose_flag";
    public static final String CHOOSE_ID = "choose_ID";
    public static final String CHOOSE_OBJ = "choose_obj";

    /**
     * Flags 100 to 104 each select a title and a string array, and the chosen flag is also sent
     * back as the result code.
     */
    public static final int RENOVATION_FLAG = 100;
    //朝向选择
    public static final int ORIENTATION_FLAG = 101;
    //类型选择
    public static final int NEW_OR_OLD_FLAG = 102;
    //出租类型
    public static final int RENTAL_TYPE_FLAG = 103;
    //房间类型
    public static final int HOUSING_TYPE_FLAG = 104;
    private ListView mListView;
    private SimpleAdapter mSimpleAdapter;
    /**
     * Entries for the current flag, kept so the click handler can return the plain entry for the
     * tapped row.
     */
    private String[] nameList;
    //标记该界面显示的是哪个条目选择
    private int flag = -1;

    @Override
    public void initData() {
        // Without the extra this is -1, which matches no case in either switch, so no title is set
        // and no list data is built.
        flag = getIntent().getIntExtra(CHOOSE_FLAG, -1);
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_house_choose_list);
    }

    @Override
    public void initWidget() {
        // Both steps switch on flag, so it must already have been read from the intent.
        initTitleBar();
        initViews();
    }

    private void initTitleBar() {
        switch (flag) {
            case RENOVATION_FLAG:
                setTitle(getString(R.string.condition_of_renovation));
                break;
            case ORIENTATION_FLAG:
                setTitle(getString(R.string.vehicle_type));
                break;
            case NEW_OR_OLD_FLAG:
                setTitle(getString(R.string.used));
                break;
            case RENTAL_TYPE_FLAG:
                setTitle(getString(R.string.rental_type));
                break;
            case HOUSING_TYPE_FLAG:
                setTitle(getString(R.string.room_type));
                break;
        }
    }

    private void initViews() {
        mListView = (ListView) findViewById(R.id.house_choose_list);
        createData();
        // mSimpleAdapter is the one createData just built for the current flag.
        mListView.setAdapter(mSimpleAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //存放跳转的参数
                Intent intent = new Intent();
                // Rental and room types number their rows from 1 and the others from 0; e.g.
                // tapping the first row sends "1" for RENTAL_TYPE_FLAG but "0" for
                // ORIENTATION_FLAG.
                if (flag == RENTAL_TYPE_FLAG || flag == HOUSING_TYPE_FLAG) {
                    intent.putExtra(CHOOSE_ID, String.valueOf(position + 1));
                } else {
                    intent.putExtra(CHOOSE_ID, String.valueOf(position));
                }
                // Sends the raw array entry, without any suffix that was added for display.
                intent.putExtra(CHOOSE_OBJ, (Serializable) nameList[position]);
                //区分我点击的是那个输入条目
                setResult(flag, intent);
                finish();
            }
        });
    }

    private void createData() {
        // Each case loads one array and wraps each entry in a single-key map under "name", which
        // SimpleAdapter binds to the choose_item view.
        switch (flag) {
            case RENOVATION_FLAG:
                nameList = getResources().getStringArray(R.array.renovation);
                List<Map<String, Object>> listMap = new ArrayList<>();
                for (int i = 0; i < nameList.length; i++) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("name", nameList[i]);
                    listMap.add(map);
                }
                mSimpleAdapter = new SimpleAdapter(mContext, listMap, 2130903195, new String[]{"name"}, new int[]{R.id.choose_item});
                break;
            case ORIENTATION_FLAG:
                nameList = getResources().getStringArray(R.array.orientation);
                List<Map<String, Object>> listMaps = new ArrayList<>();
                for (int i = 0; i < nameList.length; i++) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("name", nameList[i]);
                    listMaps.add(map);
                }
                mSimpleAdapter = new SimpleAdapter(mContext, listMaps, 2130903195, new String[]{"name"}, new int[]{R.id.choose_item});
                break;
            case NEW_OR_OLD_FLAG:
                nameList = getResources().getStringArray(R.array.new_or_old_house);
                List<Map<String, Object>> lists = new ArrayList<>();
                for (int i = 0; i < nameList.length; i++) {
                    Map<String, Object> map = new HashMap<>();
                    // The shown text has the business string appended, but nameList keeps the
                    // plain entries, so the returned CHOOSE_OBJ differs from the visible row text.
                    map.put("name", nameList[i] + getResources().getString(R.string.business));
                    lists.add(map);
                }
                mSimpleAdapter = new SimpleAdapter(mContext, lists, 2130903195, new String[]{"name"}, new int[]{R.id.choose_item});
                break;
            case RENTAL_TYPE_FLAG:
                nameList = getResources().getStringArray(R.array.rental_type);
                List<Map<String, Object>> listMapss = new ArrayList<>();
                for (int i = 0; i < nameList.length; i++) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("name", nameList[i]);
                    listMapss.add(map);
                }
                mSimpleAdapter = new SimpleAdapter(mContext, listMapss, 2130903195, new String[]{"name"}, new int[]{R.id.choose_item});
                break;
            case HOUSING_TYPE_FLAG:
                nameList = getResources().getStringArray(R.array.supply_type);
                List<Map<String, Object>> listMapsss = new ArrayList<>();
                for (int i = 0; i < nameList.length; i++) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("name", nameList[i]);
                    listMapsss.add(map);
                }
                mSimpleAdapter = new SimpleAdapter(mContext, listMapsss, 2130903195, new String[]{"name"}, new int[]{R.id.choose_item});
                break;
        }
    }

    @Override
    public void LoadingFarlureClickCallBack() {

    }
}
