package com.evmeto.gifview;

public final class R {
	public static final class attr {
		public static final int freezesAnimation = 0x7f010039;
		public static final int gifSource = 0x7f010037;
		public static final int isOpaque = 0x7f010038;
	}
	public static final class string {
		public static final int app_name = 0x7f060033;
	}
	public static final class styleable {
		public static final int[] GifTextureView = {0x7f010037, 0x7f010038};
		public static final int GifTextureView_gifSource = 0;
		public static final int GifTextureView_isOpaque = 1;
		public static final int[] GifView = {0x7f010039};
		public static final int GifView_freezesAnimation = 0;
	}
}
