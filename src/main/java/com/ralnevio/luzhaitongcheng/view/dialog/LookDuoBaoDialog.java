/*
 * Fetches and lists the codes one user holds for one product and term. onCreate builds the grid
 * over the codes list, shows a loading text and sends a SOAP request through HttpHelper with the
 * three ids. The reply arrives on the handler, which either fills the list via showCodes or writes
 * a no-codes or failure text into the count view. The list object is shared with the adapter, so
 * it is changed in place and the adapter notified.
 */
package com.ralnevio.luzhaitongcheng.view.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.core.http.HttpConfig;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.data.helper.HttpHelper;
import com.ralnevio.luzhaitongcheng.data.helper.NetStatus;
import com.ralnevio.luzhaitongcheng.data.helper.Param;
import com.ralnevio.luzhaitongcheng.utils.Util;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看夺宝号：向服务器取某用户在某商品某一期的全部夺宝号码并列出
 */
public class LookDuoBaoDialog extends Dialog {
    /** server operate of the request */
    private static final String ONE_YUAN_MY_CODES = "oneyuanmycodes";
    /**
     * Passed to HttpHelper.send as the tag of this request.
     */
    private static final int TAG_MY_CODES = 4871;

    private Context context;
    private String userId;
    private String prodId;
    private String termId;
    private TextView countTv;
    private GridView codesGv;
    /**
     * ArrayAdapter keeps this same list object as its data, so showCodes must clear and refill it
     * rather than assign a new list.
     */
    private List<String> codes = new ArrayList<>();
    private ArrayAdapter<String> codesAdapter;

    public LookDuoBaoDialog(Context context, String userId, String prodId, String termId) {
        super(context, R.style.redPacketDialog);
        this.context = context;
        this.userId = userId;
        this.prodId = prodId;
        this.termId = termId;
    }

    /**
     * Converts both ids to decimal strings, e.g. 12 and 3 become "12" and "3", then delegates.
     */
    public LookDuoBaoDialog(Context context, String userId, int prodId, int termId) {
        this(context, userId, String.valueOf(prodId), String.valueOf(termId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_look_duobao);
        View panel = findViewById(R.id.look_duobao_panel);
        panel.getLayoutParams().width = DensityUtils.getScreenWidth(context) * 4 / 5;
        countTv = (TextView) findViewById(R.id.look_duobao_count_tv);
        codesGv = (GridView) findViewById(R.id.look_duobao_codes_gv);
        // countTv and codesAdapter are set up before the request is sent, because the handler and
        // showCodes write to them.
        codesAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, codes);
        codesGv.setAdapter(codesAdapter);
        countTv.setText("正在获取夺宝号码...");
        findViewById(R.id.look_duobao_close_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        Param p = new Param(ONE_YUAN_MY_CODES);
        p.add("userid", userId);
        p.add("prodid", prodId);
        p.add("termid", termId);
        // no result class: the reply's msg comes back as text, a JSON array of the codes
        HttpHelper.send(null, context, "", HttpConfig.RequestMode.SOAP, true, p.getParams(),
                null, false, TAG_MY_CODES, handler);
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // what 1 is handled as a reply and what 2 as a failure; other values are ignored.
            NetStatus netStatus = (NetStatus) msg.obj;
            switch (msg.what) {
                case 1:
                    // Only an info of "500" with a non-null object counts as having codes; any
                    // other reply shows the no-codes text.
                    if ("500".equals(netStatus.info) && netStatus.object != null) {
                        showCodes(String.valueOf(netStatus.object));
                    } else {
                        countTv.setText("暂无夺宝号码");
                    }
                    break;
                case 2:
                    countTv.setText("获取夺宝号码失败");
                    Util.showMessage(context, "获取夺宝号码失败", netStatus.json);
                    break;
            }
        }
    };

    /**
     * Clears first, so a repeated reply does not append duplicates. For example, '["001","002"]'
     * yields two codes and a count text of 2. If the text is not a JSON array, the exception is
     * printed and the list stays empty, giving a count of 0.
     */
    private void showCodes(String json) {
        codes.clear();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                codes.add(array.getString(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        countTv.setText("本期共参与" + codes.size() + "人次，夺宝号码：");
        codesAdapter.notifyDataSetChanged();
    }
}
