/*
 * Collects the parts of an errand fee so they can be passed around as one Serializable object:
 * distance, weight, dedicated-service fee, tip and send time. It has no parser and is built
 * through one of two constructors. No value is derived: the total is stored exactly as the caller
 * supplies it, and each setter changes one field without touching any other.
 */
package com.ralnevio.luzhaitongcheng.data.runerrands;

import com.ralnevio.luzhaitongcheng.data.delivery.RunnerSendTimeEntity;

import java.io.Serializable;

public class RunErrandsFeeExplainBean implements Serializable {
    private double mTotalDistance;//总途径距离
    private double mTotalDistanceFee;//距离费用总和
    private double mWeightFee;//重量费用
    private double mSpecialistFee;//专人服务费
    private double mTotalFee;//总费用
    /**
     * The tip is kept as text, unlike the other fees, so callers must parse it before adding it to
     * a sum.
     */
    private String mTipMoney;//小费
    private int mGoodsWeight;//商品重量
    private RunnerSendTimeEntity mTimeEntity;//配送时间
    private boolean isSpecialist;//是否专人服务
    private int buyType;//选择下单类型

    /**
     * Weighted variant: it sets the weight fee and goods weight, while buyType stays 0 because
     * this constructor does not take it.
     */
    public RunErrandsFeeExplainBean(RunnerSendTimeEntity timeEntity, double totalDistance, double totalDistanceFee,double weightFee, double mSpecialistFee, double totalFee, String tipMoney,int goodsWeight,boolean isSpecialist) {
        mTotalDistance = totalDistance;
        mTotalDistanceFee = totalDistanceFee;
        mWeightFee = weightFee;
        this.mSpecialistFee = mSpecialistFee;
        mTotalFee = totalFee;
        mTipMoney = tipMoney;
        mGoodsWeight = goodsWeight;
        mTimeEntity = timeEntity;
        this.isSpecialist = isSpecialist;
    }

    /**
     * Buy-type variant: it sets buyType, while the weight fee stays 0.0 and the goods weight stays
     * 0 unless set afterwards.
     */
    public RunErrandsFeeExplainBean(RunnerSendTimeEntity timeEntity, double totalDistance, double totalDistanceFee, double mSpecialistFee, double totalFee, String tipMoney, boolean isSpecialist,int buyType) {
        mTotalDistance = totalDistance;
        mTotalDistanceFee = totalDistanceFee;
        this.mSpecialistFee = mSpecialistFee;
        mTotalFee = totalFee;
        mTipMoney = tipMoney;
        this.buyType = buyType;
        mTimeEntity = timeEntity;
        this.isSpecialist = isSpecialist;
    }

    public int getBuyType() {
        return buyType;
    }

    public int getGoodsWeight() {
        return mGoodsWeight;
    }

    public double getSpecialistFee() {
        return mSpecialistFee;
    }

    public RunnerSendTimeEntity getTimeEntity() {
        return mTimeEntity;
    }

    public String getTipMoney() {
        return mTipMoney;
    }

    public double getTotalDistance() {
        return mTotalDistance;
    }

    public double getTotalDistanceFee() {
        return mTotalDistanceFee;
    }

    public double getTotalFee() {
        return mTotalFee;
    }

    public double getWeightFee() {
        return mWeightFee;
    }

    public boolean isSpecialist() {
        return isSpecialist;
    }

    public void setBuyType(int buyType) {
        this.buyType = buyType;
    }

    public void setGoodsWeight(int goodsWeight) {
        mGoodsWeight = goodsWeight;
    }

    public void setSpecialist(boolean specialist) {
        isSpecialist = specialist;
    }

    public void setSpecialistFee(double specialistFee) {
        mSpecialistFee = specialistFee;
    }

    public void setTimeEntity(RunnerSendTimeEntity timeEntity) {
        mTimeEntity = timeEntity;
    }

    public void setTipMoney(String tipMoney) {
        mTipMoney = tipMoney;
    }

    public void setTotalDistance(double totalDistance) {
        mTotalDistance = totalDistance;
    }

    public void setTotalDistanceFee(double totalDistanceFee) {
        mTotalDistanceFee = totalDistanceFee;
    }

    /**
     * Overwrites the total directly; changing a part fee through its own setter does not update
     * this value.
     */
    public void setTotalFee(double totalFee) {
        mTotalFee = totalFee;
    }

    public void setWeightFee(double weightFee) {
        mWeightFee = weightFee;
    }
}
