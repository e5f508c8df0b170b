/*
 * Plays four rounds in a row, one per level, from one result screen to the next, checking the
 * saved totals and best length and when the like dialog is armed.
 */
package com.caldavio.ufobodyaspirator;

import com.caldavio.ufobodyaspirator.classes.Constants;
import com.caldavio.ufobodyaspirator.classes.GamePreferences;
import org.junit.Test;

import static org.junit.Assert.*;

/** WorldController's game-over path: totals and best saved once, the like flag at 50, in each level. */
public class GameOverRulesTest extends GameTest {

	/**
	 * The level is set before START so the next round flies it; the stage label confirms which one
	 * ran.
	 */
	private void round(int levelId) {
		GamePreferences.instance.levelId = levelId;
		click("START");
		waitForResult();
		assertTrue(labels().contains("STAGE:  " + Constants.LEVEL_NAME[levelId]));
	}

	@Test
	public void resultIsSavedOnceAndLikeFlagIsSetFromFifty() {
		prefs().putBoolean(Constants.KEY_IS_HELP, false);
		prefs().putInteger(Constants.KEY_TOTALS_MANS, 5);
		flyToResult();
		assertEquals(game.currTotalMans, game.totalMans);
		assertEquals(Integer.toString(game.totalMans), saved(Constants.KEY_TOTALS_MANS));
		assertEquals(Integer.toString(game.likeMans), saved(Constants.KEY_LIKE_MANS));
		int best = game.bestLength;
		assertEquals(Integer.toString(best), saved(Constants.KEY_BEST_LENGTH_LEVEL).split(";")[0]);
		// The stored total is overwritten by hand; if 300 more frames on the result screen saved
		// again, it would no longer read -1.
		prefs().putInteger(Constants.KEY_TOTALS_MANS, -1);
		prefs().flush();
		frames(300);
		assertEquals("-1", saved(Constants.KEY_TOTALS_MANS));
		// 49 gives no dialog, 50 does, and 60 does not once isLike is off.
		game.likeMans = 49;
		click("CONTINUE");
		assertFalse(game.isShowLikeDlg);

		round(1);
		game.likeMans = 50;
		click("CONTINUE");
		assertTrue(game.isShowLikeDlg);

		game.isShowLikeDlg = false;
		GamePreferences.instance.isLike = false;
		round(2);
		game.likeMans = 60;
		click("CONTINUE");
		assertFalse(game.isShowLikeDlg);

		// a shorter round keeps the best length of the level
		game.arrayBestLengthLevel[3] = 100000;
		round(3);
		assertEquals(100000, game.bestLength);
		assertEquals("100000", saved(Constants.KEY_BEST_LENGTH_LEVEL).split(";")[3]);
	}
}
