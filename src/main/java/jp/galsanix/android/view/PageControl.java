/*
 * Draws pageCount dots centred across the view, spaced three radii apart, and redraws whenever
 * setCurrentPage changes the page.
 */
package jp.galsanix.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of page dots (attribute column_num) in one colour (attribute color); the current page's
 * dot is solid, the others faint.
 */
public class PageControl extends View {
	private int pageCount;
	private int currentPage;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public PageControl(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PageControl);
		pageCount = a.getInt(R.styleable.PageControl_column_num, 1);
		paint.setColor(a.getColor(R.styleable.PageControl_color, Color.WHITE));
		a.recycle();
	}

	public void setCurrentPage(int page) {
		currentPage = page;
		invalidate();
	}

	public int getCurrentPage() {
		return currentPage;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float radius = getHeight() / 2f;
		float step = radius * 3;
		// Centres the row: a height of 20 gives radius 10 and step 30, so three dots in a width of
		// 200 start at x 70 and sit at 70, 100 and 130, each drawn with radius 8.
		float x = (getWidth() - step * (pageCount - 1)) / 2f;
		int alpha = paint.getAlpha();
		for (int i = 0; i < pageCount; i++) {
			paint.setAlpha(i == currentPage ? alpha : alpha / 3);
			canvas.drawCircle(x + i * step, radius, radius * 0.8f, paint);
		}
		// Restored because the paint is shared, and it would otherwise keep the last dot's faint
		// alpha and dim further on each redraw.
		paint.setAlpha(alpha);
	}
}
