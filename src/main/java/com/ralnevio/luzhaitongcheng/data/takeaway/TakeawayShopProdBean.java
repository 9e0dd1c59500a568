/*
 * A product of a takeaway shop as parsed by Gson, with short JSON keys matching the field names.
 * It also holds values the page sets through setters, such as the cart count, the header flag, the
 * selected count, the coupon and the category. All access goes through plain getters and setters
 * that do no checks.
 */
package com.ralnevio.luzhaitongcheng.data.takeaway;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * @description 外卖商家产品实体
 */
public class TakeawayShopProdBean implements Serializable {

	/**
	 * A fixed serial id keeps Java serialization readable after recompiles. Changing it makes
	 * previously serialized instances fail to load.
	 */
	private static final long serialVersionUID = -8213448137474322701L;

	/**
	 * 商品编号
	 */
	private String c;
	/**
	 * 商品图片
	 */
	private String i;
	/**
	 * 标示，当1时代表此商品还有评论，否则，显示暂无评论
	 */
	private int k;
	/**
	 * 最大购买数量
	 */
	private int ln;
	/**
	 * 套餐费用
	 */
	@com.google.gson.annotations.SerializedName("b")
	private double mealfee;
	/**
	 * 商品名
	 */
	private String n;
	/**
	 * 外卖商店类型列表中所处位置
	 */
	private int o;
	/**
	 * 外卖商店商品原价（原价）
	 */
	private String p;
	/**
	 * 商品份数
	 */
	private String s;
	/**
	 * 商品折扣价（现价）
	 */
	private double sc;

	/**
	 * //商品折扣费用
	 */
	private double  dc;


	/**
	 * 在购物车里的数量 
	 */
	private int shopcartCount;

	/**
	 * 类型
	 */
	private int t;

	/**
	 * i 优惠券 2 权重比 3 打印 （气球什么的）
	 */
	private int f;

	/**
	 * iis header
	 */
	private boolean isheader;

	/**
	 * 点击选中数量的产品
	 */
	private int count;

	/**
	 * 当type 类型为4红包时，该实体不为空，否则为空
	 */
	private TakeAwayCouponsEntity coupons;



	/**
	 * These three fields have no annotation, so Gson reads them by field name and leaves them null
	 * or 0 if absent.
	 */
	private String categoryName;

	private int categoryId;

	private String d;







	/**
	 * Gson uses this no-argument constructor, so field initialisers would run before parsing.
	 */
	public TakeawayShopProdBean() {

	}



	public int getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}


	public String getD() {
		return d;
	}

	public void setD(String d) {
		this.d = d;
	}

	public TakeAwayCouponsEntity getCoupons() {
		return coupons;
	}

	public void setCoupons(TakeAwayCouponsEntity coupons) {
		this.coupons = coupons;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	/**
	 * Getter named isheader rather than isIsheader; Gson reads the field directly, so this name
	 * only matters to callers.
	 */
	public boolean isheader() {
		return isheader;
	}

	public void setIsheader(boolean isheader) {
		this.isheader = isheader;
	}

	public double getDc() {
		return dc;
	}

	public void setDc(double dc) {
		this.dc = dc;
	}


	public int getF() {
		return f;
	}

	public void setF(int f) {
		this.f = f;
	}


	public String getC() {
		return c;
	}

	public void setC(String c) {
		this.c = c;
	}


	public String getI() {
		return i;
	}

	public void setI(String i) {
		this.i = i;
	}

	public int getK() {
		return k;
	}

	public void setK(int k) {
		this.k = k;
	}

	public int getLn() {
		return ln;
	}

	public void setLn(int ln) {
		this.ln = ln;
	}

	/**
	 * Returns the value parsed from key b, not from mealfee.
	 */
	public double getMealfee() {
		return mealfee;
	}

	public void setMealfee(double mealfee) {
		this.mealfee = mealfee;
	}

	public String getN() {
		return n;
	}

	public void setN(String n) {
		this.n = n;
	}

	public int getO() {
		return o;
	}

	public void setO(int o) {
		this.o = o;
	}

	/**
	 * The original price is text while sc and dc are doubles, so comparing them needs parsing, and
	 * a null here must be handled.
	 */
	public String getP() {
		return p;
	}

	public void setP(String p) {
		this.p = p;
	}

	public String getS() {
		return s;
	}

	public void setS(String s) {
		this.s = s;
	}

	public double getSc() {
		return sc;
	}

	public void setSc(double sc) {
		this.sc = sc;
	}

	public int getShopcartCount() {
		return shopcartCount;
	}

	public void setShopcartCount(int shopcartCount) {
		this.shopcartCount = shopcartCount;
	}

	public int getT() {
		return t;
	}

	public void setT(int t) {
		this.t = t;
	}
}
