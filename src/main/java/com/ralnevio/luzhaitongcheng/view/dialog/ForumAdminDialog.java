/*
 * Shows forum categories in a list dialog that is three quarters of the screen width. Tapping a
 * row reports the row's index to the ForumTypeListener and dismisses the dialog. The adapter reads
 * the categories list passed to the constructor on every call. The listener can be set at any time
 * before a tap.
 */
package com.ralnevio.luzhaitongcheng.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.home.AppForumCategoryEntity;

import java.util.List;

public class ForumAdminDialog extends Dialog {

    private Context context;
    private List<AppForumCategoryEntity> categories;
    private ListView typeList;
    private LinearLayout container;
    private AdminTypeAdapter adapter;
    private ForumTypeListener listener;

    public void setListener(ForumTypeListener listener) {
        this.listener = listener;
    }

    public ForumAdminDialog(Context context, List<AppForumCategoryEntity> categories) {
        super(context, R.style.VersionDialogTheme);
        this.context = context;
        this.categories = categories;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_forum_admin_category);

        typeList = (ListView) findViewById(R.id.lst_types_forum_admin_category);
        container = (LinearLayout) findViewById(R.id.ll_container_forum_admin);

        int width = DensityUtils.getDisplayMetrics(context).widthPixels;
        int height = DensityUtils.getDisplayMetrics(context).heightPixels;

        // For a screen 1080 px wide, both the container and the list are 810 px wide.
        int w = (int) ((float) width * 3 / 4);
        container.getLayoutParams().width = w;
        container.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        typeList.getLayoutParams().width = w;
        typeList.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;

        adapter = new AdminTypeAdapter();
        typeList.setAdapter(adapter);

        typeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The index is the row's position in categories. The dialog is dismissed even when
                // no listener is set.
                if (listener != null) {
                    listener.onTypeSelected(i);
                }
                dismiss();
            }
        });

    }

    public interface ForumTypeListener {
        void onTypeSelected(int index);
    }

    private class AdminTypeAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // A null list is treated as empty, so no rows are requested.
            return categories == null ? 0 : categories.size();
        }

        @Override
        public Object getItem(int i) {
            return categories.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View v, ViewGroup viewGroup) {
            ViewHolder holder;
            if (v == null) {
                holder = new ViewHolder();
                v = LayoutInflater.from(context).inflate(R.layout.item_forum_category, viewGroup, false);
                holder.titleView = (TextView) v.findViewById(R.id.txt_title_item_forum_category);
                holder.titleView.setPadding(0, DensityUtils.dip2px(context, 20), 0, DensityUtils.dip2px(context, 20));
                v.setTag(holder);
            } else {
                holder = (ViewHolder) v.getTag();
            }
            holder.titleView.setText(categories.get(i).title);
            // tc holds a hex colour without '#': "FF0000" becomes "#FF0000". A null or empty tc
            // uses the white text colour. A value that Color.parseColor cannot read throws
            // IllegalArgumentException.
            if (StringUtils.isNullOrEmpty(categories.get(i).getTc())) {
                holder.titleView.setTextColor(context.getResources().getColor(R.color.color_white_text));
            } else {
                holder.titleView.setTextColor(Color.parseColor("#" + categories.get(i).getTc()));
            }
            return v;
        }

        private class ViewHolder {
            TextView titleView;
        }
    }
}
