package com.ralnevio.luzhaitongcheng.utils;

import com.ralnevio.luzhaitongcheng.data.Menu.OMenuItem;

public class MenuUtils {


    /**
     * Builds a menu entry for a fixed type code and stores that code on the item, so click
     * handlers can switch on it. A code with no case here, such as 1004, gives null, so callers
     * must check the result.
     */
    public static  OMenuItem createMenuItem(int type){
        OMenuItem o;
        switch (type){
            case  1002:
                o = new OMenuItem();
                o.setName("首页");
                o.setResId(2130838145);
                o.setType(type);
                break;
            case  1003:
                o = new OMenuItem();
                o.setName("消息");
                o.setResId(2130838138);
                o.setType(type);
                break;
            case  1009:
                o = new OMenuItem();
                // The label and icon come from applyCollectState, which reads the new item's
                // collect flag. If that flag is set later, call applyCollectState again to refresh
                // them.
                applyCollectState(o);
                o.setType(type);
                break;
            case  1010:
                o = new OMenuItem();
                o.setName("删除");
                o.setResId(2130838140);
                o.setType(type);
                break;
            case  1011:
                o = new OMenuItem();
                o.setName("评论");
                o.setResId(2130838146);
                o.setType(type);
                break;
            case 1012:
                o = new OMenuItem();
                o.setName("搜索");
                o.setResId(2130838149);
                o.setType(type);
                break;
            // Uses the same icon as 1012; only the label differs.
            case  1005:
                o = new OMenuItem();
                o.setName("搜索帖子");
                o.setResId(2130838149);
                o.setType(type);
                break;
            case  1006:
                o = new OMenuItem();
                o.setName("发表帖子");
                o.setResId(2130838142);
                o.setType(type);
                break;
            case  1007:
                o = new OMenuItem();
                o.setName("举报");
                o.setResId(2130838147);
                o.setType(type);
                break;
            case 1008:
                o = new OMenuItem();
                o.setName("倒序");
                o.setResId(2130838148);
                o.setType(type);
                break;
            case 1013:
                o = new OMenuItem();
                o.setName("扫一扫");
                o.setResId(2130838150);
                o.setType(type);
                break;
            case 1014:
                o = new OMenuItem();
                o.setName("商户动态");
                o.setResId(2130838141);
                o.setType(type);
                break;
            case 1015:
                o = new OMenuItem();
                o.setName("商家详情");
                o.setResId(2130838159);
                o.setType(type);
                break;
            case 1101:
                o = new OMenuItem();
                o.setName("微信好友");
                o.setResId(2130838153);
                o.setType(type);
                break;
            case 1102:
                o = new OMenuItem();
                o.setName("朋友圈");
                o.setResId(2130838155);
                o.setType(type);
                break;
            case 1103:
                o = new OMenuItem();
                o.setName("微信收藏");
                o.setResId(2130838154);
                o.setType(type);
                break;
            case 1104:
                o = new OMenuItem();
                o.setName("QQ好友");
                o.setResId(2130838151);
                o.setType(type);
                break;
            case 1105:
                o = new OMenuItem();
                o.setName("QQ空间");
                o.setResId(2130838152);
                o.setType(type);
                break;
            case 1017:
                o = new OMenuItem();
                o.setName("复制链接");
                o.setResId(2130838139);
                o.setType(type);
                break;
            // Reuses the icon of 1003.
            case 1016:
                o = new OMenuItem();
                o.setName("用户评论");
                o.setResId(2130838138);
                o.setType(type);
                break;
            case 1019:
                o = new OMenuItem();
                o.setName("编辑");
                o.setResId(2130838143);
                o.setType(type);
                break;
            case 1018:
                o = new OMenuItem();
                // The follow entry reads the same collect flag as the collect entry.
                applyFollowState(o);
                o.setType(type);
                break;
            case 1020:
                o = new OMenuItem();
                o.setName("全屏");
                o.setResId(2130838135);
                o.setType(type);
                break;
            case 1021:
                o = new OMenuItem();
                o.setName("我的行程");
                o.setResId(2130838158);
                o.setType(type);
                break;
            case 1023:
                o = new OMenuItem();
                o.setName("名片收藏夹");
                o.setResId(2130838156);
                o.setType(type);
                break;
            case 1022:
                o = new OMenuItem();
                o.setName("我是车主");
                o.setResId(2130838157);
                o.setType(type);
                break;
            case 1024:
                o = new OMenuItem();
                o.setName("店内搜索");
                o.setResId(2130838161);
                o.setType(type);
                break;
            default:
                o = null;
                break;

        }
        return  o;
    }

    /**
     * A collect flag of 0 gives the collect label and icon. Any other value, negatives included,
     * gives the cancel label. Label and icon are not updated on their own, so call this again
     * after toggling the flag.
     */
    public static void applyCollectState(OMenuItem o){
        if(o.getCollect()==0){
            o.setResId(2130838136);
            o.setName("收藏");
        } else {
            o.setResId(2130838137);
            o.setName("取消收藏");
        }
    }

    /**
     * Same rule as applyCollectState, but for follow and unfollow. Follow state is kept in the
     * collect flag, not in a field of its own.
     */
    public static void applyFollowState(OMenuItem o){
        if(o.getCollect()==0){
            o.setResId(2130838144);
            o.setName("关注");
        } else {
            o.setResId(2130838162);
            o.setName("取消关注");
        }
    }
}
