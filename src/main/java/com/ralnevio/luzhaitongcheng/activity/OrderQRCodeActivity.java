/*
 * Shows the QR code for one order. initWidget reads the order id from the intent extras and the
 * logged-in user from preferences, shows a progress dialog and asks FindRequestHelper for the
 * code; the reset button repeats the same request. The reply arrives in dispatchNetResponse under
 * tag 4136. There the nested JSON is parsed and createBitmap draws the qrcode_data text into
 * qrCodeIv. setRootView binds the views and onDestroy releases that binding.
 */
package com.ralnevio.luzhaitongcheng.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.helper.FindRequestHelper;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.tip.OrderTipStringUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

import org.json.JSONObject;

/**
 * description：查看订单二维码
 */

public class OrderQRCodeActivity extends BaseTitleBarActivity {

	/**
	 * Key under which callers put the order id into the intent extras; initWidget reads it back
	 * with bundle.getString.
	 */
	public static final String QRORDER_ID = "order_id";
	@BindView(R.id.qr_code_iv)
	ImageView qrCodeIv;

	private TextView resetBtnTv;

	private Unbinder mUnbinder;

	/**
	 * mLoginBean and orderId are set once in initWidget and reused by the reset button's listener,
	 * so each retry sends the same user id and order id.
	 */
	private LoginBean mLoginBean;
	private String orderId;

	@Override
	protected void dispatchNetResponse(String status, int responseTag,
			String responseJson, Object responseData) {
		super.dispatchNetResponse(status, responseTag, responseJson, responseData);

		// Only tag 4136 is handled here; other tags go only to the superclass call above.
		switch (responseTag) {
			case 4136:

				// The dialog is closed before any branch runs, so no status under this tag leaves
				// it showing.
				cancelProgressDialog();

                // The code is drawn only when status equals "500". The old image is cleared first,
                // so a parse failure leaves it blank instead of stale.
                if ("500".equals(status)) {
                    try {
                        qrCodeIv.setImageBitmap(null);
                        // The reply is nested: msg is itself a JSON string, which is parsed again
                        // to reach qrcode_data. A missing key or malformed JSON throws and ends in
                        // the toast below.
                        JSONObject json = new JSONObject(responseJson);
                        String msg = json.getString("msg");
                        JSONObject ret = new JSONObject(msg);
                        String qrcodeData = ret.getString("qrcode_data");
                        // The square side is three quarters of the screen width, so 1080 px gives
                        // 810. 500 is used while screenWidth is still 0.
                        int size = BaseApplication.screenWidth * 3 / 4;
                        if (size == 0) {
                            size = 500;
                        }
                        Bitmap bitmap = createBitmap(qrcodeData, size, size);

                        if (bitmap != null) {
                            qrCodeIv.setImageBitmap(bitmap);
                        }
                    } catch (Exception e) {
                        ToastUtils.showShortToastText(mContext, OrderTipStringUtils.getOrderTipText2());
                    }
                } else {

                    // "-1" shows the generic request-failed toast. Any other value passes responseData on
                    // to Util.showMessage.
                    if ("-1".equals(status)) {
                        ToastUtils.showShortToastText(mContext, TipStringUtils.getLoadDataFailedText());
                    } else {
                        Util.showMessage(this, OrderTipStringUtils.getOrderTipText2(), responseData);
                    }
                }
				break;

		}
	}

	@Override
	public void LoadingFarlureClickCallBack() {

	}

	@Override
	public void initWidget() {
		super.initWidget();
		setTitle(getString(R.string.order_qr_title));

		mLoginBean = (LoginBean)mUserPreference.readObject("APP_USER_KEY");

		Bundle bundle = getIntent().getExtras();
		orderId = bundle.getString(QRORDER_ID);

		showProgressDialog(TipStringUtils.getTipTextAg());
		// mLoginBean.id is read right away, so a user object must already be stored under
		// APP_USER_KEY.
		FindRequestHelper.createOrderQRCode(this, mLoginBean.id, orderId);

		resetBtnTv = (TextView) findViewById(R.id.reset_btn_tv);
		resetBtnTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showProgressDialog(TipStringUtils.getTipTextAg());
				FindRequestHelper.createOrderQRCode(OrderQRCodeActivity.this, mLoginBean.id, orderId);
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// mUnbinder is set in setRootView; unbinding here nulls qrCodeIv.
		mUnbinder.unbind();
	}

	@Override
	public void setRootView() {
		setContentView(R.layout.layout_user_qr_code_detail);
		mUnbinder = ButterKnife.bind(this);
	}

	/**
	 * Encodes url as a width by height QR code using UTF-8 text. Set modules are drawn black and
	 * all others white in an ARGB_8888 bitmap. Pixels are stored row by row at y * width + x, so
	 * with width 810 the array holds 656,100 ints and x 2, y 1 lands at index 812. Returns null if
	 * encoding throws WriterException.
	 */
	private Bitmap createBitmap(String url, final int width, final int height) {

		Bitmap bitmap = null;

		Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
		hints.put(EncodeHintType.CHARACTER_SET, "utf-8");

		try {
			BitMatrix bitMatrix = new QRCodeWriter().encode(url,
					BarcodeFormat.QR_CODE, width, height, hints);

			int[] pixels = new int[width * height];

			for (int y = 0; y < height; y++) {
				for (int x = 0; x < width; x++) {
					if (bitMatrix.get(x, y))
						pixels[y * width + x] = 0xff000000;
					else
						pixels[y * width + x] = 0xffffffff;
				}
			}
			bitmap = Bitmap.createBitmap(width, height,
					Bitmap.Config.ARGB_8888);
			bitmap.setPixels(pixels, 0, width, 0, 0, width, height);

		} catch (WriterException e) {
			e.printStackTrace();
			bitmap = null;
		}
		return bitmap;
	}
}
