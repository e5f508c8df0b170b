package com.caldavio.ufobodyaspirator.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.ScreenViewport;
import com.caldavio.ufobodyaspirator.GameCore;
import com.caldavio.ufobodyaspirator.classes.Assets;
import com.caldavio.ufobodyaspirator.classes.SoundManager;
import com.caldavio.ufobodyaspirator.controls.CustomButton;

public class AboutScreen implements Screen {
	
	final GameCore game;
	private Stage stage;
	
	public AboutScreen (final GameCore game){
		this.game = game;
		game.getApplication().showAdMobBanner(false);
		//Создаем экран для игры
		stage = new Stage(new ScreenViewport()){
			@Override
			public boolean keyDown(int keyCode) {
				if(keyCode == Input.Keys.BACK){
					SoundManager.instance.play(Assets.instance.sounds.clickButton);
					game.setScreen(new MoreScreen(game));
					dispose();
				}
				return super.keyDown(keyCode);
			}
		};
		
		//Создаем сцену
		buildStage();
		Gdx.input.setInputProcessor(stage);
		// Catching the back key stops the system from acting on it, so the keyDown override above
		// receives it.
		Gdx.input.setCatchBackKey(true);
	}
	
	private void  buildStage(){
		// Clearing first means a second call rebuilds the UI rather than adding duplicate actors.
		stage.clear();
		
		Table layerMainBackground = game.buildMainBackgroundLayer();
		Table layerHouse = game.buildHouseLayer();
		Table layerObject = buildObjectLayer();
		Table layerInfoLabel = buildInfoLabel();
		Table layerCopyrightLabel = buildCopyrightLabel();
		ImageButton musicButton = game.buildMusicButton();
		ImageButton soundButton = game.buildSoundButton();
		CustomButton moreButton = buildMoreButton();
		
		// Stack children are drawn in the order they are added, so the background is at the back
		// and the labels on top. The buttons are added to the stage after the stack so they draw
		// above it at their own positions.
		Stack stack = new Stack();
		stack.setSize(game.screenWidth, game.screenHeight);
		stage.addActor(stack);
		stack.add(layerMainBackground);
		stack.add(layerHouse);
		stack.add(layerObject);
		stack.add(layerInfoLabel);
		stack.add(layerCopyrightLabel);
		stage.addActor(soundButton);
		stage.addActor(musicButton);
		stage.addActor(moreButton);
	}
	
	private Table buildObjectLayer(){
		Table layer = new Table();
		
		Image imgTitle = game.createImage("title");
		imgTitle.setScale(game.kScale);
		// Positions add dW and dH to fractions of bgW and bgH. For example, with bgW 1000 the
		// title's x is dW + 308.6.
		imgTitle.setPosition(game.dW + game.bgW*0.3086f, game.dH + game.bgH*0.764f);
		layer.addActor(imgTitle);
		
		Image imgMans = game.createImage("mans");
		imgMans.setScale(game.kScale);
		imgMans.setPosition(game.dW + game.bgW*0.464f, game.dH + game.bgH*0.1528f);
		layer.addActor(imgMans);
		
		return layer;
	}
	
	private CustomButton buildMoreButton(){
		CustomButton button = game.createCustomButton(game.rStrings.getString("keyBack"), "button_back_up", "button_back_down");
		button.setPosition(game.dW + game.bgW*0.121f, game.dH + game.bgH*0.17f);
		
		// On click, this does what the back key does, creating a new MoreScreen and disposing the
		// stage, but it plays no click sound itself.
		button.addListener(new ChangeListener(){
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				game.setScreen(new MoreScreen(game));
				dispose();
			}
		});
		return button;
	}
	
	private Table buildInfoLabel(){
		Table layer = new Table();
		
		// keyVersion is used as a format string, and the application's version name fills its
		// placeholder.
		String version = String.format(game.rStrings.getString("keyVersion"), game.getApplication().getVersionName());
		Label labelVersion = game.createLabel(version, Assets.instance.fonts.normalTitleFont);
		Label labelDeveloper = game.createLabel(game.rStrings.getString("keyDeveloper"), Assets.instance.fonts.smallTitleFont);
		Label labelPublisher = game.createLabel(game.rStrings.getString("keyPublisher"), Assets.instance.fonts.smallTitleFont);
		Label labelMusic = game.createLabel(game.rStrings.getString("keyMusic"), Assets.instance.fonts.smallTitleFont);
		Label labelEmpty = game.createLabel("", Assets.instance.fonts.smallTitleFont);		
		
		layer.add(labelVersion).center();
		// Each following row is 8.333% of the screen height tall, for example 60 px on a 720 px
		// screen.
		layer.row().height(game.screenHeight*0.08333f);
		layer.add(labelDeveloper).center();
		layer.row().height(game.screenHeight*0.08333f);
		layer.add(labelPublisher).center();
		layer.row().height(game.screenHeight*0.08333f);
		layer.add(labelMusic).center();
		layer.row().height(game.screenHeight*0.08333f);
		// The empty label fills a final row of the same height below the music credit.
		layer.add(labelEmpty).center();
		return layer;
	}
	
	private Table buildCopyrightLabel(){
		Table layer = new Table();
		layer.align(Align.bottom);
		Label.LabelStyle styleSmallFont = new Label.LabelStyle(Assets.instance.fonts.smallTitleFont, Color.WHITE);
		Label labelCopyright = new Label(game.rStrings.getString("keyCopyRight"), styleSmallFont);
		layer.add(labelCopyright).height(game.bottomHeight).bottom();
		return layer;
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		// Actions and listeners are advanced before the frame is drawn.
		stage.act(delta);
		stage.draw();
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
		stage.dispose();
	}

}
