/*
 * Drives the menu, more and about screens through a started game. A test seeds preferences before
 * start(), then taps at fractions of a 1280x720 screen or clicks button labels. It checks the
 * current screen, saved preferences, the first track's music entry, labels and what the host
 * prints to out. Proxy objects count sound plays and catch the exit call.
 */
package com.caldavio.ufobodyaspirator;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.caldavio.ufobodyaspirator.classes.Assets;
import com.caldavio.ufobodyaspirator.classes.Constants;
import com.caldavio.ufobodyaspirator.classes.GamePreferences;
import com.caldavio.ufobodyaspirator.classes.SoundManager;
import com.caldavio.ufobodyaspirator.screens.AboutScreen;
import com.caldavio.ufobodyaspirator.screens.MenuScreen;
import com.caldavio.ufobodyaspirator.screens.MoreScreen;
import org.junit.Test;

import java.lang.reflect.Proxy;

import static org.junit.Assert.*;

public class MenuJobsTest extends GameTest {

	@Test
	public void startLoadsAssetsFillsTablesAndOpensMenu() {
		// Seeded before start() so loading reads them; the second entry of the seven-entry bay
		// list is checked as arrayUfoItemBay[1].
		prefs().putInteger(Constants.KEY_TOTALS_MANS, 77);
		prefs().putString(Constants.KEY_UFO_ITEM_BAY, "1;1;0;0;0;0;0");
		start();
		assertTrue(game.getScreen() instanceof MenuScreen);
		assertEquals(Boolean.TRUE, music.get(Constants.FILE_MUSIC1));
		assertNotNull(Assets.instance.decorAtlas.findRegion("message_dlg"));
		assertNotNull(Assets.instance.fonts.shareFont);
		assertEquals(77, game.totalMans);
		assertEquals(1, game.arrayUfoItemBay[1]);
		assertEquals(7, game.arrayCountManUpData.length);
		assertEquals(34.9f, game.viewportHeight, 0.001f);
	}

	@Test
	public void soundAndMusicSwitchesFlipSaveAndFollow() {
		start();
		// music button at 0.89 of the width, sound at 0.785
		tap(1280 * 0.89f + 5, 720 * 0.81f + 5);
		assertEquals("false", saved(Constants.KEY_IS_MUSIC));
		assertEquals(Boolean.FALSE, music.get(Constants.FILE_MUSIC1));
		tap(1280 * 0.89f + 5, 720 * 0.81f + 5);
		assertEquals("true", saved(Constants.KEY_IS_MUSIC));
		assertEquals(Boolean.TRUE, music.get(Constants.FILE_MUSIC1));

		int[] plays = new int[1];
		// Counts calls named play; long-returning methods get 0L because a proxy returning null
		// for a primitive return type throws NullPointerException.
		Sound sound = (Sound) Proxy.newProxyInstance(Sound.class.getClassLoader(), new Class[] {Sound.class}, (p, m, a) -> {
			if (m.getName().equals("play")) plays[0]++;
			return m.getReturnType() == long.class ? 0L : null;
		});
		// With sound off the proxy is not reached and the count stays 0; back on, one play makes
		// it 1.
		tap(1280 * 0.785f + 5, 720 * 0.81f + 5);
		assertEquals("false", saved(Constants.KEY_IS_SOUND));
		SoundManager.instance.play(sound);
		assertEquals(0, plays[0]);
		tap(1280 * 0.785f + 5, 720 * 0.81f + 5);
		SoundManager.instance.play(sound);
		assertEquals(1, plays[0]);
	}

	@Test
	public void shareButtonsHandOverToHost() {
		start();
		tap(1280 * 0.254f + 10, 720 * 0.408f + 10);
		assertTrue(out.toString().contains("share: " + Constants.LINK_GOOGLE_PLAY));
		// Clearing out makes the next check prove that SHARE on the more screen printed again.
		out.reset();
		click("MORE");
		click("SHARE");
		assertTrue(out.toString().contains("share: " + Constants.LINK_GOOGLE_PLAY));
	}

	@Test
	public void moreAndAboutNavigate() {
		start();
		click("MORE");
		assertTrue(game.getScreen() instanceof MoreScreen);
		click("MORE GAMES");
		assertEquals(Constants.CALDAVIO_LINK, opened.get(0));
		click("ABOUT");
		assertTrue(game.getScreen() instanceof AboutScreen);
		// The label is built from the project.version system property, so the test run must set
		// it.
		assertTrue(labels().contains("VERSION " + System.getProperty("project.version")));
		click("BACK");
		assertTrue(game.getScreen() instanceof MoreScreen);
		click("ABOUT");
		// Back on about returns to more, a second back reaches the menu, while HOME jumps from
		// more straight to the menu.
		back();
		assertTrue(game.getScreen() instanceof MoreScreen);
		back();
		assertTrue(game.getScreen() instanceof MenuScreen);
		click("MORE");
		click("HOME");
		assertTrue(game.getScreen() instanceof MenuScreen);
	}

	@Test
	public void exitDialogHidesOrQuits() {
		start();
		back();
		click("NO");
		assertFalse(labels().contains("DO YOU WANT TO EXIT?"));
		back();
		assertTrue(labels().contains("DO YOU WANT TO EXIT?"));
		Application application = Gdx.app;
		boolean[] exited = new boolean[1];
		// The proxy only records exit and forwards every other call to the real application;
		// finally restores it even if the click throws.
		Gdx.app = (Application) Proxy.newProxyInstance(Application.class.getClassLoader(), new Class[] {Application.class},
				(p, m, a) -> m.getName().equals("exit") ? exited[0] = true : m.invoke(application, a));
		try {
			click("YES");
		} finally {
			Gdx.app = application;
		}
		assertTrue(exited[0]);
		assertEquals(Boolean.FALSE, music.get(Constants.FILE_MUSIC1));
		assertEquals(0, Assets.instance.assetManager.getLoadedAssets());
	}
}
