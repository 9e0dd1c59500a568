/*
 * Lists the app shortcuts in a four-column grid and opens the one that is tapped. initData copies
 * the shortcuts from the application's home result and pads the copy with empty entries so the
 * last row is full. initWidget builds the grid adapter on that padded list, along with the screen
 * size. Tapping an entry that has an id stores a click flag for it in the platform preferences,
 * then opens either its URL in a web view or its mapping. onDestroy clears the bitmaps of the
 * grid's image views.
 */
package com.ralnevio.luzhaitongcheng.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.item.home.MappingUtils;
import com.ralnevio.luzhaitongcheng.adapter.MenuListAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.HomeResultBean;
import com.ralnevio.luzhaitongcheng.data.home.AppShortcutEntity;

import java.util.ArrayList;
import java.util.List;

public class MenuItemMoreActivity extends BaseTitleBarActivity {
	
	private GridView mMenuList;
	private MenuListAdapter adapter;
	private HomeResultBean homeResultBean;
	private List<AppShortcutEntity> mShortcuts;
	
	// 用空项补齐最后一行
	private void bcdata(List<AppShortcutEntity> mShortcuts, int column) {
		// A null or empty list is left unchanged, and so is a count that already divides evenly by
		// column. For 10 items and column 4, offset is 2, so 2 empty entries are added, giving 12.
		// The list must be mutable because entries are added in place.
		if (mShortcuts == null || mShortcuts.isEmpty()) {
			return;
		}
		int count = mShortcuts.size();
		int complentCount =0;
		int offset = count % column;
		if ( offset > 0 ) {
			complentCount = column - offset;
			for ( int i = 0; i < complentCount; i++ ) {
				mShortcuts.add(new AppShortcutEntity());
			}
		}
	}

	@Override
	public void initData() {
		super.initData();
		homeResultBean = mAppcation.getHomeResult();
		mShortcuts = new ArrayList<>();
		if ( homeResultBean.getmShortcuts() != null ) { // 拷贝一份数据
			// Padding is added to this copy, so the home result's own list does not grow.
			mShortcuts.addAll(homeResultBean.getmShortcuts());
		}
		// 4 is the column count that the padding assumes.
		bcdata(mShortcuts, 4);
	}
	
	public void initTitleBar() {
		setTitle(getResources().getString(R.string.title_menu_more));
	}

	@Override
	public void initWidget() {
		super.initWidget();
		initTitleBar();
		mMenuList = (GridView) findViewById(R.id.menu_grid_view);
		
		int width = this.getWindowManager().getDefaultDisplay().getWidth();
		int height = this.getWindowManager().getDefaultDisplay().getHeight();
		adapter = new MenuListAdapter(mContext, mShortcuts, width, height);
		mMenuList.setAdapter(adapter);
		mMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				AppShortcutEntity menuItem = mShortcuts.get(position);
				// Taps on entries without an id are ignored.
				if ( !StringUtils.isNullOrEmpty(menuItem.getId()) ) {
					// The id is formatted into the key, so id 7 gives
					// APP_PLATEFORM_INFO_SHORT_CLICK_7, and the key is set to 1.
					mPlateformPreference.putValue(
							String.format("APP_PLATEFORM_INFO_SHORT_CLICK_%s", menuItem.getId()), 
							Integer.valueOf(1));
					
					// Redraws the grid after the flag is stored.
					adapter.notifyDataSetChanged();
					if ( !StringUtils.isNullOrEmpty(menuItem.getUrl()) ) { // 打开H5地址
						MappingUtils.openWebView(mContext, menuItem.getUrl(), menuItem.getTitle());
					}
					else { // 打开应用组建
						MappingUtils.navigateByAdvMapping(mContext, menuItem.getTitle(), menuItem.getMapping());
					}
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 释放View里的的bitmap数据
		if ( mMenuList != null ) { 
			// Only the children currently attached to the grid are visited. Each image gets
			// tag_fail set to true before its bitmap is removed.
			for (int i = 0; i < mMenuList.getChildCount(); i++) {
				View gridItem = mMenuList.getChildAt(i);
				ImageView menuImage = (ImageView) gridItem.findViewById(R.id.view_menu_image);
				if ( menuImage != null ) {
					menuImage.setTag(R.id.tag_fail, true);
					menuImage.setImageBitmap(null);
				}
			}
		}
	}

	@Override
	public void LoadingFarlureClickCallBack() {

	}

	@Override
	public void setRootView() {
		setContentView(R.layout.content_menu_more);
	}
}
