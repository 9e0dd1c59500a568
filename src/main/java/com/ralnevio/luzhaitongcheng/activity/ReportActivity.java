/*
 * Shows a report form made of a grid of report categories, a free-text field and a phone field
 * prefilled from the saved login. launcher passes the source type and report id as extras.
 * initData reads them, and initWidget builds the title bar and the grid from them. Tapping the
 * title bar's right text runs submit, which checks the category and the phone before sending the
 * request. dispatchNetResponse then clears the form and finishes on success, or shows a failure
 * toast.
 */
package com.ralnevio.luzhaitongcheng.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.adapter.ReportTypeGirdAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.entity.ReportTypeEntity;
import com.ralnevio.luzhaitongcheng.data.helper.SystemRemoteRequestHelper;
import com.ralnevio.luzhaitongcheng.enums.ReportFromType;
import com.ralnevio.luzhaitongcheng.utils.PhoneUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.MineTipStringUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.IGridView;

import java.util.ArrayList;
import java.util.List;

public class ReportActivity extends BaseTitleBarActivity {

    /**
     * Extra keys written by launcher and read back in initData.
     */
    public static final String KEY_TYPE = "KEY_TYPE";
    public static final String KEY_REPORT_ID = "KEY_REPORT_ID";

    @BindView(R.id.report_et)
    EditText mEditText;
    @BindView(R.id.report_phone_et)
    EditText mPhoneEditText;
    @BindView(R.id.igrid)
    IGridView igridView; // 九宫格类型选择
    /**
     * Source type from the intent; it picks the category array in initGrid and is sent as the
     * first argument of the report request.
     */
    private int type; // 类型
    private String reportId; // id
    private Unbinder mUnbinder;
    private LoginBean mLoginBean;
    private ReportTypeGirdAdapter adapter;

    /**
     * 隐藏软件盘
     */
    private void hideSofeWare() {
        // Hides the keyboard of whichever view has focus; with no focused view there is no window
        // token to use, so nothing happens.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        View focus = getCurrentFocus();
        if (focus != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private void initGrid() {
        List<ReportTypeEntity> list = new ArrayList<ReportTypeEntity>();
        String[] strVs;
        // The forum type uses the forum array; every other type falls back to the housekeeping
        // array.
        if (type == ReportFromType.FORUM.getValue()) {
            strVs = getResources().getStringArray(R.array.reposrt_forum_array);
        } else {
            strVs = getResources().getStringArray(R.array.reposrt_housekeeping_array);
        }
        for (int i = 0; i < strVs.length; i++) {
            String vString = strVs[i];
            // Each entry has the form "number,title": for "3,Spam" the entity gets type 3 and
            // title "Spam". An entry without a comma throws ArrayIndexOutOfBoundsException, and a
            // non-numeric first part throws NumberFormatException.
            String[] split = vString.split(",");
            ReportTypeEntity entity = new ReportTypeEntity();
            entity.setTitle(split[1]);
            entity.setType(Integer.parseInt(split[0]));
            list.add(entity);
        }
        adapter = new ReportTypeGirdAdapter(igridView, list);
        igridView.setAdapter(adapter);
    }

    private void initTitleBar() {
        setTitle(getString(R.string.app_report));
        setRightTxt("\u63d0\u4ea4");
        setmOnRightClickListener(new OnTitleBarRightClickListener() {
            @Override
            public void onRightClick(View v) {
                submit();
            }
        });
    }

    /**
     * Starts the screen; reportId is passed through unchanged as the last argument of the report
     * request.
     */
    public static void launcher(Context context, String reportId, int type) {
        Intent intent = new Intent(context, ReportActivity.class);
        intent.putExtra(KEY_TYPE, type);
        intent.putExtra(KEY_REPORT_ID, reportId);
        context.startActivity(intent);
    }

    private void submit() {
        hideSofeWare();
        // This local holds the chosen category and shadows the field type, which is still reached
        // as this.type below; -1 marks that no grid entry is checked, and the loop takes the first
        // checked one.
        int type = -1;
        List<ReportTypeEntity> list = adapter.getDataList();
        for (ReportTypeEntity entity : list) {
            if (entity.isIscheck()) {
                type = entity.getType();
                break;
            }
        }
        if (type == -1) {
            ToastUtils.showShortToastText(mContext, MineTipStringUtils.getMineTipV());
            return;
        }
        // The report text may be empty and is sent as typed after trimming; only the phone is
        // required.
        String reportStr = mEditText.getText().toString().trim();
        String phoneStr = mPhoneEditText.getText().toString().trim();
        // The phone must be non-empty and pass PhoneUtils.isValidText; each failure shows its own
        // toast and sends nothing.
        if (StringUtils.isNullOrEmpty(phoneStr)) {
            ToastUtils.showShortToastText(mContext, MineTipStringUtils.getMineTipD());
            return;
        }
        if (!PhoneUtils.isValidText(phoneStr)) {
            ToastUtils.showShortToastText(mContext, MineTipStringUtils.getMineTipLower14());
            return;
        }
        // 提交请求
        SystemRemoteRequestHelper.submitReport(this, this.type, reportStr, phoneStr,
                type, reportId);
    }

    @Override
    public void LoadingFarlureClickCallBack() {
    }

    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson,
                                       Object responseData) {
        // The progress dialog is dismissed for every tag, including tags this switch ignores.
        cancelProgressDialog();
        switch (responseTag) {
            case 39171:
                // Status "500" is the success branch, which clears both fields and finishes; "-1"
                // and any other status leave the form as typed so it can be sent again.
                if ("500".equals(status)) {
                    mEditText.setText(null);
                    mPhoneEditText.setText(null);
                    ToastUtils.showShortToastText(mContext, TipStringUtils.getTipTextK());
                    finish();
                } else if ("-1".equals(status)) {
                    ToastUtils.showShortToastText(mActivity, TipStringUtils.getTipTextC());
                } else {
                    ToastUtils.showShortToastText(mContext, TipStringUtils.getTipTextL());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void initData() {
        super.initData();
        // The login may be absent, leaving mLoginBean null; initWidget then skips the phone
        // prefill.
        mLoginBean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
        // Without the extra the type defaults to the forum value, and reportId stays null.
        type = getIntent().getIntExtra(KEY_TYPE, ReportFromType.FORUM.getValue());
        reportId = getIntent().getStringExtra(KEY_REPORT_ID);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        initTitleBar();
        // initGrid reads type, so initData must have set it before this runs.
        initGrid();
        if (mLoginBean != null) {
            mPhoneEditText.setText(mLoginBean.mobile);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mUnbinder.unbind();
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_report);
        // Binding must follow setContentView, since the views are looked up in the inflated
        // layout.
        mUnbinder = ButterKnife.bind(this);
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
    }

}
