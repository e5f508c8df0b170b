/*
 * Callbacks the shared game code invokes on its host platform for sharing, ads, closing and
 * reading the app version.
 */
package com.caldavio.ufobodyaspirator.classes;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;

public interface IActivityRequestHandler {

	public void shareGooglePlay();

	public void shareScreenShot(FileHandle fileScreenShot, Pixmap pixmap, String message);

	public void showAdMobBanner(boolean isShow);

	 public void showInterstitialAd();
	 public void setIsClosing();
	 public String getVersionName();
}
