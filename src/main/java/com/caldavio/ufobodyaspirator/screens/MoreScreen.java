/*
 * Shows the secondary menu, reached from the main menu. It reuses the shared background, house
 * layer and sound and music toggles, and adds a title and people layer plus home, more games,
 * share and about buttons. The constructor builds the stage, then makes it the input processor and
 * catches the back key. Back and home both return to a new MenuScreen, and about opens
 * AboutScreen. Each move sets the next screen on the shared GameCore and then disposes this stage.
 * There is no dialog, so back always navigates.
 */
package com.caldavio.ufobodyaspirator.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.viewport.ScreenViewport;
import com.caldavio.ufobodyaspirator.GameCore;
import com.caldavio.ufobodyaspirator.classes.Assets;
import com.caldavio.ufobodyaspirator.classes.Constants;
import com.caldavio.ufobodyaspirator.classes.SoundManager;
import com.caldavio.ufobodyaspirator.controls.CustomButton;

public class MoreScreen implements Screen
{
    final GameCore game;
    private Stage stage;

    public MoreScreen(GameCore game)
    {
        this.game = game;
        // hide admob banner on more screen
        this.game.getApplication().showAdMobBanner(false);

        // keyDown is overridden so the back key returns to the menu instead of being left to the
        // platform.
        stage = new Stage(new ScreenViewport())
        {
            @Override
            public boolean keyDown(int keyCode)
            {
                if (keyCode == Input.Keys.BACK)
                {
                    SoundManager.instance.play(Assets.instance.sounds.clickButton);
                    // The new MenuScreen's constructor installs its own stage as input processor
                    // before this stage is disposed.
                    game.setScreen(new MenuScreen(game));
                    dispose();
                }
                // The base handler still runs for every key, including back.
                return super.keyDown(keyCode);
            }
        };
        buildStage();

        Gdx.input.setInputProcessor(stage);
        Gdx.input.setCatchBackKey(true);
    }

    private void buildStage()
    {
        // Clearing first keeps a repeated build from stacking duplicate actors.
        stage.clear();

        Table layerMainBackground = game.buildMainBackgroundLayer();
        Table layerHouse = game.buildHouseLayer();
        Table layerObject = buildObjectLayer();
        ImageButton musicButton = game.buildMusicButton();
        ImageButton soundButton = game.buildSoundButton();
        CustomButton homeButton = buildHomeButton();
        CustomButton appsButton = buildAppsButton();
        CustomButton shareButton = buildShareButton();
        CustomButton aboutButton = buildAboutButton();

        // The full-screen stack draws the three layer tables in order: background, house, then
        // objects.
        Stack stack = new Stack();
        stack.setSize(game.screenWidth, game.screenHeight);
        stage.addActor(stack);
        stack.add(layerMainBackground);
        stack.add(layerHouse);
        stack.add(layerObject);
        // Buttons added after the stack draw over it and are hit-tested before it.
        stage.addActor(soundButton);
        stage.addActor(musicButton);
        stage.addActor(homeButton);
        stage.addActor(appsButton);
        stage.addActor(shareButton);
        stage.addActor(aboutButton);
    }

    private Table buildObjectLayer()
    {
        Table layer = new Table();
        // Regions are read straight from the decor atlas rather than through game.createImage. A
        // name the atlas doesn't contain would leave the Image without a drawable.
        TextureRegion titleTextureRegion = Assets.instance.decorAtlas.findRegion("title");
        Image imgTitle = new Image(titleTextureRegion);
        imgTitle.setScale(game.kScale);
        imgTitle.setPosition(game.dW + game.bgW * 0.3086F, game.dH + game.bgH * 0.764F);
        layer.addActor(imgTitle);

        TextureRegion mansTextureRegion = Assets.instance.decorAtlas.findRegion("mans");
        Image imgMans = new Image(mansTextureRegion);
        imgMans.setScale(game.kScale);
        // The people image sits further left and lower than on the main menu (0.464 of bgW, not
        // 0.671).
        imgMans.setPosition(game.dW + game.bgW * 0.464F, game.dH + game.bgH * 0.1528F);
        layer.addActor(imgMans);

        return layer;
    }

    private CustomButton buildHomeButton()
    {
        CustomButton button = game.createCustomButton(game.rStrings.getString("keyMainHome"), "button_back_up", "button_back_down");
        // Position is the offset plus a fraction of the background; with bgW = 1000, bgH = 800 and
        // zero offsets this gives (121, 136).
        button.setPosition(game.dW + game.bgW * 0.121F, game.dH + game.bgH * 0.17F);
        button.addListener(new ChangeListener()
        {
            @Override
            public void changed(ChangeEvent event, Actor actor)
            {
                game.setScreen(new MenuScreen(game));
                dispose();
            }
        });
        return button;
    }

    private CustomButton buildAppsButton()
    {
        CustomButton button = game.createCustomButton(game.rStrings.getString("keyCaldavioGames"), "apps_up", "apps_down");
        button.setPosition(game.dW + game.bgW * 0.271F, game.dH + game.bgH * 0.53125F);
        button.addListener(new ChangeListener()
        {
            @Override
            public void changed(ChangeEvent event, Actor actor)
            {
                // Opens the external link and keeps this screen active.
                Gdx.net.openURI(Constants.CALDAVIO_LINK);
            }
        });
        return button;
    }

    private CustomButton buildShareButton()
    {
        CustomButton button = game.createCustomButton(game.rStrings.getString("keyShare"), "more_share_up", "more_share_down");
        button.setPosition(game.dW + game.bgW * 0.252F, game.dH + game.bgH * 0.3993F);
        button.addListener(new ChangeListener()
        {
            @Override
            public void changed(ChangeEvent event, Actor actor)
            {
                // Uses the same platform share call as the main menu's share button.
                game.getApplication().shareGooglePlay();
            }
        });
        return button;
    }

    private CustomButton buildAboutButton()
    {
        CustomButton button = game.createCustomButton(game.rStrings.getString("keyAbout"), "about_up", "about_down");
        button.setPosition(game.dW + game.bgW * 0.3359F, game.dH + game.bgH * 0.2292F);
        button.addListener(new ChangeListener()
        {
            @Override
            public void changed(ChangeEvent event, Actor actor)
            {
                // Switches to the about screen, then frees this stage, as the home button does.
                game.setScreen(new AboutScreen(game));
                dispose();
            }
        });
        return button;
    }

    @Override
    public void render(float delta)
    {
        // Clears to opaque black each frame before acting and drawing the stage.
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        stage.act(delta);
        stage.draw();
    }

    @Override
    public void resize(int width, int height)
    {
    }

    @Override
    public void show()
    {
    }

    @Override
    public void hide()
    {
    }

    @Override
    public void pause()
    {
    }

    @Override
    public void resume()
    {
    }

    @Override
    public void dispose()
    {
        // Called by the back handler and the navigation listeners right after they switch screens.
        stage.dispose();
    }
}
