/*
 * A FrameLayout that draws a button as stacked images. The constructor adds a background ImageView
 * filling the frame, setBackgroud fills that view, and setTextImage lays a fixed-size centered
 * ImageView over it. Images are looked up by drawable name, and a name that resolves to id 0
 * leaves the ImageView empty instead of failing.
 */
package com.talnora.os.ui.view.base;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.talnora.core.tools.EfunResourceUtil;

/**
 * @describe:带背景的button
 */
public class BaseButton extends FrameLayout{
	
	private Context mContext;
	private ImageView bgImageView;
	private ImageView textImageView;

	public BaseButton(Context context) {
		super(context);
		this.mContext = context;
		init();
	}

	private void init() {
		bgImageView = new ImageView(mContext);
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		addView(bgImageView, lp);
	}
	
	/**
	 * 设置带背景button的中间图片
	 * @param textImageName
	 * @param width
	 * @param height
	 */
	public void setTextImage(String textImageName, int width, int height){
		// Each call adds one more ImageView; the field keeps only the newest, while earlier ones
		// stay in the frame.
		textImageView = new ImageView(mContext);
		int id = EfunResourceUtil.findDrawableIdByName(mContext, textImageName);
		if (id != 0) {
			textImageView.setImageResource(id);
		}
		LayoutParams lp = new LayoutParams(width, height);
		lp.gravity = Gravity.CENTER;
		addView(textImageView, lp);
	}
	
	/**
	 * 设置button的背景图片
	 * @param bgname
	 */
	public void setBackgroud(String bgname){
		int id = EfunResourceUtil.findDrawableIdByName(mContext, bgname);
		if(id!=0){
			bgImageView.setImageResource(id);
		}
	}

}
