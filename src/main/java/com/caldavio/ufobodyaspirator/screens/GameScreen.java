/*
 * Runs a level. Each frame, the WorldController advances the world only while the game is neither
 * paused nor over, and the WorldRenderer draws the world every frame in either case, so a paused
 * or finished game stays on screen. The controller is built first because the renderer takes it as
 * input.
 */
package com.caldavio.ufobodyaspirator.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.caldavio.ufobodyaspirator.GameCore;
import com.caldavio.ufobodyaspirator.classes.GamePreferences;
import com.caldavio.ufobodyaspirator.classes.WorldController;
import com.caldavio.ufobodyaspirator.classes.WorldRenderer;

public class GameScreen implements Screen {
	final GameCore game;
	private WorldController worldController;
	private WorldRenderer worldRenderer;
	
	public GameScreen(GameCore game){
		this.game = game;
		game.getApplication().showAdMobBanner(false);
		worldController = new WorldController(game, this);
		worldRenderer = new WorldRenderer(worldController, game);
		Gdx.input.setCatchBackKey(true);
	}

	@Override
	public void render(float delta) {
		if(!game.isPause){
			if(!game.isGameOver){
				//передаем время worldController'у
				worldController.update(delta);
			}
		}
		
		//Выставляем цвет фона
		Gdx.gl.glClearColor(game.bgTop[GamePreferences.instance.levelId][0], game.bgTop[GamePreferences.instance.levelId][1], game.bgTop[GamePreferences.instance.levelId][2], game.bgTop[GamePreferences.instance.levelId][3]);
		// The clear colour is the bgTop row for the current levelId, with its four components
		// passed in glClearColor's RGBA order.
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		worldRenderer.render(delta);
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void show() {
	}

	@Override
	public void hide() {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
		worldRenderer.dispose();
		worldController.dispose();
		// Back-key catching is turned on in the constructor and released here.
		Gdx.input.setCatchBackKey(false);
	}

}
