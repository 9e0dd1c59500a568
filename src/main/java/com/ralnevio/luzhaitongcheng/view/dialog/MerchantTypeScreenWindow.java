/*
 * A bottom sheet for picking one category and one area, each grid led by an "all" row with id 0.
 * Selections are held as ids in typeId and sqId. Tapping a row stores that row's id and redraws
 * its grid so the highlight follows it; reset sets both ids back to 0, and confirm dismisses and
 * then passes both ids to the listener. The area title and grid are hidden whenever the area list
 * is null or empty.
 */
package com.ralnevio.luzhaitongcheng.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.data.home.AppShopCategoryEntity;
import com.ralnevio.luzhaitongcheng.utils.SkinUtils;

import java.util.List;

/**
 * 商家筛选窗口：选择分类和商圈（各有“全部”一项，id为0），确定后回调所选的分类id和商圈id。
 * 两个列表由页面持有并就地更新，每次显示时按当前内容刷新。
 */
public class MerchantTypeScreenWindow extends Dialog implements View.OnClickListener {
    /**
     * Text colour of unselected rows; the selected row takes the skin's theme colour instead.
     */
    private static final int UNSELECTED_TEXT_COLOR = 0xFF666666;

    private Context context;
    private List<AppShopCategoryEntity> typeList;
    private List<AppShopCategoryEntity> sqList;
    /**
     * Initial ids come from the caller. If an id matches no row, nothing is highlighted until the
     * user picks one.
     */
    private int typeId;
    private int sqId;
    private GridView typeGv;
    private GridView sqGv;
    private View sqTitleTv;
    private ScreenAdapter typeAdapter;
    private ScreenAdapter sqAdapter;
    private OnItemTypeClickListener onItemTypeClickListener;

    public MerchantTypeScreenWindow(Context context, List<AppShopCategoryEntity> typeList,
                                    List<AppShopCategoryEntity> sqList, int typeId, int sqId) {
        super(context, R.style.pop_dialog_no_title_bg);
        this.context = context;
        this.typeList = typeList;
        this.sqList = sqList;
        this.typeId = typeId;
        this.sqId = sqId;
    }

    public void setOnItemTypeClickListener(OnItemTypeClickListener listener) {
        this.onItemTypeClickListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.window_merchant_type_screen);
        Window window = getWindow();
        // Anchored to the bottom at full width with wrapped height; the changed attributes are
        // written back with setAttributes so they take effect.
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.LowerDialog);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        typeGv = (GridView) findViewById(R.id.merchant_screen_type_gv);
        sqGv = (GridView) findViewById(R.id.merchant_screen_sq_gv);
        sqTitleTv = findViewById(R.id.merchant_screen_sq_title_tv);
        typeAdapter = new ScreenAdapter(typeList, true);
        sqAdapter = new ScreenAdapter(sqList, false);
        typeGv.setAdapter(typeAdapter);
        sqGv.setAdapter(sqAdapter);
        typeGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The id comes from ScreenAdapter.getItemId: 0 for the "all" row, otherwise the
                // entity id, narrowed from long to int. Tapping row 2, for example, stores the id
                // of list entry 1.
                typeId = (int) id;
                typeAdapter.notifyDataSetChanged();
            }
        });
        sqGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                sqId = (int) id;
                sqAdapter.notifyDataSetChanged();
            }
        });
        findViewById(R.id.merchant_screen_reset_tv).setOnClickListener(this);
        findViewById(R.id.merchant_screen_confirm_tv).setOnClickListener(this);
    }

    @Override
    public void show() {
        // super.show runs first because on the first show it triggers onCreate, which creates the
        // adapters and views used below.
        super.show();
        // the lists may have been refilled since the last time
        typeAdapter.notifyDataSetChanged();
        sqAdapter.notifyDataSetChanged();
        // Checked on every show, because the page may have emptied or filled the area list since
        // the last show.
        int sqVisibility = sqList == null || sqList.isEmpty() ? View.GONE : View.VISIBLE;
        sqTitleTv.setVisibility(sqVisibility);
        sqGv.setVisibility(sqVisibility);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.merchant_screen_reset_tv:
                typeId = 0;
                sqId = 0;
                typeAdapter.notifyDataSetChanged();
                sqAdapter.notifyDataSetChanged();
                break;
            case R.id.merchant_screen_confirm_tv:
                // Dismisses before the callback runs; the callback receives the ids held at that
                // moment, which the reset button may have set to 0.
                dismiss();
                if (onItemTypeClickListener != null) {
                    onItemTypeClickListener.onItemTypeClick(typeId, sqId);
                }
                break;
        }
    }

    /**
     * Row 0 is "全部" (id 0), the entries follow.
     */
    private class ScreenAdapter extends BaseAdapter {
        /**
         * The same list object the page holds; it is read on each call, so in-place changes appear
         * after a notify.
         */
        private List<AppShopCategoryEntity> list;
        private boolean isType;

        ScreenAdapter(List<AppShopCategoryEntity> list, boolean isType) {
            this.list = list;
            this.isType = isType;
        }

        @Override
        public int getCount() {
            // One extra row for "all", so a null or empty list still yields that single row.
            return (list == null ? 0 : list.size()) + 1;
        }

        @Override
        public Object getItem(int position) {
            return position == 0 ? null : list.get(position - 1);
        }

        @Override
        public long getItemId(int position) {
            // Row 0 reports id 0, which the reset button and the "all" choice both rely on.
            return position == 0 ? 0 : list.get(position - 1).getId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_merchant_type_screen, parent, false);
            }
            TextView nameTv = (TextView) convertView.findViewById(R.id.merchant_screen_item_tv);
            nameTv.setText(position == 0 ? "全部" : list.get(position - 1).getTitle());
            // A row is highlighted when its id equals its grid's held id, e.g. typeId 0 highlights
            // "全部". Entries sharing an id would all be highlighted together.
            boolean selected = getItemId(position) == (isType ? typeId : sqId);
            nameTv.setSelected(selected);
            nameTv.setTextColor(selected ? SkinUtils.getInstance().getThemeColor() : UNSELECTED_TEXT_COLOR);
            return convertView;
        }
    }

    /**
     * Receives the chosen category id and area id; 0 means "all".
     */
    public interface OnItemTypeClickListener {
        void onItemTypeClick(int typeId, int sqId);
    }
}
