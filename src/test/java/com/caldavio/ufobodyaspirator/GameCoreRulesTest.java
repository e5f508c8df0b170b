/*
 * Checks GameCore's upgrade arithmetic and its ';'-joined preference lists on a started game
 * without playing a round; the current ship is chosen by setting GamePreferences.instance.ufoId,
 * and start() is called again to read back what was saved.
 */
package com.caldavio.ufobodyaspirator;

import com.caldavio.ufobodyaspirator.classes.Constants;
import com.caldavio.ufobodyaspirator.classes.GamePreferences;
import org.junit.Test;

import static org.junit.Assert.*;

/** The upgrade rules and the preference lists that SplashScreen parses and GameCore writes back. */
public class GameCoreRulesTest extends GameTest {

	@Test
	public void upgradeValueIsCappedAndPriceEndsAtTopIndex() {
		start();
		GamePreferences.instance.ufoId = 0;
		// count of men {1, 1, 5}, price {40, 40}
		assertEquals(3, game.getCurrCountManUp(2));
		assertEquals(5, game.getCurrCountManUp(9));
		assertEquals(4, game.getMaxIndexCountManUp());
		// Price at index 2 is 40 + 40 * 2 = 120; at the top index there is nothing to buy, so -1.
		assertEquals(120, game.getNextCountManUpCost(2));
		assertEquals(-1, game.getNextCountManUpCost(4));
		// barrel {210, 100, 1010}, price {20, 40}
		assertEquals(510, game.getCurrBarrelLength(3));
		assertEquals(8, game.getMaxIndexBarrelLength());
		assertEquals(140, game.getNextBarrelLengthCost(3));
		assertEquals(-1, game.getNextBarrelLengthCost(8));
		// each ship has its own rows: ship 3 has barrel {160, 100, 1060} and velocity {15, 1, 21}
		GamePreferences.instance.ufoId = 3;
		// (1060 - 160) / 100 = 9; velocity index 2 gives 15 + 2 = 17.
		assertEquals(9, game.getMaxIndexBarrelLength());
		assertEquals(1060, game.getCurrBarrelLength(20));
		assertEquals(6, game.getMaxIndexVelocityUp());
		assertEquals(17, game.getCurrVelocityUp(2));
		assertEquals(50 + 60 * 2, game.getNextVelocityUpCost(2));
	}

	@Test
	public void upgradeIndexIsSavedForTheCurrentShipOnly() {
		prefs().putString(Constants.KEY_VELOCITY_UP_INDEX, "1;2");
		start();
		GamePreferences.instance.ufoId = 2;
		game.saveVelocityUpIndex((short) 4);
		game.saveCountManUpIndex((short) 1);
		// Ship 2's entry is written in place, the other ships keep theirs and the list is padded
		// with zeros to 50 entries.
		assertTrue(saved(Constants.KEY_VELOCITY_UP_INDEX).startsWith("1;2;4;0;0"));
		assertEquals(50, saved(Constants.KEY_VELOCITY_UP_INDEX).split(";").length);
		assertTrue(saved(Constants.KEY_COUNT_MAN_UP_INDEX).startsWith("0;0;1;0"));
		start();
		assertEquals(4, game.arrayVelocityUpIndex[2]);
		assertEquals(2, game.arrayVelocityUpIndex[1]);
		assertEquals(1, game.arrayCountManUpIndex[2]);
	}

	@Test
	public void boughtListsAndBestLengthsSurviveRestartWithForcedEntries() {
		// Entry 6 of the ship list and entries 0 and 3 of the level list come back as 1 whatever
		// was stored.
		prefs().putString(Constants.KEY_UFO_ITEM_BAY, "1;0;1;0;0;0;0");
		prefs().putString(Constants.KEY_BEST_LENGTH_LEVEL, "120;0;340");
		start();
		assertArrayEquals(new short[] {1, 0, 1, 0, 0, 0, 1}, java.util.Arrays.copyOf(game.arrayUfoItemBay, 7));
		assertArrayEquals(new short[] {1, 0, 0, 1}, java.util.Arrays.copyOf(game.arrayLevelItemBay, 4));
		assertEquals(340, game.arrayBestLengthLevel[2]);
		game.arrayUfoItemBay[4] = 1;
		game.saveUfoItemBay();
		game.arrayLevelItemBay[1] = 1;
		game.saveLevelItemBay();
		game.arrayBestLengthLevel[1] = 77;
		game.saveGameResult();
		assertEquals("1;0;1;0;1;0;1", saved(Constants.KEY_UFO_ITEM_BAY));
		assertEquals("1;1;0;1", saved(Constants.KEY_LEVEL_ITEM_BAY));
		start();
		assertEquals(1, game.arrayUfoItemBay[4]);
		assertEquals(1, game.arrayLevelItemBay[1]);
		assertEquals(77, game.arrayBestLengthLevel[1]);
		assertEquals(120, game.arrayBestLengthLevel[0]);
	}

	@Test
	public void subLevelTitleIsFirstMarkAboveBest() {
		start();
		GamePreferences.instance.levelId = 1;
		game.bestLength = 1010;
		game.setCurrSubLevelLength();
		assertEquals(2100, game.titleCurrSubLevelLength);
		game.bestLength = 0;
		game.setCurrSubLevelLength();
		assertEquals(400, game.titleCurrSubLevelLength);
	}
}
