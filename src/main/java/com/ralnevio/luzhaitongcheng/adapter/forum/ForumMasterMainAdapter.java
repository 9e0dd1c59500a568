/*
 * Shows ranking groups in a RecyclerView, one row per group, each with a colored title and a grid
 * of its members fed by a ForumMasterIconAdapter. groups and titles are parallel lists indexed by
 * row position. titles supplies the group type string used for the heading text, its color and the
 * row tag, while groups supplies the members. Tapping a row reports its type string to the
 * MoreClickListener, and tapping a member in the grid reports that member's id to the
 * ItemClickListener.
 */
package com.ralnevio.luzhaitongcheng.adapter.forum;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.data.forum.ForumTopIndexBean;
import com.ralnevio.luzhaitongcheng.enums.ForumTopType;
import com.ralnevio.luzhaitongcheng.view.MyGridView;

import java.util.List;

public class ForumMasterMainAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    private int columns;
    /**
     * titles has to hold an entry for every index of groups, because bindHolder reads both at the
     * same position while getItemCount counts only groups.
     */
    private List<List<ForumTopIndexBean.ForumTopIndexEntity>> groups;
    private List<String> titles;
    /**
     * Taken from the parent in createHolder rather than in the constructor, so it stays null until
     * the first holder is created.
     */
    private Context context;
    private ItemClickListener itemClickListener;
    private MoreClickListener moreListener;

    public ForumMasterMainAdapter(int columns, List<List<ForumTopIndexBean.ForumTopIndexEntity>> groups,List<String> titles) {
        this.columns = columns;
        this.groups = groups;
        this.titles = titles;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }



    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((MasterHolder) holder,position);
    }

    @Override
    public void onClick(View v) {
        // The tag is the group's type string set in bindHolder.
        String tag = (String) v.getTag();
        if (this.moreListener != null) {
            moreListener.onMoreClick(tag);
        }
    }

    @Override
    public int getItemCount() {
        return groups == null ? 0 : groups.size();
    }

    public MasterHolder createHolder(ViewGroup parent, int viewType) {
        // context is assigned before MasterHolder is built because the MasterHolder constructor
        // passes context on to the new ForumMasterIconAdapter.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_forum_master_main_layout, parent, false);
        return new MasterHolder(view);
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void bindHolder(MasterHolder holder, final int position) {
        holder.rootLayout.setTag(titles.get(position));
        holder.rootLayout.setOnClickListener(this);
        // The grid adapter is reused across binds, so it gets this row's group and is told to
        // refresh; without notifyDataSetChanged a recycled grid would keep showing the previous
        // group.
        holder.iconAdapter.setEntities(groups.get(position));
        holder.iconAdapter.notifyDataSetChanged();
        holder.masterNameTv.setText(ForumTopType.getTopTypeText(context,titles.get(position)));
        holder.masterNameTv.setTextColor(Color.parseColor(ForumTopType.getTopTypeColor(titles.get(position))));
        // A new item listener is made on each bind and captures this row's position, so the id is
        // looked up in the group now shown; null members are ignored.
        holder.masterGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position1, long id) {
                if (itemClickListener != null && groups.get(position).get(position1) != null) {
                    itemClickListener.onItemChosen(groups.get(position).get(position1).id);
                }
            }
        });
    }

    public void setMoreClickListener(MoreClickListener moreClickListener) {
        this.moreListener = moreClickListener;
    }

    public class MasterHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_master_name)
        public TextView masterNameTv;
        @BindView(R.id.gv_master_main_grid)
        public MyGridView masterGv;
        @BindView(R.id.rl_item_layout)
        public RelativeLayout rootLayout;
        ForumMasterIconAdapter iconAdapter;

        public MasterHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The icon adapter starts with no entities and is filled for each row in bindHolder.
            iconAdapter = new ForumMasterIconAdapter(null,columns,context);
            masterGv.setAdapter(iconAdapter);
        }
    }

    public interface ItemClickListener {
        void onItemChosen(String id);
    }

    public interface MoreClickListener {
        void onMoreClick(String type);
    }
}
