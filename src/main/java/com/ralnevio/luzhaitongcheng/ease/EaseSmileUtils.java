/*
 * Turns emoji codes inside text into inline images. A static table maps each code's pattern to
 * either a drawable resource id or a local file path, and is filled with the default emoji set
 * when the class loads. toSpannable wraps the text and hands it to replaceSmiles, which scans
 * every pattern and attaches an image span over each match.
 */
package com.ralnevio.luzhaitongcheng.ease;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Spannable;
import android.text.style.ImageSpan;

import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.widget.VerticalImageSpan;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EaseSmileUtils {
	private static final Spannable.Factory spannableFactory = Spannable.Factory.getInstance();

	/**
	 * Values are either an Integer resource id or a String file path; replaceSmiles picks its
	 * branch by this type.
	 */
	private static final Map<Pattern, Object> emojiPatterns = new HashMap<Pattern, Object>();

	static {
		for(EaseEmojicon emotion: EaseDefaultEmojiconDatas.getData()){
			addSmile(emotion.getEmojiText(), emotion.getIcon());
		}
	}

	public static Spannable toSpannable(Context context, CharSequence text) {
		Spannable spannable = spannableFactory.newSpannable(text);
    	replaceSmiles(context, spannable);
		return spannable;
	}

	public static void addSmile(String code, Object resId) {
		// Quoting makes codes with regex characters such as "[" or ")" match as literal text.
		String tagCode = Pattern.quote(code);
		emojiPatterns.put(Pattern.compile(tagCode), resId);
	}

    public static boolean replaceSmiles(Context context, Spannable spannable) {
        boolean hasChanges = false;
        for (Map.Entry<Pattern, Object> entry : emojiPatterns.entrySet()) {
            Matcher matcher = entry.getKey().matcher(spannable);
            while (matcher.find()) {
                boolean set = true;
                // Image spans lying wholly inside the match are removed so the new emoji image
                // takes their place.
                for (ImageSpan span : spannable.getSpans(matcher.start(),
                        matcher.end(), ImageSpan.class)){
                  if (spannable.getSpanStart(span) >= matcher.start() && spannable.getSpanEnd(span) <= matcher.end()) {
                      spannable.removeSpan(span);
                  } else {
                      // a span reaching outside the match blocks this replacement
                      set = false;
                      break;
                  }
                }

                if (set) {
                    hasChanges = true;
					Object object = entry.getValue();
					// A String that does not start with "http" is read as a path to a local image
					// file.
					if (object instanceof String && !((String)object).startsWith("http")) {
						File file = new File((String) object);
						if (!file.exists() || file.isDirectory()) {
							return false;
						}
						spannable.setSpan(new ImageSpan(context,
										Uri.fromFile(file)), matcher.start(), matcher.end(),
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					} else {
						// Resource emojis are drawn as a 20 dp square converted to pixels for the
						// screen, and the image span is set on exactly the matched characters.
						int imgSize = DensityUtils.dip2px(BaseApplication.getInstance(), 20.0F);

						Drawable drawable = context.getResources().getDrawable((Integer)object);
						drawable.setBounds(0, 0, imgSize, imgSize);

						spannable.setSpan(new VerticalImageSpan(drawable, true), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

					}
                }
            }
        }
        // True when at least one match got an image; HashMap order decides which pattern runs
        // first when codes overlap.
        return hasChanges;
    }
}
