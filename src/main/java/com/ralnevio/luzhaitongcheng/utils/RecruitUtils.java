/*
 * Static helpers for the recruitment screens, with no state kept between calls. They copy one
 * recruit bean into another. They build BottomSingItemEntity lists with check flags for
 * single-choice pickers from string arrays, area lists and label trees. They also style tag and
 * button views with rounded backgrounds and show either the stick-to-top confirm dialog or the
 * certification flow. Each builder given a null list or array returns an empty collection, not
 * null. The label helpers agree on one layout: a label's subs list may start with an entry that
 * buildLabelSubMap reads at index 0 and fillLabelSubs removes.
 */
package com.ralnevio.luzhaitongcheng.utils;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.recruit.RecruitCertificationInfoActivity;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.callback.DialogCallBack;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.data.recruit.RecruitAreaBean;
import com.ralnevio.luzhaitongcheng.data.recruit.RecruitDownloadEntity;
import com.ralnevio.luzhaitongcheng.data.recruit.RecruitJobApplyBean;
import com.ralnevio.luzhaitongcheng.data.recruit.RecruitJobBean;
import com.ralnevio.luzhaitongcheng.data.recruit.RecruitJobLabelBean;
import com.ralnevio.luzhaitongcheng.data.recruit.RecruitJobLabelSubBean;
import com.ralnevio.luzhaitongcheng.data.recruit.RecruitJobResumeItemEntity;
import com.ralnevio.luzhaitongcheng.data.recruit.RecruitPublicBean;
import com.ralnevio.luzhaitongcheng.data.recruit.RecruitPublishJobItemBean;
import com.ralnevio.luzhaitongcheng.data.recruit.RecruitWantIndexBean;
import com.ralnevio.luzhaitongcheng.data.widget.BottomSingItemEntity;
import com.ralnevio.luzhaitongcheng.view.dialog.RecruitAuthInfoDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 招聘辅助类
 */
public class RecruitUtils {
    /**
     * 某些地方要把简历收藏实体bean转成简历下载实体bean
     */
    public static RecruitDownloadEntity resumeToDownloadEntity(RecruitJobResumeItemEntity data) {
        // data must be non-null, since its fields are read without a check; only the fields listed
        // are copied, so any other field of RecruitDownloadEntity keeps its default.
        RecruitDownloadEntity object = new RecruitDownloadEntity();
        object.id = data.id;
        object.sex = data.sex;
        object.realname = data.realname;
        object.userid = data.userid;
        object.downtime = DateUtils.getCurrentDateTime(); // 表示刚刚下载的
        object.age = data.age;
        object.avatar = data.avatar;
        object.downFlag = data.downFlag;
        object.mobile = data.mobile;
        object.position = data.position;
        return object;
    }

    /**
     * 某些地方要把职位收藏实体bean转成申请职位实体bean
     */
    public static RecruitJobApplyBean jobToApplyBean(RecruitJobBean data) {
        // jobstate is not taken from the source bean but fixed below, and fields of
        // RecruitJobApplyBean not listed here keep their defaults.
        RecruitJobApplyBean object = new RecruitJobApplyBean();
        object.jobid = data.jobid;
        object.title = data.title;
        object.reftime = data.reftime;
        object.salary = data.salary;
        object.companyName = data.companyName;
        object.jobType = data.jobType;
        object.attest = data.attest;
        object.label = data.label;
        object.buyVip = data.buyVip;
        object.jobstate = 1; // 表示刚刚申请的
        return object;
    }

    /**
     * 构造发布职位的item
     */
    public static RecruitPublishJobItemBean createPublishJobItem(int id, String title, String salary) {
        // Only jobid, title and salary are filled; every other field keeps its default.
        RecruitPublishJobItemBean item = new RecruitPublishJobItemBean();
        item.jobid = id;
        item.title = title;
        item.salary = salary;
        return item;
    }

    /**
     * 根据公共属性和子列表属性映射出选中公共属性的子属性
     *
     * @param pub  标签大项（不包括标签下的子项）
     * @param subs 标签子项（子项列表，非单个子项的）
     * @return 选中选项+有子项的选项为子项实体
     */
    public static HashMap<Integer, List<RecruitJobLabelSubBean>> buildLabelSubMap(List<RecruitPublicBean> pub, List<RecruitJobLabelBean> subs) {
        // For each label group, every selected entry in pub is checked against the group: a match
        // on the group id adds the group's first sub, and a match on a sub id adds that sub. A
        // group is keyed only if something matched.
        HashMap<Integer, List<RecruitJobLabelSubBean>> map = new HashMap<Integer, List<RecruitJobLabelSubBean>>();
        // A null on either side gives an empty map, never null.
        if (pub == null || subs == null) {
            return map;
        }
        for (int i = 0; i < subs.size(); i++) {
            List<RecruitJobLabelSubBean> cSubs = new ArrayList<>();
            for (int j = 0; j < pub.size(); j++) {
                // The selected entry's i is converted with Integer.valueOf before being compared
                // with the group id.
                if (subs.get(i).id == Integer.valueOf(pub.get(j).i)) {
                    List<RecruitJobLabelSubBean> rSubs = subs.get(i).subs;
                    if (rSubs != null && rSubs.size() > 0)
                        cSubs.add(rSubs.get(0));
                } else {
                    // When the selected id is not the group itself, every sub of the group with
                    // that id is added, so duplicate sub ids are all added.
                    List<RecruitJobLabelSubBean> rSubs = subs.get(i).subs;
                    if (rSubs != null) {
                        for (int k = 0; k < rSubs.size(); k++) {
                            int pubId = Integer.valueOf(pub.get(j).i);
                            if (pubId == rSubs.get(k).id) {
                                cSubs.add(rSubs.get(k));
                            }
                        }
                    }
                }
                // The put runs after each pub entry and re-stores the same list object. Example:
                // group 5 with subs [5, 51, 52] and selected ids 52 then 5 first stores [52], then
                // adds sub 5, giving {5: [52, 5]}.
                if (cSubs.size() > 0)
                    map.put(subs.get(i).id, cSubs);
            }
        }
        return map;
    }

    /**
     * 根据工作状态构造可以供选择的工作状态item
     *
     * @param workState 工作状态
     */
    public static List<BottomSingItemEntity> buildWorkStatusItems(int workState) {
        // Always two items in fixed order, searching (id 1) then found (id 0); a workState other
        // than 0 or 1 leaves both unchecked.
        List<BottomSingItemEntity> items = new ArrayList<>();
        // 正在找工作数据，id 为1
        BottomSingItemEntity item = new BottomSingItemEntity();
        item.itemName = "正在找工作";
        item.id = 1;
        if (workState == 1) {
            item.isCheck = true;
        }
        items.add(item);
        // 已经找到工作数据，id 为0
        item = new BottomSingItemEntity();
        item.itemName = "已经找到工作了";
        item.id = 0;
        if (workState == 0) {
            item.isCheck = true;
        }
        items.add(item);

        return items;
    }

    /**
     * 在数据副本上补充RecruitJobLabelBean中的subs：
     * subs不为空则去掉第一项，否则构造一个与自身对应的Sub项填进bean去
     *
     * @param cData 联动数据
     */
    public static List<RecruitJobLabelBean> fillLabelSubs(final List<RecruitJobLabelBean> cData) {
        // Returns one entry per input label, in input order. Labels without subs get one sub built
        // from the label itself, with id and parentId both set to the label id. Labels with subs
        // lose the entry at index 0, the position buildLabelSubMap reads when a selected id equals
        // the group id.
        List<RecruitJobLabelBean> cDataNewAdded = new ArrayList<RecruitJobLabelBean>();
        List<RecruitJobLabelBean> cDataCopy = new ArrayList<RecruitJobLabelBean>();
        if (cData == null || cData.size() == 0) {
            return cDataNewAdded;
        }

        // The rest of the method changes only the beans in this copy, as the existing doc comment
        // says; a null or empty copy returns the empty list.
        cDataCopy = IOUtil.copyList(cData);

        if (cDataCopy == null || cDataCopy.size() == 0) {
            return cDataNewAdded;
        }
        for (int i = 0; i < cDataCopy.size(); i++) {
            if (cDataCopy.get(i).subs == null || cDataCopy.get(i).subs.size() == 0) {// subs为空了则构造一个sub给界面
                List<RecruitJobLabelSubBean> subs = new ArrayList<RecruitJobLabelSubBean>();
                RecruitJobLabelSubBean subitem = new RecruitJobLabelSubBean();
                subitem.id = cDataCopy.get(i).id;
                subitem.positionName = cDataCopy.get(i).positionName;
                subitem.parentId = cDataCopy.get(i).id;
                subs.add(subitem);
                cDataCopy.get(i).subs = subs;
                cDataNewAdded.add(cDataCopy.get(i));
            } else { // subs不为空，把第一项去掉
                // A label with exactly one sub is left with an empty list rather than a built one,
                // so filterLabelsWithSubs would later drop it.
                cDataCopy.get(i).subs.remove(0);
                cDataNewAdded.add(cDataCopy.get(i));
            }

        }
        return cDataNewAdded;
    }

    /**
     * 构造单选类型的item的时候，直接根据字符串数组直接构造即可
     *
     * @param str 构造字符串的数组
     */
    public static List<BottomSingItemEntity> buildSingleItems(String[] str) {
        List<BottomSingItemEntity> data = new ArrayList<>();
        if (str == null || str.length == 0) {
            return data;
        }
        BottomSingItemEntity item = null;
        for (int i = 0; i < str.length; i++) {
            item = new BottomSingItemEntity();
            item.itemName = str[i];
            // id is the array index, so ids run 0 to length-1 whatever the texts are.
            item.id = i;
            data.add(item);
        }
        return data;
    }

    /**
     * 构造含有已经选中的字符串构造item信息，类似于性别选择这种
     */
    public static List<BottomSingItemEntity> buildCheckedStringItems(String[] str, String selectedStr) {
        List<BottomSingItemEntity> data = new ArrayList<>();
        if (str == null || str.length == 0) {
            return data;
        }
        BottomSingItemEntity item = null;
        for (int i = 0; i < str.length; i++) {
            item = new BottomSingItemEntity();
            item.id = i;
            item.itemName = str[i];
            // Every element equal to selectedStr is checked, so repeated texts are all checked; a
            // null or empty selectedStr checks nothing.
            if (!com.ralnevio.luzhaitongcheng.core.utils.StringUtils.isNullOrEmpty(selectedStr) && selectedStr.equals(str[i])) {
                item.isCheck = true;
            }
            data.add(item);
        }
        return data;
    }

    /**
     * 设置标签的Tag
     *
     * @param ctx  上下文环境
     * @param view 标签的container的View
     * @param tv   标签的tv
     */
    public static void styleTagView(Context ctx, View view, TextView tv, int left, int top, int right, int bottom) {
        // Colors come from the passed Context, while the 4dp radius is converted with the
        // application instance; the padding arguments are applied as raw pixels, not dp.
        int backgroundColor = ctx.getResources().getColor(R.color.recruit_tag_bg);
        int radius = DensityUtils.dip2px(BaseApplication.getInstance(), 4);
        view.setBackgroundDrawable(GradientDrawableUtils.createRoundedRect(backgroundColor, 0, backgroundColor, 0, 0, radius, radius, radius, radius));
        view.setPadding(left, top, right, bottom);
        tv.setTextColor(ctx.getResources().getColor(R.color.recruit_tag_text));
    }

    /**
     * 设置深色标签tag背景样式
     */
    public static void styleDarkTextView(Context ctx, TextView tv) {
        int backgroundColor = ctx.getResources().getColor(R.color.recruit_dark_color);
        tv.setTextColor(backgroundColor);
        int radius = DensityUtils.dip2px(BaseApplication.getInstance(), 5);
        // The same dark color is used for the text and passed to the drawable; corners are 5dp and
        // padding 10dp by 5dp, converted to pixels for the current density.
        tv.setBackgroundDrawable(GradientDrawableUtils.createRoundedRect(0, 1, backgroundColor, 0, 0,
                radius, radius, radius, radius));
        int paddingLeftRight = DensityUtils.dip2px(ctx, 10);
        int paddingTopBottom = DensityUtils.dip2px(ctx, 5);
        tv.setPadding(paddingLeftRight, paddingTopBottom,
                paddingLeftRight, paddingTopBottom);
    }

    /**
     * 设置辅助色的tag背景
     */
    public static void styleAltTextView(Context ctx, TextView tv) {
        // Same shape, radius and padding as styleDarkTextView; only the color resource differs.
        int backgroundColor = ctx.getResources().getColor(R.color.recruit_alt_color);
        tv.setTextColor(backgroundColor);
        int radius = DensityUtils.dip2px(BaseApplication.getInstance(), 5);
        tv.setBackgroundDrawable(GradientDrawableUtils.createRoundedRect(0, 1, backgroundColor, 0, 0,
                radius, radius, radius, radius));
        int paddingLeftRight = DensityUtils.dip2px(ctx, 10);
        int paddingTopBottom = DensityUtils.dip2px(ctx, 5);
        tv.setPadding(paddingLeftRight, paddingTopBottom,
                paddingLeftRight, paddingTopBottom);
    }

    /**
     * 样式化设置白色文字的button
     */
    public static void styleWhiteButton(Context ctx, TextView tv, int left, int top, int right, int bottom) {
        int color = ctx.getResources().getColor(R.color.recruit_white_button);
        int radius = DensityUtils.dip2px(BaseApplication.getInstance(), 4);
        tv.setBackgroundDrawable(GradientDrawableUtils.createRoundedRect(color, 0, color, 0, 0, radius, radius, radius, radius));
        tv.setPadding(left, top, right, bottom);
        tv.setTextColor(ctx.getResources().getColor(android.R.color.white));
        // This also replaces the view's text with the add-resume string, so any text set earlier
        // by the caller is lost.
        tv.setText(ctx.getResources().getString(R.string.zhaopin_add_resume));
    }

    /**
     * 根据sub项构造item信息
     */
    public static List<BottomSingItemEntity> buildSubItems(List<RecruitJobLabelSubBean> subs) {
        List<BottomSingItemEntity> items = new ArrayList<>();
        if (subs == null || subs.size() == 0)
            return items;
        BottomSingItemEntity item = null;
        for (int i = 0; i < subs.size(); i++) {
            item = new BottomSingItemEntity();
            item.itemName = subs.get(i).positionName;
            item.id = subs.get(i).id;
            // Any nonzero selected counts as checked, while the area builders below check only
            // when selected equals 1.
            if (subs.get(i).selected != 0) {
                item.isCheck = true;
            } else {
                item.isCheck = false;
            }
            items.add(item);
        }
        return items;
    }

    /**
     * 构造区域选项，跳过id为0的区域
     */
    public static List<BottomSingItemEntity> buildSelectableAreaItems(List<RecruitAreaBean> cData) {
        List<BottomSingItemEntity> items = new ArrayList<>();
        if (cData == null || cData.size() == 0)
            return items;
        BottomSingItemEntity item = null;
        for (int i = 0; i < cData.size(); i++) {
            // Areas with id 0 are left out entirely; the rest keep list order.
            if (cData.get(i).id != 0) {
                item = new BottomSingItemEntity();
                item.id = cData.get(i).id;
                item.itemName = cData.get(i).areaName;
                if (cData.get(i).selected == 1) {
                    item.isCheck = true;
                } else {
                    item.isCheck = false;
                }
                items.add(item);
            }
        }
        return items;
    }

    /**
     * 构造区域选项，并根据当前已选区域设置选中状态
     *
     * @param cData              区域列表详细原始数据
     * @param currentSelectAreas 当前已选区域
     */
    public static List<BottomSingItemEntity> buildAreaItems(List<RecruitAreaBean> cData, List<RecruitPublicBean> currentSelectAreas) {
        List<BottomSingItemEntity> items = new ArrayList<>();
        if (cData == null || cData.size() == 0) {
            return items;
        }
        if (cData == null || cData.size() <= 0) {
            return items;
        }
        BottomSingItemEntity item = null;
        // Unlike buildSelectableAreaItems, areas with id 0 are kept here.
        for (int i = 0; i < cData.size(); i++) {
            item = new BottomSingItemEntity();
            item.itemName = cData.get(i).areaName;
            item.id = cData.get(i).id;
            if (cData.get(i).selected == 1) {
                item.isCheck = true;
            }
            // A match can only turn a check on: an area with selected 1 stays checked even if it
            // is absent from currentSelectAreas. Example: area 12 with selected 0 is checked when
            // an entry's i equals "12", because the id is turned into its decimal string before
            // equals.
            if (currentSelectAreas != null && currentSelectAreas.size() > 0) { // 根据传进来的区域做一次选择
                for (int j = 0; j < currentSelectAreas.size(); j++) {
                    if (String.valueOf(cData.get(i).id).equals(currentSelectAreas.get(j).i)) {
                        item.isCheck = true; // 选中
                    }
                }
            }
            items.add(item);
        }
        return items;
    }

    /**
     * 构造含有已经选中的字符串构造item信息，id为下标
     */
    public static List<BottomSingItemEntity> buildSelectedStringItems(String[] str, String selectedStr) {
        List<BottomSingItemEntity> data = new ArrayList<>();
        if (str == null || str.length == 0) {
            return data;
        }
        BottomSingItemEntity item = null;
        for (int i = 0; i < str.length; i++) {
            item = new BottomSingItemEntity();
            item.id = i;
            item.itemName = str[i];
            // Same rule as buildCheckedStringItems: ids are indices, and every text equal to
            // selectedStr is checked.
            if (!com.ralnevio.luzhaitongcheng.core.utils.StringUtils.isNullOrEmpty(selectedStr) && selectedStr.equals(str[i])) {
                item.isCheck = true;
            }
            data.add(item);
        }
        return data;
    }

    /**
     * 构造含有已经选中的字符构造与index对应的item信息，类似于性别选择这种
     *
     * @param allChoice 全部的选项
     */
    public static List<BottomSingItemEntity> buildCheckedStringItemsIndexed(String[] allChoice, String currentIndex) {
        List<BottomSingItemEntity> data = new ArrayList<>();
        if (allChoice == null || allChoice.length == 0) {
            return data;
        }
        BottomSingItemEntity item = null;
        for (int i = 0; i < allChoice.length; i++) {
            item = new BottomSingItemEntity();
            item.itemName = allChoice[i];
            item.id = i;
            // currentIndex is compared with the option text, not with i. For options 不限, 男, 女 and
            // currentIndex 男, item 1 is checked, but "1" would check nothing.
            if (!com.ralnevio.luzhaitongcheng.core.utils.StringUtils.isNullOrEmpty(currentIndex) && currentIndex.equals(allChoice[i])) {
                item.isCheck = true;
            }
            data.add(item);
        }
        return data;
    }

    /**
     * 显示置顶确认对话框
     */
    public static void showTopConfirmDialog(Context context, String times, String refreshTime, final DialogCallBack callBack) {
        // A new dialog is built on each call from the audit layout, centered at the width
        // DialogUtils computes; back or an outside touch dismisses it.
        int width = DialogUtils.getDialogWidth(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_privite_msg_audit, null);
        final Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(view);
        // 设置显示位置
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        lp.width = width;
        dialogWindow.setAttributes(lp);

        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);

        TextView title = (TextView) view.findViewById(R.id.title);
        TextView desc = (TextView) view.findViewById(R.id.desc);
        title.setText(context.getString(R.string.zhaopin_stick_top));
        // Util.buildColoredText receives three pieces, with times in the middle and refreshTime
        // joined into the trailing text, plus the green color; the result is parsed as HTML.
        desc.setText(Html.fromHtml(Util.buildColoredText("剩余置顶次数", times, "次, 置顶后信息将在前排展示" + refreshTime + "小时, 确认操作后不可取消", context.getResources().getColor(R.color.recruit_green_text))));
        TextView negtiveTv = (TextView) view.findViewById(R.id.negtive_tv);
        TextView positiveTv = (TextView) view.findViewById(R.id.positive_tv);
        LinearLayout positoveBtn = (LinearLayout) view.findViewById(R.id.positive_btn);
        LinearLayout negtiveBtn = (LinearLayout) view.findViewById(R.id.negtive_btn);
        positoveBtn.setVisibility(View.VISIBLE);
        negtiveBtn.setVisibility(View.GONE);
        negtiveTv.setVisibility(View.VISIBLE);
        negtiveTv.setText(context.getString(R.string.cancal));
        positiveTv.setText("确认置顶");
        negtiveTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        positiveTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before dismiss; with a null callback the button only closes
                // the dialog. Cancel, back and outside touches never call it.
                if (callBack != null)
                    callBack.onCallBack();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 处理认证逻辑
     */
    public static boolean handleCertification(Context context, RecruitWantIndexBean atuh) {
        // atuh must be non-null. A comAttest of 1 shows the info dialog in mode 3, 0 opens the
        // certification screen, and 3 shows the dialog in mode 2, each returning true. Any other
        // value, such as 2, returns false and shows nothing.
        if (atuh.comAttest == 1) { // 审核中
            new RecruitAuthInfoDialog(context, 3, atuh).show();
            return true;
        } else if (atuh.comAttest == 0) { // 去认证
            RecruitCertificationInfoActivity.launchCertificationInfoActivity(context, atuh.comAttest);
            return true;
        } else if (atuh.comAttest == 3) { // 认证失败
            new RecruitAuthInfoDialog(context, 2, atuh).show();
            return true;
        } else
            return false;
    }

    /**
     * 判断触摸点在不在当前EditText内部
     */
    public static boolean isTouchOutsideEditText(View v, MotionEvent event) {
        // 如果当前view不是EditText，不处理
        if (v != null && (v instanceof EditText)) {
            // Bounds are the view's window position plus its width and height, compared with
            // strict inequalities, so a touch exactly on an edge counts as outside. Example: an
            // EditText at (100, 200) sized 300x50 keeps touches with 100 < x < 400 and 200 < y <
            // 250.
            int[] l = {0, 0};
            v.getLocationInWindow(l);// 取得控件在窗口的坐标位置
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;// 表示不处理
    }

    /**
     * <p>
     * 提供给性别所用
     * </p>
     */
    public static String[] getSexOptions() {
        // A new array is returned on each call; with the index-id builders, 不限, 男 and 女 get ids 0,
        // 1 and 2.
        return new String[]{
                "不限", "男", "女"
        };
    }

    /**
     * <p>
     * 招聘期望岗位使用：将没有二级菜单的菜单项添加一项选项本身为其二级选项
     * </p>
     */
    public static List<RecruitJobLabelBean> wrapLabelsWithSubs(List<RecruitJobLabelBean> cData) {
        // Unlike fillLabelSubs, this assigns subs onto the caller's own beans and keeps any
        // existing first sub. A label with id 0 and no subs is still returned, with its subs left
        // null or empty.
        List<RecruitJobLabelBean> items = new ArrayList<>();
        if (cData == null || cData.size() == 0)
            return items;
        for (int i = 0; i < cData.size(); i++) {
            if (cData.get(i).subs == null || cData.get(i).subs.size() == 0) {// subs为空了则构造一个sub给界面
                List<RecruitJobLabelSubBean> subs = new ArrayList<>();
                RecruitJobLabelSubBean itemSub = new RecruitJobLabelSubBean();
                if (cData.get(i).id != 0) {
                    itemSub.id = cData.get(i).id;
                    itemSub.positionName = cData.get(i).positionName;
                    itemSub.parentId = cData.get(i).id;
                    subs.add(itemSub);
                    cData.get(i).subs = subs;
                }
                items.add(cData.get(i));
            } else { // subs不为空，直接添加
                items.add(cData.get(i));
            }
        }
        return items;
    }

    /**
     * <p>
     * 过滤labels，使其中不包含subs为空元素
     * </p>
     */
    public static List<RecruitJobLabelBean> filterLabelsWithSubs(List<RecruitJobLabelBean> cData) {
        // An empty list simply returns an empty result, and labels keep their input order.
        List<RecruitJobLabelBean> items = new ArrayList<>();
        if (cData == null)
            return items;
        for (int i = 0; i < cData.size(); i++) {
            if (cData.get(i).subs == null || cData.get(i).subs.size() == 0) {// subs为空则跳过
                continue;
            } else { // subs不为空则保留
                items.add(cData.get(i));
            }
        }
        return items;
    }

    /**
     * <p>
     * 构造含有已经选中的字符构造item信息，类似于性别选择
     * </p>
     * <p>
     * 重复时可选中
     * </p>
     */
    public static List<BottomSingItemEntity> buildCheckedStringItemsForEach(String[] str, String selectedStr) {
        List<BottomSingItemEntity> data = new ArrayList<>();
        if (str == null || str.length <= 0) {
            return data;
        }
        BottomSingItemEntity item = null;
        for (int i = 0; i < str.length; i++) {
            item = new BottomSingItemEntity();
            item.itemName = str[i];
            // Unlike the other string builders this never assigns id, so every item keeps
            // BottomSingItemEntity's default id; each repeated matching text is checked.
            if (!com.ralnevio.luzhaitongcheng.core.utils.StringUtils.isNullOrEmpty(selectedStr) && selectedStr.equals(str[i])) {
                item.isCheck = true;
            }
            data.add(item);
        }
        return data;
    }
}
