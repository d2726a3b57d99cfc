/*
 * Callbacks for the exit dialog's left button, right button and back key.
 */
package com.talnora.os.sdk.dialog;

import com.talnora.core.callback.EfunCallBack;

/**
 * 退出对话框的按钮回调
 */
public interface ExitClickListener extends EfunCallBack{
	
	void OnLeftBtn();
	void OnRightBtn();
	void OnKeyBack();
}
