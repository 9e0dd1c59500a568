package com.jason.recordlibrary;

public final class R {
	
	public static final class styleable{
		public static final int[] voiceView = {
			0x7f010254, 0x7f010255, 0x7f010256, 0x7f010257,
			0x7f010258, 0x7f010259, 0x7f01025a, 0x7f01025b,
			0x7f01025c, 0x7f01025d, 0x7f01025e
		};
		public static final int voiceView_fineness = 10;
		public static final int voiceView_lineSpeed = 3;
		public static final int voiceView_maxVolume = 7;
		public static final int voiceView_middleLine = 0;
		public static final int voiceView_middleLineHeight = 1;
		public static final int voiceView_rectInitHeight = 6;
		public static final int voiceView_rectSpace = 5;
		public static final int voiceView_rectWidth = 4;
		public static final int voiceView_sensibility = 9;
		public static final int voiceView_viewMode = 8;
		public static final int voiceView_voiceLine = 2;
	};
}
