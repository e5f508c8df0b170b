/*
 * Walks the menu, ship picker, level picker and upgrade screen on preferences seeded before
 * start(), dragging at PANE_Y and checking labels, saved preferences, private fields read by name
 * and disabled YES buttons. Each purchase is checked as the saved total falling by the price: 100
 * for a ship, 200 for a level, 20 for a barrel step. openShips calls start(), so seeding must come
 * first.
 */
package com.caldavio.ufobodyaspirator;

import com.caldavio.ufobodyaspirator.classes.Constants;
import com.caldavio.ufobodyaspirator.classes.GamePreferences;
import com.caldavio.ufobodyaspirator.screens.LevelSelectScreen;
import com.caldavio.ufobodyaspirator.screens.MenuScreen;
import com.caldavio.ufobodyaspirator.screens.UfoSelectScreen;
import com.caldavio.ufobodyaspirator.screens.UfoUpgradeScreen;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import org.junit.Test;

import static org.junit.Assert.*;

public class SelectJobsTest extends GameTest {
	// the middle of the pickers, where the selected item stands
	static final float PANE_Y = 720 * 0.42f;

	private void openShips() {
		start();
		// Taps the menu's ship button; five frames let the pane settle on its start index before
		// labels are read.
		tap(1280 * 0.4414f + 20, 720 * 0.3507f + 20);
		frames(5);
	}

	@Test
	public void chooseShipSnapsShowsLightAndSaves() {
		prefs().putString(Constants.KEY_UFO_ITEM_BAY, "1;1;0;0;0;0;0");
		// Picking ship 1 later loads this list's second entry, 3, into game.ufoBarrelLengthIndex.
		prefs().putString(Constants.KEY_BARREL_LENGTH_INDEX, "0;3");
		openShips();
		assertTrue(game.getScreen() instanceof UfoSelectScreen);
		assertTrue(labels().contains("TYPE OF \"SAUCER\""));
		assertTrue(labels().contains("UNLOCKED"));
		// Fields are read by name, so renaming lightImageList or layerUfoLight breaks this test.
		Image[] lights = (Image[]) field(game.getScreen(), "lightImageList");
		assertTrue(((Table) field(game.getScreen(), "layerUfoLight")).isVisible() && lights[0].isVisible());
		// a drag of a little more than one ship snaps to the next one
		drag(700, 380, PANE_Y);
		assertTrue(labels().contains("TYPE OF \"DISC\""));
		assertTrue(lights[1].isVisible() && !lights[0].isVisible());
		click("NEXT");
		assertTrue(game.getScreen() instanceof LevelSelectScreen);
		assertEquals("1", saved(Constants.KEY_UFO_ID));
		assertEquals(3, game.ufoBarrelLengthIndex);
		// Level picker to ship picker, then to the menu.
		back();
		back();
		assertTrue(game.getScreen() instanceof MenuScreen);
		// the pane opens on the saved ship
		tap(1280 * 0.4414f + 20, 720 * 0.3507f + 20);
		frames(5);
		assertTrue(labels().contains("TYPE OF \"DISC\""));
		// Dragging back returns to ship 0, and HOME saves that choice too.
		drag(380, 700, PANE_Y);
		click("HOME");
		assertTrue(game.getScreen() instanceof MenuScreen);
		assertEquals("0", saved(Constants.KEY_UFO_ID));
	}

	@Test
	public void unlockShipTakesPriceOrShowsShortfall() {
		prefs().putInteger(Constants.KEY_TOTALS_MANS, 150);
		openShips();
		drag(700, 380, PANE_Y);
		click("NEXT");
		// 150 held against a price of 100: YES is enabled and leaves 50.
		assertTrue(labels().contains("PRICE:   100"));
		assertFalse(button("YES").isDisabled());
		click("YES");
		assertEquals("50", saved(Constants.KEY_TOTALS_MANS));
		assertEquals("1;1;0;0;0;0;1", saved(Constants.KEY_UFO_ITEM_BAY));
		assertTrue(labels().contains("UNLOCKED"));
		// With 50 left SCOUT costs 50 + 150 = 200, so YES is disabled and clicking it keeps 50.
		drag(700, 420, PANE_Y);
		assertTrue(labels().contains("TYPE OF \"SCOUT\""));
		click("NEXT");
		assertTrue(button("YES").isDisabled());
		assertTrue(labels().contains("NEED MORE:   150"));
		click("YES");
		assertEquals("50", saved(Constants.KEY_TOTALS_MANS));
		click("NO");
		assertFalse(labels().contains("NEED MORE:   150"));
		assertTrue(game.getScreen() instanceof UfoSelectScreen);
	}

	@Test
	public void chooseAndUnlockLevel() {
		prefs().putInteger(Constants.KEY_TOTALS_MANS, 250);
		// Saved level 2 opens the picker on ARCTIC; a 300 pixel rightward drag shows FARM.
		prefs().putInteger(Constants.KEY_LEVEL_ID, 2);
		openShips();
		click("NEXT");
		frames(5);
		assertTrue(labels().contains("STAGE \"ARCTIC\""));
		drag(500, 800, PANE_Y);
		assertTrue(labels().contains("STAGE \"FARM\""));
		click("NEXT");
		// 250 - 200 leaves 50.
		assertTrue(labels().contains("PRICE:   200"));
		click("YES");
		assertEquals("50", saved(Constants.KEY_TOTALS_MANS));
		assertEquals("1;1;0;1", saved(Constants.KEY_LEVEL_ITEM_BAY));
		click("NEXT");
		assertTrue(game.getScreen() instanceof UfoUpgradeScreen);
		assertEquals("1", saved(Constants.KEY_LEVEL_ID));
		back();
		assertTrue(game.getScreen() instanceof LevelSelectScreen);
		// UFO returns to the ship picker; NEXT then back lands on it again.
		click("UFO");
		assertTrue(game.getScreen() instanceof UfoSelectScreen);
		click("NEXT");
		back();
		assertTrue(game.getScreen() instanceof UfoSelectScreen);
	}

	@Test
	public void upgradeRaisesLevelOrRefusesOrShowsMax() {
		prefs().putInteger(Constants.KEY_TOTALS_MANS, 100);
		// Index 3 shows as BODIES 4/4 with MAX instead of a price.
		prefs().putString(Constants.KEY_COUNT_MAN_UP_INDEX, "3");
		openShips();
		click("NEXT");
		click("NEXT");
		frames(2);
		assertTrue(labels().contains("BARREL  1/8"));
		assertTrue(labels().contains("20"));
		assertTrue(labels().contains("BODIES  4/4"));
		assertTrue(labels().contains("MAX"));
		// 100 - 20 leaves 80, the barrel list's first entry becomes 1 and the label reads 2/8 with
		// 60 next.
		tapImage("barrel_number");
		assertTrue(labels().contains("PRICE: 20"));
		click("YES");
		assertEquals("80", saved(Constants.KEY_TOTALS_MANS));
		assertTrue(saved(Constants.KEY_BARREL_LENGTH_INDEX).startsWith("1;0;0"));
		assertTrue(labels().contains("BARREL  2/8"));
		assertTrue(labels().contains("60"));
		tapImage("people_number");
		// At MAX the tap opens no dialog.
		assertFalse(((com.caldavio.ufobodyaspirator.controls.MessageDlg) field(game.getScreen(), "messageDlg")).isShow);
		// Both copies are set to 30; the speed step then shows 10 short, a price of 40.
		GamePreferences.instance.totalMans = game.totalMans = 30;
		tapImage("ufo_speed");
		assertTrue(button("YES").isDisabled());
		assertTrue(labels().contains("NEED MORE:   10"));
		click("NO");
		click("LEVEL");
		assertTrue(game.getScreen() instanceof LevelSelectScreen);
	}
}
