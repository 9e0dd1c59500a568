/*
 * Shows a takeaway home list under a title bar that holds the delivery address, with ad banners,
 * category shortcuts, template sections and paged shop rows. On start the title comes either from
 * an address stored in BaseApplication or from a location fix after permission is granted. Either
 * path then asks TakeAwayRequestHelper for a page, whose answer comes back through
 * dispatchNetResponse and is turned by setData into ProductIndexEntity rows in the list the
 * adapter shows. mPage, typeFetch, the shop map and the menu list are shared between the request
 * and response sides, and pullDown resets paging before a full reload.
 */
package com.ralnevio.luzhaitongcheng.activity.takeaway;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.amap.api.location.AMapLocation;
import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.adapter.takeaway.TakeAwayMainAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.callback.PermissCallBack;
import com.ralnevio.luzhaitongcheng.config.Constant;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.data.HomeResultBean;
import com.ralnevio.luzhaitongcheng.data.amap.LocationEntity;
import com.ralnevio.luzhaitongcheng.data.find.ProductIndexEntity;
import com.ralnevio.luzhaitongcheng.data.helper.TakeAwayRequestHelper;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeAwayAddressBean;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeAwayMainBean;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeAwayMainMenuBean;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeAwayOutShopBean;
import com.ralnevio.luzhaitongcheng.enums.ProductModeType;
import com.ralnevio.luzhaitongcheng.utils.IntentUtils;
import com.ralnevio.luzhaitongcheng.utils.LBSUtils;
import com.ralnevio.luzhaitongcheng.utils.SkinUtils;
import com.ralnevio.luzhaitongcheng.utils.data.TakeAwayDataUtils;
import com.ralnevio.luzhaitongcheng.view.LoadDataView;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class TakeAwayMainActivity extends BaseTitleBarActivity implements
    AutoRefreshLayout.RefreshListen {

  // 启动地址页面
  public static final int TAKEAWAY_ADDRESS = 100;

  // 定位
  private Drawable mDrawableLeft, mDrawableRight;

  // UI
  private AutoRefreshLayout mAutoRefreshLayout;
  private TakeAwayMainAdapter mainAdapter;
  // 分页
  private int mPage;
  /**
   * Row list handed to the adapter at construction and changed in place, so the adapter always
   * draws its current content in display order.
   */
  private List<ProductIndexEntity> takeawayDataList;
  /**
   * Shops already shown, keyed by their id as a string, so a shop returned again on a later page
   * adds no second row; cleared when page 0 is loaded.
   */
  private LinkedHashMap<String, TakeAwayOutShopBean> mMap;
  // 是否拉取首页中的外卖栏目
  private int typeFetch = 1;
  // 菜单装载
  private List<TakeAwayMainMenuBean> takeawayTypeMenuList;
  // 置顶
  private ImageView meanUpIv;
  /**
   * Sum of all vertical scroll deltas since the last jump to top, compared with mMaxHeight to show
   * or hide the top button.
   */
  private int scrollHeight = 0; // 滑动距离
  private int mMaxHeight = 0; // 屏高的1.5倍
  /**
   * Location and data flags act together: loadSuccess runs only once both are true. islbs starts
   * true, so with a stored address the first successful response alone ends the loading view.
   */
  private boolean islbs = true;
  private boolean isdata = false; // 控制数据加载完成状态与定位状态同步加载的闭锁

  @Override
  public void LoadingFarlureClickCallBack() {
    pullDown();
  }

  @Override
  protected void dispatchNetResponse(String status, int responseTag,
      String responseJson, Object responseData) {
    super.dispatchNetResponse(status, responseTag, responseJson, responseData);
    switch (responseTag) {
      // Only this response tag is handled here; every other tag is left to the base class
      // handling.
      case 5654:
        // Refresh is finished before the status is checked, so the spinner stops on failure as
        // well as on success.
        mAutoRefreshLayout.finishRefresh();
        if ("500".equals(status)) {
          isdata = true;
          // If location failed earlier, islbs is false and the no-permission view stays up even
          // though data arrived.
          if (islbs && isdata) {
            loadSuccess();
          }
          if (null != responseData && responseData instanceof TakeAwayMainBean) {
            setData((TakeAwayMainBean) responseData);
          } else {
            mAutoRefreshLayout.setLoadNoMore();
            loadNoData(mPage);
          }
        } else if ("-1".equals(status)) {
          mAutoRefreshLayout.setLoadFailed();
          loadFailure(mPage);
        } else {
          mAutoRefreshLayout.setLoadFailed();
          loadNoData(mPage);
        }
        break;
    }
  }

  @Override
  public void initData() {
    super.initData();
  }

  /**
   * 判断首页的外卖菜单中有无数据
   */
  private void hasTakeAwayType() {
    // The list is rebuilt from the cached home result, so earlier entries are dropped. typeFetch
    // becomes 0 when the cache already has menu items, 1 otherwise, and it is sent with every page
    // request.
    takeawayTypeMenuList = new ArrayList<TakeAwayMainMenuBean>();
    HomeResultBean homeResultBean = mAppcation.getHomeResult();
    if (null != homeResultBean) {
      if (null != homeResultBean.getTakeAwayMainMenuList()) {
        takeawayTypeMenuList.addAll(homeResultBean.getTakeAwayMainMenuList());
      }
      if (null != takeawayTypeMenuList && takeawayTypeMenuList.size() > 0) {
        typeFetch = 0;
      } else {
        typeFetch = 1;
      }
    } else {
      typeFetch = 1;
    }
  }

  /**
   * 判断全局的首页信息中是否有外卖菜单栏的数据
   */
  private void hasGetTakeAwayType() {
    // Recomputes typeFetch from the global cache without rebuilding takeawayTypeMenuList, so a
    // refresh keeps the menu entries that setData may have appended.
    HomeResultBean homeResultBean = mAppcation.getHomeResult();
    if (null != homeResultBean
        && null != homeResultBean.getTakeAwayMainMenuList()
        && homeResultBean.getTakeAwayMainMenuList().size() > 0) {
      typeFetch = 0;
    } else {
      typeFetch = 1;
    }

  }

  @Override
  public void initWidget() {
    super.initWidget();
    initTitleBar();
    initView();
    // Must run before loadData below so the first request already carries the right typeFetch.
    hasTakeAwayType();
    if (BaseApplication.getInstance().getTakeAwayAddress() != null) {
      TakeAwayAddressBean addressBean = BaseApplication.getInstance()
          .getTakeAwayAddress();
      if (addressBean.detailaddr != null) {
        // Address and detail are joined and cut to 8 characters, e.g. "ABCDEFG" + "HIJ" (10 chars)
        // becomes "ABCDEFGH...".
        if ((addressBean.address + addressBean.detailaddr).length() > 8) {
          setTitle((addressBean.address + addressBean.detailaddr).substring(0,
              8) + "...");
        } else {
          setTitle(addressBean.address + addressBean.detailaddr);
        }
      } else {
        if (addressBean.address.length() > 8) {
          setTitle(addressBean.address.substring(0, 8) + "...");
        } else {
          setTitle(addressBean.address);
        }
      }
      setTitleTxtDrawable(mDrawableLeft, mDrawableRight);
      loadData();
    } else {
      // Without a stored address the title stays "locating" until the permission and location
      // callbacks set it and start loading.
      lbsPermissLocation();
    }
    loading();
  }

  private void initTitleBar() {
    setTitle("正在定位中...");
    setmOnCenterClickListener(new OnTitleBarCenterClickListener() {

      @Override
      public void onCenterClick(View v) {
        Bundle bundle = new Bundle();
        // The manual address screen is opened for a result; its answer is handled in
        // onActivityResult.
        IntentUtils.startActivityForResult(TakeAwayMainActivity.this,
            TakeAwayLocationManuallyActivity.class, bundle, TAKEAWAY_ADDRESS);
      }
    });

    setRightIcon(SkinUtils.getInstance().getTi2Icon());

    setmOnRightClickListener(new OnTitleBarRightClickListener() {

      @Override
      public void onRightClick(View v) {
        showActivity(TakeAwayMainActivity.this, TakeAwaySearchActivity.class);

      }
    });

    // Retry from the no-permission view runs the whole permission and location flow again.
    setNoPermissionClickCallBack(new LoadDataView.PermissionCallBack() {
      @Override
      public void onPermissionClick() {
        lbsPermissLocation();
      }
    });
    // Bounds are set to the intrinsic size so each drawable has a size when placed beside the
    // title text.
    mDrawableLeft = getResources().getDrawable(
        R.drawable.icon_take_away_location);
    mDrawableLeft.setBounds(0, 0, mDrawableLeft.getIntrinsicWidth(),
        mDrawableLeft.getIntrinsicHeight());
    mDrawableRight = getResources().getDrawable(
        R.drawable.icon_take_away_location_down);
    mDrawableRight.setBounds(0, 0, mDrawableRight.getIntrinsicWidth(),
        mDrawableRight.getIntrinsicHeight());
    // setTint exists from API 21; older versions get the same colouring through an SRC_IN colour
    // filter.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      mDrawableLeft.setTint(SkinUtils.getInstance().getSubTextColor());
      mDrawableRight.setTint(SkinUtils.getInstance().getSubTextColor());
    } else {
      mDrawableLeft.setColorFilter(SkinUtils.getInstance().getSubTextColor(),
          PorterDuff.Mode.SRC_IN);
      mDrawableRight.setColorFilter(SkinUtils.getInstance().getSubTextColor(),
          PorterDuff.Mode.SRC_IN);
    }
    // Only the pin icon is shown while locating; the down arrow is added once an address is known.
    setTitleTxtDrawable(mDrawableLeft, null);
  }

  private void initView() {
    meanUpIv = (ImageView) findViewById(R.id.main_scrolltotop);
    // Threshold for the top button, e.g. a 1920 px screen gives 2880 px of scrolling.
    mMaxHeight = (int) (DensityUtils.getScreenHeight(mContext) * 1.5);
    mAutoRefreshLayout = (AutoRefreshLayout) findViewById(R.id.take_away_main_autoLayout);
    takeawayDataList = new ArrayList<ProductIndexEntity>();
    mMap = new LinkedHashMap<String, TakeAwayOutShopBean>();
    LocationEntity location = LBSUtils.getCurrentLocation();
    // Without a current location the adapter starts at longitude and latitude 0.0 until
    // setLocation supplies real values.
    mainAdapter = new TakeAwayMainAdapter(mContext, takeawayDataList,
        BaseApplication.screenWidth, getSupportFragmentManager(),
        location == null ? 0.0 : location.getLng(),
        location == null ? 0.0 : location.getLat());
    mAutoRefreshLayout.setAdapter(mainAdapter);
    mAutoRefreshLayout.setItemSpacing(0);
    // BOTH enables pull-down refresh (onRefresh) and load-more at the end (onLoadMore).
    mAutoRefreshLayout.setRefreshMode(AutoRefreshLayout.RefreshMode.BOTH);
    mAutoRefreshLayout.setOnRefreshListen(this);
    mainAdapter.setClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The clicked view must carry its TakeAwayOutShopBean as tag; toggling isExpand and
        // refreshing redraws that shop expanded or collapsed.
        TakeAwayOutShopBean shopBean = (TakeAwayOutShopBean) v.getTag();
        shopBean.isExpand = !shopBean.isExpand;
        mAutoRefreshLayout.refreshData();
      }
    });
    setMoveToTop();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // The address screen's answer is recognised by resultCode equal to TAKEAWAY_ADDRESS;
    // requestCode is not checked.
    if (resultCode == TAKEAWAY_ADDRESS) {
      Bundle bundle = data.getExtras();
      TakeAwayAddressBean takeAwayAddressBean = (TakeAwayAddressBean) bundle
          .get("address_manually");
      if (null != takeAwayAddressBean) {
        // Stored globally so the next initWidget takes the stored-address branch instead of
        // locating again.
        BaseApplication.getInstance().setTakeAwayAddress(takeAwayAddressBean);
        String address = takeAwayAddressBean.address;
        if (null != takeAwayAddressBean.detailaddr) {
          address = takeAwayAddressBean.address + takeAwayAddressBean.detailaddr;
        }
        if (address.length() > 8) {
            setTitle(address.substring(0, 8) + "...");
        }else{
          setTitle(address);
        }

        setTitleTxtDrawable(mDrawableLeft, mDrawableRight);
        if (mAutoRefreshLayout != null && mainAdapter != null) {
          mainAdapter.setLocation(
              Double.valueOf(takeAwayAddressBean.longitude).doubleValue(),
              Double.valueOf(takeAwayAddressBean.latitude));
        }
        // islbs is set so the next successful response can call loadSuccess, then pullDown reloads
        // from page 0 for the new place.
        islbs = true;
        loading();
        pullDown();
      }

    }
  }

  /**
   * 初始化启动外卖首页
   *
   * @param context
   */
  public static void launcher(Context context) {
    // When Constant.APP_ID equals 377 TakeAwayMainDHBActivity is started in place of this
    // activity; launcherSingleTask makes the same choice.
    if(Constant.APP_ID == 377){
      Intent i = new Intent(context, TakeAwayMainDHBActivity.class);
      context.startActivity(i);
    }else {
      Intent intent = new Intent(context, TakeAwayMainActivity.class);
      context.startActivity(intent);
    }

  }

  /**
   * 初始化启动外卖首页（通告点击启动到外卖首页）
   *
   * @param context
   */
  public static void launcherSingleTask(Context context) {
    if(Constant.APP_ID == 377){
      Intent i = new Intent(context, TakeAwayMainDHBActivity.class);
      // CLEAR_TOP removes activities above an existing instance, and NEW_TASK allows starting from
      // a context that is not an activity.
      i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      context.startActivity(i);
    }else{
      Intent intent = new Intent(context, TakeAwayMainActivity.class);
      intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      context.startActivity(intent);
    }
  }

  /**
   * 获取用户当前位置
   */
  private void lbsPermissLocation() {
    lbsPermiss(new PermissCallBack() {
      @Override
      public void onPermissionGranted() {
        LBSUtils.requestLocation(TakeAwayMainActivity.this, new LBSUtils.LocationCallback() {
          @Override
          public void onLocationSuccess(AMapLocation aMapLocation) {
            // Location success sets islbs, so if data already arrived the loading view ends here
            // instead.
            islbs = true;
            if (islbs && isdata) {
              loadSuccess();
            }
            // The POI name is shortened like the stored address: more than 8 characters gives the
            // first 8 plus "...".
            if (aMapLocation.getPoiName().length() > 8) {
              TakeAwayMainActivity.this.setTitle(aMapLocation.getPoiName().substring(
                  0, 8)
                  + "...");
            } else {
              TakeAwayMainActivity.this.setTitle(aMapLocation.getPoiName());
            }
            TakeAwayMainActivity.this.setTitleTxtDrawable(mDrawableLeft,
                mDrawableRight);
            // loadData reads the position from LBSUtils.getCurrentLocation rather than from
            // aMapLocation, using the current mPage.
            loadData();
            if (null != mAutoRefreshLayout && null != mainAdapter) {
              mainAdapter.setLocation(aMapLocation.getLongitude(),
                  aMapLocation.getLatitude());
              mAutoRefreshLayout.refreshData();
            }
          }

          @Override
          public void onLocationFailed() {
            // Failure clears islbs and shows the no-permission view, whose click runs
            // lbsPermissLocation again.
            islbs = false;
            loadNoPermission(R.drawable.load_icon_no_permission,
                getString(R.string.permission_location));
          }
        });
      }

      @Override
      public void onPermissionDenied() {
        islbs = false;
        loadNoPermission(R.drawable.load_icon_no_permission,
            getString(R.string.permission_location));
      }
    });
  }

  @Override
  public void onLoadMore() {
    // Uses the current mPage, which setData moved forward after the last full page.
    loadData();
  }

  @Override
  public void onRefresh() {
    // Refresh rereads the global menu cache, which setData may have filled, so menus are not
    // requested again once known.
    hasGetTakeAwayType();
    pullDown();
  }

  @Override
  public void setRootView() {
    setContentView(R.layout.activity_take_away_main);
  }

  private void loadData() {
    LocationEntity location = LBSUtils.getCurrentLocation();
    // Sends page, typeFetch and position, with 0.0 for both coordinates when no location is known.
    TakeAwayRequestHelper.getOutShopIndexThread(this, mPage, typeFetch,
            location == null ? 0.0 : location.getLng(),
            location == null ? 0.0 : location.getLat());
  }

  /**
   * 下拉刷新
   */
  private void pullDown() {
    mPage = 0;
    loadData();
  }

  /**
   * 透传数据给Adapter
   *
   * @param mTakeAwayMainBean
   */
  private void setData(TakeAwayMainBean mTakeAwayMainBean) {
    if (null != mTakeAwayMainBean) {
      // Page 0 starts a new list: rows and known shops are cleared and ads are enabled; later
      // pages keep existing rows and disable ads.
      if (mPage == 0) {
        takeawayDataList.clear();
        mMap.clear();
        mainAdapter.setAdEnable(true);
      } else {
        mainAdapter.setAdEnable(false);
      }
      // An ad row is appended whenever the response has ads, on any page.
      if (null != mTakeAwayMainBean.getAd()
          && mTakeAwayMainBean.getAd().size() > 0) {
        ProductIndexEntity dataEntity = new ProductIndexEntity();
        dataEntity.setIndex_type(ProductModeType.Ad.getCode());
        dataEntity.setDataObject(mTakeAwayMainBean.getAd());
        takeawayDataList.add(dataEntity);
      }

      // On page 0 the cached menu is used; otherwise menu types from the response are appended as
      // a shortcut row and stored in takeawayTypeMenuList and the global home result for later
      // refreshes.
      if (null != takeawayTypeMenuList && takeawayTypeMenuList.size() > 0
          && mPage == 0) {
        ProductIndexEntity dataEntity = new ProductIndexEntity();
        dataEntity.setIndex_type(ProductModeType.ShortCut.getCode());
        dataEntity.setDataObject(takeawayTypeMenuList);
        takeawayDataList.add(dataEntity);
      } else {
        if (null != mTakeAwayMainBean.getType()
            && mTakeAwayMainBean.getType().size() > 0) {
          ProductIndexEntity dataEntity = new ProductIndexEntity();
          dataEntity.setIndex_type(ProductModeType.ShortCut.getCode());
          dataEntity.setDataObject(mTakeAwayMainBean.getType());
          takeawayDataList.add(dataEntity);
          takeawayTypeMenuList.addAll(mTakeAwayMainBean.getType());
          if (null != mAppcation.getHomeResult()) {
            mAppcation.getHomeResult().setTakeAwayMainMenuList(
                mTakeAwayMainBean.getType());
          }
        }
      }

      takeawayDataList.addAll(TakeAwayDataUtils.toProductIndexList(mTakeAwayMainBean.getTpls()));
      List<TakeAwayOutShopBean> shopList = mTakeAwayMainBean.getShoplist();
      if (null != shopList && shopList.size() > 0) {
        // The shop list header row is added only once, on the first page.
        if (mPage == 0) {
          ProductIndexEntity entity = new ProductIndexEntity();
          entity.setIndex_type(ProductModeType.TakeAwayMerchantHead.getCode());
          takeawayDataList.add(entity);
        }
        if (null != shopList && shopList.size() > 0) {
          for (TakeAwayOutShopBean shopBean : shopList) {
            // put returns null only for a new id, so only new shops get a row; a repeated id
            // replaces the map value without adding a row.
            if (null == mMap.put(shopBean.id + "", shopBean)) {
              ProductIndexEntity dataEntity = new ProductIndexEntity();
              dataEntity.setDataObject(shopBean);
              dataEntity.setIndex_type(ProductModeType.ProductList.getCode());
              takeawayDataList.add(dataEntity);
            }
          }
        }
      }
      // A page of 10 or more shops is taken as full: e.g. 10 shops on page 0 moves mPage to 1,
      // while 9 shops ends loading.
      if (shopList != null && shopList.size() >= 10) {
        mPage++;
        mAutoRefreshLayout.resetLoadStatus();
      } else {
        mAutoRefreshLayout.setLoadNoMore();
      }
      mAutoRefreshLayout.refreshData();
    }
  }

  /**
   * 置顶
   */
  private void setMoveToTop() {
    mAutoRefreshLayout
        .setOnScrollListener(new AutoRefreshLayout.OnScrollListener() {
          @Override
          public void onScrollStateChanged(RecyclerView view,
              int scrollState) {
          }

          @Override
          public void onScrolled(RecyclerView view, int dx, int dy) {
            // dy is negative when scrolling up, so the sum tracks the distance from the top.
            scrollHeight += dy;
            if (scrollHeight > mMaxHeight) {
              meanUpIv.setVisibility(View.VISIBLE);
            } else {
              meanUpIv.setVisibility(View.GONE);
            }
          }
        });
    meanUpIv.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Jumping to the top resets the sum so the button hides until the threshold is passed
        // again.
        mAutoRefreshLayout.scrollToPosition(0);
        scrollHeight = 0;
        meanUpIv.setVisibility(View.GONE);
      }
    });
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Ad rotation is resumed here and paused in onPause, following the activity's visibility.
    mainAdapter.restartAd();
  }

  @Override
  protected void onPause() {
    super.onPause();
    mainAdapter.pauseAd();
  }
}
