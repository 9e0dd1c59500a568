/*
 * Shows search results for shops or products in a paged list that supports pull-to-refresh and
 * load-more. The first page arrives through the launching intent and is shown at once; later pages
 * are requested through SearchRequestHelper and come back to dispatchNetResponse, which hands
 * lists to setMerchantData or setProductData. Both setters share mPage as the next page to fetch:
 * page 0 replaces the list, a page of at least ten items advances mPage, and a shorter page ends
 * load-more. Tapping a shop opens either the takeaway flow, built with toTakeAwayBean, or the
 * merchant page; tapping a product opens the matching detail screen.
 */
package com.ralnevio.luzhaitongcheng.activity;

import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.find.FindMerchantMainActivity;
import com.ralnevio.luzhaitongcheng.activity.find.ProductDetailsActivity;
import com.ralnevio.luzhaitongcheng.activity.takeaway.TakeawayProdDetailsActivity;
import com.ralnevio.luzhaitongcheng.adapter.SearchProductAdapter;
import com.ralnevio.luzhaitongcheng.adapter.SearchShopStoreAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.amap.LocationEntity;
import com.ralnevio.luzhaitongcheng.data.find.DeductEntity;
import com.ralnevio.luzhaitongcheng.data.find.FindProdListBean;
import com.ralnevio.luzhaitongcheng.data.find.GiveEntity;
import com.ralnevio.luzhaitongcheng.data.find.ReturnEntity;
import com.ralnevio.luzhaitongcheng.data.helper.SearchRequestHelper;
import com.ralnevio.luzhaitongcheng.data.home.AppRecommendedShopEntity;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeAwayOutShopBean;
import com.ralnevio.luzhaitongcheng.utils.IntentUtils;
import com.ralnevio.luzhaitongcheng.utils.LBSUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class SearchResultActivity extends BaseTitleBarActivity {
   /**
    * Intent extra keys read in initWidget: SEARCH_TYPE picks the list, SEARCH_FORALL is passed
    * unchanged to each request, and SEARCH_RESULT carries the first page as a Serializable list.
    */
   public static final String SEARCH_KEY_WORDS = "key_words";
   public static final String SEARCH_TYPE = "type";
public static final String SEARCH_FORALL = "forall";
   public static final String SEARCH_RESULT = "result";
   /**
    * 2 means products; any other value requests shops, though only 1 and 2 set up an adapter in
    * initWidget.
    */
   private int type = 0;
   private int forall = 0;
   private String searchKeyWord;
   private Unbinder mUnbinder;
   @BindView(R.id.auto_refresh_layout)
   AutoRefreshLayout mAutoRefreshLayout;
   private SearchProductAdapter productListAdapter;
   private SearchShopStoreAdapter recomShopListAdapter;
   private List<FindProdListBean> productList;
   private List<AppRecommendedShopEntity> shopList;
   private LoginBean mLoginBean;
   /**
    * Index of the next page to request; starts at 0 and advances only after a page of ten or more
    * items.
    */
   private int mPage = 0;

   /**
    * Restarts from page 0 so the next successful response clears the list instead of appending to
    * it.
    */
   private void pullDonw() {
      mPage = 0;
      searchInfoThread();
   }

   /**
    * Sends the request for page mPage; the reply comes back later through dispatchNetResponse, so
    * mPage is not changed here. A guest with no saved login is sent as user "0".
    */
   private void searchInfoThread() {
      String userId = "0";
      if (mLoginBean != null) {
         userId = mLoginBean.id;
      }
      if(type == 2){
         SearchRequestHelper.getSearchProList(SearchResultActivity.this, searchKeyWord, mPage, userId,forall );
      }else{
         SearchRequestHelper.getSearchShopList(SearchResultActivity.this, searchKeyWord, mPage, userId,forall);
      }

   }
   @Override
   public void LoadingFarlureClickCallBack() {
      pullDonw();
   }
   @Override
   protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
      super.dispatchNetResponse(status, responseTag, responseJson, responseData);
      // Every response, whatever its tag or status, clears the loading state and stops the refresh
      // spinner before it is handled.
      loadSuccess();
      mAutoRefreshLayout.finishRefresh();
      switch (responseTag) {
         // shop search result
         case 4104:
            // "500" is the code handled as success. responseData is then cast to the list type, so the
            // request must deliver that type.
            if ("500".equals(status)) {
               setMerchantData((List<AppRecommendedShopEntity>) responseData);
            }else if ("-1".equals(status)) {
               ToastUtils.showShortToastText(mActivity, TipStringUtils.getTipTextC());
               loadFailure(mPage);
               mAutoRefreshLayout.setLoadFailed();
            } else {
               // Any other status on the first page shows the empty state, with the server's text
               // when there is one; on a later page it only marks load-more as failed, so the rows
               // already shown stay.
               if(mPage == 0){
                  if (responseData != null) {
                     loadNoData(responseData.toString());
                  } else {
                     loadNoData();
                  }
               }else{
                  mAutoRefreshLayout.setLoadFailed();
               }
            }
            break;
         // product search result
         case 4105:
            if ("500".equals(status)) {
               setProductData((List<FindProdListBean>) responseData);
            }else if ("-1".equals(status)) {
               ToastUtils.showShortToastText(mActivity, TipStringUtils.getTipTextC());
               loadFailure(mPage);
               mAutoRefreshLayout.setLoadFailed();
            }else {
               if(mPage == 0){
                  // Unlike the shop case, a null or empty message on the first page marks
                  // load-more as failed instead of showing the plain empty state.
                  if(responseData!=null&&!StringUtils.isNullOrEmpty(responseData.toString())){
                     loadNoData(responseData.toString());
                  }else{
                     mAutoRefreshLayout.setLoadFailed();
                  }
               }else{
                  mAutoRefreshLayout.setLoadFailed();
               }
            }
            break;
      }
   }

   @Override
   public void setRootView() {
      setContentView(R.layout.activity_search_result);
      // Binding runs right after setContentView because the views are looked up in the content
      // just set; mUnbinder is released in onDestroy.
      mUnbinder = ButterKnife.bind(this);
   }
   @Override
   public void initWidget() {
      super.initWidget();
      setTitle("搜索结果");
      // With no saved location the adapter gets 0 for both coordinates.
      LocationEntity location = LBSUtils.getSavedLocation();
      // Null when no user is saved; searchInfoThread then sends user "0".
      mLoginBean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
      productList = new ArrayList<FindProdListBean>();
      shopList = new ArrayList<AppRecommendedShopEntity>();
      // Both extras default to 1, so a missing type shows shops.
      type = getIntent().getIntExtra(SEARCH_TYPE,1);
      forall = getIntent().getIntExtra(SEARCH_FORALL,1);
      searchKeyWord = getIntent().getStringExtra(SEARCH_KEY_WORDS);

      // The loading state covers setup and is cleared by loadSuccess at the end of this method.
      loading();


      mAutoRefreshLayout.setRefreshMode(AutoRefreshLayout.RefreshMode.BOTH);
      mAutoRefreshLayout.setItemSpacing(1);
      switch (type){
         case 1:
            // The adapter wraps shopList itself, so setMerchantData fills it in place: with mPage
            // at 0 it clears the list and adds the intent's page. For example, 12 shops set mPage
            // to 1 so load-more asks for page 1, while 6 shops end load-more and leave mPage at 0.
            List<AppRecommendedShopEntity> shops = (List<AppRecommendedShopEntity>) getIntent().getExtras().getSerializable(SEARCH_RESULT);
            recomShopListAdapter = new
                    SearchShopStoreAdapter(mContext, shopList,location==null?0:location.getLng(), location==null?0:location.getLat());
            mAutoRefreshLayout.setAdapter(recomShopListAdapter);
            setMerchantData(shops);
            recomShopListAdapter.setOnItemClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View view) {
                  // The row's tag holds its position in shopList; clicks on views without an
                  // Integer tag are ignored.
                  if (view.getTag() != null && view.getTag() instanceof Integer) {
                     int position = (int) view.getTag();
                     AppRecommendedShopEntity entity = shopList.get(position);
                     // Shops with type_id 1 go to the takeaway flow with a converted bean; every
                     // other shop opens the merchant page by shop id.
                     if (entity.getType_id() == 1){
                        TakeAwayOutShopBean temp = toTakeAwayBean(entity);
                        temp.prod_count = Integer.valueOf(entity.getProd_count());
                        IntentUtils.jumpToTakeAwayMode(mContext, temp,temp.prod_count,0);
                     }else {
                        FindMerchantMainActivity.launcher(mContext, String.valueOf(entity.getShopid()));
                     }
                  }
               }
            });
            recomShopListAdapter.setOnActivityClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                  // Toggles the activity section of a type_id 1 shop and redraws the list; other
                  // shops ignore the tap.
                  int position = (int) v.getTag();
                  if(shopList.get(position).getType_id() == 1){
                     shopList.get(position).isExpand = !shopList.get(position).isExpand;
                     mAutoRefreshLayout.refreshData();
                  }
               }
            });
            break;
         case 2:
            List<FindProdListBean> products = (List<FindProdListBean>) getIntent().getExtras().getSerializable(SEARCH_RESULT);
            productListAdapter = new SearchProductAdapter(mContext, productList);
            mAutoRefreshLayout.setAdapter(productListAdapter);
            setProductData(products);
            productListAdapter.setOnItemClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View view) {
                  if (view.getTag() != null && view.getTag() instanceof Integer) {
                     int position = (int) view.getTag();
                     FindProdListBean prod = productList.get(position);
                     // Products with type_id 1 open the takeaway product page by shop and product
                     // id; others open the general product page with the whole bean.
                     if(prod.type_id == 1){
                        TakeawayProdDetailsActivity.launcher(mContext , prod.shopid , prod.id);
                     }else{
                        ProductDetailsActivity.laucnher(mContext, prod);
                     }
                  }
               }
            });
            break;
      }




      // Load-more reuses the current mPage, which already points past the last full page; refresh
      // resets it to 0 first.
      mAutoRefreshLayout.setOnRefreshListen(new AutoRefreshLayout.RefreshListen() {
         @Override
         public void onLoadMore() {
            searchInfoThread();
         }

         @Override
         public void onRefresh() {
            pullDonw();
         }
      });
      loadSuccess();
   }

@Override
protected void onDestroy() {
   super.onDestroy();
   // Releases the views bound in setRootView.
   mUnbinder.unbind();
}

/**
 * Merges one page of shops into shopList. Page 0 replaces the list; a page of ten or more advances
 * mPage and re-enables load-more, anything shorter ends it. A null or empty page also shows the
 * failure state for the current page. Example: 10 items on page 0 give mPage 1; a following 3-item
 * page is appended and ends load-more with mPage still 1.
 */
private void setMerchantData(List<AppRecommendedShopEntity> mobj) {

   if (mPage == 0) {
      shopList.clear();
   }
   if (mobj != null && mobj.size() > 0) {
      shopList.addAll(mobj);
   }
   if (mobj != null && mobj.size() >= 10) {
      mPage ++;
      mAutoRefreshLayout.resetLoadStatus();
   }else {
      mAutoRefreshLayout.setLoadNoMore();
   }
   if (mobj==null||mobj.size() == 0 ){
      loadFailure(mPage);
   }
   mAutoRefreshLayout.refreshData();
}

   /**
    * Same paging rules as setMerchantData, applied to productList.
    */
   private void setProductData(List<FindProdListBean> mobj){

      if (mPage == 0) {
         productList.clear();
      }

      if (mobj != null && mobj.size() > 0) {
         productList.addAll(mobj);
      }

      if (mobj != null && mobj.size() >= 10) {
         mPage ++;
         mAutoRefreshLayout.resetLoadStatus();
      }else {
         mAutoRefreshLayout.setLoadNoMore();
      }
      if (mobj==null||mobj.size() == 0 ){
         loadFailure(mPage);
      }
      mAutoRefreshLayout.refreshData();
   }

   /**
    * Copies only the shop id, parsed from its string form; a non-numeric id makes Integer.valueOf
    * throw NumberFormatException.
    */
   private TakeAwayOutShopBean toTakeAwayBean(FindProdListBean data){

      TakeAwayOutShopBean bean = new TakeAwayOutShopBean();

      if(data != null){
         if(!StringUtils.isNullOrEmpty(data.shopid))
            bean.id = Integer.valueOf(data.shopid);
      }

      return bean;
   }
   /**
    * Builds a takeaway shop bean from a search result field by field; a null input gives a bean
    * with default values.
    */
   private TakeAwayOutShopBean toTakeAwayBean(AppRecommendedShopEntity data){

      TakeAwayOutShopBean bean = new TakeAwayOutShopBean();

      if(data != null){
         bean.id = data.getShopid();
         bean.name = data.getShopname();
         bean.picture = data.getLogoImage();
         bean.userid = data.getUserid();
         bean.nickname = data.getNickname();
         bean.headimage = data.getHeadimage();
         bean.map = data.map;
         bean.sendType = data.getSendType();
         bean.prepareTime = data.prepareTime;
         bean.score = data.getScore();
         bean.sale_count = data.getSale_count();
         bean.longitude = data.getLongitude();
         bean.latitude = data.getLatitude();
         bean.transit_time = data.getTransit_time();
         bean.least_money = data.getLeast_money();
         bean.shipping_fee = data.getShipping_fee();
         bean.telephone = data.getPhone();
         bean.from_time = data.getForm_time();
         bean.to_time = data.getTo_time();
         bean.certpicture = data.getCertpicture();
         bean.sanitarypics = data.getSanitarypic();
         bean.address = data.getAddress();
         bean.avg_transit_time = data.getAvg_transit_time();
         bean.notice = data.getNotice();
         bean.invoice = data.getInvoice();
         bean.quality_score = data.getQuality_score();
         bean.transit_score = data.getTransit_score();
         bean.shipping_scope = data.getShipping_scope();
         bean.collect_flag = data.getCollect_flag();
         bean.isClose = data.getIsClose();
         bean.coupon = data.getCoupon();
         bean.prod_count = data.getProd_count();
         bean.cash_flag = data.getCash_flag();
         bean.clerk_cnt = data.getClerk_cnt();
         bean.rest_from = data.getRest_from();
         bean.rest_to = data.getRest_to();
         bean.wifi = data.getWifi();
         bean.wifilist = data.getWifilist();
         bean.share_url = data.getShare_url();
         List<DeductEntity> deducts = data.getDeduct();
         // The nested lists are always set, empty when the source list is null or empty. Their
         // element types are inner classes of TakeAwayOutShopBean, so each element is created
         // through a throwaway bean that serves as its enclosing instance.
         List<TakeAwayOutShopBean.DeductEntity> newDeducts = new ArrayList<>();
         if(deducts!=null && deducts.size()>0){
            for(int i = 0 ;i< deducts.size();i++){
               TakeAwayOutShopBean temp = new TakeAwayOutShopBean();
               TakeAwayOutShopBean.DeductEntity newTemp = temp.new DeductEntity();
               newTemp.money = deducts.get(i).getMoney();
               newTemp.cost = deducts.get(i).getCost();
               newDeducts.add(newTemp);
            }
         }
         bean.deduct = newDeducts;
         List<GiveEntity> gives = data.getGive();
         List<TakeAwayOutShopBean.GiveEntity> newGiveEntities = new ArrayList<>();
         if(gives!=null && gives.size()>0){
            for(int i = 0 ;i< gives.size();i++){
               TakeAwayOutShopBean temp = new TakeAwayOutShopBean();
               TakeAwayOutShopBean.GiveEntity newTemp = temp.new GiveEntity();
               newTemp.name = gives.get(i).getName();
               newTemp.count = gives.get(i).getCount();
               newTemp.id = gives.get(i).getId();
               newTemp.cost = gives.get(i).getCost();
               newGiveEntities.add(newTemp);
            }
         }
         bean.giveEntity = newGiveEntities;
         List<ReturnEntity> returnEntities = data.getRetrunArr();
         List<TakeAwayOutShopBean.ReturnEntity> newReturnEntities = new ArrayList<>();
         if(returnEntities!=null && returnEntities.size()>0){
            for(int i = 0 ;i<returnEntities.size();i++){
               TakeAwayOutShopBean temp = new TakeAwayOutShopBean();
               TakeAwayOutShopBean.ReturnEntity newTemp = temp.new ReturnEntity();
               newTemp.money = returnEntities.get(i).getMoney();
               newTemp.max_money = returnEntities.get(i).getMax_money();
               newTemp.cost = returnEntities.get(i).getCost();
               newReturnEntities.add(newTemp);
            }
         }
         bean.returnEntity = newReturnEntities;
         bean.send_flag = data.send_flag;
         bean.send_fee = data.send_fee;
         bean.nextday_flag = data.nextday_flag;
         // Collect count is parsed only when non-empty and otherwise keeps the bean's default; a
         // non-numeric value throws NumberFormatException.
         if(!StringUtils.isNullOrEmpty(data.getCollect_count())){
            bean.collect_count = Integer.valueOf(data.getCollect_count());
         }
         bean.maxkm = data.getMaxkm();
         bean.perkmfee = data.getPerkmfee();
         bean.perkmtime = data.getPerkmtime();
      }

      return bean;
   }

}
