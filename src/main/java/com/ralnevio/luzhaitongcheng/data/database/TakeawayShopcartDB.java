/*
 * Stores the takeaway shopping cart as TakeAwayShopCartListEntity rows, each identified by a shop
 * id, a product id and up to four option ids. Lookups build SQL where clauses from those ids,
 * passing each value through escapeSql so a single quote stays inside its literal. saveOrUpdate,
 * and delete for an entity without an id, locate the stored row through findRow. findRow loads the
 * shop's rows with queryAll and compares the ids in memory. The query methods swallow exceptions
 * and return null instead of throwing.
 */
package com.ralnevio.luzhaitongcheng.data.database;

import android.content.Context;

import com.ralnevio.luzhaitongcheng.base.BaseDBHelper;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeAwayShopCartListEntity;

import java.util.List;

/**
 * 外卖购物车
 */

public class TakeawayShopcartDB {

    private static TakeawayShopcartDB db = null;

    private BaseDBHelper helper;

    private TakeawayShopcartDB(Context context) {
        helper = new BaseDBHelper(context);
    }

    /**
     * The context from the first call builds the helper; the same instance serves all later
     * callers.
     */
    public static TakeawayShopcartDB getInstance(Context context) {
        if (db == null) {
            db = new TakeawayShopcartDB(context);
        }
        return db;
    }

    /**
     * 删除子项列表
     *
     * @param listEntity
     * @return
     */
    public boolean delete(TakeAwayShopCartListEntity listEntity) {
        // An entity with a positive id is deleted directly. Otherwise the stored row with the same
        // shop, product and option ids is found and deleted, and nothing happens if there is no
        // match. The method returns true in every case.
        if (listEntity.getId() > 0) {
            helper.getDbManager().delete(listEntity);
        } else {
            listEntity = findRow(listEntity);
            if (listEntity != null) {
                helper.getDbManager().delete(listEntity);
            }
        }
        return true;
    }


    /**
     * 删除表列表
     *
     * @param list
     * @return
     */
    public boolean delete(List<TakeAwayShopCartListEntity> list) {
        // Unlike the single-entity delete, this does no lookup, so each item is passed to the
        // manager as it is.
        for (TakeAwayShopCartListEntity item : list) {
            helper.getDbManager().delete(item);
        }
        return true;
    }


    /**
     * 删除整张表记录
     */
    public void deleteAll() {
        // A null condition is how this clears the cart rows of every shop at once.
        helper.getDbManager().deleteByWhere(TakeAwayShopCartListEntity.class, null);
    }


    /**
     * 删除单个商家的购物车记录
     */
    public void deleteAll(String shopId) {
        // Quotes are doubled first, so a shop id of O'K gives the clause shopId='O''K'.
        helper.getDbManager().deleteByWhere(TakeAwayShopCartListEntity.class, " shopId='"
                + escapeSql(shopId) + "'");
    }

    /**
     * 从数据库中获取所有购物车数据
     *
     * @return
     */
    public List<TakeAwayShopCartListEntity> queryAll() {
        return helper.getDbManager().findAll(TakeAwayShopCartListEntity.class);
    }

    /**
     * 从数据库中获取 单个商家购物车数据
     *
     * @return
     */
    public List<TakeAwayShopCartListEntity> queryAll(String shopId) {
        // Returns null, not an empty list, when shopId is null or empty or the query throws, so
        // callers must check for null.
        List<TakeAwayShopCartListEntity> listEntities = null;
        try {
            if (!StringUtils.isNullOrEmpty(shopId)) {
                listEntities = helper.getDbManager().findAllByWhere(TakeAwayShopCartListEntity.class,
                        " shopId= '" + escapeSql(shopId) + "'");
            }
        } catch (Exception e) {

        }
        return listEntities;
    }

    /**
     * 从数据库中获取 商品外卖购物车数据
     *
     * @return
     */
    public TakeAwayShopCartListEntity queryObj(String shopId, String prodId) {
        // All four option ids are null, so none of them goes into the clause; this returns the
        // first row for the product in that shop, whatever its options.
        return queryObj(shopId, prodId, null, null, null, null);
    }

    /**
     * 从数据库中获取 商品外卖购物车数据
     *
     * @return
     */
    public TakeAwayShopCartListEntity queryObj(String shopId, String prodId, String poneId, String aoneId, String ptwoId, String atwoId) {
        TakeAwayShopCartListEntity listEntity = null;
        List<TakeAwayShopCartListEntity> listEntities;
        // Without a shop id no query runs and null is returned. prodId is always added; a null
        // prodId passes through escapeSql as null, and StringBuffer appends it as the text null.
        if (!StringUtils.isNullOrEmpty(shopId)) {
            StringBuffer buffer = new StringBuffer();
            buffer.append("shopId").append("='").append(escapeSql(shopId)).append("'");
            buffer.append(" and ");
            buffer.append("prodId").append("='").append(escapeSql(prodId)).append("'");
            // An option id is added only when it is non-empty, so an empty option matches any
            // stored value. For example, shop 5, product 9 and poneId 2 give shopId='5' and
            // prodId='9' and poneId='2'.
            if (!StringUtils.isNullOrEmpty(poneId)) {
                buffer.append(" and ");
                buffer.append("poneId").append("='").append(escapeSql(poneId)).append("'");
            }
            if (!StringUtils.isNullOrEmpty(aoneId)) {
                buffer.append(" and ");
                buffer.append("aoneId").append("='").append(escapeSql(aoneId)).append("'");
            }
            if (!StringUtils.isNullOrEmpty(ptwoId)) {
                buffer.append(" and ");
                buffer.append("ptwoId").append("='").append(escapeSql(ptwoId)).append("'");
            }
            if (!StringUtils.isNullOrEmpty(atwoId)) {
                buffer.append(" and ");
                buffer.append("atwoId").append("='").append(escapeSql(atwoId)).append("'");
            }
            try {
                listEntities = helper.getDbManager().findAllByWhere(TakeAwayShopCartListEntity.class,
                        buffer.toString());
                // When several rows match, only the first one returned is used; a thrown exception
                // leaves the result null.
                if (listEntities != null && !listEntities.isEmpty()) {
                    listEntity = listEntities.get(0);
                }
            } catch (Exception e) {

            }
        }

        return listEntity;
    }

    /**
     * 从数据库中获取 商品外卖购物车数据
     *
     * @return
     */
    public TakeAwayShopCartListEntity queryObjSpecification(String shopId, String prodId, String poneId, String aoneId, String ptwoId, String atwoId) {
        // Works like queryObj, except that the marker & for ptwoId or atwoId matches an empty
        // stored value. A null or empty id still leaves that condition out.
        TakeAwayShopCartListEntity listEntity = null;
        List<TakeAwayShopCartListEntity> listEntities;
        if (!StringUtils.isNullOrEmpty(shopId)) {
            StringBuffer buffer = new StringBuffer();
            buffer.append("shopId").append("='").append(escapeSql(shopId)).append("'");
            buffer.append(" and ");
            buffer.append("prodId").append("='").append(escapeSql(prodId)).append("'");
            if (!StringUtils.isNullOrEmpty(poneId)) {
                buffer.append(" and ");
                buffer.append("poneId").append("='").append(escapeSql(poneId)).append("'");
            }
            if (!StringUtils.isNullOrEmpty(aoneId)) {
                buffer.append(" and ");
                buffer.append("aoneId").append("='").append(escapeSql(aoneId)).append("'");
            }
            if (!StringUtils.isNullOrEmpty(ptwoId)) {
                buffer.append(" and ");
                // For example, ptwoId "&" adds ptwoId='' to the clause, so only rows whose
                // second-level id is empty match.
                if (ptwoId.equals("&")) {
                    buffer.append("ptwoId").append("='").append("").append("'");
                } else {
                    buffer.append("ptwoId").append("='").append(escapeSql(ptwoId)).append("'");
                }
            }
            if (!StringUtils.isNullOrEmpty(atwoId)) {
                buffer.append(" and ");
                if (atwoId.equals("&")) {
                    buffer.append("atwoId").append("='").append("").append("'");
                } else {
                    buffer.append("atwoId").append("='").append(escapeSql(atwoId)).append("'");
                }
            }
            try {
                listEntities = helper.getDbManager().findAllByWhere(TakeAwayShopCartListEntity.class,
                        buffer.toString());
                if (listEntities != null && !listEntities.isEmpty()) {
                    listEntity = listEntities.get(0);
                }
            } catch (Exception e) {

            }
        }

        return listEntity;
    }


    /**
     * 保存 每项外卖数据到数据库
     *
     * @param listEntity
     */
    public void save(TakeAwayShopCartListEntity listEntity) {
        // Inserts without first looking for an existing row, unlike saveOrUpdate.
        helper.getDbManager().save(listEntity);
    }

    /**
     * 保存 每项外卖数据到数据库
     *
     * @param TakeAwayListEntity
     */
    public void saveOrUpdate(TakeAwayShopCartListEntity TakeAwayListEntity) {
        // A null entity is ignored. The update targets the matched row's id rather than the passed
        // entity's own id, so an entity built with id 0 still replaces the stored row.
        if (TakeAwayListEntity != null) {
            TakeAwayShopCartListEntity item = findRow(TakeAwayListEntity);
            if (item != null) {
                helper.getDbManager().update(TakeAwayListEntity, "id=" + item.getId());
            } else {
                helper.getDbManager().save(TakeAwayListEntity);
            }

        }
    }

    /**
     * 修改每项外卖数据到数据库
     *
     * @param listEntity
     */
    public void update(TakeAwayShopCartListEntity listEntity) {
        if (listEntity != null) {
            // The null check keeps a null entity from reaching the manager.
            helper.getDbManager().update(listEntity);
        }
    }

    private static String escapeSql(String value) {
        // Doubling each single quote keeps the value inside its quoted SQL literal; null is
        // returned as null.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * The stored row of the same shop, product and option ids, or null. Null and empty ids are
     * treated as the same value.
     */
    private TakeAwayShopCartListEntity findRow(TakeAwayShopCartListEntity entity) {
        // queryAll returns null for an empty shop id, so an entity without a shop id never
        // matches. Comparing in memory, rather than in SQL, lets a stored null poneId match an
        // entity's empty poneId, because both become "".
        List<TakeAwayShopCartListEntity> rows = queryAll(entity.getShopId());
        if (rows != null) {
            for (TakeAwayShopCartListEntity row : rows) {
                if (sameId(row.getProdId(), entity.getProdId())
                        && sameId(row.getPoneId(), entity.getPoneId())
                        && sameId(row.getAoneId(), entity.getAoneId())
                        && sameId(row.getPtwoId(), entity.getPtwoId())
                        && sameId(row.getAtwoId(), entity.getAtwoId())) {
                    return row;
                }
            }
        }
        return null;
    }

    private static boolean sameId(String a, String b) {
        return (a == null ? "" : a).equals(b == null ? "" : b);
    }
}
