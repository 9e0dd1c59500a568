/*
 * Row for a large expression image that builds on the text row. It inflates its own layout and
 * finds a progress text and an image view. For a non-null emojicon, updateContent loads the big
 * icon through Glide with a placeholder; it then runs initViews.
 */
package com.ralnevio.luzhaitongcheng.widget.ease.chatrow;

import android.content.Context;
import android.support.design.R;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralnevio.luzhaitongcheng.ease.EaseEmojicon;
import com.hyphenate.chat.EMMessage;

public class EaseChatRowBigExpression extends EaseChatRowText{
    private ImageView expressionImage;

	public EaseChatRowBigExpression(Context context, EMMessage message, int position, BaseAdapter adapter) {
		super(context, message, position, adapter);
	}

	@Override
	protected void inflateLayout() {
		// The layout is chosen once from the message direction.
		inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ? 2130903366 : 2130903377, this);
	}
	
	@Override
	protected void findViews() {
		progressText=(TextView) findViewById(2131691201);
		expressionImage = (ImageView) findViewById(R.id.image);
	}

	@Override
    public void updateContent() {
        message.getStringAttribute("em_expression_id", null);
        EaseEmojicon emojicon = null;

        // A resource id is preferred over a path, and with neither the placeholder is set
        // directly.
        if (emojicon != null) {
            if (emojicon.getBigIcon() != 0) {
                Glide.with(activity).load(emojicon.getBigIcon()).placeholder(2130837987).into(expressionImage);
            } else if (emojicon.getBigIconPath() != null) {
                Glide.with(activity).load(emojicon.getBigIconPath()).placeholder(2130837987).into(expressionImage);
            } else {
                expressionImage.setImageResource(2130837987);
            }
        }
		initViews();
	}
	
}
