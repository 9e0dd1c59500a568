/*
 * Integer codes for product kinds: ordinary, group purchase and time-limited sale.
 */
package com.ralnevio.luzhaitongcheng.data.optimization;

public class OptProdType {
    public static  final int ORDINARY = 0;  //普通商品
    public static  final int GROUP_PURCHASE = 1; //团购
    public static  final int TIME_PURCHASE = 2; //限时抢购
}
