/*
 * Decodes camera preview frames on the thread whose looper runs this handler. A decode message
 * carries the frame bytes in obj, with width and height in arg1 and arg2. The frame is rotated a
 * quarter turn and passed to MultiFormatReader with the given hints. The outcome is posted to the
 * activity's handler as decode_succeeded, with the result and a cropped greyscale bitmap, or as
 * decode_failed. A quit message stops the looper.
 */
package com.ralnevio.luzhaitongcheng.zxingscan.decoding;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.zxingscan.ScanCaptureActivity;
import com.ralnevio.luzhaitongcheng.zxingscan.camera.CameraManager;
import com.ralnevio.luzhaitongcheng.zxingscan.camera.PlanarYUVLuminanceSource;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Hashtable;

final class DecodeHandler extends Handler {

	private static final String TAG = DecodeHandler.class.getSimpleName();

	private final ScanCaptureActivity activity;
	private final MultiFormatReader reader;

	DecodeHandler(ScanCaptureActivity activity,
			Hashtable<DecodeHintType, Object> hints) {
		reader = new MultiFormatReader();
		reader.setHints(hints);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case R.id.decode:
			decodeFrame((byte[]) message.obj, message.arg1, message.arg2);
			break;
		case R.id.quit:
			// Ends the loop of the current thread's looper, so no further messages are handled
			// here.
			Looper.myLooper().quit();
			break;
		}
	}

	/**解码一帧预览数据，并把结果发送给扫描界面*/
	private void decodeFrame(byte[] data, int width, int height) {

		long start = System.currentTimeMillis();
		Result rawResult = null;
		// 因为图像是相对于设备是横向的，我们需要翻转图像进行处理
		byte[] rotatedData = new byte[data.length];
		
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++)
				rotatedData[x * height + height - y - 1] = data[x + y * width];
		}
		int tmp = width; // 旋转后宽高互换
		width = height;
		height = tmp;
		PlanarYUVLuminanceSource source = CameraManager.get().buildLuminanceSource(rotatedData, width,height);
		BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
		try {
			rawResult = reader.decodeWithState(bitmap);
		} catch (ReaderException re) {
			// continue
		} finally {
			// Reset runs on success and failure alike, so state kept by decodeWithState does not
			// carry into the next frame.
			reader.reset();
		}

		if (rawResult != null) {
			long end = System.currentTimeMillis();
			Log.d(TAG, "Found barcode (" + (end - start) + " ms):\n"
					+ rawResult.toString());
			Message message = Message.obtain(activity.getHandler(),R.id.decode_succeeded, rawResult);
			//把解码得到的bitmap传过去。
			Bundle bundle = new Bundle();
			bundle.putParcelable("barcode_bitmap", source.renderCroppedGreyscaleBitmap());
			message.setData(bundle);
			message.sendToTarget();
		} else {
			Message message = Message.obtain(activity.getHandler(),
					R.id.decode_failed);
			message.sendToTarget();
		}
	}

}
