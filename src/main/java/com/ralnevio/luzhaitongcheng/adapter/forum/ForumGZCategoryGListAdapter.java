/*
 * Shows forum categories in a grid adapter, each cell with an icon and a title. The icon's pixel
 * size and the title's text size come from the width and height passed to the constructor. Each
 * cell's divider view is tagged with its position and uses the adapter as its click handler.
 * onClick then opens the all-categories screen for the entry with id 0, or the posting screen with
 * the category passed as an extra.
 */
package com.ralnevio.luzhaitongcheng.adapter.forum;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.forum.ForumMainGZAllTypeActivity;
import com.ralnevio.luzhaitongcheng.activity.forum.ForumPostMainActivity;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.home.AppForumCategoryEntity;

import java.util.List;

public class ForumGZCategoryGListAdapter extends BaseAdapter implements View.OnClickListener{

	private Context context;
	private List<AppForumCategoryEntity> categories;
	private BitmapManager bitmapManager = BitmapManager.getInstance();
	/**
	 * Icon size in pixels, applied only when a cell is first inflated.
	 */
	private int width,height;

	public ForumGZCategoryGListAdapter(Context context, List<AppForumCategoryEntity> categories,int width,int height){
		this.context = context;
		this.categories = categories;
		this.height=height;
		this.width=width;

	}

	public AppForumCategoryEntity getCategory(int position){
		// Unlike getCount, there is no null check, so categories must be non-null whenever rows
		// are requested.
		return categories.get(position);
	}

	@Override
	public int getCount() {
		return categories == null ? 0 : categories.size();
	}

	@Override
	public Object getItem(int i) {
		return getCategory(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		AppForumCategoryEntity category = getCategory(i);
		Viewhodler hodler;
		// Views are looked up and sized only on inflation; recycled cells reuse the holder stored
		// in the tag.
		if(view == null){
			hodler = new Viewhodler();
			view = LayoutInflater.from(context).inflate(R.layout.view_forum_gz_category_glist_item_layout, null);
			hodler.icon = (ImageView)view.findViewById(R.id.forum_gz_category_glist_item_icon);
			hodler.title = (TextView)view.findViewById(R.id.forum_gz_category_glist_item_txt);
			hodler.divider = view.findViewById(R.id.forum_gz_category_glist_item_divider);
			hodler.icon.getLayoutParams().width = width;
			hodler.icon.getLayoutParams().height = height;
			view.setTag(hodler);
		}else{
			hodler = (Viewhodler) view.getTag();
		}
		bitmapManager.displayImage(hodler.icon, category.getPicture());
		hodler.title.setText(category.getTitle());
		if(width>0){
			// Title size in pixels is one fifth of the icon width, so a 200px icon gives a 40px
			// title.
			float witdthhigh=(float) width/5;
			hodler.title.setTextSize(TypedValue.COMPLEX_UNIT_PX, witdthhigh);
		}
		// An empty tc falls back to the color resource; otherwise tc is a color string without
		// '#'.
		if(StringUtils.isNullOrEmpty(category.getTc())){
			hodler.title.setTextColor(context.getResources().getColor(R.color.forum_main_category_all_txt_color));
		}else{
			hodler.title.setTextColor(Color.parseColor("#"+category.getTc()));
		}

		// The position tag is what onClick uses to find the category.
		hodler.divider.setTag(i);
		hodler.divider.setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View view) {
		// Ignores views that carry no position tag.
		if(view.getTag() == null){
			return;
		}
		int index = (Integer)view.getTag();
		AppForumCategoryEntity category = categories.get(index);
		// Id 0 marks the "more" entry rather than a real category.
		if(category.getId() == 0){
			//更多
			ForumMainGZAllTypeActivity.launcher(context);
		}else{
			Bundle bundle = new Bundle();
			// The category is passed as a Serializable under the "post_introduce" key.
			bundle.putSerializable("post_introduce", category);
			Intent intent = new Intent(context, ForumPostMainActivity.class);
			intent.putExtras(bundle);
			context.startActivity(intent);
		}
	}

	/**
	 * Holds the cell's views so a recycled cell skips findViewById.
	 */
	class Viewhodler{
		ImageView icon;
		TextView title;
		View divider;
	}
}
