package jp.galsanix.android.view;

public final class R {
	public static final class styleable {
		public static final int[] PageControl = { 0x7f010000, 0x7f010001 };
		
		public static final int PageControl_color = 1;
		public static final int PageControl_column_num = 0;
	}

	public static final class attr {
		public static final int color = 0x7f010001;
		public static final int column_num = 0x7f010000;
	}

}
