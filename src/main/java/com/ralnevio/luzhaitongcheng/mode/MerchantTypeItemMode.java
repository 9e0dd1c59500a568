/*
 * Lays out shop categories as pages of up to ten in a ViewPager with a dot indicator. initPages
 * derives pixel sizes from the screen width, sizes the pager for one or two rows, and builds one
 * MerchantTypeFragment per page with its slice of categories in the arguments. It then gives the
 * fragments to the pager's adapter, reusing an existing adapter if there is one. updateIndicator
 * shows dots only when there is more than one page and keeps the selected dot in step with swipes.
 */
package com.ralnevio.luzhaitongcheng.mode;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.find.MerchantTypeFragment;
import com.ralnevio.luzhaitongcheng.adapter.find.MerchantTypeVpAdapter;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.data.home.AppShopCategoryEntity;
import com.ralnevio.luzhaitongcheng.view.CarouselPageIndicatorView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MerchantTypeItemMode
{
    private ViewPager viewPager;
    
	private CarouselPageIndicatorView indicator;
	private int currentPage = 0;
	
	private Context context;
	
	private List<AppShopCategoryEntity> items;
	
	public MerchantTypeItemMode(View view,FragmentManager fm,List<AppShopCategoryEntity> items){
		context=view.getContext();
		this.items = items;		
		initPages(fm,view);
	}
	
	private void initPages(FragmentManager fm,View view) {
		this.viewPager = (ViewPager)view.findViewById(R.id.viewPager_merchant_type);
		this.indicator = (CarouselPageIndicatorView)view.findViewById(R.id.indicator_merchant_type);
		

		// A copy, so a null items list simply yields zero pages.
		List<AppShopCategoryEntity> itemDatas = new ArrayList<>();
		
		if(items!=null){
			itemDatas.addAll(items);
		}
		
		int width=DensityUtils.getScreenWidth(context);
		
		// One fifteenth of the width, then scaled by 0.42, e.g. width 1080 gives 72 and then 30
		// px.
		int height=(int) (width/5.0F/3.0F);
		height=(int)(height*0.42f);
		
		// A twentieth of the width times four is subtracted from the width, then 20 dp; e.g. width
		// 1080 gives 54, then 864 before the dp subtraction.
		int hpadding=(int) (width/5.0/4.0);
		hpadding=width-(hpadding*4);
		hpadding=hpadding-DensityUtils.dip2px(context, 20);
		
		// space is a fifth of that remainder; it feeds the pager height and is passed to each page
		// as type_height.
		int space=(int) (hpadding/5.0);
		
		// Ceiling of size / 10, e.g. 23 categories give 3 pages (10, 10, 3); 0 categories give no
		// pages.
		int pageSize = itemDatas.size()/10;
		pageSize = itemDatas.size()%10>0?(pageSize+1):pageSize;
		
		// More than five categories take two rows, so even a one-page list of 6 to 10 uses the
		// taller layout.
		int row=1;
		if(itemDatas.size()>5){
			row=2;
		}
		
		ViewGroup.LayoutParams param = this.viewPager.getLayoutParams();
		// Per row: space plus 5 dp plus the row height, plus 24 dp overall; two rows add another
		// 10 dp.
		param.height=row*(space+DensityUtils.dip2px(context, 5))+row*height+DensityUtils.dip2px(context, 24);
		if(row>1){
			param.height=param.height+DensityUtils.dip2px(context, 10);
		}
		
		List<Fragment> fragments = new ArrayList<Fragment>();
		
		for(int i=0;i<pageSize;i++){
			
			List<AppShopCategoryEntity> types=new ArrayList<>();
			
			// Page i takes indices i*10 up to, but not including, min((i+1)*10, size).
			int size=(i+1)*10>itemDatas.size()?itemDatas.size():(i+1)*10;
			for(int j=i*10;j<size;j++){
				types.add(itemDatas.get(j));
			}
			
			MerchantTypeFragment fragment = new MerchantTypeFragment();
			Bundle bundle=new Bundle();
			// The cast assumes ArrayList is Serializable, which it is.
			bundle.putSerializable("merchant_type", (Serializable)types);
			bundle.putInt("type_height", space);
			fragment.setArguments(bundle);
			
			fragments.add(fragment);
		}
		
		// An existing adapter is reused and given the new fragment list instead of being replaced.
		if(viewPager.getAdapter()==null){
			MerchantTypeVpAdapter adapter = new MerchantTypeVpAdapter(fm);
			adapter.setFragmentData(fragments);
			this.viewPager.setAdapter(adapter);
			adapter.notifyDataSetChanged();	
		}else{
			MerchantTypeVpAdapter adapter = 
					(MerchantTypeVpAdapter) viewPager.getAdapter();
			adapter.setFragmentData(fragments);
			adapter.notifyDataSetChanged();	
		}
		
		updateIndicator(fragments);
	}
	
	private void updateIndicator(final List<Fragment> fragments){
		this.indicator.removeAllViews();
		indicator.setVisibility(View.GONE);
		// The indicator stays hidden for zero or one page.
		if (fragments.size() > 1) {
			indicator.setVisibility(View.VISIBLE);
			indicator.showSmallIndicators(fragments.size());
			currentPage = 0;
			indicator.setSelPosition(currentPage);
		}
		
		// Each call adds another listener to the pager; initPages runs only from the constructor,
		// so this happens once per instance.
		this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener(){
			@Override
			public void onPageScrollStateChanged(int position) {}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {}

			@Override
			public void onPageSelected(int postion) {
				if(fragments.size()>0){
					currentPage = postion%fragments.size();
					indicator.setSelPosition(currentPage);
				}
			}
		});
	}
	
	/**
	 * Only re-notifies the current adapter; it does not rebuild the pages from items.
	 */
	public void refresh(){
		if(this.viewPager.getAdapter()!=null){
			this.viewPager.getAdapter().notifyDataSetChanged();	
		}
	}
}
