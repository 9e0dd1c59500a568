/*
 * Converts takeaway data between the app's beans and request or display shapes. The methods
 * flatten a shop product into a detail bean, serialize cart or reorder lines into JSON arrays, and
 * map template entries to index entities for list display. Each method is static and works only on
 * its arguments.
 */
package com.ralnevio.luzhaitongcheng.utils.data;

import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.PublicTplsEntity;
import com.ralnevio.luzhaitongcheng.data.find.ProductIndexEntity;
import com.ralnevio.luzhaitongcheng.data.order.OrderAgainBuyEntity;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeAwayOutShopBean;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeAwayProdDetailBean;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeAwayProdDetailItem;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeAwayShopCartListEntity;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeawayShopProdBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TakeAwayDataUtils {

    /**
     * Copies the short-named product fields into a new detail item and pairs it with the given
     * shop. Both the product and the shop are stored by reference.
     */
    public static TakeAwayProdDetailBean toProdDetailBean(TakeawayShopProdBean prodBean,
                                                          TakeAwayOutShopBean shopBean) {
        TakeAwayProdDetailBean bean = new TakeAwayProdDetailBean();
        TakeAwayProdDetailItem item = new TakeAwayProdDetailItem();
        item.setId(prodBean.getI());
        item.setType(String.valueOf(prodBean.getCategoryId()));
        item.setName(prodBean.getN());
        item.setPic(prodBean.getP());
        item.setSalecount(prodBean.getS());
        item.setDesc(prodBean.getD());
        item.setF(prodBean.getF());
        item.setMealfee(prodBean.getMealfee());
        // The price is only set when the string is non-empty; a non-numeric value makes
        // Double.valueOf throw a NumberFormatException.
        if (!StringUtils.isNullOrEmpty(prodBean.getC()))
            item.setPrice(Double.valueOf(prodBean.getC()));

        item.setO(prodBean.getO());
        item.setDiscount(prodBean.getDc());
        item.setDiscountPrice(prodBean.getSc());
        item.setDsicountNum(prodBean.getLn());
        item.setK(prodBean.getK());

        bean.setProdDetail(item);
        bean.setOutShop(shopBean);
        return bean;
    }

    /**
     * Returns null, not an empty array, for a null or empty list. Otherwise each cart line becomes
     * one object with the product id and two pairs of attribute ids.
     */
    public static JSONArray cartListToJson(List<TakeAwayShopCartListEntity> list) {
        JSONArray jsonArray = null;
        if (null == list || list.isEmpty()) return null;
        jsonArray = new JSONArray();
        // Any exception stops the loop and is only printed, so the caller can receive an array
        // holding just the lines processed before it.
        try {
            for (int i = 0; i < list.size(); i++) {
                JSONObject jsonObj = new JSONObject();
                TakeAwayShopCartListEntity entity = list.get(i);
                jsonObj.put("id", entity.getProdId());
                jsonObj.put("pai1", entity.getPoneId());
                jsonObj.put("ai1", entity.getAoneId());
                jsonObj.put("pai2", entity.getPtwoId());
                jsonObj.put("ai2", entity.getAtwoId());
                jsonArray.put(jsonObj);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonArray;
    }

    //是否有优惠
    public static boolean hasDiscount(TakeAwayProdDetailItem item) {
        // A discount count of -1 means the product has no discount; any other value, including 0,
        // counts as discounted.
        return item.getDsicountNum() != -1 ? true : false;
    }

    /**
     * Uses the same keys as cartListToJson, so reorder lines and cart lines serialize to the same
     * object shape. It also returns null for a null or empty list.
     */
    public static JSONArray orderAgainBuyToJson(List<OrderAgainBuyEntity> list) {
        JSONArray jsonArray = null;
        if (null == list || list.size() <= 0) return null;
        jsonArray = new JSONArray();
        try {
            for (int i = 0; i < list.size(); i++) {
                JSONObject jsonObj = new JSONObject();
                OrderAgainBuyEntity entity = list.get(i);
                jsonObj.put("id", entity.id);
                jsonObj.put("pai1", entity.ap1);
                jsonObj.put("ai1", entity.a1);
                jsonObj.put("pai2", entity.ap2);
                jsonObj.put("ai2", entity.a2);
                jsonArray.put(jsonObj);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonArray;
    }

    /**
     * Never returns null; a null or empty input gives an empty list, and null elements are
     * skipped.
     */
    public static List<ProductIndexEntity> toProductIndexList(List<PublicTplsEntity> tplList){
        List<ProductIndexEntity> productList= new ArrayList<>();
        if(tplList != null && tplList.size() > 0){
            for(int i = 0; i < tplList.size(); i++){
                if(tplList.get(i) != null){
                    ProductIndexEntity entity = new ProductIndexEntity();
                    entity.setModeType(tplList.get(i).getType());
                    // Templates 2, 3 and 4 with type 0 get tpl × 100 + 1. For example, tpl 3 with
                    // type 0 becomes 301, tpl 3 with type 5 stays 3, and any other tpl is used as
                    // is.
                    if (tplList.get(i).getTpl() == 2) {
                        if (tplList.get(i).getType() == 0) {
                            entity.setIndex_type(201);
                        } else {
                            entity.setIndex_type(tplList.get(i).getTpl());
                        }
                    } else if (tplList.get(i).getTpl() == 3) {
                        if (tplList.get(i).getType() == 0) {
                            entity.setIndex_type(301);
                        } else {
                            entity.setIndex_type(tplList.get(i).getTpl());
                        }
                    } else if (tplList.get(i).getTpl() == 4) {
                        if (tplList.get(i).getType() == 0) {
                            entity.setIndex_type(401);
                        } else {
                            entity.setIndex_type(tplList.get(i).getTpl());
                        }
                    } else {
                        entity.setIndex_type(tplList.get(i).getTpl());
                    }
                    // The original template entity is kept as the data object so later display
                    // code can read its fields.
                    entity.setDataObject(tplList.get(i));
                    productList.add(entity);
                }
            }
        }
        return productList;
    }

}
