package com.talnora.core.callback;

/**
 * Result of saving a bitmap to the photo album: the saved image's uri, or a failure.
 */
public interface SavePhotoCallback extends EfunCallBack {
	/**
	 * ScreenshotUtil.insertImage calls exactly one of these, and only when a callback is given.
	 */
	void onSaveSuccess(String uri);
	void onSaveFail();
}
