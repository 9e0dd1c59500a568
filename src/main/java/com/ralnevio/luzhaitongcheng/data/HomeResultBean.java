/*
 * Holds the home-page configuration returned by the server, such as ads, categories, recommended
 * goods, news, jobs, houses, templates and skin, mostly through plain getters and setters. parser
 * turns a JSON string into a new instance through GsonUtil. The home rows are built lazily: the
 * first getHomeTmpLatesList call runs initTempleteData, which turns each recognised template into
 * a row. For a product list template, it adds a header row and then rows of recommended products
 * built by addTempleteData. The row list and the selected product template are transient, so they
 * are absent after deserialization and must be rebuilt.
 */
package com.ralnevio.luzhaitongcheng.data;

import com.ralnevio.luzhaitongcheng.data.find.FindProdListBean;
import com.ralnevio.luzhaitongcheng.data.find.ProdTypeEntity;
import com.ralnevio.luzhaitongcheng.data.find.TagBean;
import com.ralnevio.luzhaitongcheng.data.forum.ForumBBsListBean;
import com.ralnevio.luzhaitongcheng.data.home.AppAboutEntity;
import com.ralnevio.luzhaitongcheng.data.home.AppAdvEntity;
import com.ralnevio.luzhaitongcheng.data.home.AppFindProductCategotyEntity;
import com.ralnevio.luzhaitongcheng.data.home.AppFindSetEntity;
import com.ralnevio.luzhaitongcheng.data.home.AppForumCategoryEntity;
import com.ralnevio.luzhaitongcheng.data.home.AppHouseEquipmentEntity;
import com.ralnevio.luzhaitongcheng.data.home.AppNewsCategotyEntity;
import com.ralnevio.luzhaitongcheng.data.home.AppPaymentEntity;
import com.ralnevio.luzhaitongcheng.data.home.AppRecommendProductEntity;
import com.ralnevio.luzhaitongcheng.data.home.AppRecommendedShopEntity;
import com.ralnevio.luzhaitongcheng.data.home.AppRecruitCategoryEntity;
import com.ralnevio.luzhaitongcheng.data.home.AppServiceEntity;
import com.ralnevio.luzhaitongcheng.data.home.AppShopCategoryEntity;
import com.ralnevio.luzhaitongcheng.data.home.AppShopSetEntity;
import com.ralnevio.luzhaitongcheng.data.home.AppShortcutEntity;
import com.ralnevio.luzhaitongcheng.data.home.AppStartedAdEntity;
import com.ralnevio.luzhaitongcheng.data.home.AppUsedDistrictEntity;
import com.ralnevio.luzhaitongcheng.data.home.AppUsedSortEntity;
import com.ralnevio.luzhaitongcheng.data.home.AppVersionEntity;
import com.ralnevio.luzhaitongcheng.data.home.AppYellowPageCategoryEntity;
import com.ralnevio.luzhaitongcheng.data.home.IfixAdEntity;
import com.ralnevio.luzhaitongcheng.data.house.HouseListItemBean;
import com.ralnevio.luzhaitongcheng.data.oneshopping.OneShoppingOpenBean;
import com.ralnevio.luzhaitongcheng.data.recruit.RecruitBean;
import com.ralnevio.luzhaitongcheng.data.skin.SkinEntity;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeAwayMainMenuBean;
import com.ralnevio.luzhaitongcheng.data.used.UsedListItemBean;
import com.ralnevio.luzhaitongcheng.enums.TemplateType;
import com.ralnevio.luzhaitongcheng.utils.GsonUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 平台首页配置(接口 sysinfo); homeTmpLatesList 由 templates 展开, 商品列表模板按行放入推荐商品
 */
public class HomeResultBean extends BaseBean implements Serializable {

	private AppAboutEntity about;
	private List<CommonPopItem> accTag;
	private int bbsTemplate;
	private AppAdvEntity couponEntity;
	private List<AppUsedDistrictEntity> districtList;
	private List<AppFindProductCategotyEntity> findProductCategotyList;
	private List<AppFindSetEntity> findset;
	private List<AppHouseEquipmentEntity> furnitureList;
	/**
	 * Derived rows. Being transient, neither Java serialization nor Gson's default settings write
	 * or read this field, and null here means the rows have not been built yet.
	 */
	private transient List<AppHomeTemplatesEntity> homeTmpLatesList;
	private List<IfixAdEntity> ifixAdEntityList;
	private String index_set_more;
	private String index_set_more_color;
	private String index_set_more_name;
	private int index_set_more_show;
	private List<TagBean> limittimeGoodsType;
	private List<AppAdvEntity> mAdvList;
	private List<AppForumCategoryEntity> mForumCategory;
	private List<ForumBBsListBean> mForumList;
	private List<FindProdListBean> mGroupProductList;
	private NewsBean mHotNew;
	private List<HouseListItemBean> mHouseList;
	private List<RecruitBean> mJobList;
	private List<FindProdListBean> mLimittimeProductList;
	private List<NewsBean> mNewsList;
	private NewsBean mNewsNew;
	private List<OneShoppingOpenBean> mOneshoppingList;
	private List<AppRecommendProductEntity> mPanicProductList;
	private long mPanicprodEndTime;
	private long mPanicprodTime;
	private List<AppPaymentEntity> mPaymentList;
	/**
	 * Recommended products that initTempleteData splits into product list rows; each element ends
	 * up inside one row's templete data.
	 */
	private List<AppRecommendProductEntity> mRecommendProductList;
	private List<AppRecommendedShopEntity> mRecommendedShopLists;
	private List<FindProdListBean> mScoreProductList;
	private List<AppServiceEntity> mServiceList;
	private List<AppShortcutEntity> mShortcuts;
	private AppStartedAdEntity mStartAd;
	private List<UsedListItemBean> mUsedList;
	private AppVersionEntity mVersion;
	private LoginBean member;
	private List<AppShopCategoryEntity> merchantTypeList;
	private List<AppNewsCategotyEntity> newsCategoryList;
	private List<ProdTypeEntity> optParTypeArray;
	private List<PublicTplsEntity> outTpls1;
	private List<PublicTplsEntity> outTpls2;
	private List<PublicTplsEntity> outTpls3;
	private List<ProdTypeEntity> prodTypeEntityList;
	private int ptype_template;
	private List<AppRecruitCategoryEntity> recruitCategoryList;
	private AppAdvEntity redpacketEntity;
	/**
	 * The last product list template seen by initTempleteData, or null if there was none; it is
	 * reset at the start of each rebuild.
	 */
	private transient AppHomeTemplatesEntity selTmpentity;
	private List<AppShopCategoryEntity> shopSqCategoryList;
	private List<AppShopSetEntity> shopset;
	private SkinEntity skinEntity;
	private List<TakeAwayMainMenuBean> takeAwayMainMenuList;
	/**
	 * Raw templates from the server in display order; homeTmpLatesList is expanded from this list.
	 */
	private List<AppHomeTemplatesEntity> templates;
	private String top_img;
	private int top_template;
	private List<AppUsedSortEntity> usedSortTypeList;
	private List<AppYellowPageCategoryEntity> yellowPageCategoryList;

	public AppAboutEntity getAbout() {
		return about;
	}

	public List<CommonPopItem> getAccTag() {
		return accTag;
	}

	public void setAccTag(List<CommonPopItem> accTag) {
		this.accTag = accTag;
	}

	public int getBbsTemplate() {
		return bbsTemplate;
	}

	public AppAdvEntity getCouponEntity() {
		return couponEntity;
	}

	public List<AppUsedDistrictEntity> getDistrictList() {
		return districtList;
	}

	public void setDistrictList(List<AppUsedDistrictEntity> districtList) {
		this.districtList = districtList;
	}

	public List<AppFindProductCategotyEntity> getFindProductCategotyList() {
		return findProductCategotyList;
	}

	public void setFindProductCategotyList(List<AppFindProductCategotyEntity> findProductCategotyList) {
		this.findProductCategotyList = findProductCategotyList;
	}

	public List<AppFindSetEntity> getFindset() {
		return findset;
	}
	public List<AppHouseEquipmentEntity> getFurnitureList() {
		return furnitureList;
	}

	public void setFurnitureList(List<AppHouseEquipmentEntity> furnitureList) {
		this.furnitureList = furnitureList;
	}

	/**
	 * A non-null list set here is returned by the getter without any expansion, and selTmpentity
	 * is left unchanged.
	 */
	public void setHomeTmpLatesList(List<AppHomeTemplatesEntity> homeTmpLatesList) {
		this.homeTmpLatesList = homeTmpLatesList;
	}

	public List<IfixAdEntity> getIfixAdEntityList() {
		return ifixAdEntityList;
	}

	public String getIndex_set_more() {
		return index_set_more;
	}

	public String getIndex_set_more_color() {
		return index_set_more_color;
	}

	public String getIndex_set_more_name() {
		return index_set_more_name;
	}

	public int getIndex_set_more_show() {
		return index_set_more_show;
	}

	public List<TagBean> getLimittimeGoodsType() {
		return limittimeGoodsType;
	}

	public List<AppAdvEntity> getmAdvList() {
		return mAdvList;
	}

	public List<AppForumCategoryEntity> getmForumCategory() {
		return mForumCategory;
	}

	public void setmForumCategory(List<AppForumCategoryEntity> mForumCategory) {
		this.mForumCategory = mForumCategory;
	}

	public List<ForumBBsListBean> getmForumList() {
		return mForumList;
	}

	public List<FindProdListBean> getmGroupProductList() {
		return mGroupProductList;
	}

	public NewsBean getmHotNew() {
		return mHotNew;
	}

	public List<HouseListItemBean> getmHouseList() {
		return mHouseList;
	}

	public List<RecruitBean> getmJobList() {
		return mJobList;
	}

	public List<FindProdListBean> getmLimittimeProductList() {
		return mLimittimeProductList;
	}

	public List<NewsBean> getmNewsList() {
		return mNewsList;
	}

	public NewsBean getmNewsNew() {
		return mNewsNew;
	}

	public List<OneShoppingOpenBean> getmOneshoppingList() {
		return mOneshoppingList;
	}

	public List<AppRecommendProductEntity> getmPanicProductList() {
		return mPanicProductList;
	}

	public long getmPanicprodEndTime() {
		return mPanicprodEndTime;
	}

	public long getmPanicprodTime() {
		return mPanicprodTime;
	}

	public List<AppPaymentEntity> getmPaymentList() {
		return mPaymentList;
	}

	public List<AppRecommendProductEntity> getmRecommendProductList() {
		return mRecommendProductList;
	}

	public List<AppRecommendedShopEntity> getmRecommendedShopLists() {
		return mRecommendedShopLists;
	}

	public List<FindProdListBean> getmScoreProductList() {
		return mScoreProductList;
	}

	public List<AppServiceEntity> getmServiceList() {
		return mServiceList;
	}

	public List<AppShortcutEntity> getmShortcuts() {
		return mShortcuts;
	}

	public AppStartedAdEntity getmStartAd() {
		return mStartAd;
	}

	public List<UsedListItemBean> getmUsedList() {
		return mUsedList;
	}

	public AppVersionEntity getmVersion() {
		return mVersion;
	}

	public LoginBean getMember() {
		return member;
	}

	public List<AppShopCategoryEntity> getMerchantTypeList() {
		return merchantTypeList;
	}

	public void setMerchantTypeList(List<AppShopCategoryEntity> merchantTypeList) {
		this.merchantTypeList = merchantTypeList;
	}

	public List<AppNewsCategotyEntity> getNewsCategoryList() {
		return newsCategoryList;
	}

	public void setNewsCategoryList(List<AppNewsCategotyEntity> newsCategoryList) {
		this.newsCategoryList = newsCategoryList;
	}

	public List<ProdTypeEntity> getOptParTypeArray() {
		return optParTypeArray;
	}

	public void setOptParTypeArray(List<ProdTypeEntity> optParTypeArray) {
		this.optParTypeArray = optParTypeArray;
	}

	public List<PublicTplsEntity> getOutTpls1() {
		return outTpls1;
	}

	public List<PublicTplsEntity> getOutTpls2() {
		return outTpls2;
	}

	public List<PublicTplsEntity> getOutTpls3() {
		return outTpls3;
	}

	public List<ProdTypeEntity> getProdTypeEntityList() {
		return prodTypeEntityList;
	}

	public void setProdTypeEntityList(List<ProdTypeEntity> prodTypeEntityList) {
		this.prodTypeEntityList = prodTypeEntityList;
	}

	public int getPtype_template() {
		return ptype_template;
	}

	public List<AppRecruitCategoryEntity> getRecruitCategoryList() {
		return recruitCategoryList;
	}

	public void setRecruitCategoryList(List<AppRecruitCategoryEntity> recruitCategoryList) {
		this.recruitCategoryList = recruitCategoryList;
	}

	public AppAdvEntity getRedpacketEntity() {
		return redpacketEntity;
	}

	/**
	 * Null until initTempleteData has run and found a product list template; when the row list is
	 * null, calling getHomeTmpLatesList first triggers that run.
	 */
	public AppHomeTemplatesEntity getSelTmpentity() {
		return selTmpentity;
	}

	public List<AppShopCategoryEntity> getShopSqCategoryList() {
		return shopSqCategoryList;
	}

	public void setShopSqCategoryList(List<AppShopCategoryEntity> shopSqCategoryList) {
		this.shopSqCategoryList = shopSqCategoryList;
	}

	public List<AppShopSetEntity> getShopset() {
		return shopset;
	}

	public SkinEntity getSkinEntity() {
		return skinEntity;
	}

	public List<TakeAwayMainMenuBean> getTakeAwayMainMenuList() {
		return takeAwayMainMenuList;
	}

	public void setTakeAwayMainMenuList(List<TakeAwayMainMenuBean> takeAwayMainMenuList) {
		this.takeAwayMainMenuList = takeAwayMainMenuList;
	}

	public String getTop_img() {
		return top_img;
	}

	public int getTop_template() {
		return top_template;
	}

	public List<AppUsedSortEntity> getUsedSortTypeList() {
		return usedSortTypeList;
	}

	public void setUsedSortTypeList(List<AppUsedSortEntity> usedSortTypeList) {
		this.usedSortTypeList = usedSortTypeList;
	}

	public List<AppYellowPageCategoryEntity> getYellowPageCategoryList() {
		return yellowPageCategoryList;
	}

	public void setYellowPageCategoryList(List<AppYellowPageCategoryEntity> yellowPageCategoryList) {
		this.yellowPageCategoryList = yellowPageCategoryList;
	}

	/**
	 * Null, an empty string and the text [] all give null; any other value is converted to text
	 * with toString and parsed by GsonUtil.
	 */
	@Override
	public <T> T parser(T data) {
		if (null != data && !data.equals("[]") && !data.equals("")) {
			// Returns a new HomeResultBean rather than filling this instance, and the cast to T is
			// unchecked.
			return (T) GsonUtil.fromJson3(data.toString(), HomeResultBean.class);
		}
		return null;
	}

	/**
	 * 首页各行的模板; 置空后下次读取时按 templates 重新展开
	 */
	public List<AppHomeTemplatesEntity> getHomeTmpLatesList() {
		// The first read after construction, after deserialization, or after a null set runs the
		// expansion. An empty result, which happens when there are no templates, is kept and not
		// expanded again.
		if (homeTmpLatesList == null) {
			initTempleteData();
		}
		return homeTmpLatesList;
	}

	/**
	 * Writes the same field that getLimittimeGoodsType reads, even though this setter's name does
	 * not match the field name.
	 */
	public void setLimittimeGoodsTypeList(List<TagBean> limittimeGoodsTypeList) {
		this.limittimeGoodsType = limittimeGoodsTypeList;
	}

	/**
	 * 按服务端模板顺序展开首页各行: 能识别的模板各占一行; 商品列表模板先放表头, 再放推荐商品(模板 2 每行一个, 其余每行两个)
	 */
	public void initTempleteData() {
		// Starts from a fresh list on each call, so calling this again discards any rows that
		// addTempleteData appended later.
		homeTmpLatesList = new ArrayList<AppHomeTemplatesEntity>();
		// Cleared first, so templates without a product list template leave it null.
		selTmpentity = null;
		// With no templates, the row list stays empty, and the getter returns it without trying
		// again.
		if (templates == null) {
			return;
		}
		for (AppHomeTemplatesEntity template : templates) {
			// When fromCode returns null for an unrecognised code, that template is skipped and
			// produces no row.
			TemplateType type = TemplateType.fromCode(template.getIndexType());
			if (type == null) {
				continue;
			}
			if (type == TemplateType.ProductList) {
				// A new entity is built for the header so the server template keeps its own
				// product list code; the header copies the template value, title, description and
				// image.
				AppHomeTemplatesEntity header = new AppHomeTemplatesEntity();
				header.setIndexType(TemplateType.ProductListHeader.getCode());
				header.setTemplate(template.getTemplate());
				header.setTitle(template.getTitle());
				header.setDesp(template.getDesp());
				header.setImg(template.getImg());
				// The header is added before the product rows, so it sits directly above them in
				// the row list.
				homeTmpLatesList.add(header);
				// If several product list templates appear, the last one is kept here, and each of
				// them gets its own rows from the same recommended products.
				selTmpentity = template;
				// When mRecommendProductList is null, only the header row is added for this
				// template.
				addTempleteData(mRecommendProductList, template);
			} else {
				// Every other recognised template is added as the same object, not as a copy.
				homeTmpLatesList.add(template);
			}
		}
	}

	/**
	 * 把一页推荐商品按商品列表模板追加成行
	 */
	public void addTempleteData(List datas, AppHomeTemplatesEntity template) {
		// A null data list or a null template adds nothing, and an empty data list adds nothing
		// either because the loop never runs.
		if (datas == null || template == null) {
			return;
		}
		// Lets a caller append, for example a later page, before the rows have been built. Once
		// this list exists, the getter no longer expands templates, because the list is no longer
		// null.
		if (homeTmpLatesList == null) {
			homeTmpLatesList = new ArrayList<AppHomeTemplatesEntity>();
		}
		// Template 2 puts one product in each row, and any other template value puts two. For
		// example, 5 products with template 1 give rows of 2, 2 and 1, while template 2 gives five
		// rows.
		int perRow = template.getTemplate() == 2 ? 1 : 2;
		for (int i = 0; i < datas.size(); i += perRow) {
			AppHomeTemplatesEntity row = new AppHomeTemplatesEntity();
			// Rows use the product list code, unlike the header row, and keep the template value
			// that decided their shape.
			row.setIndexType(TemplateType.ProductList.getCode());
			row.setTemplate(template.getTemplate());
			if (perRow == 1) {
				// In single mode the row holds the product object itself, not a list.
				row.setTempleteData(datas.get(i));
			} else {
				// subList returns a view, so it is copied into a new ArrayList, and the row no
				// longer depends on datas. Math.min trims the last pair; for example, index 4 of 5
				// items gives a one-item list.
				row.setTempleteData(new ArrayList<Object>(datas.subList(i, Math.min(i + perRow, datas.size()))));
			}
			homeTmpLatesList.add(row);
		}
	}
}
