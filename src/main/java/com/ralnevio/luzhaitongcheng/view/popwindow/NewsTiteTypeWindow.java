/*
 * Shows the news categories as a full-screen popup with a grid of category cells. Tapping a cell
 * updates the highlight and tells the listener which index was picked. The grid's height is worked
 * out once, when the window is built, from the number of categories. The arrow icon the caller
 * passes in points up while the popup is open and is reset to down on every dismissal. Set the
 * listener with setOnItemClickListener; it is read at tap time, so it can be set after
 * construction.
 */
package com.ralnevio.luzhaitongcheng.view.popwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.data.home.AppNewsCategotyEntity;
import com.ralnevio.luzhaitongcheng.listener.MarketTypeItemClickListener;
import com.ralnevio.luzhaitongcheng.utils.AnimationsUtils;
import com.ralnevio.luzhaitongcheng.utils.PopwindowUtils;
import com.ralnevio.luzhaitongcheng.utils.ThemeColorUtils;

import java.util.ArrayList;
import java.util.List;

public class NewsTiteTypeWindow {
	private Context context;
	private PopupWindow popWindow;
	private GridView gridView;
	private TypeAdapter typeAdapter;
	private TranslateAnimation slideAnimation;
	private int selectedIndex = 0;
	private ImageView arrowIcon;
	private List<AppNewsCategotyEntity> categories;
	private MarketTypeItemClickListener itemClickListener;
	/**
	 * windowWidth sets the width of each grid cell, and windowHeight caps the grid at half of it.
	 */
	private int windowWidth,windowHeight;


	public NewsTiteTypeWindow(Context context,int width,int height,ImageView arrowIcon,List<AppNewsCategotyEntity> categories) {
		this.context = context;
		this.arrowIcon = arrowIcon;
		this.categories=new ArrayList<AppNewsCategotyEntity>();
		this.categories=categories;
		windowWidth=width;
		windowHeight=height;
		
		
		View view = LayoutInflater.from(context).inflate(R.layout.app_newstitle_type_layout,null);
		popWindow = new PopupWindow(view,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
		popWindow.setFocusable(true);// 设置PopUWindow获取焦点
		popWindow.setOutsideTouchable(true);// 设置PopUWindow可点击
		popWindow.update(); // 刷新状态
		// A fully transparent background lets outside touches and the back key dismiss the window,
		// while the layout's own outside view still shows through.
		popWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
		popWindow.setAnimationStyle(R.style.filter_anim_style);

		gridView = (GridView) view.findViewById(R.id.news_title_filter_grid);
		// Each row is 50dp. When the count is not a multiple of three, a partial row is rounded
		// up. For example, 7 categories give 7/3 = 2 rows, plus one for the remainder, so 150dp.
		// With 1 or 2 categories, rowCount is 0, so the single 50dp row stays as it is. Then the
		// grid is capped at half of height: with height 1000px it is at most 500px. With an empty
		// or null list, the layout's own grid height is kept.
		if(this.categories!=null&&this.categories.size()>0){
			// 每行三项，每行50dp，最高不超过屏幕一半
			int gridHeight=DensityUtils.dip2px(this.context, 50);
			int rowCount=this.categories.size()/3;
			if(this.categories.size()%3==0){
				if(rowCount!=0){
					gridHeight=gridHeight*rowCount;
				}
			}else{
				if(rowCount!=0){
					rowCount++;
					gridHeight=gridHeight*rowCount;
				}
			}
			
			if(gridHeight>(height/2)){
				gridHeight=height/2;
			}
			
			LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,gridHeight );
			
			gridView.setLayoutParams(params);
		}
		
		View out_view = view.findViewById(R.id.news_title_filter_outside_view);
		// Built once and reused each time toggle opens the window.
		slideAnimation = AnimationsUtils.createSlideDownAnimation(500);
				
		View.OnClickListener outsideClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (popWindow != null) {
					popWindow.dismiss();
				}
			}
		};
		out_view.setOnClickListener(outsideClickListener);
		typeAdapter = new TypeAdapter();
		gridView.setAdapter(typeAdapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// The index is stored before the listener is called, so a listener that reads
				// state back already sees the new selection. The redraw then moves the highlight
				// before the window closes.
				selectedIndex = position;
				if(itemClickListener != null){
					itemClickListener.onMarketTypeItemClick(selectedIndex);
				}
				typeAdapter.notifyDataSetChanged();
				popWindow.dismiss();
			}
		});
		popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				// Every way of closing ends here: an item tap, the outside view, an outside touch,
				// the back key or toggle. So the arrow always returns to pointing down.
				NewsTiteTypeWindow.this.arrowIcon.setImageResource(R.drawable.arrow_down);;
			}
		});
	}

	/**
	 * Moves the highlight without calling the listener. Use it to sync the grid with a selection
	 * made somewhere else.
	 */
	public void setSelectedIndex(int selectedIndex){
		this.selectedIndex = selectedIndex;;
		typeAdapter.notifyDataSetChanged();
	}

	public void toggle(View anchorView){
		if(!popWindow.isShowing()){
			// The grid's slide animation starts just before the window is shown, and the arrow
			// flips up to match.
			gridView.startAnimation(slideAnimation);
			arrowIcon.setImageResource(R.drawable.arrow_up);
			PopwindowUtils.showPopupWindow(popWindow,anchorView,0,0);
		}else{
			arrowIcon.setImageResource(R.drawable.arrow_down);
			popWindow.dismiss();
		}
	}

	private class TypeAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return categories == null ? 0: categories.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				// Sizing is applied only when a cell is inflated, since recycled cells keep their
				// layout params. Each cell gets a third of windowWidth minus 40dp. For example, at
				// 1080px wide and density 3, this is (1080 - 120) / 3 = 320px.
				convertView = LayoutInflater.from(context).inflate(R.layout.app_newstitle_type_gridview_item, parent, false);
				holder.titleView = (TextView) convertView.findViewById(R.id.title);
				holder.titleView.setBackgroundResource(R.drawable.tag_text_bg_selector);
				
				holder.itemContainer=(LinearLayout) convertView.findViewById(R.id.item_container);
				holder.itemContainer.getLayoutParams().width=(windowWidth-DensityUtils.dip2px(context, 40))/3;
				holder.itemContainer.getLayoutParams().height=DensityUtils.dip2px(context, 30);
				
				holder.titleView.getLayoutParams().width=(windowWidth-DensityUtils.dip2px(context, 40))/3;
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			ThemeColorUtils.applySelectableTextStyle(holder.titleView);
			
			// Both branches set the state because a recycled cell may still carry the selected
			// state from another position.
			if(selectedIndex==position){
				holder.titleView.setSelected(true);
			}else{
				holder.titleView.setSelected(false);;
			}
			
			
			// Titles longer than five characters, such as a six-character one, use the 8dp-based
			// size; shorter titles use 12dp.
			if(categories.get(position).getTitle().length()>5){
				holder.titleView.setTextSize(DensityUtils.px2sp(context, DensityUtils.dip2px(context, 8)));
			}else{
				holder.titleView.setTextSize(DensityUtils.px2sp(context, DensityUtils.dip2px(context, 12)));
			}
			holder.titleView.setText(categories.get(position).getTitle());
			return convertView;
		}

		private final class ViewHolder {
			public TextView titleView;
			public LinearLayout itemContainer;
		}
	}
	
	
	public void setOnItemClickListener(MarketTypeItemClickListener listener){
		this.itemClickListener = listener;
	}
}
