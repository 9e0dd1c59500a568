/*
 * Maps integer template codes to layout templates, each with a label equal to its constant name;
 * fromCode is the only lookup and getCode the only accessor. Codes fall in three ranges: 1 to 18
 * except 5, 23 to 26, and 1001 to 1004.
 */
package com.ralnevio.luzhaitongcheng.enums;

public enum TemplateType {
    
    Ad(15,"Ad"),
    ShortCut(14,"ShortCut"),

    OS(4, "OS"),
    CityNews(6, "CityNews"),
    ShopRecommend(1, "ShopRecommend"),
    PanicBuy(3, "PanicBuy"),
    OneShopping(7, "OneShopping"),
    Used(8, "Used"),
    House(9, "House"),
    BBS(10, "BBS"),
    GroupBuy(11, "GroupBuy"),
    JFBuy(12, "JFBuy"),
    RedPacket(13, "RedPacket"),
    IFixAd(23,"IFixAd"),

    ProductList(2,"ProductList"),
    Recruit(18, "Recruit"),
    Coupon(17, "Coupon"),
    Limittime(16, "Limittime"),

    OutTpls1(24, "OutTpls1"),
    OutTpls2(25, "OutTpls2"),
    OutTpls3(26, "OutTpls3"),

    /**
     * Codes 1001 to 1004 lie far above the other codes, so they never collide with them.
     */
    ProductListHeader(1001,"ProductListHeader"),
    BBS_POST(1002,"BBS_POST"),//论坛帖子
    BBS_HD(1003,"BBS_HD"),//论坛活动
    BBS_HEADER(1004,"BBS_HEADER");//论坛加精/置顶

    private int code;
    private String label;

    TemplateType(int code, String label) {
        this.code = code;
        this.label = label;
    }

    /**
     * Compares the code with each of the 25 constants in turn, in an order that differs from the
     * declarations; since all 25 codes are distinct, the order does not affect the result.
     * Unlisted codes such as 5, 19 to 22 or 27 return null. A new constant must also be added to
     * this chain, or fromCode can never return it.
     */
    public static TemplateType fromCode(int code) {
        return (code == Ad.code ? Ad : (code == ShortCut.code
                ? ShortCut : (code == OS.code ? OS : (code == CityNews.code
                ? CityNews : (code == ShopRecommend.code ? ShopRecommend : (code == PanicBuy.code
                ? PanicBuy : (code == OneShopping.code ? OneShopping : (code == Used.code
                ? Used : (code == House.code ? House : (code == BBS.code
                ? BBS : (code == GroupBuy.code ? GroupBuy : (code == JFBuy.code
                ? JFBuy : (code == RedPacket.code ? RedPacket : (code == ProductList.code
                ? ProductList : (code == Recruit.code ? Recruit : (code == Coupon.code
                ? Coupon : (code == Limittime.code ? Limittime : (code == ProductListHeader.code
                ? ProductListHeader : (code == BBS_HD.code ? BBS_HD : (code == BBS_POST.code ? BBS_POST : (code==BBS_HEADER.code?BBS_HEADER:(code==IFixAd.code ? IFixAd : (code==OutTpls1.code ? OutTpls1 : (code==OutTpls2.code ? OutTpls2 : (code==OutTpls3.code ? OutTpls3 : null)))))))))))))))))))))))));
    }

    public int getCode() {
        return this.code;
    }
}
