/*
 * Draws one frame of a level in three passes: two scrolling background layers in screen space,
 * then the world objects through a camera moved by the controller's camera helper, then the HUD
 * and the pause or game-over dialog in screen space. Most of the state it reads lives in
 * WorldController and in GameCore flags; only the two background textures and the sprite batch are
 * created here, and dispose releases them. GamePreferences.instance.levelId must be set before
 * construction, since it picks which background files are loaded.
 */
package com.caldavio.ufobodyaspirator.classes;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Disposable;
import com.caldavio.ufobodyaspirator.GameCore;

public class WorldRenderer implements Disposable {
	private OrthographicCamera camera;
    private OrthographicCamera cameraGUI;
    private SpriteBatch batch;    
    private WorldController worldController;
    final GameCore game;

    float scrollTimerBg1 = 0;
    Texture textureBg1;
    private Sprite spriteBg1;

    float scrollTimerBg2 = 0;
    Texture textureBg2;
    private Sprite spriteBg2;

    public WorldRenderer(WorldController worldController, GameCore game) {
        this.game = game;
        this.worldController = worldController;

        // The format string takes the level id and a layer name, so each level has its own pair of
        // background images.
        textureBg1 = new Texture(Gdx.files.internal(String.format(Constants.FILE_LEVEL_TEXTURE_BACKGROUND, GamePreferences.instance.levelId, "bg1")));
        // Repeat wrapping lets render push the U coordinates past 1 and still show a continuous
        // image.
        textureBg1.setWrap(Texture.TextureWrap.Repeat, Texture.TextureWrap.Repeat);
        spriteBg1 = new Sprite(textureBg1, textureBg1.getWidth(), textureBg1.getHeight());
        // Stretched over the whole screen in the GUI camera's pixel space.
        spriteBg1.setBounds(0, 0, game.screenWidth, game.screenHeight);

        textureBg2 = new Texture(Gdx.files.internal(String.format(Constants.FILE_LEVEL_TEXTURE_BACKGROUND, GamePreferences.instance.levelId, "bg2")));
        textureBg2.setWrap(Texture.TextureWrap.Repeat, Texture.TextureWrap.Repeat);
        spriteBg2 = new Sprite(textureBg2, textureBg2.getWidth(), textureBg2.getHeight());
        spriteBg2.setBounds(0, 0, game.screenWidth, game.screenHeight);

        init();
	}
    
    private void init() {
        batch = new SpriteBatch();

        // The world camera is VIEWPORT_WIDTH units wide, and its height follows the screen's
        // aspect ratio, so world units keep square proportions on any screen.
        camera = new OrthographicCamera(Constants.VIEWPORT_WIDTH, game.screenHeight * Constants.VIEWPORT_WIDTH / game.screenWidth);
		camera.update();
        
        cameraGUI = new OrthographicCamera(game.screenWidth, game.screenHeight);        
        cameraGUI.position.set(cameraGUI.viewportWidth / 2, cameraGUI.viewportHeight / 2, 0);
        cameraGUI.position.set(0f, 0f, 0);
        // setToOrtho puts (0,0) at the bottom-left corner with one unit per screen pixel and y
        // pointing up; every screen-space pass here relies on that.
        cameraGUI.setToOrtho(false, game.screenWidth, game.screenHeight);
    }

    public void render(float deltaTime) {
        // The backgrounds stop while the game is paused, while the UFO is stopped, or after game
        // over.
        if (!game.isPause && !game.isStopUfo && !game.isGameOver) {
            // The step is per frame and is not scaled by deltaTime. The second layer below moves
            // 0.001 per frame, about three times faster, which gives a parallax effect.
            scrollTimerBg1 += 0.0003f;
            if (scrollTimerBg1 > 1) {
                // Resetting to 0 causes no visible jump, because with repeat wrapping U=1 and U=0
                // sample the same column.
                scrollTimerBg1 = 0;
            }
            spriteBg1.setU(scrollTimerBg1);
            // U2 stays exactly one past U, so one full texture width is shown, offset by the
            // timer. For example, at 0.25 the image starts a quarter of the way in and wraps
            // round.
            spriteBg1.setU2(scrollTimerBg1 + 1);

            scrollTimerBg2 += 0.001f;
            if (scrollTimerBg2 > 1) {
                scrollTimerBg2 = 0;
            }
            spriteBg2.setU(scrollTimerBg2);
            spriteBg2.setU2(scrollTimerBg2 + 1);
        }

        // Each pass draws over the previous one, so the backgrounds go first and the HUD goes
        // last.
        rendererBackground(batch);

        rendererWorld(batch);
        renderGui(batch, deltaTime);
    }

    private void rendererWorld(SpriteBatch batch) {
        worldController.cameraHelper.applyTo(camera);
        batch.setProjectionMatrix(camera.combined);
        batch.begin();

        // Later draws cover earlier ones: objects, then the light beam, items and ground, with the
        // UFO on top.
        worldController.level.renderObject(batch);

        if (worldController.isShowLight && (!game.isStopUfo)) {
            worldController.lightSprite.draw(batch);
        }

        worldController.level.renderItem(batch);

        worldController.groundSprite.draw(batch);

        // The UFO is left out while the help preference is set.
        if (!GamePreferences.instance.isHelp) {
            worldController.ufoSprite.draw(batch);
        }

        batch.end();
    }

    private void renderGui(SpriteBatch batch, float deltaTime) {
        batch.setProjectionMatrix(cameraGUI.combined);
        batch.begin();

        if (game.isShowEndBarrel) {
            worldController.imgBarrelEnd.draw(batch, 1);
        }

        if (!game.isGameOver) {
            worldController.rendererTotal(batch);
        }

        if (game.isShowGameMessageDlg) {
            if (game.isGameOver){
                worldController.groupPaused.setVisible(false);
                worldController.groupGameOver.setVisible(true);
            }

            if (game.isPause) {
                worldController.groupPaused.setVisible(true);
                worldController.groupGameOver.setVisible(false);
            }

            worldController.stage.act(deltaTime);
            worldController.stage.draw();
        }
        else {
            // When no dialog is showing, the pause button is drawn unless the end barrel is
            // reached or the game is over.
            if (!game.isEndBarrel && !game.isGameOver) {
                worldController.imagePause.draw(batch, 1);
            }
        }

        batch.end();

        // This runs after batch.end, so the frame's drawing is complete. The flag is cleared so
        // the step happens once; the message dialog then shows from the next frame on, and the
        // banner ad is requested.
        if (game.isScreenShot) {
            worldController.setImageScreenShot();
            game.isScreenShot = false;
            game.isShowGameMessageDlg = true;
            game.application.showAdMobBanner(true);
        }
    }

    private void rendererBackground(SpriteBatch batch) {
        batch.setProjectionMatrix(cameraGUI.combined);
        batch.begin();

        spriteBg1.draw(batch);
        spriteBg2.draw(batch);

        batch.end();
    }
    
    @Override
	public void dispose() {
        // The sprites only reference these textures, so disposing the textures here covers the
        // sprites too.
        textureBg1.dispose();
        textureBg2.dispose();
        batch.dispose();
	}
}
