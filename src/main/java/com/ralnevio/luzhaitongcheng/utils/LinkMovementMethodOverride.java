/*
 * Touch listener that makes ClickableSpans in a TextView respond to taps without a movement
 * method. It maps the touch point to a character offset and fires the span found there. DOWN and
 * UP events over a span are consumed, and the click runs only on UP. Every other touch returns
 * false, so the view handles it normally.
 */
package com.ralnevio.luzhaitongcheng.utils;

import android.text.Layout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

public class LinkMovementMethodOverride implements View.OnTouchListener {

       @Override
       public boolean onTouch(View v, MotionEvent event) {
               TextView widget = (TextView) v;
               CharSequence text = widget.getText();
               if (text instanceof Spanned) {
                       Spanned buffer = (Spanned) text;

                       int action = event.getAction();

                       // MOVE and CANCEL events are not examined and fall through to return false.
                       if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
                               int x = (int) event.getX();
                               int y = (int) event.getY();
                               // Subtracting padding and adding scroll turns view coordinates into
                               // layout coordinates, so the lookup still hits the right character
                               // when the text is padded or scrolled.
                               x -= widget.getTotalPaddingLeft();
                               y -= widget.getTotalPaddingTop();
                               x += widget.getScrollX();
                               y += widget.getScrollY();
                               Layout layout = widget.getLayout();
                               int line = layout.getLineForVertical(y);
                               // getOffsetForHorizontal returns the nearest offset, so a touch
                               // past the end of a line can still hit a span that ends that line.
                               int off = layout.getOffsetForHorizontal(line, x);
                               // A zero-length range returns the spans covering that offset; when
                               // spans overlap, only the first one is clicked.
                               ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);
                               if (link.length != 0) {
                                       if (action == MotionEvent.ACTION_UP) {
                                               link[0].onClick(widget);

                                       }
                                       // Consuming DOWN as well keeps the rest of the gesture with
                                       // this listener, so the view does not also act on the tap.
                                       return true;
                               }
                       }
               }
               return false;
       }

}
