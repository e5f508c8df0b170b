package com.caldavio.ufobodyaspirator.classes;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

/**
 * Reads named bodies from a JSON file: {"name": {"origin": [x, y], "polygons": [[x0, y0, x1, y1,
 * ...], ...]}}. Coordinates are fractions of the image width, measured from its bottom left, so
 * multiplying by the sprite's width in world units gives the size in the world.
 */
public class BodyLoader {

	private final JsonValue bodies;
	// Shared result of getOrigin; callers copy it.
	private final Vector2 origin = new Vector2();

	public BodyLoader(FileHandle file) {
		bodies = new JsonReader().parse(file);
	}

	/**
	 * Adds one fixture per polygon. The vertices are taken relative to the origin, so the body's
	 * position is the origin point of the image.
	 */
	public void attachFixture(Body body, String name, FixtureDef fd, float scale) {
		JsonValue item = bodies.get(name);
		float[] start = item.get("origin").asFloatArray();
		PolygonShape shape = new PolygonShape();
		for (JsonValue polygon : item.get("polygons")) {
			float[] vertices = polygon.asFloatArray();
			for (int i = 0; i < vertices.length; i++)
				vertices[i] = (vertices[i] - start[i % 2]) * scale;
			shape.set(vertices);
			fd.shape = shape;
			body.createFixture(fd);
		}
		shape.dispose();
	}

	public Vector2 getOrigin(String name, float scale) {
		float[] start = bodies.get(name).get("origin").asFloatArray();
		return origin.set(start[0], start[1]).scl(scale);
	}
}
