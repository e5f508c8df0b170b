package com.caldavio.ufobodyaspirator.classes;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector2;

/**
 * Holds the point the world camera looks at; WorldController moves it and WorldRenderer applies
 * it every frame.
 */
public class CameraHelper {

	private final Vector2 position = new Vector2();

	public void setPosition(float x, float y) {
		position.set(x, y);
	}

	public Vector2 getPosition() {
		return position;
	}

	public void applyTo(OrthographicCamera camera) {
		camera.position.x = position.x;
		camera.position.y = position.y;
		camera.update();
	}
}
