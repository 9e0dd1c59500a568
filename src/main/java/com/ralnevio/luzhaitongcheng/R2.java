/*
 * Holds twelve view ids in the nested id class, each copied from the R.id field of the same name,
 * so that annotations can name these ids through R2. Only the ids listed here exist in R2; an id
 * used through R2 must be added here with its matching R.id value.
 */
package com.ralnevio.luzhaitongcheng;

/**
 * ButterKnife's R2: the ids that annotations name through R2, each the same value as in R.
 */
public final class R2 {
    public static final class id {
        public static final int autoListView = R.id.autoListView;
        public static final int left_iv = R.id.left_iv;
        public static final int loadDataView = R.id.loadDataView;
        public static final int mean_up_iv = R.id.mean_up_iv;
        public static final int right_more_iv = R.id.right_more_iv;
        public static final int rl_right = R.id.rl_right;
        public static final int rl_title_bar = R.id.rl_title_bar;
        public static final int rule_tv = R.id.rule_tv;
        public static final int title_bar_bg = R.id.title_bar_bg;
        public static final int title_bar_line_view = R.id.title_bar_line_view;
        public static final int tv_right_msg_num = R.id.tv_right_msg_num;
        public static final int tv_title = R.id.tv_title;
    }
}
