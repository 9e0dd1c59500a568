/*
 * Builds the human-readable usage text for a coupon or an invite reward and records on the coupon
 * bean which scope it belongs to through setClick. Both public methods produce a scope sentence
 * and then a minimum-spend sentence. Shop-category scope comes from buildShopScopeText, which
 * reads the shopid bit mask and typeId. Scope selection mutates the CouponBean passed in, so
 * callers that read getClick afterwards depend on one of these methods having run first.
 */
package com.ralnevio.luzhaitongcheng.utils.data;

import android.content.Context;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.CouponBean;
import com.ralnevio.luzhaitongcheng.data.OinviteBean;
import com.ralnevio.luzhaitongcheng.utils.MathExtendUtil;
import com.ralnevio.luzhaitongcheng.utils.MoneysymbolUtils;
import com.ralnevio.luzhaitongcheng.utils.ResourceFormat;

public class CouponsUtils {
    /**
     * Returns a StringBuffer holding the scope text followed by the minimum-spend text, and sets
     * the bean's click code as a side effect. ctype is checked before typeId, so a ctype of 4 or 5
     * overrides whatever typeId holds. If no branch matches, no scope text is added and click is
     * left unchanged.
     */
    public static StringBuffer describeCoupon(CouponBean couponBean, Context ctx) {
        StringBuffer sb = new StringBuffer();

        // ctype 5 coupons use the full bit-mask logic; the other branches here treat shopid only
        // as zero versus a single shop.
        if (couponBean.getCtype() == 5) {
            sb.append(buildShopScopeText(couponBean, ctx));
        } else if (couponBean.getCtype() == 4) {
            // ctype 4 and typeId 3 yield the same sentence and click 5.
            sb.append("全场通用，跑腿服务除外；");
            couponBean.setClick(5);
        } else if (couponBean.getTypeId() == 2) {
            sb.append("全部产地优选商品可用；");
            couponBean.setClick(3);
        } else if (couponBean.getTypeId() == 3) {
            sb.append("全场通用，跑腿服务除外；");
            couponBean.setClick(5);
        } else if (couponBean.getTypeId() == 1) {
            // A shopid of 0 means no shop restriction; any other value is shown as a single named
            // shop through the string resource.
            if (couponBean.getShopid() == 0) {
                sb.append("全部网购类、外卖类商家可用；");
                couponBean.setClick(4);
            } else {
                sb.append(ctx.getResources().getString(R.string.coupon_orders_shop_scope_text_only_used,
                        couponBean.getShopname()));
                couponBean.setClick(-1);
            }
        }

        // The minimum-spend sentence is only added when getNum() is 1 or less; larger counts
        // return the scope text alone.
        if (couponBean.getNum() <= 1) {
            float minPrice = 0;
            String requiredMoney = couponBean.getRequired_money();
            if (!StringUtils.isNullOrEmpty(requiredMoney)) {
                // A missing or unparsable amount leaves minPrice at 0, so bad input falls back to
                // the zero-minimum text instead of throwing.
                try {
                    minPrice = Float.parseFloat(requiredMoney);
                } catch (Exception e) {
                }
            }
            if (minPrice <= 0) {
                sb.append(ctx.getString(R.string.coupon_orders_text_min_money_zero));
            } else {
                // The float is turned back into a string before trimming, so "20" parses to 20.0
                // and is passed on as "20.0" before trimTrailingZero and the yuan suffix are
                // applied.
                sb.append(ResourceFormat.formatString(
                        ctx.getString(R.string.coupon_orders_text_min_money),
                        MoneysymbolUtils.suffixYuanUnit(MathExtendUtil.trimTrailingZero(minPrice + ""))
                ));
            }
        }
        return sb;
    }

    /**
     * Describes an invite reward by copying its shop id, type id, company count and shop name into
     * a throwaway CouponBean and running the same scope logic as ctype 5 coupons.
     */
    public static StringBuffer describeInvite(OinviteBean oinviteBean, Context ctx) {
        StringBuffer sb = new StringBuffer();
        // The temporary bean only feeds buildShopScopeText; the click code it receives is not
        // returned to the caller.
        CouponBean couponBean = new CouponBean();
        couponBean.setShopid(oinviteBean.p_shopid);
        couponBean.setTypeId(oinviteBean.p_type_id);
        couponBean.setCompany_cnt(oinviteBean.p_com_cnt);
        couponBean.setShopname(oinviteBean.p_shopname);

        sb.append(buildShopScopeText(couponBean, ctx));
        // Unlike describeCoupon, the minimum-spend sentence is always appended here, whatever the
        // count.
        float minPrice = 0;
        String minMoney = oinviteBean.p_required;
        if (!StringUtils.isNullOrEmpty(minMoney)) {
            try {
                minPrice = Float.parseFloat(minMoney);
            } catch (Exception e) {
            }
        }
        if (minPrice <= 0) {
            sb.append(ctx.getString(R.string.coupon_orders_text_min_money_zero));
        } else {
            sb.append(ResourceFormat.formatString(
                    ctx.getString(R.string.coupon_orders_text_min_money),
                    MoneysymbolUtils.suffixYuanUnit(MathExtendUtil.trimTrailingZero(minPrice + ""))
            ));
        }
        return sb;
    }

    /**
     * Chooses the scope sentence from typeId and the four low bits of shopid and sets a matching
     * click code. Only typeId 1, 2 and 3 produce text.
     */
    private static StringBuffer buildShopScopeText(CouponBean couponBean, Context ctx) {
        StringBuffer sb = new StringBuffer();

        // shopid is a bit mask of the shop categories the coupon applies to
        boolean isBuy = (couponBean.getShopid() & 0x01) == 0x01;
        boolean isOutside = (couponBean.getShopid() & 0x02) == 0x02;
        boolean isJingyouBour = (couponBean.getShopid() & 0x04) == 0x04;
        boolean isSpecifyShop = (couponBean.getShopid() & 0x08) == 0x08;
        // typeId 2 ignores shopid entirely.
        if (couponBean.getTypeId() == 2) {
            sb.append("全部产地优选商品可用；");
            couponBean.setClick(3);
        } else {
            if (couponBean.getTypeId() == 1) {
                // 15 is all four flag bits set, so 15 and above count as the single-shop case,
                // while 0 counts as unrestricted.
                if (couponBean.getShopid() >= 15 || couponBean.getShopid() == 0) {
                    if (couponBean.getShopid() == 0) {
                        sb.append("全部网购类、外卖类商家可用；");
                        couponBean.setClick(4);
                    } else {
                        sb.append(ctx.getResources().getString(R.string.coupon_orders_shop_scope_text_only_used,
                                couponBean.getShopname()));
                        couponBean.setClick(-1);
                    }
                } else {
                    // The combinations are tested in a fixed order and the first match wins. For
                    // example, 3 (bits 0x01 and 0x02) stops here, 7 (0x01, 0x02 and 0x04) also
                    // stops here, and 11 (0x01, 0x02 and 0x08) stops here too.
                    if (isBuy && isOutside) {
                        sb.append("全部网购类、外卖类商家可用；");
                        couponBean.setClick(4);
                    } else {
                        // Example: 9 (0x01 and 0x08) and 13 (0x01, 0x04 and 0x08) both land here,
                        // and the text includes the company count.
                        if (isBuy && isSpecifyShop) {
                            sb.append("可在" + couponBean.getCompany_cnt() + "个网购类商家使用；全部外卖商家可用；");
                            couponBean.setClick(0);
                        } else {
                            if (isJingyouBour && isOutside) {
                                sb.append("全部网购类商家可用；可在" + couponBean.getCompany_cnt() + "个商家使用；");
                                couponBean.setClick(0);
                            } else {
                                if (isJingyouBour && isSpecifyShop) {
                                    sb.append("可在" + couponBean.getCompany_cnt() + "个商家使用；");
                                    couponBean.setClick(0);
                                } else {
                                    // Example: 5 (0x01 and 0x04) reaches this branch because the
                                    // 0x04 bit alone is never tested first. 1 also lands here.
                                    if (isBuy && !isOutside && !isSpecifyShop) {
                                        sb.append("全部外卖类商家可用；");
                                        couponBean.setClick(1);
                                    } else {
                                        if (isJingyouBour && !isOutside && !isSpecifyShop) {
                                            sb.append("可在" + couponBean.getCompany_cnt() + "个商家使用；");
                                            couponBean.setClick(0);
                                        } else {
                                            // Example: 10 (0x02 and 0x08) lands here, and 2 does
                                            // too. Tracing every value from 1 to 14 through this
                                            // chain, each one matches some branch.
                                            if (isOutside && !isBuy && !isJingyouBour) {
                                                sb.append("全部网购类商家可用；");
                                                couponBean.setClick(2);
                                            } else {
                                                if (isSpecifyShop && !isBuy && !isJingyouBour) {
                                                    sb.append("可在" + couponBean.getCompany_cnt() + "个商家使用；");
                                                    couponBean.setClick(0);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } else if (couponBean.getTypeId() == 3) {
                // typeId 3 follows the same bit-combination order as typeId 1, but most sentences
                // also carry the typeId 2 product line. The buy-only and outside-only cases use
                // click 6 and 7 instead of 1 and 2.
                if (couponBean.getShopid() >= 15 || couponBean.getShopid() == 0) {
                    if (couponBean.getShopid() == 0) {
                        sb.append("全部网购类、外卖类商家可用；");
                        couponBean.setClick(4);
                    } else {
                        sb.append(ctx.getResources().getString(R.string.coupon_orders_shop_scope_text_only_used,
                                couponBean.getShopname()));
                        couponBean.setClick(-1);
                    }
                } else {
                    if (isBuy && isOutside) {
                        sb.append("全场通用，跑腿服务除外；");
                        couponBean.setClick(5);
                    } else {
                        if (isBuy && isSpecifyShop) {
                            sb.append("可在" + couponBean.getCompany_cnt() + "个网购类商家使用；全部外卖商家可用；全部产地优选商品可用；");
                            couponBean.setClick(0);
                        } else {
                            if (isJingyouBour && isOutside) {
                                sb.append("全部网购类商家可用；可在" + couponBean.getCompany_cnt() + "个商家使用；全部产地优选商品可用；");
                                couponBean.setClick(0);
                            } else {
                                if (isJingyouBour && isSpecifyShop) {
                                    sb.append("全部产地优选商品可用；可在" + couponBean.getCompany_cnt() + "个商家使用；");
                                    couponBean.setClick(0);
                                } else {
                                    if (isBuy && !isOutside && !isSpecifyShop) {
                                        sb.append("全部外卖类商家可用；全部产地优选商品可用；");
                                        couponBean.setClick(6);
                                    } else {
                                        if (isJingyouBour && !isOutside && !isSpecifyShop) {
                                            sb.append("全部产地优选商品可用；可在" + couponBean.getCompany_cnt() + "个商家使用；");
                                            couponBean.setClick(0);
                                        } else {
                                            if (isOutside && !isBuy && !isJingyouBour) {
                                                sb.append("全部网购类商家可用；全部产地优选商品可用；");
                                                couponBean.setClick(7);
                                            } else {
                                                if (isSpecifyShop && !isBuy && !isJingyouBour) {
                                                    sb.append("全部产地优选商品可用；可在" + couponBean.getCompany_cnt() + "个商家使用；");
                                                    couponBean.setClick(0);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // For any typeId other than 1, 2 or 3, the buffer comes back empty and click is untouched.
        return sb;
    }
}
