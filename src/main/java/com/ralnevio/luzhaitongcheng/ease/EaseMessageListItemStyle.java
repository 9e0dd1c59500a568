/*
 * Carries the display options for a message list item: whether to show the avatar and the sender
 * name, and the drawables for left and right bubbles. The values are gathered in the nested
 * Builder and copied into the style once by the constructor.
 */
package com.ralnevio.luzhaitongcheng.ease;

import android.graphics.drawable.Drawable;

public class EaseMessageListItemStyle {
	
	public EaseMessageListItemStyle(Builder builder){
		showAvatar = builder.showAvatar;
		leftBubble = builder.leftBubble;
		showSenderName = builder.showSenderName;
		rightBubble = builder.rightBubble;		
	}
	
	private boolean showAvatar;
	private boolean showSenderName;
	private Drawable leftBubble;
	private Drawable rightBubble;
	
	/**
	 * Only the avatar flag can change after construction; the bubble drawables stay as the builder
	 * set them.
	 */
	public void setShowAvatar(boolean showAvatar) {
		this.showAvatar = showAvatar;
	}
	
	public boolean isShowAvatar() {
		return showAvatar;
	}
	
	public Drawable getLeftBubble() {
		return leftBubble;
	}
	
	public Drawable getRightBubble() {
		return rightBubble;
	}
	
	/**
	 * Each setter returns the same builder so calls can be chained before build(); a value never
	 * set stays false or null in the built style.
	 */
	public static final class Builder{
		private boolean showAvatar;
		private boolean showSenderName;
		private Drawable leftBubble;
		private Drawable rightBubble;
		
		public Builder setLeftBubble(Drawable leftBubble) {
			this.leftBubble = leftBubble;
			return this;
		}

		public Builder setShowAvatar(boolean showAvatar) {
			this.showAvatar = showAvatar;
			return this;
		}
		
		public EaseMessageListItemStyle build(){
			return new EaseMessageListItemStyle(this);
		}

		public Builder setRightBubble(Drawable rightBubble) {
			this.rightBubble = rightBubble;
			return this;
		}

		public Builder setShowSenderName(boolean showSenderName) {
			this.showSenderName = showSenderName;
			return this;
		}

	}
	
}
