package com.caldavio.ufobodyaspirator.desktop;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.backends.lwjgl3.DefaultLwjgl3Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Window;
import com.caldavio.ufobodyaspirator.GameCore;
import org.lwjgl.glfw.GLFW;

/**
 * Starts the game in a 1280x720 window. The screens wait for the phone's Back key, so Escape
 * arrives as Keys.BACK.
 */
public class DesktopLauncher {

	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("UFO Body Aspirator");
		config.setWindowedMode(1280, 720);
		config.setResizable(false);
		// The world takes one fixed physics step per frame, so the frame rate is held at the phone's.
		config.setForegroundFPS(60);
		new Lwjgl3Application(new GameCore(new DesktopActivityRequestHandler()), config) {
			@Override
			public Lwjgl3Input createInput(Lwjgl3Window window) {
				return new DefaultLwjgl3Input(window) {
					@Override
					public int getGdxKeyCode(int lwjglKeyCode) {
						return lwjglKeyCode == GLFW.GLFW_KEY_ESCAPE ? Input.Keys.BACK : super.getGdxKeyCode(lwjglKeyCode);
					}
				};
			}
		};
	}
}
