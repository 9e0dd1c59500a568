/*
 * Builds the onboarding pager from whichever of the drawables page_1 to page_4 exist in the
 * package, with a circle indicator, and shows the go button only on the last page. Pressing the
 * button on the last page stores false under a first-open key built from system info, then opens
 * MainActivity with forwarded extras and finishes. The adapter decodes each bitmap once and keeps
 * it, and onDestroy recycles those bitmaps before unbinding the views.
 */
package com.ralnevio.luzhaitongcheng.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.base.BaseActivity;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.view.imageviewpager.indicator.CirclePageIndicator;
import com.ralnevio.luzhaitongcheng.view.imageviewpager.indicator.HackyViewPager;

import java.util.ArrayList;
import java.util.List;

public class UserGuideActivity extends BaseActivity {

  private ImagePagerAdapter adapter;

  private int selposition;

  @BindView(R.id.pager)
  HackyViewPager pager;

  @BindView(R.id.indicator)
  CirclePageIndicator mIndicator;

  @BindView(R.id.btnGo)
  Button mBtnGo;

  private List<Integer> resoursImage;

  private Unbinder mUnbinder;

  /**
   * The list is created in the constructor, so it exists before initData fills it.
   */
  public UserGuideActivity(){
    resoursImage =  new ArrayList<Integer>();
  }
  
  @Override
	public void initData() {
		super.initData();
		Resources resources = getResources();
		// getIdentifier returns 0 for a missing resource, so missing pages are skipped and the
		// order stays 1 to 4 with gaps closed. For example, if only page_1 and page_3 exist, there
		// are two pages.
		int page1Id  = resources.getIdentifier("page_1", "drawable",getPackageName());
	    int page2Id  = resources.getIdentifier("page_2", "drawable",getPackageName());
		int page3Id  = resources.getIdentifier("page_3", "drawable",getPackageName());
		int page4Id  = resources.getIdentifier("page_4", "drawable",getPackageName());
	    if(page1Id>0){
    	    resoursImage.add(page1Id);
	    }
	    if(page2Id>0){
    	    resoursImage.add(page2Id);
	    }
	    if(page3Id>0){
    	    resoursImage.add(page3Id);
	    }
	    if(page4Id > 0){
    	    resoursImage.add(page4Id);
	    }
	}
  
  @Override
	public void initWidget() {
		super.initWidget();
		adapter = new ImagePagerAdapter(this);
		pager.setAdapter(adapter);
		pager.setCurrentItem(0);
		// Bind the indicator to the pager
		mIndicator.setViewPager(pager);
		mIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener(){
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}
			
			@Override
			public void onPageSelected(int arg0) {
				// selposition tracks the current page. With 4 pages the button shows only at index
				// 3.
				selposition = arg0;
				if(arg0 == (resoursImage.size() - 1)){
					mBtnGo.setVisibility(View.VISIBLE);
				}else{
					mBtnGo.setVisibility(View.GONE);
				}
			}
		});
		// With one page, selposition 0 equals size-1 (0), so the button works at once. With zero
		// pages size-1 is -1, and splashGo does nothing.
		if(resoursImage.size() <=1){
		    mBtnGo.setVisibility(View.VISIBLE);
		    mIndicator.setVisibility(View.INVISIBLE);
		}
	}
  
  @Override
  protected void onCreate(Bundle arg0) {
  	super.onCreate(arg0);
		getSwipeBackLayout().setEdgeTrackingEnabled(0);
  }
  
  /**
   * Keeps one ImageView and its bitmap per page at the same index, filled in instantiateItem.
   * recycleBitmaps relies on that pairing.
   */
  private class ImagePagerAdapter  extends PagerAdapter {

    private LayoutInflater inflater;

    private Context context;

    private ArrayList<Bitmap>  bitmaps;

    private ArrayList<ImageView> imageViews;

    ImagePagerAdapter(Context context) {
      this.imageViews = new ArrayList<ImageView>();
      this.bitmaps  = new ArrayList<Bitmap>();
      this.context = context;
      inflater = getLayoutInflater();
    }

    /**
     * The image is detached from each view before its bitmap is recycled, and already-recycled
     * bitmaps are skipped.
     */
    public void recycleBitmaps() {
      if(!imageViews.isEmpty()) {
        for(int i =0; i < imageViews.size(); i++) {
          imageViews.get(i).setImageBitmap(null);
          Bitmap b = bitmaps.get(i);
          if(b != null && !b.isRecycled()) {
            b.recycle();
          }
        }
      }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
      ((ViewPager) container).removeView((View) object);
    }

    @Override
    public void finishUpdate(View container) {

    }

    @Override
    public int getCount() {
      return resoursImage.size();
    }

    @Override
    public Object instantiateItem(ViewGroup view, int position) {
      // A view and bitmap are decoded only the first time a position is requested. Later calls
      // re-add the cached view.
      if(imageViews.size() <= position){
        ImageView imageView = new ImageView(BaseApplication.getInstance());
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(),resoursImage.get(position));
        imageView.setImageBitmap(bitmap);
        imageViews.add(imageView);
        bitmaps.add(bitmap);
      }
      view.addView(imageViews.get(position));
      return imageViews.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
      // The page object is the ImageView itself, so identity comparison is enough.
      return view == (object);
    }
  }

  @OnClick(R.id.btnGo)
  public void splashGo() {
    // Taps are ignored unless the last page is selected.
    if(selposition == (resoursImage.size() - 1)){
      String version = BaseApplication.getInstance().getSystemInfo();
      // The key is the system-info string plus "_first_open".
      mSplashPreference.setBoolean(version+"_first_open", false);
      jumpToMain();
    }
  }

  private void jumpToMain() {
    Intent intent = new Intent();
    // Forwards the launching intent's extras, defaulting "from" to 0 and "type" to -1 when they
    // are absent.
    intent.putExtra("INTENT_JPUSH_EXTRA_KEY", getIntent().getStringExtra("INTENT_JPUSH_EXTRA_KEY"));
    intent.putExtra("from", getIntent().getIntExtra("from", 0));
    intent.putExtra("type", getIntent().getIntExtra("type", -1));
    intent.setClass(mActivity, MainActivity.class);
    startActivity(intent);
    finish();
  }
  
  @Override
  public void setRootView() {
    setContentView(R.layout.activity_user_guide);
    mUnbinder = ButterKnife.bind(this);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // The adapter is created in initWidget. Its bitmaps are recycled here before the view fields
    // are cleared.
    adapter.recycleBitmaps();
    mUnbinder.unbind();
  }

}
