/*
 * An image span that positions its drawable vertically by one of two rules: centered in the line
 * box, or centered on the text around the baseline.
 */
package com.ralnevio.luzhaitongcheng.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class VerticalImageSpan extends ImageSpan {
	
	
	private boolean centerVertically;
	
	/**
	 * Leaves centerVertically false, so drawing uses the baseline rule.
	 */
	public VerticalImageSpan(Drawable b) {
		super(b);
	}
	
	 public VerticalImageSpan(Drawable drawable ,boolean centerVertically) {
		  super(drawable);
		  this.centerVertically = centerVertically;
	}
	
	@Override
	public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
		if (centerVertically) {
			Drawable b = getDrawable();
			canvas.save();
			// Example: top 0, bottom 60, drawable bottom 40 gives (60-0-40)/2+0 = 10.
			int  transY = (bottom - top - b.getBounds().bottom)/2+top;
			canvas.translate(x, transY);
			b.draw(canvas);
			canvas.restore();
		}else {
			
			Drawable b = getDrawable();
			Paint.FontMetricsInt fm = paint.getFontMetricsInt(); 
			// center the drawable on the middle of the text line around the baseline
			int midY = (y + y + fm.descent + fm.ascent) / 2; 
			// Example: y 100, ascent -40, descent 10 gives midY (200-30)/2 = 85; a drawable bottom
			// of 30 gives 85-15 = 70.
			int transY = midY - b.getBounds().bottom / 2; 
			
		    canvas.save();  
            canvas.translate(x, transY);  
            b.draw(canvas);  
            canvas.restore();  
		}
	}
}
