/*
 * Builds Level objects straight from a seeded Random and one level's object atlas and body loader,
 * then checks listData: groups of men, the three barrel layouts, gaps between objects and the step
 * to the next sub-level. Men have names in the 2000s and barrels the name 8.
 */
package com.caldavio.ufobodyaspirator;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.World;
import com.caldavio.ufobodyaspirator.classes.BodyLoader;
import com.caldavio.ufobodyaspirator.classes.Constants;
import com.caldavio.ufobodyaspirator.classes.GamePreferences;
import com.caldavio.ufobodyaspirator.levels.Level;
import com.caldavio.ufobodyaspirator.levels.LevelData;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import static org.junit.Assert.*;

/** Level's layout of objects, men and barrels, and its step to the next sub-level. */
public class LevelRulesTest extends GameTest {

	private Level build(int levelId, long seed) {
		GamePreferences.instance.levelId = levelId;
		game.rand = new Random(seed);
		game.objectAtlas = new TextureAtlas(Gdx.files.internal(String.format(Constants.FILE_LEVEL_TEXTURE_ATLAS_OBJECT, levelId)));
		game.loaderObject = new BodyLoader(Gdx.files.internal(String.format(Constants.FILE_LEVEL_LOADER_OBJECT, levelId)));
		return new Level(game, new World(new Vector2(0, -10), true));
	}

	private float width(int name) {
		// Converts the region's original pixel width to world units with the factor 0.0487 and
		// rounds to one decimal, as the gap checks compare to 0.01.
		return Math.round(game.objectAtlas.findRegion(Integer.toString(name)).originalWidth * 0.0487f * 10f) / 10f;
	}

	private static List<LevelData> withoutMen(Level level) {
		List<LevelData> list = new ArrayList<>();
		for (LevelData data : level.listData)
			if (data.name / 1000 != 2) list.add(data);
		return list;
	}

	@Test
	public void menComeInGroupsOfTheLevelsKinds() {
		start();
		// Per level, the kinds of men allowed and the fixed distance between neighbours in a
		// group.
		int[][] kinds = {{2101, 2102, 2103}, {2101, 2102, 2203, 2204}, {2101, 2301}, {2101, 2102, 2103}};
		float[] spacing = {0.3f, 0.2f, 0.2f, 0.3f};
		for (int levelId = 0; levelId < 4; levelId++) {
			Level level = build(levelId, levelId);
			int group = 0, groups = 0;
			LevelData last = null;
			for (LevelData data : level.listData) {
				if (data.name / 1000 == 2) {
					assertTrue(Arrays.toString(kinds[levelId]) + data.name, Arrays.stream(kinds[levelId]).anyMatch(n -> n == data.name));
					if (group > 0) assertEquals(spacing[levelId], data.x - last.x, 0.001f);
					group++;
					last = data;
				} else if (group > 0) {
					// A group ends at the first other entry and must hold 5 to 7 men.
					assertTrue("group of " + group, group >= 5 && group <= 7);
					group = 0;
					groups++;
				}
			}
			assertTrue(groups > 5);
		}
	}

	@Test
	public void barrelsFollowTheThreeLayouts() {
		start();
		Level level = build(0, 11);
		List<LevelData> list = withoutMen(level);
		List<Integer> barrels = new ArrayList<>();
		for (int i = 0; i < list.size(); i++)
			if (list.get(i).name == 8) barrels.add(i);
		// triggers 110, 170, 300, 370 fall in the first 400 units: layouts 0, 1, 0, 2
		assertEquals(5, barrels.size());
		int b = barrels.get(0);
		// Layout 0: the barrel comes first and an object starts 17 units after it.
		assertEquals(106, list.get(b + 1).name);
		assertEquals(list.get(b).x + 17, list.get(b + 1).x, 0.01f);
		b = barrels.get(1);
		assertEquals(105, list.get(b - 1).name);
		// Layout 1: the barrel stands 9 units past the end of the object before it.
		assertEquals(list.get(b - 1).x + width(105) + 9, list.get(b).x, 0.01f);
		b = barrels.get(2);
		assertEquals(list.get(b).x + 17, list.get(b + 1).x, 0.01f);
		b = barrels.get(3);
		assertEquals(103, list.get(b + 1).name);
		assertEquals(list.get(b).x + 17, list.get(b + 1).x, 0.01f);
		// Layout 2: barrel, object 17 units on, and a second barrel 9 units past that object's
		// end.
		assertEquals((int) barrels.get(4), b + 2);
		assertEquals(list.get(b + 1).x + width(103) + 9, list.get(b + 2).x, 0.01f);
	}

	@Test
	public void gapsAreFixedNextToObject101ElseOneOfThreeSteps() {
		start();
		int checked = 0;
		for (int seed = 0; seed < 40; seed++) {
			int levelId = seed % 4;
			List<LevelData> list = withoutMen(build(levelId, seed));
			assertTrue(list.get(0).x >= 10 + 30);
			// the layout of each object that stands with a barrel: 0, 1 or 2; -1 for a plain one
			int[] layout = new int[list.size()];
			Arrays.fill(layout, -1);
			for (int i = 0, barrel = 0; i < list.size(); i++) {
				if (list.get(i).name != 8) continue;
				// Column 1 of the barrel data is the layout; it marks the barrel's object, the one
				// before for layout 1 and after otherwise, and i += 2 skips layout 2's object and
				// second barrel.
				int kind = game.arrayBarrelData[levelId][barrel++][1];
				layout[kind == 1 ? i - 1 : i + 1] = kind;
				if (kind == 2) i += 2;
			}
			for (int k = 1; k < list.size(); k++) {
				LevelData a = list.get(k - 1), b = list.get(k);
				// after layout 2 the next gap is the widest step whatever the object
				if (a.name == 8 || b.name == 8 || layout[k] != -1 || layout[k - 1] == 2) continue;
				float gap = b.x - (a.x + width(a.name));
				// Next to object 101 the gap is always 30; elsewhere it is one of the level's
				// steps.
				if (a.name == 101 || b.name == 101)
					assertEquals(30, gap, 0.01f);
				else
					assertTrue("gap " + gap, Arrays.stream(game.arrayObjectItemStepPos[levelId][0]).anyMatch(step -> Math.abs(gap - step) < 0.01f));
				checked++;
			}
		}
		assertTrue("checked " + checked, checked > 10);
	}

	@Test
	public void passingTheSubLevelLengthLaysOutTheNextOneAhead() {
		start();
		Level level = build(0, 5);
		// The UFO is put at x 500 and the flown distance exactly on the 400 mark, which is enough
		// for one update to move on.
		game.ufoPosition = new Vector2(500, 5);
		game.totalLevelLength = 400;
		game.titleCurrSubLevelLength = 400;
		level.update(1 / 60f);
		assertEquals(1, game.currSubLevelId);
		assertEquals(1010, game.currSubLevelLength);
		assertEquals(1010, game.titleCurrSubLevelLength);
		assertEquals(9, game.maxManCount);
		// Sub-level 1 is laid out from at least 20 units ahead of the UFO to before 1070.
		assertTrue(level.listData.first().x >= 520);
		assertTrue(level.listData.peek().x < 1010 + 60);
		level.update(1 / 60f);
		assertEquals(1, game.currSubLevelId);
		// past the last mark the round ends
		game.currSubLevelId = game.arraySubLevelLength[0].length - 1;
		game.totalLevelLength = 14000;
		level.update(1 / 60f);
		assertTrue(game.isGameOver);
	}
}
