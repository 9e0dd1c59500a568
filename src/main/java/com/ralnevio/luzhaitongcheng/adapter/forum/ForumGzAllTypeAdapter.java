/*
 * Lists forum categories with follow information through the OAdapter base, which calls convert
 * for each category with a holder for the given layout. Each row shows the icon, a colored title,
 * the formatted follow and post counts, and a follow-state label. The label is tagged with its
 * category, and taps on it are passed to the GZCallBack set by setCallBack.
 */
package com.ralnevio.luzhaitongcheng.adapter.forum;

import android.graphics.Color;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.core.widget.AdapterHolder;
import com.ralnevio.luzhaitongcheng.core.widget.OAdapter;
import com.ralnevio.luzhaitongcheng.data.home.AppForumCategoryEntity;
import com.ralnevio.luzhaitongcheng.view.roundimage.RoundedImageView;

import java.util.List;

public class ForumGzAllTypeAdapter extends OAdapter<AppForumCategoryEntity> {

	private BitmapManager bitmapManager = BitmapManager.getInstance();
	/**
	 * One listener shared by every row; it reads the category from the tapped view's tag.
	 */
	private GZClickListen clickListener;
	private GZCallBack callBack;

	public ForumGzAllTypeAdapter(AbsListView absListView, List<AppForumCategoryEntity> categories){
		super(absListView, categories, R.layout.view_forum_all_type_gz_list_item_layout);
		clickListener = new GZClickListen();
	}

	public void setCallBack(GZCallBack callBack) {
		this.callBack = callBack;
	}

	@Override
	public void convert(AdapterHolder adapterHolder, AppForumCategoryEntity t, boolean b) {
		//图标
		RoundedImageView icon = (RoundedImageView) adapterHolder.getView(R.id.forum_gz_all_type_list_item_icon);
		//标题
		TextView title = (TextView) adapterHolder.getView(R.id.forum_gz_all_type_list_item_title);
		//关注按钮
		TextView state = (TextView) adapterHolder.getView(R.id.forum_gz_all_type_list_item_state);
		//关注数
		TextView gzNum = (TextView) adapterHolder.getView(R.id.forum_gz_all_type_list_gz_count);
		//发帖数
		TextView postNum = (TextView) adapterHolder.getView(R.id.forum_gz_all_type_list_post_count);
		// The counts are inserted into format string resources as strings.
		gzNum.setText(context.getString(R.string.forum_gz_all_type_list_gz_count, String.valueOf(t.focus_count)));
		postNum.setText(context.getString(R.string.forum_gz_all_type_list_post_count, String.valueOf(t.bbs_count)));
		// focus 0 selects the state_0 label; any other value selects state_1.
		if(t.focus == 0){
			state.setText(R.string.forum_gz_all_type_list_gz_state_0);
		}else{
			state.setText(R.string.forum_gz_all_type_list_gz_state_1);
		}
		// Lets the shared listener find this row's category.
		state.setTag(R.id.image_view_key, t);
		state.setOnClickListener(clickListener);
		title.setText(t.title);
		// tc is a color string without '#'; when it is empty a default color resource is used.
		if(!StringUtils.isNullOrEmpty(t.getTc())){
			title.setTextColor(Color.parseColor("#"+t.getTc()));
		}else{
			title.setTextColor(context.getResources().getColor(R.color.forum_main_default_cate_title));
		}
		//图标
		bitmapManager.displayImage(icon, t.picture);
	}

	class GZClickListen implements View.OnClickListener{

		@Override
		public void onClick(View view) {
			// Taps are ignored while no callback is set.
			if(callBack != null){
				AppForumCategoryEntity item = (AppForumCategoryEntity)view.getTag(R.id.image_view_key);
				callBack.onCategoryClick(item);
			}
		}
	}

	public interface GZCallBack{

		void onCategoryClick(AppForumCategoryEntity category);
	}
}
