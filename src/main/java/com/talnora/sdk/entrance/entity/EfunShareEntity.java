/*
 * Holds a share request's settings for efunShare. Setters store each value as given and getters
 * return it, with no checks or defaults, so unset text fields are null and localPicture is false.
 */
package com.talnora.sdk.entrance.entity;

import android.graphics.Bitmap;

import com.talnora.sdk.entrance.constant.EfunShareType;

/**
 * What to share and where: a caption, text, link, and a picture as a file path or as bitmaps.
 */
public class EfunShareEntity extends EfunBaseEntity {
	/**
	 * Null until setShareType is called.
	 */
	private EfunShareType shareType;
	private String shareCaption;
	private String shareDescrition;
	private String shareLinkUrl;
	private String sharePictureUrl;
	private String shareLocalPictureUrl;
	/**
	 * A flag kept apart from the path and the bitmaps; setting it neither fills nor clears either
	 * of them.
	 */
	private boolean localPicture;
	/**
	 * setLocalPictureBitmaps stores the caller's array itself, and the getter returns that same
	 * array, so later edits to it by either side show through.
	 */
	private Bitmap[] localPictureBitmaps;

	public void setShareType(EfunShareType shareType) {
		this.shareType = shareType;
	}

	public EfunShareType getShareType() {
		return shareType;
	}

	public void setShareCaption(String shareCaption) {
		this.shareCaption = shareCaption;
	}

	public String getShareCaption() {
		return shareCaption;
	}

	public void setShareDescrition(String shareDescrition) {
		this.shareDescrition = shareDescrition;
	}

	public String getShareDescrition() {
		return shareDescrition;
	}

	public void setShareLinkUrl(String shareLinkUrl) {
		this.shareLinkUrl = shareLinkUrl;
	}

	public String getShareLinkUrl() {
		return shareLinkUrl;
	}

	public String getSharePictureUrl() {
		return sharePictureUrl;
	}

	public void setShareLocalPictureUrl(String shareLocalPictureUrl) {
		this.shareLocalPictureUrl = shareLocalPictureUrl;
	}

	public String getShareLocalPictureUrl() {
		return shareLocalPictureUrl;
	}

	public void setLocalPicture(boolean localPicture) {
		this.localPicture = localPicture;
	}

	public boolean isLocalPicture() {
		return localPicture;
	}

	public void setLocalPictureBitmaps(Bitmap[] localPictureBitmaps) {
		this.localPictureBitmaps = localPictureBitmaps;
	}

	public Bitmap[] getLocalPictureBitmaps() {
		return localPictureBitmaps;
	}
}
