/*
 * Drives whole rounds through the GameTest helpers: preferences are written first, openGame walks
 * from the menu into a round, frames steps at a fixed 1/60 s, and taps and keys go to the current
 * input processor. Tests then read GameCore fields, shown labels, the preferences file, recorded
 * music and captured output; WorldController's private fields are reached by reflection.
 */
package com.caldavio.ufobodyaspirator;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.caldavio.ufobodyaspirator.classes.Constants;
import com.caldavio.ufobodyaspirator.classes.GamePreferences;
import com.caldavio.ufobodyaspirator.classes.WorldController;
import com.caldavio.ufobodyaspirator.objects.BarrelItem;
import com.caldavio.ufobodyaspirator.objects.ManItem;
import com.caldavio.ufobodyaspirator.screens.GameScreen;
import com.caldavio.ufobodyaspirator.screens.MenuScreen;
import com.caldavio.ufobodyaspirator.screens.UfoUpgradeScreen;
import org.junit.Test;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.File;

import static org.junit.Assert.*;

public class FlightJobsTest extends GameTest {

	@Test
	public void flyRoundClimbDescendStopAndSaveResult() {
		// Skips the help panel; it must be written before openGame builds the GameCore that reads
		// the preferences.
		prefs().putBoolean(Constants.KEY_IS_HELP, false);
		// Ten stored bodies let the result label be checked as the gain totalMans minus 10.
		prefs().putInteger(Constants.KEY_TOTALS_MANS, 10);
		openGame();
		assertTrue(game.getScreen() instanceof GameScreen);
		assertEquals(Boolean.TRUE, music.get(Constants.FILE_MUSIC2));
		assertEquals(Boolean.FALSE, music.get(Constants.FILE_MUSIC1));
		frames(60);
		float x = game.ufoPosition.x, y = game.ufoPosition.y;
		// Holding the finger down makes the UFO climb while it keeps moving forward; releasing it
		// lets the UFO sink.
		press(true);
		frames(15);
		assertTrue(game.ufoPosition.y > y && game.ufoPosition.x > x);
		y = game.ufoPosition.y;
		press(false);
		frames(10);
		assertTrue(game.ufoPosition.y < y);
		waitForResult();
		assertTrue(game.isGameOver && game.isStopUfo);
		assertTrue(game.bestLength > 0);
		assertTrue(labels().contains("STAGE:  CITY"));
		assertTrue(labels().contains("DISTANCE:  " + (int) game.totalLevelLength + "m"));
		assertTrue(labels().contains("BODIES:  +" + (game.totalMans - 10)));
		// One best length per level, city first; the other three levels were never flown and stay
		// 0.
		assertEquals(game.bestLength + ";0;0;0", saved(Constants.KEY_BEST_LENGTH_LEVEL).substring(0, 8));
		assertEquals(Integer.toString(game.totalMans), saved(Constants.KEY_TOTALS_MANS));
	}

	@Test
	public void beamLiftsMenAndRefillsBarrel() {
		prefs().putBoolean(Constants.KEY_IS_HELP, false);
		openGame();
		WorldController controller = controller();
		Body ufo = (Body) field(controller, "ufoModel");
		// The UFO is held at height 6 before each frame so its beam stays over the mark while the
		// man is lifted.
		ufo.setTransform(ufo.getPosition().x, 6, 0);
		frames(1);
		float mark = game.beginMarkX + game.widthMark / 2;
		ManItem man = new ManItem(2101, mark, 1.14f, game, controller.world);
		// A man that does not walk stays under the beam, so the loop ends as soon as he is taken
		// out of listManItem.
		man.isNoMove = true;
		man.markX = mark;
		controller.level.listManItem.add(man);
		BarrelItem barrel = new BarrelItem(8, mark, 1.14f, game, controller.world);
		barrel.markX = mark;
		controller.level.listBarrelItem.add(barrel);
		int mans = game.currTotalMans;
		float barrelLength = game.totalBarrelLength;
		for (int i = 0; i < 60 && controller.level.listManItem.contains(man, true); i++) {
			ufo.setTransform(ufo.getPosition().x, 6, 0);
			frames(1);
		}
		assertEquals(mans + 1, game.currTotalMans);
		assertFalse(controller.level.listBarrelItem.contains(barrel, true));
		assertTrue(game.totalBarrelLength > barrelLength);
	}

	@Test
	public void pauseResumeRestartAndExit() {
		prefs().putBoolean(Constants.KEY_IS_HELP, false);
		prefs().putInteger(Constants.KEY_TOTALS_MANS, 10);
		openGame();
		frames(20);
		// A tap just inside the pause button's placement at 90 % of the width and 84 % of the
		// height.
		tap(1280 * 0.9f + 10, 720 * 0.84f + 10);
		assertTrue(game.isPause && labels().contains("PAUSE"));
		float x = game.ufoPosition.x;
		frames(10);
		assertEquals(x, game.ufoPosition.x, 0.001f);
		click("RESUME");
		assertFalse(game.isPause);
		frames(40);
		back();
		assertTrue(game.isPause);
		float flown = game.totalLevelLength;
		click("RESTART");
		frames(2);
		assertTrue(game.totalLevelLength < flown);
		back();
		game.currTotalMans += 3;
		click("EXIT");
		// leaving from pause keeps the best length but not the bodies
		assertEquals("10", saved(Constants.KEY_TOTALS_MANS));
		assertTrue(game.getScreen() instanceof UfoUpgradeScreen);
		assertEquals(Boolean.TRUE, music.get(Constants.FILE_MUSIC1));
		assertEquals(game.bestLength + ";", saved(Constants.KEY_BEST_LENGTH_LEVEL).substring(0, Integer.toString(game.bestLength).length() + 1));
	}

	@Test
	public void restartAfterTheUfoStoppedWaitsTheFullDelay() {
		prefs().putBoolean(Constants.KEY_IS_HELP, false);
		openGame();
		for (int i = 0; i < 2000 && !game.isStopUfo; i++)
			frames(1);
		// 150 frames, 2.5 s, pass while the UFO lies stopped before the round is restarted.
		frames(150);
		back();
		click("RESTART");
		for (int i = 0; i < 2000 && !game.isStopUfo; i++)
			frames(1);
		int stopped = 0;
		for (; stopped < 400 && !game.isGameOver; stopped++)
			frames(1);
		// More than 210 frames, 3.5 s, pass from the new stop to game over, so time stopped in the
		// earlier round is not carried over.
		assertTrue(stopped > 3.5f * 60);
	}

	@Test
	public void firstRoundWaitsBehindHelp() {
		openGame();
		assertTrue(game.isPause);
		float x = game.ufoPosition == null ? 0 : game.ufoPosition.x;
		frames(10);
		assertTrue(game.ufoPosition == null || game.ufoPosition.x == x);
		// The help panel's close button at 76 % of the width and 61 % of the height; closing it
		// unpauses and saves that help was seen.
		tap(1280 * 0.76f + 20, 720 * 0.61f + 20);
		assertFalse(game.isPause);
		assertEquals("false", saved(Constants.KEY_IS_HELP));
		frames(10);
		assertTrue(game.ufoPosition.x > x);
	}

	@Test
	public void shareResultWritesAnnotatedPicture() throws Exception {
		prefs().putBoolean(Constants.KEY_IS_HELP, false);
		flyToResult();
		File file = new File(System.getProperty("user.home"), Constants.FILE_SHARE_SCREEN_SHOT);
		file.delete();
		tap(300, 420);
		BufferedImage image = ImageIO.read(file);
		assertEquals(512, image.getWidth());
		assertEquals(512, image.getHeight());
		assertTrue(out.toString().contains("share screenshot: " + file.getAbsolutePath() + " I reached " + (int) game.totalLevelLength + "m in CITY."));
	}

	@Test
	public void continueReturnsToUpgradeAndAsksForAdEveryTenth() {
		prefs().putBoolean(Constants.KEY_IS_HELP, false);
		flyToResult();
		// From 8 the first CONTINUE brings no ad and the second one does, after which the count is
		// back at 0.
		game.adMobCount = 8;
		Texture shot = ((TextureRegionDrawable) ((Image) field(controller(), "imageScreenShot")).getDrawable()).getRegion().getTexture();
		click("CONTINUE");
		assertEquals(0, shot.getTextureObjectHandle());
		assertTrue(game.getScreen() instanceof UfoUpgradeScreen);
		assertEquals(Boolean.TRUE, music.get(Constants.FILE_MUSIC1));
		assertFalse(out.toString().contains("interstitial ad"));
		click("START");
		waitForResult();
		click("CONTINUE");
		assertTrue(out.toString().contains("interstitial ad"));
		assertEquals(0, game.adMobCount);
	}

	@Test
	public void likeDialogAfterFiftyBodies() {
		prefs().putBoolean(Constants.KEY_IS_HELP, false);
		prefs().putInteger(Constants.KEY_LIKE_MANS, 50);
		flyToResult();
		click("CONTINUE");
		// Three Back presses retrace the three steps openGame took to the upgrade screen, ending
		// in the menu.
		back();
		back();
		back();
		assertTrue(game.getScreen() instanceof MenuScreen);
		assertTrue(labels().contains("DO YOU LIKE THE GAME?"));
		click("NOT NOW");
		assertFalse(labels().contains("DO YOU LIKE THE GAME?"));
		assertNull(saved(Constants.KEY_IS_LIKE));
		// Setting the flag again and going to another menu and HOME brings the dialog back for the
		// next button.
		game.isShowLikeDlg = true;
		click("MORE");
		click("HOME");
		click("NO, THANKS");
		assertEquals("false", saved(Constants.KEY_IS_LIKE));
		GamePreferences.instance.isLike = game.isShowLikeDlg = true;
		click("MORE");
		click("HOME");
		// LIKE opens the store link and clears isLike, so the dialog stays away on the next visit
		// to the menu.
		click("LIKE");
		assertEquals(Constants.LINK_GOOGLE_PLAY, opened.get(0));
		assertFalse(GamePreferences.instance.isLike);
		click("MORE");
		click("HOME");
		assertFalse(labels().contains("DO YOU LIKE THE GAME?"));
	}
}
