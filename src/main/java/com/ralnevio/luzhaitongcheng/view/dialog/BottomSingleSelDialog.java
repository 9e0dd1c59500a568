/*
 * Bottom-sheet list dialog for picking one entry from a list of BottomSingItemEntity. onCreate
 * sets a full-width window at the bottom, shows the optional title, sizes the list area from the
 * item count and binds SingItemAdapter. Each row shows the entry name, plus a check mark when
 * isCheck is set. Tapping a row makes it the only checked entry in the caller's list, reports its
 * position to the listener and closes the dialog.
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
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.widget.BottomSingItemEntity;

import java.util.List;

/**
 * 底部单个选择框
 */
public class BottomSingleSelDialog extends Dialog {

    private TextView titleView;
    private ListView listView;
    private Context context;
    private String title;
    /**
     * Held by reference, so the isCheck changes made on tap are visible to whoever owns the list
     * and show up the next time it is displayed.
     */
    private List<BottomSingItemEntity> items;
    private OnSingleItemListener listener;
    private SingItemAdapter adapter;

    public BottomSingleSelDialog(Context context, List<BottomSingItemEntity> items, String title, OnSingleItemListener listener) {
        super(context, R.style.DialogTheme);
        this.context = context;
        this.title = title;
        this.items = items;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置窗口属性
        Window window = getWindow();
        window.setWindowAnimations(R.style.BottomDiaogAnim);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM);

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_bottom_single_sel_layout, null);
        setContentView(view);
        titleView = (TextView) view.findViewById(R.id.bottom_single_sel_title_text);
        listView = (ListView) view.findViewById(R.id.bottom_sin_sel_list_view);
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.dialog_bottom_single_con_layout);
        // A null or empty title keeps the layout's own title text.
        if (!StringUtils.isNullOrEmpty(title)) {
            titleView.setText(title);
        }
        // With a null list the inflated height is kept and the adapter reports zero rows.
        if (items != null) {
            // Height counts 40dp per item plus one extra row, capped at half the screen height,
            // otherwise padded by 10dp. E.g. with 40dp = 120px and 4 items, 5*120 = 600px; on a
            // 2000px screen the cap is 1000, so the height is 600 + 30 = 630px.
            int itemHight = DensityUtils.dip2px(context, 40) * (items.size() + 1);
            if (itemHight >= BaseApplication.getInstance().screenHeight / 2) {
                layout.getLayoutParams().height = BaseApplication.getInstance().screenHeight / 2;
            } else {
                layout.getLayoutParams().height = itemHight + DensityUtils.dip2px(context, 10);
            }
        }
        adapter = new SingItemAdapter();
        listView.setAdapter(adapter);
    }

    public interface OnSingleItemListener {
        void onItemSelected(int position);
    }


    /**
     * 单项数据适配器
     */
    public class SingItemAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position, not the entity; row data is read from items directly.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call; convertView is not reused.
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_bottom_single_sel_item_layout, null);
            TextView layout = (TextView) view.findViewById(R.id.sin_sel_item_text);
            ImageView imageView = (ImageView) view.findViewById(R.id.sin_sel_check_image);
            layout.setText(items.get(position).itemName);
            if (items.get(position).isCheck) {
                imageView.setVisibility(View.VISIBLE);
            } else {
                imageView.setVisibility(View.GONE);
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Marks the tapped entry and clears every other one, so exactly one entry is
                    // left checked.
                    items.get(position).isCheck = true;
                    for (int i = 0; i < items.size(); i++) {
                        if (i != position) {
                            items.get(i).isCheck = false;
                        }
                    }
                    // The listener is optional; the dialog closes either way.
                    if (listener != null)
                        listener.onItemSelected(position);
                    BottomSingleSelDialog.this.dismiss();
                }
            });

            return view;
        }
    }
}
