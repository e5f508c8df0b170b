/*
 * Builds the ship and level panes in a stage from fixed-width tables, and a BodyLoader from a
 * temporary JSON file with a box2d World, without any screen. The pane test sets a start index,
 * runs frames at 1/60 s, moves scrollX by hand and checks selection, settled scroll and the light
 * flag. The loader test checks fixtures, vertex bounds, density and the scaled origin.
 */
package com.caldavio.ufobodyaspirator;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.viewport.ScreenViewport;
import com.caldavio.ufobodyaspirator.classes.BodyLoader;
import com.caldavio.ufobodyaspirator.controls.LevelScrollPane;
import com.caldavio.ufobodyaspirator.controls.UfoScrollPane;
import org.junit.Test;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.*;

/** The scroll panes' index and snap arithmetic and the body loader. */
public class PiecesTest extends GameTest {

	/**
	 * A one-cell table 100 high, so the pane lays items out by exactly this width.
	 */
	private static Table item(float width) {
		Table table = new Table();
		table.add().width(width).height(100);
		return table;
	}

	@Test
	public void panesOpenOnStartIndexAndSnapNearestItemToCentre() {
		// the ship picker's sizes at 1280x720
		UfoScrollPane ufoPane = new UfoScrollPane(1012.48f, 267.52f, 372.48f);
		int[] calls = new int[1];
		ufoPane.setOnUfoItemChangeListener(pane -> calls[0]++);
		// The end items are (1012.48 - 267.52) / 2 = 372.48, half the pane width left over around
		// one centred ship.
		ufoPane.addItem(item(372.48f));
		for (int i = 0; i < 7; i++) ufoPane.addItem(item(267.52f));
		ufoPane.addItem(item(372.48f));
		ufoPane.setSize(1012.48f, 100);
		Stage stage = new Stage(new ScreenViewport());
		stage.addActor(ufoPane);
		ufoPane.setStartIndex(4);
		// The expected scroll steps 268 per ship: 4 * 268 + 0.24 = 1072.24.
		assertEquals(4 * 268 + 0.24f, ufoPane.getScrollX(), 0.01f);
		// Three act and draw frames let the pane lay out and report; the listener must have run at
		// least once.
		for (int i = 0; i < 3; i++) { stage.act(1 / 60f); stage.draw(); }
		assertEquals(4, ufoPane.getSelectedIndex());
		assertTrue(ufoPane.getIsShowLight() && calls[0] > 0);
		// left between ships 2 and 3, nearer 3: it snaps to 3 and the light waits for rest
		ufoPane.setScrollX(2 * 268 + 150);
		// Two frames on the light is off while moving; 120 more frames, two seconds, settle it at
		// 3 * 268 + 0.24 = 804.24.
		stage.act(1 / 60f);
		stage.act(1 / 60f);
		assertFalse(ufoPane.getIsShowLight());
		for (int i = 0; i < 120; i++) stage.act(1 / 60f);
		assertEquals(3, ufoPane.getSelectedIndex());
		assertEquals(3 * 268 + 0.24f, ufoPane.getScrollX(), 0.01f);
		assertTrue(ufoPane.getIsShowLight());
		// at the left end nothing snaps
		ufoPane.setScrollX(0);
		for (int i = 0; i < 60; i++) stage.act(1 / 60f);
		assertEquals(0, ufoPane.getScrollX(), 0.001f);
		assertEquals(0, ufoPane.getSelectedIndex());

		// End items of (1012.48 - 458.24) / 2 = 277.12 around four 458.24 levels.
		LevelScrollPane levelPane = new LevelScrollPane(1012.48f, 458.24f, 277.12f);
		levelPane.setOnLevelItemChangeListener(pane -> { });
		levelPane.addItem(item(277.12f));
		for (int i = 0; i < 4; i++) levelPane.addItem(item(458.24f));
		levelPane.addItem(item(277.12f));
		levelPane.setSize(1012.48f, 100);
		stage.addActor(levelPane);
		levelPane.setStartIndex(2);
		for (int i = 0; i < 3; i++) { stage.act(1 / 60f); stage.draw(); }
		assertEquals(2, levelPane.getSelectedIndex());
		// 558 is 100 past one 458 step, under its half of 229, so it settles on level 1 at 916 +
		// 277.12 - 506.24 - 229 = 457.88.
		levelPane.setScrollX(458 * 1 + 100);
		for (int i = 0; i < 120; i++) stage.act(1 / 60f);
		assertEquals(1, levelPane.getSelectedIndex());
		assertEquals(458 * 2 + 277.12f - 1012.48f / 2 - 229, levelPane.getScrollX(), 0.01f);
	}

	@Test
	public void bodyLoaderScalesFixturesAboutOriginAndOrigin() throws Exception {
		File file = File.createTempFile("bodies", ".json");
		// Body "a": origin (0.5, 0.25), a 1 by 0.5 rectangle and a triangle above it, as flat x,y
		// lists.
		Files.writeString(file.toPath(), "{\"a\":{\"origin\":[0.5,0.25],\"polygons\":[[0,0,1,0,1,0.5,0,0.5],[0,0.5,1,0.5,0.5,1]]}}");
		BodyLoader loader = new BodyLoader(new FileHandle(file));
		World world = new World(new Vector2(0, -10), true);
		Body body = world.createBody(new BodyDef());
		FixtureDef fd = new FixtureDef();
		fd.density = 3;
		// At scale 10 the rectangle is 10 by 5, shifted by the scaled origin (5, 2.5), so it spans
		// -5..5 and -2.5..2.5.
		loader.attachFixture(body, "a", fd, 10);
		assertEquals(2, body.getFixtureList().size);
		// Fixture 0 is taken as the rectangle, so this relies on fixtures following the file's
		// polygon order.
		PolygonShape box = (PolygonShape) body.getFixtureList().get(0).getShape();
		Vector2 corner = new Vector2(), min = new Vector2(99, 99), max = new Vector2(-99, -99);
		for (int i = 0; i < box.getVertexCount(); i++) {
			box.getVertex(i, corner);
			min.set(Math.min(min.x, corner.x), Math.min(min.y, corner.y));
			max.set(Math.max(max.x, corner.x), Math.max(max.y, corner.y));
		}
		assertEquals(new Vector2(-5, -2.5f), min);
		assertEquals(new Vector2(5, 2.5f), max);
		// The FixtureDef's density 3 reaches the triangle too.
		assertEquals(3, body.getFixtureList().get(1).getDensity(), 0);
		// The origin comes back scaled: (0.5, 0.25) * 10.
		assertEquals(new Vector2(5, 2.5f), loader.getOrigin("a", 10));
		world.dispose();
	}
}
