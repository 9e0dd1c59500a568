/*
 * Builds the app's prompt and confirmation dialogs. Each static method gathers a title, a message,
 * button texts, a width and the caller's callbacks, then returns whatever Dialog its ODialog show
 * call produces. Texts come either from string resources looked up by id on the given Context or
 * from literals, and some methods fall back to default text when the caller's string is null or
 * empty. Every showConfirmDialog and showForcedChoiceDialog call except the delivery-mode one
 * takes its width from getDialogWidth, which is the screen width less 100 pixels. A separate
 * nested class creates and shows a progress dialog driven by a caller-supplied Handler.
 */
package com.ralnevio.luzhaitongcheng.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.util.DisplayMetrics;

import com.ralnevio.luzhaitongcheng.base.BaseActivity;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.callback.DialogCallBack;
import com.ralnevio.luzhaitongcheng.callback.EditDialogCallBack;
import com.ralnevio.luzhaitongcheng.callback.EditDoubleDialogCallBack;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.view.dialog.ODialog;
import com.ralnevio.luzhaitongcheng.view.dialog.ProgressCustomDialog;

/**
 * Has no fields. Every member is static, and each method reads only its arguments, the Context's
 * resources and, in one case, BaseApplication.screenWidth.
 */
public class DialogUtils
{
    /**
     * 对话框宽度: 屏幕宽度减去100像素
     */
    public static int getDialogWidth(Context context)
    {
        DisplayMetrics metrics = new DisplayMetrics();
        // Reads widthPixels from the Context's current display metrics, so the value follows the
        // configuration the Context's resources report at call time.
        int width = context.getResources().getDisplayMetrics().widthPixels;
        // The margin is a fixed 100 pixels and is not scaled by density. A 1080-pixel-wide screen
        // gives 980 and a 720-pixel one gives 620; no lower bound is applied.
        int dialog_width = width - 100;
        return dialog_width;
    }


    /**
     * Groups the prompt builders. Every method returns the Dialog from the ODialog call it ends
     * with and passes the caller's callbacks straight through, putting null in any callback slot
     * the caller does not fill.
     */
    public static class ComfirmDialog
    {

        /**
         * 每条信息每天刷新次数上限提示
         *
         * @param context 上下文
         * @param count   每天最多刷新次数
         */
        public static Dialog showRefreshLimitDialog(Context context, int count)
        {
            // count is concatenated into the message, so 5 yields 每条信息每天最多刷新5次. The callback
            // argument is null, so no caller code is attached.
            return ODialog.showSimpleDialog(context, context.getString(2131231158), "我知道了",
                    "每条信息每天最多刷新" + count + "次", null);
        }

        /**
         * 简历下载确认框
         *
         * @param context 上下文
         * @param count   剩余下载次数
         */
        public static Dialog showResumeDownloadDialog(Context context, int count, final DialogCallBack callBack)
        {
            String title = context.getString(2131231158);
            // Example: count 2 gives 剩余简历下载次数2次,确认下载吗?. count is not range-checked, so 0 or a
            // negative value appears as is.
            String message = "剩余简历下载次数" + count + "次,确认下载吗?";
            int dialog_width = getDialogWidth(context);
            // callBack goes in the first callback slot, matching the position of 确定 among the
            // button texts. The second slot is null.
            return ODialog.showConfirmDialog(context, dialog_width, true, true, title, message, "确定", "取消", -1,
                    -1, callBack, null);
        }

        /**
         * Confirms an order. Title, message and both button texts all come from string resources,
         * and positiveCallback and negativeCallback fill the two callback slots in that order.
         */
        public static Dialog showOrderConfirmDialog(Context context,final DialogCallBack positiveCallback,final DialogCallBack negativeCallback){
            String title = context.getString(2131231158);
            int dialog_width = getDialogWidth(context);
            return ODialog.showConfirmDialog(context, dialog_width, true, true, title,
                    context.getString(2131231131),
                    context.getString(2131231160),
                    context.getString(2131231159),
                    -1, -1, positiveCallback, negativeCallback);
        }

        public static Dialog showCountDialog(Context context, int count, final DialogCallBack callBack,final DialogCallBack dismissCallBack){
            String title = context.getString(2131231161);
            int dialog_width = getDialogWidth(context);
            String noticeDialog_text = context.getString(2131231115);
            // count is turned into a String before formatting, so the resource's placeholder must
            // accept a String such as %s; a %d placeholder would throw
            // IllegalFormatConversionException. With a pattern like 剩余%s次 and count 3, the message
            // reads 剩余3次.
            String notice_text = String.format(noticeDialog_text, count+"");
            String noticeDialog_sure = context.getString(2131231134);
            String noticeDialog_cancel = context.getString(2131231133);
            // dismissCallBack goes in the ordinary second callback slot beside
            // noticeDialog_cancel. It is not passed to the dismiss-specific
            // showDialogWithDismissCallback that showCopyContentDialog uses.
            return ODialog.showConfirmDialog(context, dialog_width, true, true, title,
                    notice_text ,
                    noticeDialog_sure,
                    noticeDialog_cancel,
                    -1, -1, callBack, dismissCallBack);
        }

        /**
         * 当日折扣商品售罄提示
         */
        public static Dialog showDiscountSoldOutDialog(Context context, final DialogCallBack dismissCallBack){
            String confirm_text = "温馨提示!";
            String positionBtn_text = "我知道了";
            String message = "当日折扣商品售罄，恢复原价!";
            // showMessageDialog takes no width, so this prompt does not go through getDialogWidth.
            // dismissCallBack is its only callback.
            return ODialog.showMessageDialog(context, confirm_text, positionBtn_text, message, dismissCallBack);
        }
        /**
         * 复制内容确认框
         */
        public static Dialog showCopyContentDialog(Context context
                , final DialogCallBack positionCallBack
                , final DialogCallBack dismissCallBack)
        {
            String title = context.getString(2131231158);

            // Width is BaseApplication.screenWidth less 30 dp converted by DensityUtils.dip2px,
            // unlike getDialogWidth's fixed 100 pixels. It therefore depends on the width
            // BaseApplication holds rather than on this Context's display metrics.
            int width = BaseApplication.screenWidth-DensityUtils.dip2px(context,30.0F);
            int dialog_width = width;

            String yes = context.getString(2131231157);
            String message = "是否要复制该内容";
            String no = context.getString(2131231148);

            // showDialogWithDismissCallback takes a third callback. positionCallBack fills the
            // first slot, the second is null and dismissCallBack fills the third.
            return ODialog.showDialogWithDismissCallback(context, dialog_width, true, true, title, message, yes,
                    no, -1, -1, positionCallBack, null, dismissCallBack);
        }

        /**
         * 订单状态查询失败-重新获取/取消
         *
         * @param noticeText 提示内容, 为空时使用默认提示
         */
        public static Dialog showOrderQueryFailedDialog(Context context, final DialogCallBack positiveCallback, String noticeText)
        {
            String negativeBtnStr = "取消";
            String positiveBtnStr;

            // -1 is passed for both int slots, as in every other showConfirmDialog and
            // showForcedChoiceDialog call here except showTitledDialog.
            int negativeBtnTxtId=-1;
            int positiveBtnTxtId=-1;


            // A noticeText that StringUtils.isNullOrEmpty reports as null or empty falls back to
            // the default apology; any other text is shown exactly as given.
            String noticeText_ = StringUtils.isNullOrEmpty(noticeText) ? "非常抱歉!订单状态查询失败" : noticeText;

            positiveBtnStr = "重新获取";
            String title = "温馨提示!";


            int dialog_width = getDialogWidth(context);
            // Only positiveCallback is forwarded, so the 取消 side has no caller callback.
            return ODialog.showConfirmDialog(context, dialog_width, true, true, title, noticeText_,
                    positiveBtnStr, negativeBtnStr, positiveBtnTxtId, negativeBtnTxtId, positiveCallback, null);
        }

        /**
         * 修改密码前验证原密码
         */
        public static Dialog showPasswordVerifyDialog(Context context, final EditDialogCallBack callBack)
        {

            String msg = "为了保障您的数据安全,修改密码前填写原密码。";
            String negativeBtnTxt = "取消";

            // title stays null and is passed twice, as the third and the fifth argument of
            // showEditDialog. inputType is passed on unchanged, and the callback is an
            // EditDialogCallBack rather than a DialogCallBack.
            String title = null;
            int inputType = 129;

            return ODialog.showEditDialog(context, msg, title, negativeBtnTxt, title, inputType, callBack);
        }

        /**
         * 置顶信息数量已达上限提示
         *
         * @param limit 同时可被置顶的信息条数
         */
        public static Dialog showStickTopLimitDialog(Context context, String limit, final DialogCallBack callBack)
        {
            // limit is a String concatenated as is, so 3 gives ...只有3条; a null limit would print
            // as the text null through Java string concatenation.
            return ODialog.showSimpleDialog(context, context.getString(2131231158), "我知道了",
                    "可置顶信息数量已达上限,为保证置顶服务质量,招聘板块同时可被置顶的信息只有"
                    + limit + "条", callBack);
        }

        /**
         * 账号在其他设备登录提示
         *
         * @param msg 提示内容, 为空时使用默认提示
         */
        public static Dialog showLoginConflictDialog(Context context, String msg, final DialogCallBack loginCallBack,
                final DialogCallBack homeCallBack)
        {
            // The default conflict notice is used only when msg is null or empty; otherwise the
            // caller's text replaces it entirely.
            String message = StringUtils.isNullOrEmpty(msg)
                    ? "您的账号在另外一台设备上登录了，请重新登录！"
                    : msg;
            int dialog_width = getDialogWidth(context);
            // loginCallBack fills the first slot, matching 重新登陆's position, and homeCallBack fills
            // the second, matching 回到主页.
            return ODialog.showConfirmDialog(context, dialog_width, true, true, "退出提醒", message,
                    "重新登陆", "回到主页", -1, -1, loginCallBack, homeCallBack);
        }

        /**
         * 确定-取消信息框
         *
         * @param context     上下文
         * @param msg         展示信息
         */
        public static Dialog showPlainMessageDialog(Context context, String msg, final DialogCallBack callBack)
        {
            // Delegates with title, label and both button texts null, so showCustomDialog
            // substitutes its resource defaults for all four and formats msg through its default
            // message resource.
            return showCustomDialog(context, msg, callBack, null, null, null, null);
        }

        /**
         * 自定义确定-取消信息框, 为空的参数使用默认文本
         *
         * @param context     上下文
         * @param msg         展示信息
         * @param title       对话框title
         * @param msgLabel    信息标签
         * @param positiveTxt 确定按钮文本
         * @param negativeTxt 取消按钮文本
         */
        public static Dialog showCustomDialog(Context context, String msg, final DialogCallBack callBack, String title, String msgLabel, String positiveTxt, String negativeTxt)
        {
            // title, positiveTxt and negativeTxt are each replaced by a string resource only when
            // null or empty; non-empty values pass through untouched.
            title = StringUtils.isNullOrEmpty(title) ? context.getString(2131231163) : title;
            // Without a label, msg is inserted into a formatted resource via
            // ResourceFormat.getStringWithArgs. With a label the text is built directly, so label
            // 订单号 and msg 123 give 订单号: 123, and a null msg would appear as null.
            String message = StringUtils.isNullOrEmpty(msgLabel) ? ResourceFormat.getStringWithArgs(context, 2131231126, new Object[]{msg}) : msgLabel + ": " + msg;
            positiveTxt = StringUtils.isNullOrEmpty(positiveTxt) ? context.getString(2131231101) : positiveTxt;
            negativeTxt = StringUtils.isNullOrEmpty(negativeTxt) ? context.getString(2131231148) : negativeTxt;

            int dialog_width = getDialogWidth(context);
            // Only callBack is forwarded; the second callback slot is null here.
            return ODialog.showConfirmDialog(context, dialog_width, true, true, title, message,
                    positiveTxt, negativeTxt, -1, -1, callBack, null);
        }

        /**
         * 切换普通版式
         */
        public static Dialog showSwitchTemplateDialog(Context context, final DialogCallBack positiveCallback, final DialogCallBack negativeCallback)
        {
            String message = "切换普通板式只保留第一段文字，确认切换？";

            int dialog_width = getDialogWidth(context);

            String title = context.getString(2131231158);
            String yes = "确认";
            String no = "取消";

            // yes and no are literals here rather than the shared resource labels. Both callbacks
            // are forwarded in order.
            return ODialog.showConfirmDialog(context, dialog_width, true, true, title, message, yes, no, -1, -1, positiveCallback, negativeCallback);
        }

        /**
         * 起点与终点位置一致时的下单确认框
         */
        public static Dialog showSameLocationConfirmDialog(Context context
                , final DialogCallBack positionCallBack
                , final DialogCallBack dismissCallBack)
        {
            String title = context.getString(2131231158);

            int dialog_width = getDialogWidth(context);

            String yes = "确定";
            String message = "起点与终点位置一致，确定要下单吗?";
            String no = "取消";

            // positionCallBack and dismissCallBack fill the two ordinary callback slots of
            // showConfirmDialog. This differs from showCopyContentDialog, which routes
            // dismissCallBack through a dismiss-specific method.
            return ODialog.showConfirmDialog(context, dialog_width, true, true, title, message, yes,
                    no, -1, -1, positionCallBack, dismissCallBack);
        }


        /**
         * Uses the same button-label resource ids as showConfirmOptionsDialog, with its own
         * message resource. Both callbacks are forwarded in order.
         */
        public static Dialog showOrderOrderSwitchDialog(Context context
                , final DialogCallBack positionTxtCallBack
                , final DialogCallBack negativeCallBack)
        {
            String title = context.getString(2131231158);

            int dialog_width = getDialogWidth(context);

            String message = context.getString(2131231108);
            String yes = context.getString(2131231150);
            String no = context.getString(2131231149);

            return ODialog.showConfirmDialog(context, dialog_width, true, true, title, message, yes, no, -1, -1, positionTxtCallBack, negativeCallBack);
        }

        /**
         * The plain single-callback confirm: a resource title and message, the shared yes and no
         * labels, and a null second callback slot.
         */
        public static Dialog showConfirmCancelDialog(Context context
                , final DialogCallBack callback)
        {
            String title = context.getString(2131231158);
            int dialog_width = getDialogWidth(context);

            String yes = context.getString(2131231157);
            String message = context.getString(2131231119);
            String no = context.getString(2131231148);

            return ODialog.showConfirmDialog(context, dialog_width, true, true, title, message, yes,
                    no, -1, -1, callback, null);
        }


        /**
         * Same shape as showConfirmCancelDialog; only the message resource differs.
         */
        public static Dialog showThirdConfirmDialog(Context context
                , final DialogCallBack ensure_Callback)
        {
            String title = context.getString(2131231158);
            int dialog_width = getDialogWidth(context);
            String message = context.getString(2131231121);
            String yes = context.getString(2131231157);
            String no = context.getString(2131231148);

            return ODialog.showConfirmDialog(context, dialog_width, true, true, title, message, yes,
                    no, -1, -1, ensure_Callback, null);
        }

        /**
         * 签收成功提示
         *
         * @param context 上下文
         * @param errMsg  提示内容
         */
        public static Dialog showSignSuccessDialog(Context context, String errMsg, final DialogCallBack callBack)
        {
            // errMsg is the body under the fixed title 签收成功! and is not checked for null or empty.
            return ODialog.showMessageDialog(context, "签收成功!", "确定", errMsg, callBack);
        }

        /**
         * Same shape as showConfirmCancelDialog with a different message resource.
         */
        public static Dialog showFourthConfirmDialog(Context context
                , final DialogCallBack ensure_Callback)
        {
            String title = context.getString(2131231158);
            int dialog_width = getDialogWidth(context);

            String yes = context.getString(2131231157);
            String message = context.getString(2131231117);
            String no = context.getString(2131231148);

            return ODialog.showConfirmDialog(context, dialog_width, true, true, title, message, yes,
                    no, -1, -1, ensure_Callback, null);
        }

        /**
         * 支付超时提示
         */
        public static Dialog showRepaymentTimeoutDialog(Context context, final DialogCallBack callBack)
        {
            String title = "提示";
            String message = "支付超时，请重新下单";

            // The single button reads 重新下单, and callBack is the only callback.
            return ODialog.showMessageDialog(context, title, "重新下单", message, callBack);
        }

        /**
         * 不可取消的确定-取消信息框
         *
         * @param context 上下文
         */
        public static Dialog showOptionInvalidDialog(Context context
                , final DialogCallBack positiveCallback
                , final DialogCallBack negativeCallback)
        {
            String title = context.getString(2131231158);
            String message = context.getString(2131231127);
            String positiveBtnTxt = context.getString(2131231154);
            String negativeBtnTxt = context.getString(2131231153);
            int dialog_width = getDialogWidth(context);

            // Goes through showForcedChoiceDialog and passes false for both boolean flags, where
            // the showConfirmDialog calls here pass true. Both callbacks are forwarded in order.
            return ODialog.showForcedChoiceDialog(context
                    , dialog_width
                    , false
                    , false
                    , title
                    , message
                    , positiveBtnTxt
                    , negativeBtnTxt
                    , -1
                    , -1
                    , positiveCallback
                    , negativeCallback);
        }

        /**
         * 通知弹出框
         *
         * @param context     上下文
         * @param contentText 内容文本
         * @param callBack    回调
         */
        public static Dialog showNoticeDialog(Context context, String contentText, final DialogCallBack callBack)
        {
            String txtTitle = context.getString(2131231161);
            String noBtn = context.getString(2131231148);
            String yesBtn = context.getString(2131231157);
            int dialog_width = getDialogWidth(context);

            // contentText is the message as given, with no null or empty fallback, unlike
            // showOrderQueryFailedDialog and showLoginConflictDialog.
            return ODialog.showConfirmDialog(context, dialog_width, true, true, txtTitle, contentText, yesBtn, noBtn, -1, -1, callBack, null);
        }

        /**
         * 只有确定按钮的信息框
         */
        public static Dialog showNoSendCancelDialog(Context context, final DialogCallBack callback)
        {
            String title = context.getString(2131231158);
            int dialog_width = getDialogWidth(context);
            String message = context.getString(2131231129);
            String yes = context.getString(2131231157);
            String no = "";

            // This is the only showConfirmDialog call here whose second boolean flag is false. The
            // negative label is a literal rather than the shared resource.
            return ODialog.showConfirmDialog(context, dialog_width, true, false, title, message, yes,
                    no, -1, -1, callback, null);
        }

        /**
         * Despite the order in which the locals are declared, yes is still passed before no, as in
         * the other single-callback confirms.
         */
        public static Dialog showReversedConfirmDialog(Context context, final DialogCallBack callback)
        {
            String title = context.getString(2131231158);
            int dialog_width = getDialogWidth(context);

            String message = context.getString(2131231106);
            String no = context.getString(2131231148);
            String yes = context.getString(2131231157);

            return ODialog.showConfirmDialog(context, dialog_width, true, true, title, message, yes,
                    no, -1, -1, callback, null);
        }


        /**
         * 带标题与消息文字颜色的确定-取消信息框
         *
         * @param context
         * @param msg         展示信息
         * @param negativeTxt 取消按钮文本
         * @param positiveTxt 确定按钮文本
         */
        public static Dialog showTitledDialog(Context context
                , String msg
                , String negativeTxt
                , String positiveTxt
                , final DialogCallBack getCallBack
                , final DialogCallBack cancleCallback)
        {
            String topTitle = context.getString(2131232168);
            int dialog_width = getDialogWidth(context);

            // Resources.getColor resolves the color resource to an ARGB int. That value goes in
            // the second int slot, where every other call here passes -1.
            int msgTextId = context.getResources().getColor(2131558767);

            // The parameters arrive negativeTxt first but are passed positiveTxt first.
            // cancleCallback fills the first callback slot and getCallBack fills the second.
            return ODialog.showConfirmDialog(context, dialog_width, true, true, topTitle, msg
                    , positiveTxt, negativeTxt
                    , -1, msgTextId
                    , cancleCallback, getCallBack);
        }

        /**
         * 绑定手机号提示框
         *
         * @param context     上下文
         * @param callBack    回调函数
         */
        public static Dialog showBindPhoneDialog(final BaseActivity context, final EditDoubleDialogCallBack callBack)
        {
            String title = "绑定手机号";
            // Passes 3 in the sixth position, as showPhoneVerifyDialog does, and null in the
            // fifth, where showPhoneVerifyDialog passes the phone number.
            return ODialog.showPhoneBindDialog(context, title, null, "取消", null, 3, callBack);
        }

        /**
         * 手机验证信息框
         *
         * @param context     上下文
         * @param verifyPhone 验证的手机号
         * @param callBack    回调函数
         */
        public static Dialog showPhoneVerifyDialog(final BaseActivity context, String verifyPhone, final EditDoubleDialogCallBack callBack)
        {
            String title = "手机验证";
            // Same argument layout as showBindPhoneDialog, but routed to showVcodeEditDialog, with
            // verifyPhone filling the slot that binding leaves null.
            return ODialog.showVcodeEditDialog(context, title, null, "取消", verifyPhone, 3, callBack);
        }

        /**
         * Same shape as showConfirmCancelDialog; only the message resource differs.
         */
        public static Dialog showSecondaryConfirmDialog(Context context, final DialogCallBack ensureCallback)
        {
            String title = context.getString(2131231158);
            int dialog_width = getDialogWidth(context);

            String yes = context.getString(2131231157);
            String message = context.getString(2131231120);
            String no = context.getString(2131231148);

            return ODialog.showConfirmDialog(context, dialog_width, true, true, title, message, yes, no, -1, -1, ensureCallback, null);
        }

        /**
         * Two-callback confirm whose message and both button labels are their own resources.
         * positionCallback and negativeCallback fill the slots in order.
         */
        public static Dialog showSecondaryOptionsDialog(Context context, final DialogCallBack positionCallback, final DialogCallBack negativeCallback)
        {
            String title = context.getString(2131231158);

            int dialog_width = getDialogWidth(context);
            String message = context.getString(2131231122);
            String positionBtnTxt = context.getString(2131231152);
            String negativeBtnTxt = context.getString(2131231151);

            return ODialog.showConfirmDialog(context, dialog_width, true, true, title, message, positionBtnTxt, negativeBtnTxt, -1, -1, positionCallback, negativeCallback);
        }

        /**
         * Shares its button-label resources with showOrderOrderSwitchDialog; only the message
         * resource differs. Both callbacks are forwarded in order.
         */
        public static Dialog showConfirmOptionsDialog(Context context, final DialogCallBack positionCallback, final DialogCallBack negativeCallback)
        {
            String title = context.getString(2131231158);

            int dialog_width = getDialogWidth(context);
            String message = context.getString(2131231125);
            String positionBtnTxt = context.getString(2131231150);
            String negativeBtnTxt = context.getString(2131231149);

            return ODialog.showConfirmDialog(context, dialog_width, true, true, title, message, positionBtnTxt, negativeBtnTxt, -1, -1, positionCallback, negativeCallback);
        }

        /**
         * 显示关闭提示信息
         */
        public static Dialog showCloseDialog(Context context, String message, final DialogCallBack callback)
        {
            String title = "提示";
            String position = "关闭";
            return ODialog.showMessageDialog(context, title, position, message, callback);
        }

        /**
         * data is the message as given. The confirm label is its own resource rather than the
         * shared yes label, and only callBack is forwarded.
         */
        public static Dialog showPlainConfirmDialog(Context context, String data, final DialogCallBack callBack)
        {
            String title = context.getString(2131231161);
            String negativeBtnTxt = context.getString(2131231148);
            String positionBtnTxt = context.getString(2131231103);
            int positionBtnTxtId = -1;
            int negativeBtnTxtId = -1;
            int dialog_width = getDialogWidth(context);
            return ODialog.showConfirmDialog(context, dialog_width, true, true, title, data, positionBtnTxt, negativeBtnTxt, positionBtnTxtId, negativeBtnTxtId, callBack, null);
        }

        public static Dialog showYesNoDialog(Context context, final DialogCallBack callback)
        {
            // Looks strings up through Resources directly; Context.getString resolves the same ids
            // from the same resources.
            Resources res = context.getResources();

            String title = res.getString(2131231158);
            String message = res.getString(2131231124);
            String positionBtnTxt = "是";
            String negativeBtnTxt = "否";
            int positionBtnTxtId = -1;
            int negativeBtnTxtId = -1;
            int dialog_width = getDialogWidth(context);
            return ODialog.showConfirmDialog(context, dialog_width, true, true, title, message, positionBtnTxt, negativeBtnTxt, positionBtnTxtId, negativeBtnTxtId, callback, null);
        }


        /**
         * 确认配送方式为到店自提
         */
        public static Dialog showDeliveryModeDialog(Context context
                , final DialogCallBack callback)
        {

            String title = "";
            int width = context.getResources().getDisplayMetrics().widthPixels;
            // Width is computed inline with the same screen-width-minus-100 rule as
            // getDialogWidth, so a change to that method does not reach this dialog.
            int dialog_width = width - 100;

            String yes = "确认";
            String message = "确认配送方式选择到店自提吗？";
            String no = "再想想";

            return ODialog.showConfirmDialog(context, dialog_width, true, true, title, message, yes, no, -1, -1, callback, null);
        }



        public static Dialog showMessageConfirmDialog(Context context, String msg, final DialogCallBack cancelBack)
        {
            String title = context.getString(2131231158);
            String yes = context.getString(2131231157);
            String no = context.getString(2131231148);

            int dialog_width = getDialogWidth(context);

            // msg is shown as given, and cancelBack fills the first callback slot, aligned with
            // the yes label. The second slot is null.
            return ODialog.showConfirmDialog(context, dialog_width, true, true, title, msg, yes, no, -1, -1, cancelBack, null);
        }

        public static Dialog showReceiptConfirmDialog(Context context, final DialogCallBack positiveCallback)
        {
            int dialog_width = getDialogWidth(context);
            String title = "温馨提示!";
            String message = "您确定签收该订单?";
            String positionBtnTxt = "即刻签收";
            String negativeBtnTxt = "稍后再说";
            int positionBtnTxtId = -1;
            int negativeBtnTxtId = -1;
            // All texts are literals, and only positiveCallback is forwarded, so 稍后再说 has no
            // caller callback.
            return ODialog.showConfirmDialog(context, dialog_width, true, true, title, message, positionBtnTxt, negativeBtnTxt, positionBtnTxtId, negativeBtnTxtId, positiveCallback, null);
        }

        public static Dialog showNoNetworkDialog(Context context, final DialogCallBack callBack)
        {
            String title = "提示";
            String btn_desc = "我知道了";
            String msg = "暂无网络,请检查网络状态!";
            // Fixed-text message dialog. No width is computed because showMessageDialog takes
            // none.
            return ODialog.showMessageDialog(context, title, btn_desc, msg, callBack);
        }


        public static Dialog showDownloadSuccessDialog(Context context, final DialogCallBack viewCallBack, final DialogCallBack continueCallBack)
        {
            int dialog_width = getDialogWidth(context);

            String title = context.getString(2131231158);
            String message = "下载成功";
            String positionBtnTxt = "查看简历";
            String negativeBtnTxt = "继续下载";
            int positionBtnTxtId = -1;
            int negativeBtnTxtId = -1;
            // Forced-choice dialog with both flags false. viewCallBack fills the first slot,
            // matching 查看简历, and continueCallBack fills the second, matching 继续下载.
            return ODialog.showForcedChoiceDialog(context, dialog_width, false, false, title, message, positionBtnTxt, negativeBtnTxt, positionBtnTxtId, negativeBtnTxtId, viewCallBack, continueCallBack);
        }

        public static Dialog showJobRepostSuccessDialog(Context context, final DialogCallBack positiveCallback)
        {
            String title = context.getString(2131231158);
            String positionBtnTxt = "我知道了";
            String message = "职位重新发布成功";
            // Message-only dialog under the shared resource title; positiveCallback is its only
            // callback.
            return ODialog.showMessageDialog(context, title, positionBtnTxt, message, positiveCallback);
        }

        public static Dialog showStickTopSuccessDialog(Context context, final DialogCallBack viewCallBack)
        {
            int dialog_width = getDialogWidth(context);

            String title = context.getString(2131231158);
            String message = "置顶成功";
            String positionBtnTxt = "立即查看效果";
            String negativeBtnTxt = "稍后再说";
            int positionBtnTxtId = -1;
            int negativeBtnTxtId = -1;
            // Only viewCallBack is forwarded, so 稍后再说 in the second label position gets a null
            // callback.
            return ODialog.showConfirmDialog(context, dialog_width, true, true, title, message, positionBtnTxt, negativeBtnTxt, positionBtnTxtId, negativeBtnTxtId, viewCallBack, null);
        }

        public static Dialog showWifiWarningDialog(Context context, final DialogCallBack continuePlayCallback, final DialogCallBack stopPlayCallback)
        {
            int dialog_width = getDialogWidth(context);
            String title = "温馨提示!";
            String message = "当前不在wifi环境下,播放讲产生流量费用,是否继续播放?";
            String positionBtnTxt = "是";
            String negativeBtnTxt = "否";
            int positionBtnTxtId = -1;
            int negativeBtnTxtId = -1;
            // Forced-choice like showOptionInvalidDialog. continuePlayCallback fills the first
            // slot and stopPlayCallback the second.
            return ODialog.showForcedChoiceDialog(context, dialog_width, false, false, title, message, positionBtnTxt, negativeBtnTxt, positionBtnTxtId, negativeBtnTxtId, continuePlayCallback, stopPlayCallback);
        }

        /**
         * Shares its title and button resources with showCountDialog; the message is a literal.
         */
        public static Dialog showDeleteInvoiceDialog(Context context, final DialogCallBack callback)
        {
            String title = context.getString(2131231161);
            String yes = context.getString(2131231134);
            String no = context.getString(2131231133);
            String msg = "是否删除该发票！";

            int dialog_width = getDialogWidth(context);

            return ODialog.showConfirmDialog(context, dialog_width, true, true, title, msg, yes, no, -1, -1, callback, null);
        }

        public static Dialog showWarningNoticeDialog(Context context, String msg, final DialogCallBack callback)
        {

            String title = "温馨提示!";
            String positive = "确定";

            // msg is shown under a fixed title, with no fallback for null or empty input.
            return ODialog.showMessageDialog(context, title, positive, msg, callback);
        }

        /**
         * Same shape as showConfirmCancelDialog; only the message resource differs.
         */
        public static Dialog showEighthConfirmDialog(Context context, final DialogCallBack ensureCallback)
        {
            String title = context.getString(2131231158);

            int dialog_width = getDialogWidth(context);

            String yes = context.getString(2131231157);
            String message = context.getString(2131231118);
            String no = context.getString(2131231148);

            return ODialog.showConfirmDialog(context, dialog_width, true, true, title, message, yes, no, -1, -1, ensureCallback, null);
        }
        public static Dialog showReceiverInfoDialog(Context context,String targetName, DialogCallBack callBack)
        {
            int dialog_width = getDialogWidth(context);
            // targetName is used as the whole message body, not inserted into a sentence.
            return ODialog.showConfirmDialog(context, dialog_width, true, true,
                    "你的收货信息", targetName, "确认", "再想想", -1, -1, callBack, null);
        }
        public static Dialog showDeleteConfirmDialog(Context context
                , final DialogCallBack callback)
        {
            String title = context.getString(2131231158);
            int dialog_width = getDialogWidth(context);

            String message = "确认删除吗?";

            String position = "确定";

            String negative = "取消";
            // All texts except the title are literals, and only callback is forwarded.
            return ODialog.showConfirmDialog(context, dialog_width, true, true, title, message, position, negative, -1, -1, callback, null);
        }

        public static Dialog showOutOfRangeDialog(Context context, String targetName, final DialogCallBack callBack)
        {
            int dialog_width = getDialogWidth(context);
            // The first callback slot is null and callBack fills the second, so the caller's
            // action is aligned with 回外卖首页 while 取消 gets none.
            return ODialog.showConfirmDialog(context, dialog_width, true, true,
                    "超出配送范围", targetName, "取消", "回外卖首页", -1, -1, null, callBack);
        }

        public static Dialog showReselectDialog(Context context, String targetName, final DialogCallBack callBack)
        {
            int dialog_width = getDialogWidth(context);
            // callBack is aligned with 重新选择 in the first slot, and 取消 gets a null callback.
            return ODialog.showConfirmDialog(context, dialog_width, true, true,
                    "温馨提示", targetName, "重新选择", "取消", -1, -1, callBack, null);
        }

        public static Dialog showSuccessDialog(Context context, String text, final DialogCallBack callBack)
        {
            // text is the body under the fixed title 成功! and is shown as given.
            return ODialog.showMessageDialog(context, "成功!", "确定", text, callBack);
        }

        public static Dialog showSubmitSuccessDialog(Context context, final DialogCallBack callBack)
        {
            String message = "平台审核通过之后可发布全职职位信息,请留意平台通知";
            return ODialog.showMessageDialog(context, "提交成功!", "我知道了", message, callBack);
        }

        public static Dialog showCompleteJobInfoDialog(Context context, final DialogCallBack callBack)
        {
            // showSimpleDialog takes a title, one button label and a message, and callBack is
            // passed with them, so the single button reads 完善求职信息.
            return ODialog.showSimpleDialog(context, context.getString(2131231158),
                    "完善求职信息", "您还未完善个人求职信息,请完善个人信息,帮助您更快找到工作", callBack);
        }

        /**
         * Same shape as showConfirmCancelDialog; only the message resource differs.
         */
        public static Dialog showFifthConfirmDialog(Context context
                , final DialogCallBack ensureCallback)
        {
            String title = context.getString(2131231158);
            int dialog_width = getDialogWidth(context);

            String message = context.getString(2131231104);

            String position = context.getString(2131231157);

            String negative = context.getString(2131231148);
            return ODialog.showConfirmDialog(context, dialog_width, true, true, title, message, position, negative, -1, -1, ensureCallback, null);
        }

        public static Dialog showSixthConfirmDialog(Context context
                , final DialogCallBack ensureCallback, final DialogCallBack cancelCallback)
        {
            String title = context.getString(2131231158);
            int dialog_width = getDialogWidth(context);

            String message = context.getString(2131231113);

            String position = context.getString(2131231135);

            String negative = context.getString(2131231137);
            // Two-callback confirm whose button labels come from their own resources.
            // ensureCallback fills the first slot and cancelCallback the second.
            return ODialog.showConfirmDialog(context, dialog_width, true, true, title, message, position, negative, -1, -1, ensureCallback, cancelCallback);
        }
        /**
         * 确认框: 左右两个按钮, 文字和回调都由调用方给出
         *
         * @param message   提示内容
         * @param leftText  左边按钮文字
         * @param rightText 右边按钮文字
         */
        public static Dialog createConfirmDialog(Context context, String message, String leftText, String rightText,
                final DialogCallBack leftCallBack, final DialogCallBack rightCallBack)
        {
            String title = context.getString(2131231158);
            int dialog_width = getDialogWidth(context);
            // leftText and leftCallBack take the first positions, and rightText and rightCallBack
            // the second. Nothing is defaulted, so null texts are passed on as null.
            return ODialog.showConfirmDialog(context, dialog_width, true, true, title, message, leftText, rightText, -1, -1,
                    leftCallBack, rightCallBack);
        }

        /**
         * 放弃编辑确认框
         *
         * @param exitCallBack 确定放弃(左)
         * @param stayCallBack 继续编辑(右)
         */
        public static Dialog showExitEditDialog(Context context, final DialogCallBack exitCallBack, final DialogCallBack stayCallBack)
        {
            String title = context.getString(2131231158);
            int dialog_width = getDialogWidth(context);
            return ODialog.showConfirmDialog(context, dialog_width, true, true, title, "确定放弃本次编辑吗?",
                    "确定", "取消", -1, -1, exitCallBack, stayCallBack);
        }

        /**
         * 内容未保存时退出的确认框
         *
         * @param stayCallBack 继续编辑(左)
         * @param exitCallBack 退出(右)
         */
        public static Dialog showSeventhConfirmDialog(Context context, final DialogCallBack stayCallBack, final DialogCallBack exitCallBack)
        {
            String title = context.getString(2131231158);
            int dialog_width = getDialogWidth(context);
            return ODialog.showConfirmDialog(context, dialog_width, true, true, title, "内容尚未保存, 确定退出吗?",
                    "继续编辑", "退出", -1, -1, stayCallBack, exitCallBack);
        }

        /**
         * 图片上传失败: 重新上传或放弃; 两个都不能通过返回键或点外部关闭
         *
         * @param retryCallBack  重新上传(左)
         * @param giveUpCallBack 放弃(右)
         */
        public static Dialog showUploadFailureDialog(Context context, final DialogCallBack retryCallBack, final DialogCallBack giveUpCallBack)
        {
            int dialog_width = getDialogWidth(context);
            return ODialog.showForcedChoiceDialog(context, dialog_width, false, false, "温馨提示!",
                    "图片上传失败, 是否重新上传?", "重新上传", "放弃", -1, -1, retryCallBack, giveUpCallBack);
        }

        /**
         * WiFi未开启, 去系统设置打开
         *
         * @param settingCallBack 去设置(左)
         * @param cancelCallBack  取消(右)
         */
        public static Dialog showGroupConfirmDialog(Context context, final DialogCallBack settingCallBack, final DialogCallBack cancelCallBack)
        {
            int dialog_width = getDialogWidth(context);
            // Uses the same left-then-right slot order as createConfirmDialog, with literal texts.
            return ODialog.showConfirmDialog(context, dialog_width, true, true, "提示", "WiFi未开启, 是否去设置中打开?",
                    "去设置", "取消", -1, -1, settingCallBack, cancelCallBack);
        }

        /**
         * 职位修改成功
         */
        public static Dialog showModifySuccessDialog(Context context, final DialogCallBack callBack)
        {
            return ODialog.showMessageDialog(context, "成功!", "我知道了", "职位修改成功", callBack);
        }
    }


    /**
     * Kept apart from the confirm builders; it creates, configures and shows a
     * ProgressCustomDialog in one call.
     */
    public static class CustomProgressDialog
    {
        public static ProgressCustomDialog showProgressDialog(Context context, String message, Handler handler)
        {
            // The Handler goes to the constructor, and the message goes to configure along with
            // true. The instance configure returns is the one shown and returned.
            ProgressCustomDialog progressDialog = new ProgressCustomDialog(context, handler).configure(message, true);
            // show runs before the return, so callers receive a dialog that is already displayed.
            progressDialog.show();
            return progressDialog;
        }
    }


}
