/*
 * Builds and runs the main menu as one scene2d stage. The stage stacks the shared background and
 * house tables under a title, UFO and people layer, then adds sound and music toggles, share, play
 * and more buttons, and an exit confirmation dialog. A rating dialog is added only when the game's
 * isShowLikeDlg flag is set. The constructor builds the stage before giving it input. Navigation
 * listeners set the next screen on the shared GameCore and then dispose this screen's stage. Each
 * position is dW or dH plus a fraction of bgW or bgH.
 */
package com.caldavio.ufobodyaspirator.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.ScreenViewport;
import com.caldavio.ufobodyaspirator.GameCore;
import com.caldavio.ufobodyaspirator.classes.Assets;
import com.caldavio.ufobodyaspirator.classes.Constants;
import com.caldavio.ufobodyaspirator.classes.GamePreferences;
import com.caldavio.ufobodyaspirator.classes.SoundManager;
import com.caldavio.ufobodyaspirator.controls.CustomButton;
import com.caldavio.ufobodyaspirator.controls.CustomImageButton;
import com.caldavio.ufobodyaspirator.controls.MessageDlg;

//Main screen of the game
public class MenuScreen implements Screen
{
    final GameCore game;
    /**
     * Exit confirmation dialog. It is assigned inside buildExitDlg, which the constructor reaches
     * through buildStage, so the back-key handler never reads it before it exists.
     */
    MessageDlg messageDlg;
    /**
     * Stays null unless isShowLikeDlg was true when the stage was built. It is only touched from
     * the rating dialog's own listeners, which exist only in that case.
     */
    Table layerLikeDlg;
    Stage stage;

    public MenuScreen(GameCore game)
    {
        this.game = game;
        // hide admob banner on menu screen
        this.game.getApplication().showAdMobBanner(false);

        // The anonymous Stage overrides keyDown so the back key can be handled before normal event
        // dispatch.
        stage = new Stage(new ScreenViewport())
        {
            @Override
            public boolean keyDown(int keyCode)
            {
                if (keyCode == Input.Keys.BACK)
                {
                    // While the rating dialog is up, back is passed through unchanged, so the exit
                    // dialog never opens on top of it. Once any rating button clears the flag,
                    // back opens the exit dialog again.
                    if (game.isShowLikeDlg)
                        return super.keyDown(keyCode);
                    SoundManager.instance.play(Assets.instance.sounds.clickButton);
                    // Back only shows the dialog; leaving the app is decided by the dialog's
                    // buttons.
                    messageDlg.setVisible(true);
                }
                // Both paths still call the base Stage handling, so back is also delivered to
                // focused actors.
                return super.keyDown(keyCode);
            }
        };
        buildStage();

        Gdx.input.setInputProcessor(stage);
        // Without catching the back key, libGDX would let the platform handle it and the
        // overridden keyDown would not see it.
        Gdx.input.setCatchBackKey(true);
    }

    private void buildStage()
    {
        // Clearing first lets buildStage run on a stage that already holds actors without
        // duplicating them.
        stage.clear();

        Table layerMainBackground = game.buildMainBackgroundLayer();
        Table layerHouse = game.buildHouseLayer();
        Table layerObject = buildObjectLayer();
        ImageButton musicButton = game.buildMusicButton();
        ImageButton soundButton = game.buildSoundButton();
        CustomImageButton shareButton = buildShareButton();
        CustomImageButton playButton = buildPlayButton();
        CustomButton moreButton = buildMoreButton();
        Table layerExitDlg = buildExitDlg();

        // The stack is sized to the full screen, so each of its three layer tables is laid out
        // over the whole screen in the order added.
        Stack stack = new Stack();
        stack.setSize(game.screenWidth, game.screenHeight);
        stage.addActor(stack);
        stack.add(layerMainBackground);
        stack.add(layerHouse);
        stack.add(layerObject);
        // Actors added later draw above earlier ones and get touch hits first, so the buttons sit
        // over the stacked layers.
        stage.addActor(soundButton);
        stage.addActor(musicButton);
        stage.addActor(shareButton);
        stage.addActor(playButton);
        stage.addActor(moreButton);
        // The exit dialog layer comes after the buttons, so when visible it covers them and takes
        // their touches.
        stage.addActor(layerExitDlg);

        if (game.isShowLikeDlg)
        {
            // The rating dialog is added last, making it the topmost actor over the exit dialog.
            layerLikeDlg = buildLikeDlg();
            stage.addActor(layerLikeDlg);
        }
    }

    private Table buildObjectLayer()
    {
        Table layer = new Table();
        Image imgTitle = game.createImage("title");
        imgTitle.setScale(game.kScale);
        // With bgW = 1000 and dW = 0, the title's x is 308.6. setScale only scales drawing around
        // this origin, not the actor's layout size.
        imgTitle.setPosition(game.dW + game.bgW * 0.3086F, game.dH + game.bgH * 0.764F);
        layer.addActor(imgTitle);

        Image imgUfo = game.createImage("ufo_light");
        imgUfo.setScale(game.kScale);
        // The y offset is subtracted here, so the UFO image starts below dH, unlike the other
        // images.
        imgUfo.setPosition(game.dW + game.bgW * 0.62F, game.dH - game.bgH * 0.5347F);
        layer.addActor(imgUfo);

        Image imgMans = game.createImage("mans");
        imgMans.setScale(game.kScale);
        imgMans.setPosition(game.dW + game.bgW * 0.671F, game.dH + game.bgH * 0.17F);
        layer.addActor(imgMans);

        return layer;
    }

    private CustomButton buildMoreButton()
    {
        CustomButton button = game.createCustomButton(game.rStrings.getString("keyMore"), "button_back_up", "button_back_down");
        button.setPosition(game.dW + game.bgW * 0.0215F, game.dH + game.bgH * 0.7465F);
        button.addListener(new ChangeListener()
        {
            @Override
            public void changed(ChangeEvent event, Actor actor)
            {
                // The new screen is created first, and its constructor takes over the input
                // processor. This stage is disposed only afterwards.
                game.setScreen(new MoreScreen(game));
                dispose();
            }
        });
        return button;
    }

    private CustomImageButton buildShareButton()
    {
        CustomImageButton button = game.createCustomImageButton("menu_share_up", "menu_share_down");
        button.setPosition(game.dW + game.bgW * 0.254F, game.dH + game.bgH * 0.408F);
        button.addListener(new ChangeListener()
        {
            @Override
            public void changed(ChangeEvent event, Actor actor)
            {
                // Sharing is delegated to the platform application object; the menu stays on
                // screen.
                game.getApplication().shareGooglePlay();
            }
        });
        return button;
    }

    private CustomImageButton buildPlayButton()
    {
        CustomImageButton button = game.createCustomImageButton("button_play_up", "button_play_down");
        button.setPosition(game.dW + game.bgW * 0.4414F, game.dH + game.bgH * 0.3507F);
        button.addListener(new ChangeListener()
        {
            @Override
            public void changed(ChangeEvent event, Actor actor)
            {
                game.setScreen(new UfoSelectScreen(game));
                dispose();
            }
        });
        return button;
    }

    // Build exit dialog
    private Table buildExitDlg()
    {
        Table layer = new Table();
        // MessageDlg gets the title and the yes and no captions. The body text is added separately
        // as an item.
        messageDlg = new MessageDlg(game,
                game.rStrings.getString("keyExit"),
                game.rStrings.getString("keyYes"),
                game.rStrings.getString("keyNo"));
        Label labelText = game.createLabel(game.rStrings.getString("keyExitText"), Assets.instance.fonts.mediumTitleFont);
        labelText.setAlignment(Align.center);
        // Size is a fraction of the full screen, but position uses the background offsets, so the
        // label's box can extend past the background on wide screens.
        labelText.setSize(game.screenWidth * 0.554F, game.screenHeight * 0.32F);
        labelText.setPosition(game.dW + game.bgW * 0.202F, game.dH + game.bgH * 0.35F);
        messageDlg.addItem(labelText);

        TextButton buttonOk = messageDlg.getButtonOk();
        buttonOk.addListener(new ChangeListener()
        {
            @Override
            public void changed(ChangeEvent event, Actor actor)
            {
                // Shutdown order: hide the dialog, stop music, release shared assets, request app
                // exit, then free this stage.
                messageDlg.setVisible(false);
                //Stop music
                game.musicManager.dispose();

                Assets.instance.dispose();
                Gdx.app.exit();

                dispose();
            }
        });
        TextButton buttonCancel = messageDlg.getButtonCancel();
        buttonCancel.addListener(new ChangeListener()
        {
            @Override
            public void changed(ChangeEvent event, Actor actor)
            {
                // Cancel only hides the dialog, so back can reopen it later.
                messageDlg.setVisible(false);
            }
        });
        // The dialog's container actor is wrapped in this table so it can be added to the stage
        // like the other layers.
        layer.add(messageDlg.getItem());
        return layer;
    }

    // Dialog Like us
    private Table buildLikeDlg()
    {
        Table layer = new Table();

        Group group = new Group();

        Image imgBackground = game.createImage("message_dlg");
        // Unlike the menu images, these use setSize with kScale, so the actor's bounds grow with
        // the scale, not just its drawing.
        imgBackground.setSize(imgBackground.getWidth() * game.kScale, imgBackground.getHeight() * game.kScale);
        imgBackground.setPosition(game.dW + game.bgW * 0.1074F, game.dH + game.bgH * 0.07F);

        Label labelLikeTitle = game.createLabel(game.rStrings.getString("keyLikeTitle"), Assets.instance.fonts.middleTitleFont);
        labelLikeTitle.setAlignment(Align.center);
        // Width scales with the screen, but height is a fixed 40 pixels.
        labelLikeTitle.setSize(game.screenWidth * 0.564F, 40.0F);
        labelLikeTitle.setPosition(game.dW + game.bgW * 0.222F, game.dH + game.bgH * 0.66F);

        Image imgStars = game.createImage("stars");
        imgStars.setSize(imgStars.getWidth() * game.kScale, imgStars.getHeight() * game.kScale);
        imgStars.setPosition(game.dW + game.bgW * 0.35F, game.dH + game.bgH * 0.55F);

        CustomButton buttonLike = game.createCustomButton(game.rStrings.getString("keyLikeButton"), "about_up", "about_down");
        buttonLike.setPosition(game.dW + game.bgW * 0.3F, game.dH + game.bgH * 0.362F);
        buttonLike.addListener(new ChangeListener()
        {
            @Override
            public void changed(ChangeEvent event, Actor actor)
            {
                // Like and don't show again both persist the choice. Not now only clears the flag
                // on the game object.
                GamePreferences.instance.saveIsLike();
                game.isShowLikeDlg = false;
                // The store page is opened after the preference and flag are updated, so they are
                // recorded even if the app loses focus.
                Gdx.net.openURI(Constants.LINK_GOOGLE_PLAY);
                showLikeDlg(false);
            }
        });

        TextButton buttonLikeNo = game.createTextButton(game.rStrings.getString("keyLikeNotShow"));
        buttonLikeNo.setSize(game.screenWidth * 0.4F, game.screenHeight * 0.1F);
        buttonLikeNo.setPosition(game.dW + game.bgW * 0.3F, game.dH + game.bgH * 0.252F);
        buttonLikeNo.addListener(new ChangeListener()
        {
            @Override
            public void changed(ChangeEvent event, Actor actor)
            {
                GamePreferences.instance.saveIsLike();
                game.isShowLikeDlg = false;
                showLikeDlg(false);
            }
        });

        TextButton buttonLikeNotNow = game.createTextButton(game.rStrings.getString("keyLikeNotNow"));
        buttonLikeNotNow.setSize(game.screenWidth * 0.4F, game.screenHeight * 0.1F);
        buttonLikeNotNow.setPosition(game.dW + game.bgW * 0.3F, game.dH + game.bgH * 0.152F);
        buttonLikeNotNow.addListener(new ChangeListener()
        {
            @Override
            public void changed(ChangeEvent event, Actor actor)
            {
                // No preference is saved here; only the in-memory flag that gates the back-key
                // handling changes.
                game.isShowLikeDlg = false;
                showLikeDlg(false);
            }
        });

        group.addActor(imgBackground);
        group.addActor(labelLikeTitle);
        group.addActor(imgStars);
        group.addActor(buttonLike);
        group.addActor(buttonLikeNo);
        group.addActor(buttonLikeNotNow);
        layer.add(group);
        return layer;
    }
    private void showLikeDlg(boolean value)
    {
        // Only reached from the rating dialog's listeners, where layerLikeDlg has been built.
        layerLikeDlg.setVisible(value);
    }

    @Override
    public void render(float delta)
    {
        // Clears to opaque black each frame before the stage updates actions and draws.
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
        // The navigation and exit listeners call this themselves after switching screens.
        stage.dispose();
    }
}
