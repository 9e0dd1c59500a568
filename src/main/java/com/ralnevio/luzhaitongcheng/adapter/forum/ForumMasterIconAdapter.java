/*
 * Grid adapter for one ranking group. Each cell shows an avatar and a name, and the first three
 * places also show a medal icon. getView reuses convertView and keeps its Viewhodler as the view's
 * tag; Viewhodler sizes the cell and its images from the item height given at construction.
 * setEntities swaps the list without notifying, so the caller has to call notifyDataSetChanged
 * afterwards, as ForumMasterMainAdapter does. A null entry still gets a cell, which shows grey
 * placeholder text and a fixed image.
 */
package com.ralnevio.luzhaitongcheng.adapter.forum;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.data.forum.ForumTopIndexBean;
import com.ralnevio.luzhaitongcheng.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.view.CircleImageView;

import java.util.List;

public class ForumMasterIconAdapter extends BaseAdapter {

    /**
     * May be null until setEntities is called, in which case getCount reports zero.
     */
    private List<ForumTopIndexBean.ForumTopIndexEntity>  entities;
    private BitmapManager bitmapManager;
    private int itemHeight;
    private Context context;

    public ForumMasterIconAdapter(List<ForumTopIndexBean.ForumTopIndexEntity> entities,int itemHeight,Context context) {
        this.entities = entities;
        bitmapManager = BitmapManager.getInstance();
        this.itemHeight = itemHeight;
        this.context = context;
    }

    public void setEntities(List<ForumTopIndexBean.ForumTopIndexEntity> entities) {
        this.entities = entities;
    }

    @Override
    public int getCount() {
        return entities == null ? 0 : entities.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the entity, so the entity has to be read from the list
        // that was supplied.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ForumTopIndexBean.ForumTopIndexEntity entity = entities.get(position);
        Viewhodler holder ;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_forum_master_gv_layout, parent, false);
            holder = new Viewhodler(convertView,itemHeight);
            convertView.setTag(holder);
        } else {
            holder = (Viewhodler) convertView.getTag();
        }
        if (entity != null) {
            bitmapManager.displayImage(holder.avatar, entity.picture);
            // The name is formatted together with the entity id by StringUtils.formatPhoneNumber
            // before display.
            holder.nameTv.setText(StringUtils.formatPhoneNumber(entity.name,entity.id));
            // The normal title color is set again here because a recycled cell may still carry the
            // grey placeholder color from a null entry.
            holder.nameTv.setTextColor(parent.getContext().getResources().getColor(R.color.color_item_title_name));
        } else {
            // A null entry shows the "暂无上榜" placeholder in grey with a fixed image resource.
            holder.nameTv.setText("暂无上榜");
            holder.nameTv.setTextColor(Color.parseColor("#b7b7b7"));
            holder.avatar.setImageResource(2130838525);
        }
        // Only positions 0 to 2 set a medal on rankIcon; other positions clear it so a recycled
        // view does not keep an earlier medal.
        switch (position) {
            case 0:
                Drawable icon = convertView.getContext().getResources().getDrawable(R.drawable.icon_med_fisrt);
                holder.rankIcon.setImageDrawable(icon);
                break;
            case 1:
                Drawable icon1 = convertView.getContext().getResources().getDrawable(R.drawable.icon_med_sec);
                holder.rankIcon.setImageDrawable(icon1);
                break;
            case 2:
                Drawable icon2 = convertView.getContext().getResources().getDrawable(R.drawable.icon_med_third);
                holder.rankIcon.setImageDrawable(icon2);
                break;
            default:
                holder.rankIcon.setImageDrawable(null);
                break;
        }
        return convertView;
    }

    class Viewhodler {
        public ImageView rankIcon;
        public CircleImageView avatar;
        public TextView nameTv;
        public RelativeLayout itemLayout;
        /**
         * Sizes are fractions of the cell height. For a height of 200, the avatar becomes 80 by 80
         * (200 / 2.5) and the medal 57 by 57 (200 / 3.5, truncated).
         */
        public Viewhodler(View view, int height) {
            rankIcon = (ImageView) view.findViewById(R.id.iv_rank_icon);
            avatar = (CircleImageView) view.findViewById(R.id.cv_circle_image);
            nameTv = (TextView) view.findViewById(R.id.tv_master_name);
            itemLayout = (RelativeLayout) view.findViewById(R.id.rv_item);
            itemLayout.getLayoutParams().height = height;
            avatar.getLayoutParams().height = (int)(height / 2.5);
            avatar.getLayoutParams().width = (int)(height / 2.5);
            rankIcon.getLayoutParams().height = (int)(height / 3.5);
            rankIcon.getLayoutParams().width = (int)(height / 3.5);
        }
    }
}
