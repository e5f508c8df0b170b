package com.caldavio.ufobodyaspirator.desktop;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.caldavio.ufobodyaspirator.classes.Constants;
import com.caldavio.ufobodyaspirator.classes.IActivityRequestHandler;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;
import javax.imageio.ImageIO;

/**
 * Stand-in for the phone host, which is not rebuilt here: the ad SDK and the share sheet only
 * print what they would do. The shared picture is really written as a JPEG file.
 */
public class DesktopActivityRequestHandler implements IActivityRequestHandler {

	@Override
	public void shareGooglePlay() {
		System.out.println("share: " + Constants.LINK_GOOGLE_PLAY);
	}

	@Override
	public void shareScreenShot(FileHandle fileScreenShot, Pixmap pixmap, String message) {
		BufferedImage image = new BufferedImage(pixmap.getWidth(), pixmap.getHeight(), BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < pixmap.getHeight(); y++)
			for (int x = 0; x < pixmap.getWidth(); x++)
				image.setRGB(x, y, pixmap.getPixel(x, y) >>> 8);
		try (OutputStream out = fileScreenShot.write(false)) {
			ImageIO.write(image, "jpg", out);
		} catch (IOException ex) {
			throw new GdxRuntimeException(ex);
		}
		System.out.println("share screenshot: " + fileScreenShot.file().getAbsolutePath() + " " + message);
	}

	@Override
	public void showAdMobBanner(boolean isShow) {
		System.out.println(isShow ? "ad banner shown" : "ad banner hidden");
	}

	@Override
	public void showInterstitialAd() {
		System.out.println("interstitial ad");
	}

	@Override
	public void setIsClosing() {
		System.out.println("closing");
	}

	@Override
	public String getVersionName() {
		Properties properties = new Properties();
		try (InputStream in = getClass().getResourceAsStream("/version.properties")) {
			properties.load(in);
		} catch (IOException ex) {
			throw new GdxRuntimeException(ex);
		}
		return properties.getProperty("version");
	}
}
