/*
 * Wraps AlertDialog.Builder to show a message titled with the current action key, adding one
 * button for each listener given.
 */
package com.talnora.sdkdata.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.talnora.sdkdata.entity.params.ParamsBuilder;

public class HintDialog {
	public AlertDialog.Builder dialog;

	public HintDialog(Context context) {
		dialog = new AlertDialog.Builder(context);
	}

	public void show(String msg, final OnConfirmListener confirm,
			final OnCancelListener cancel) {
		dialog.setTitle("EfunTest-温馨提示("+ParamsBuilder.ACTION_KEY+")");

		// With any listener the dialog is not cancelable, so it closes only through a button; with
		// none it has no buttons and is dismissed by the back key.
		if (null != confirm || null != cancel) {
			dialog.setCancelable(false);
		} else {
			dialog.setCancelable(true);
		}

		dialog.setMessage(msg);
		if (null != confirm) {
			// Confirm goes in the neutral button slot and cancel in the positive one.
			dialog.setNeutralButton("确定", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					confirm.OnConfirm();
				}
			});
		}
		if (null != cancel) {
			dialog.setPositiveButton("取消", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					cancel.OnCancel();
				}
			});
		}
		dialog.create().show();
	}

	public interface OnConfirmListener {
		public void OnConfirm();
	}

	public interface OnCancelListener {
		public void OnCancel();
	}

}
