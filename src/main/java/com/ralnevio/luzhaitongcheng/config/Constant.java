/*
 * Holds global settings and process-wide flags as static fields, plus nested groups of string
 * constants for share links and forum broadcasts and events. The top-level fields are not final,
 * so any code can change them at run time and every reader then sees the new value. The nested
 * constants are final and serve as shared names between senders and receivers. Each broadcast
 * action in ForumConstant comes with its own set of extra keys.
 */
package com.ralnevio.luzhaitongcheng.config;

/**
 * 应用的全局常量与运行时标记
 */
public class Constant {

    /**
     * 平台(站点)编号。各页面按它选择地区相关的显示和参数。
     */
    public static int APP_ID = 681;

    /**
     * 外卖店铺商品数达到此数时用模式2(分类菜单)展示
     */
    public static int TAKEAWAY_MODE2_MIN_COUNT = 30;

    /**
     * 外卖店铺商品数达到此数时用模式3(超市)展示
     */
    public static int TAKEAWAY_MODE3_MIN_COUNT = 100;

    /**
     * 最近一次启动数据(请求编号3)返回的时间，毫秒
     */
    public static long lastResponseTime;

    /**
     * 本进程内是否已上报过消息计数
     */
    public static boolean msgCountAdded;

    /**
     * 链接后缀
     */
    public static class TypeLable {
        /**
         * 拼在分享链接末尾，标明来自安卓客户端
         */
        public static final String URL_SUFFIX = "&device_type=2";
    }

    /**
     * 论坛广播与事件用到的常量
     */
    public static class ForumConstant {
        /**
         * 禁言广播
         */
        public static final String FORBID_ACTION = "com.ralnevio.luzhaitongcheng.forum.FORBID_ACTION";
        /**
         * These are the intent extra keys that travel with FORBID_ACTION, and the sender and every
         * receiver must use these same names.
         */
        public static final String FORBID_COUNT = "forbid_count";
        public static final String FORBID_TYPE_ID = "forbid_type_id";
        public static final String FORBID_FLAG = "forbid_flag";
        public static final String FORBID_USER_ID = "forbid_user_id";

        /**
         * 推荐(加精)广播
         */
        public static final String RECOMMEND_ACTION = "com.ralnevio.luzhaitongcheng.forum.RECOMMEND_ACTION";
        /**
         * These are the extra keys for RECOMMEND_ACTION: which post it is and whether the
         * recommend mark is set or removed.
         */
        public static final String RECOMMEND_POST_ID = "recommend_post_id";
        public static final String RECOMMEND_FLAG = "recommend_flag";

        /**
         * 置顶广播
         */
        public static final String TOP_ACTION = "com.ralnevio.luzhaitongcheng.forum.TOP_ACTION";
        /**
         * These are the extra keys for TOP_ACTION, naming the post and carrying the pin flag.
         */
        public static final String TOP_POST_ID = "top_post_id";
        public static final String TOP_FLAG = "top_flag";

        /**
         * 删帖广播
         */
        public static final String DELETE_ACTION = "com.ralnevio.luzhaitongcheng.forum.DELETE_ACTION";
        /**
         * This is the single extra key for DELETE_ACTION and identifies what was deleted.
         */
        public static final String DELETE_ID = "delete_id";

        /**
         * EventBus事件：版块列表已更新
         */
        public static final String FORUM_CATEGORY_UPDATE = "forum_category_update";

        /**
         * EventBus事件：关注的版块有变化
         */
        public static final String FORUM_ALL_TYPE_CHANGE = "forum_all_type_change";
    }
}
