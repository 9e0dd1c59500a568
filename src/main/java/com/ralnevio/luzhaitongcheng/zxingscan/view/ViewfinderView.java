/*
 * Draws the scanning overlay over the camera preview, around the rectangle returned by
 * CameraManager.getFramingRect(). The area outside it is shaded. Inside it goes either a result
 * bitmap, or corner marks, a moving scan line and a hint text, with a redraw of the frame area
 * posted 100 ms later so the line keeps moving. While reading its XML attributes the view writes
 * the frame size and top margin into static fields of CameraManager, so inflating it changes those
 * values for all code that reads them.
 */
package com.ralnevio.luzhaitongcheng.zxingscan.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.zxingscan.CodeUtils;
import com.ralnevio.luzhaitongcheng.zxingscan.camera.CameraManager;
import com.google.zxing.ResultPoint;

import java.util.Collection;
import java.util.HashSet;

/**
 * 此类说明：绘制扫描界面矩形框
 */
public final class ViewfinderView extends View {
  private final Paint paint;//画笔对象
  private final int maskColor;//四周阴影区域的颜色
  private final int resultColor;//显示结果图时阴影区域的颜色
  private final int laserColor;//扫描线的颜色
  private Collection<ResultPoint> possibleResultPoints;
  /**
   * 0 means the line has not been placed yet; drawScanLine then starts it at frame.top.
   */
  private int scanLineTop;//扫描线初始y值
  private int scanLineSpeed;
  private boolean laserVisible;//扫描线是否可见
  private Bitmap resultBitmap;
  
  private int cornerColor;
  private int cornerLength;
  private int cornerWidth;
  private Bitmap scanLineBitmap;
  
  public ViewfinderView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // 初始化画笔
    paint = new Paint();
    Resources resources = getResources();
    // 设置周围阴影颜色
    maskColor = resources.getColor(R.color.colorBackground);
    // 设置结果颜色
    resultColor = resources.getColor(R.color.result_view);
    laserColor = resources.getColor(R.color.viewfinder_laser);
    possibleResultPoints = new HashSet<ResultPoint>(5);
    scanLineBitmap = BitmapFactory.decodeResource(resources, R.mipmap.barcode_laser);
    initAttributes(context, attrs);
  }

	/** 初始化自定义属性
	 * @param context ：上下文
	 * @param attrs ：自定义属性
	  */
	private void initAttributes(Context context, AttributeSet attrs) {
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.innerrect);
		// -1 means the attribute is absent; only then is CameraManager.FRAME_MARGINTOP left unchanged.
		float margin = typedArray.getDimension(2, -1.0f);
		if(margin!=-1)//在xml布局文件中已定义
		{
			CameraManager.FRAME_MARGINTOP = (int)margin;
		}
		// Defaults are derived from CodeUtils.screenWidth. If it is 1080, these give 580 and 560.
		CameraManager.FRAME_WIDTH = (int)typedArray.getDimension(0, CodeUtils.screenWidth/2+40);
		CameraManager.FRAME_HEIGHT = (int)typedArray.getDimension(1, CodeUtils.screenWidth/2+20);

		cornerColor = typedArray.getColor(3, Color.parseColor("#45DDDD"));
		// getDimension returns the default as given, so absent attributes mean 40 and 5 raw
		// pixels, not dp.
		cornerLength = (int)typedArray.getDimension(4, 40);
		cornerWidth = (int)typedArray.getDimension(5, 5);
		Drawable scanLine = typedArray.getDrawable(6);
		scanLineBitmap = BitmapFactory.decodeResource(getResources(), typedArray.getResourceId(6,R.mipmap.barcode_laser));
		// Pixels the scan line moves per redraw; with the 100 ms delay in onDraw, 15 gives about
		// 150 px per second.
		scanLineSpeed = typedArray.getInt(7, 15);
		laserVisible = typedArray.getBoolean(8, false);
		typedArray.recycle();
	}

  private void drawScanLine(Canvas canvas, Rect frame) {
	  if (scanLineTop == 0) {
		  scanLineTop = frame.top;
	  }

	  // With frame.top 300, frame.bottom 860 and speed 15, the line steps 300, 315 … 825, 840,
	  // then wraps to 300, since 840 is within 30 px of the bottom; the last band drawn spans 840
	  // to 870.
	  if (scanLineTop >= frame.bottom - 30) {
		  scanLineTop = frame.top;
	  } else {
		  scanLineTop += scanLineSpeed;
	  }
	  // The bitmap is stretched to the frame's full width and a fixed 30 px height.
	  Rect scanRect = new Rect(frame.left, scanLineTop, frame.right,scanLineTop + 30);
	  canvas.drawBitmap(scanLineBitmap, null, scanRect, paint);
  }

  private void drawHint(Canvas canvas, Rect frame, Paint paint, int width) {
	  int hintDesTextSize = (int) (14 * CodeUtils.density);
	  paint.setColor(Color.WHITE);
	  paint.setTextSize(hintDesTextSize);
	  // Alpha is set after setColor, which would otherwise reset it, making the text faint white;
	  // the next setColor on this shared paint takes its alpha from the new color, so the fade
	  // does not spread.
	  paint.setAlpha(0x40);
	  paint.setTypeface(Typeface.create("System", Typeface.BOLD));
	  String hintTx = getResources().getString(R.string.scan_tx);
	  // Centres the text by taking each character as wide as the text size: density 3 gives size
	  // 42, so 10 characters on a 1080 screen start at 540 - 210 = 330; the baseline sits 30 dp
	  // below the frame.
	  canvas.drawText(hintTx, CodeUtils.screenWidth/2 -hintDesTextSize*hintTx.length()/2, frame.bottom + (float) 30*CodeUtils.density, paint);
  }

  private void drawCorners(Canvas canvas, Rect frame) {
  	paint.setColor(cornerColor);
  	paint.setStyle(Paint.Style.FILL);
  	int width = cornerWidth;
  	int size = cornerLength;
  	// Each corner is two filled bars, one cornerWidth wide and cornerLength tall and one the
  	// reverse, both flush with the frame's outer edges.
  	canvas.drawRect(frame.left, frame.top, frame.left + width, frame.top + size, paint);
  	canvas.drawRect(frame.left, frame.top, frame.left + size, frame.top + width, paint);
  	canvas.drawRect(frame.right - width, frame.top, frame.right, frame.top + size, paint);
  	canvas.drawRect(frame.right - size, frame.top, frame.right, frame.top + width, paint);
  	canvas.drawRect(frame.left, frame.bottom - size, frame.left + width, frame.bottom, paint);
  	canvas.drawRect(frame.left, frame.bottom - width, frame.left + size, frame.bottom, paint);
  	canvas.drawRect(frame.right - width, frame.bottom - size, frame.right, frame.bottom, paint);
  	canvas.drawRect(frame.right - size, frame.bottom - width, frame.right, frame.bottom, paint);
  }

  public void clearResultBitmap() {
  	resultBitmap = null;
  	invalidate();
  }

  public void addPossibleResultPoint(ResultPoint point) {
	  // Clearing first keeps at most one point, the latest.
	  possibleResultPoints.clear();
	  possibleResultPoints.add(point);
  }

  
  @Override
  public void onDraw(Canvas canvas) {
	  Rect frame = CameraManager.get().getFramingRect();
	  // Without a framing rectangle the whole overlay, shading included, is skipped.
	  if (frame == null) 
	  {
	  	return;
	  }
	  
	  int width = canvas.getWidth();
	  int height = canvas.getHeight();

	  // 初始化画笔 
	  paint.setColor(resultBitmap != null ? resultColor : maskColor);
	  //绘制四周阴影区域
	  canvas.drawRect(0, 0, width, frame.top, paint);
	  // Shaded bands start at frame.right + 1 and frame.bottom + 1, so the column at frame.right
	  // and the row at frame.bottom stay clear with the inside; the side bands reach frame.bottom
	  // + 1 to meet the bottom band.
	  canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
	  canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, paint);
	  canvas.drawRect(0, frame.bottom + 1, width, height, paint);

  	
  	// With a result bitmap nothing is rescheduled, so the picture stays still until
  	// clearResultBitmap invalidates the view and the scan animation starts again.
  	if (resultBitmap != null) {
  		paint.setAlpha(0xFF);
  		canvas.drawBitmap(resultBitmap, frame.left, frame.top, paint);
  	}
  	else 
  	{
  		drawCorners(canvas,frame);
  		drawScanLine(canvas,frame);
  		drawHint(canvas,frame,paint,width);
  		// Only the frame rectangle is invalidated, and each tick moves the scan line one step.
  		postInvalidateDelayed(100, frame.left, frame.top, frame.right,frame.bottom);//延时屏幕刷新，实现动态效果
  	}

  }

}
