/*
 * A registry that maps integer ids and names to fragment classes. Each public constant registers
 * itself in a shared static vector from its private constructor. createFragment scans that vector
 * by id and builds a new instance of the matching class by reflection, so callers can hold only an
 * int. The vector must be declared above the constants, because static fields initialize in
 * textual order and the constructors append to it.
 */
package com.ralnevio.luzhaitongcheng.activity.fragment;

import com.ralnevio.luzhaitongcheng.activity.forum.IndexForumFragment;
import com.ralnevio.luzhaitongcheng.activity.forum.IndexForumNewFragment;
import com.ralnevio.luzhaitongcheng.activity.oneshopping.OneShoppingORecordAllFragment;
import com.ralnevio.luzhaitongcheng.activity.oneshopping.OneShoppingORecordEndFragment;
import com.ralnevio.luzhaitongcheng.activity.oneshopping.OneShoppingORecordInFragment;
import com.ralnevio.luzhaitongcheng.base.BaseFragment;

import java.util.Vector;

public class FragmentState {
    /**
     * Filled once, during class initialization, in declaration order; nothing removes entries.
     */
    private static Vector<FragmentState> states = new Vector<FragmentState>();// 已定好的的Fragment描述

    public final static FragmentState homeState = new FragmentState(0, "index_home", IndexNewHomeFragment.class);// 首页

    public final static FragmentState findState = new FragmentState(1, "index_find", IndexFindFragment.class);// 发现

    public final static FragmentState forumState = new FragmentState(2, "index_forum", IndexForumNewFragment.class);// 本地

    /**
     * Ids only need to be distinct, not consecutive; with a duplicate id, createFragment returns
     * the first registered class that instantiates.
     */
    public final static FragmentState forumLegacyState = new FragmentState(20, "index_forum_1", IndexForumFragment.class);// 本地旧版

    public final static FragmentState mineState = new FragmentState(3, "index_mine", IndexMineFragment.class);// 我的

    //收藏夹
    public final static FragmentState collectInfoState = new FragmentState(902, "collect_info", CollectInfoFragment.class);// 咨询

    public final static FragmentState collectShopState = new FragmentState(903, "collect_shop", CollectGoodsFragment.class);// 商品
    public final static FragmentState collectYellowState = new FragmentState(905, "collect_yellow", CollectYellowPageFragment.class);// 黄页
    public final static FragmentState collectHouseState = new FragmentState(906, "collect_house", CollectHouseFragment.class);// 房产
    public final static FragmentState collectUsedState = new FragmentState(907, "collect_used", CollectUsedFragment.class);// 二手

    //发现
    public final static FragmentState findCommodityState = new FragmentState(201, "find_commondity", FindCommodityFragment.class);// 商品

    public final static FragmentState findMerchantState = new FragmentState(202, "find_merchant", FindMerchantFragment.class);// 商家

    public final static FragmentState findRecommendState = new FragmentState(203, "find_recommend", FindRecommendFragment.class);// 推荐
    //一元购
    public final static FragmentState qrecordAllState = new FragmentState(1001, "qrecord_all", OneShoppingORecordAllFragment.class);// 全部
    public final static FragmentState qrecordInState = new FragmentState(1002, "qrecord_in", OneShoppingORecordInFragment.class);// 进行中
    public final static FragmentState qrecordEndState = new FragmentState(1003, "qrecord_end", OneShoppingORecordEndFragment.class);// 已揭晓

    private final int stateId;// 当前Fragment描述的Id

    private final String stateName;// 当前Fragment描述的名称

    private Class<? extends BaseFragment> fragmentClass;// 当前Fragment描述所对应的Fragment

    /**
     * Private so that every state is one of the constants above, and each is registered as soon as
     * it is built.
     */
    private FragmentState(int id, String stateName, Class<? extends BaseFragment> fragmentClass) {
        this.stateId = id;
        states.addElement(this);

        this.stateName = stateName;
        this.fragmentClass = fragmentClass;
    }

    /**
     * 根据State Id获取对应的BaseFragment
     */
    public static BaseFragment createFragment(int stateId) {

        // A linear scan over every registered state, in declaration order.
        for (int i = 0; i < states.size(); i++) {
            FragmentState state = states.elementAt(i);
            if (state.stateId == stateId) {
                try {
                    // Reflective creation needs an accessible no-argument constructor. On any of
                    // the caught exceptions the stack trace is printed and the scan goes on, so a
                    // failure ends as null.
                    return (BaseFragment) Class.forName(state.getFragmentClass().getName()).newInstance();
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
        // Null for an unknown id or a failed instantiation. Callers that use the result directly
        // will then fail.
        return null;
    }

    public final int getStateId() {
        return this.stateId;
    }

    public Class<? extends BaseFragment> getFragmentClass() {
        return this.fragmentClass;
    }

    @Override
    public String toString() {
        // Gives the registered name, not the id or class.
        return this.stateName;
    }

}
