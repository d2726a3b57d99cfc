/*
 * Lazily created singleton that builds and shows the exit dialog and keeps its listener.
 * showDialog wires the two buttons to OnLeftBtn and OnRightBtn and stores the listener where
 * ExitDialog reads it for the back key.
 */
package com.talnora.os.sdk.dialog;

import android.content.Context;
import android.view.View;

public class ExitUtils {
	// Facebook
	private static String URL_FB = "https://www.facebook.com/examplegame/";
	// 官网
	private static String URL_GAME_GW = "http://game.example/";
	
	private static ExitUtils mInstance;
	public static ExitUtils getInstance(){
		if(null == mInstance){
			mInstance = new ExitUtils();
		}
		return mInstance;
	}
	
	public ExitDialog dialog = null;
	public ExitClickListener mOnExitClickListener;
	/**
	 * Each call builds a new dialog and replaces the stored one. The setters run before show()
	 * because ExitDialog attaches them in onCreate.
	 */
	public void showDialog(final Context context,final ExitClickListener  mOnExitClickListener) {
		this.mOnExitClickListener = mOnExitClickListener;
		dialog = new ExitDialog(context);
		dialog.setLeftBtnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// These handlers capture the listener passed to this call, so a later
				// setmOnPayListener changes only the back-key path, not these buttons. Neither
				// button dismisses the dialog.
				if(null != mOnExitClickListener){
					mOnExitClickListener.OnLeftBtn();
				}
			}
		}).setRightBtnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(null != mOnExitClickListener){
					mOnExitClickListener.OnRightBtn();
				}
			}
		}).show();
	}
	
	/**
	 * Requires showDialog to have run first, since dialog is null until then.
	 */
	public void dismiss(){
		dialog.dismiss();
	}

	public ExitClickListener getmOnExitClickListener() {
		return mOnExitClickListener;
	}

	public void setmOnPayListener(ExitClickListener mOnExitClickListener) {
		this.mOnExitClickListener = mOnExitClickListener;
	}
}
