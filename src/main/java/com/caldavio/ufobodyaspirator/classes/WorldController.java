/*
 * Runs one play session of a level. It builds a Box2D world, loads the level atlas and body data,
 * and creates the ground, the UFO body with its sprites, the on-screen totals and a scene2d stage
 * holding the pause, game-over and share dialogs. Each frame `update` steps physics, steers the
 * UFO from touch state and moves the camera and ground with it. It also tracks flight distance and
 * the remaining barrel fraction, and declares game over once the UFO has stayed stopped long
 * enough. Input is handed back and forth between this controller and the stage with
 * `Gdx.input.setInputProcessor`; a flag defers the hand-back to `update`. Most run state is shared
 * through fields on `GameCore`.
 */
package com.caldavio.ufobodyaspirator.classes;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.ScreenUtils;
import com.badlogic.gdx.utils.viewport.ScreenViewport;
import com.caldavio.ufobodyaspirator.GameCore;
import com.caldavio.ufobodyaspirator.controls.CustomButton;
import com.caldavio.ufobodyaspirator.controls.ImageTextItem;
import com.caldavio.ufobodyaspirator.controls.IndicatorTotal;
import com.caldavio.ufobodyaspirator.levels.Level;
import com.caldavio.ufobodyaspirator.objects.BarrelItem;
import com.caldavio.ufobodyaspirator.objects.ManItem;
import com.caldavio.ufobodyaspirator.screens.GameScreen;
import com.caldavio.ufobodyaspirator.screens.UfoUpgradeScreen;

import java.nio.ByteBuffer;

public class WorldController extends InputAdapter implements Disposable {
    final GameCore game;

    private Body ufoModel;
    /**
     * Origin of the UFO outline from the body loader, scaled to `ufoWidth`. Subtracting it from
     * the body position gives the sprite's lower-left corner.
     */
    private Vector2 ufoModelOrigin;
    private float ufoWidth;
    private float ufoHeight;
    private Body groundBody;
    public World world;
    public CameraHelper cameraHelper;
    public Stage stage;
    public Level level;
    public Sprite ufoSprite;
    public Sprite lightSprite;
    public Sprite groundSprite;
    /**
     * Both scroll speeds are zeroed in the contact listener when the UFO hits something.
     */
    public float rbgVelocityX;
    public float rbgCloudVelocityX;

    private IndicatorTotal barrelTotalItem;
    private ImageTextItem distanceTotalItem;
    private ImageTextItem manTotalItem;

    private float lightWidth;
    private float lightHeight;
    public boolean isShowLight;
    private boolean isOldShowLight;
    private Image imgHelp;
    protected Image imgBackground;
    private Label labelDistance;
    private Label labelManCount;
    private Label labelStage;
    public Image imgBarrelEnd;

    private Rectangle rectangleButtonPause;

    /**
     * Tracks the UFO x only while it moves. The camera, ground sprite and ground body follow this
     * value, so they freeze where the UFO stopped.
     */
    private float stopUfoPosX; //save position for drawing
    /**
     * Accumulates frame time while the UFO is stopped. Once it passes 3.6 seconds, `updateUfo`
     * switches to game over.
     */
    float stopTimerUfo; //delay before message
    /**
     * Ceiling for the UFO's lower-left y. If a held touch carries it above this, the UFO is pushed
     * down instead of lifted.
     */
    private float maxAltitude;

    /**
     * `isTouch` is true between `touchDown` and `touchUp`. `isReTouch` latches when the ceiling is
     * hit, so lift is not applied again until the finger is lifted.
     */
    private boolean isTouch;
    private boolean isReTouch;
    public Image imagePause;

    public Group groupPaused;
    public Group groupGameOver;
    /**
     * Set by dialog handlers so the next `update` returns input to this controller, instead of
     * swapping processors inside the stage's own event handling.
     */
    private boolean isChangeInputProcessor;

    /**
     * Plain "BODIES" line built in `setGameResult`. It is drawn glyph by glyph into the shared
     * image.
     */
    private String strBodies;
    private Image imageScreenShot;
    private Rectangle rectangleShare;
    private Rectangle rectangleHelp;
    private int ufoFlyDistance;
    /**
     * Flipped frame capture made by `setImageScreenShot`. The share tap consumes it, then disposes
     * it and sets it to null, so it can be shared only once per capture.
     */
    private Pixmap pixmap;
    private GameScreen gameScreen;

    public WorldController(GameCore gameCore, GameScreen gameScreen){
        this.stopTimerUfo = 0;
        this.game = gameCore;
        this.gameScreen = gameScreen;
        //create new world
        if (world != null) {world.dispose();}
        world = new World(new Vector2(0,-10f),true);
        //open pack for level
        game.objectAtlas = new TextureAtlas(Gdx.files.internal(String.format(Constants.FILE_LEVEL_TEXTURE_ATLAS_OBJECT, GamePreferences.instance.levelId)));
        //load physics data once
        if (game.currLevelId != GamePreferences.instance.levelId) {
            game.loaderUfo = new BodyLoader(Gdx.files.internal(Constants.FILE_LOADER_UFO));
            game.loaderObject = new BodyLoader(Gdx.files.internal(String.format(Constants.FILE_LEVEL_LOADER_OBJECT,GamePreferences.instance.levelId)));
            game.currLevelId = GamePreferences.instance.levelId;
        }
        //create level
        level = new Level(game, world);
        //create stage
        stage = new Stage(new ScreenViewport()) {
            @Override
            public boolean keyDown(int keyCode) {
                // Back while the pause dialog is shown closes it. Back on the game-over dialog
                // leaves for the upgrade screen. Either way the flag makes `update` give input
                // back to the controller.
                if(keyCode == Input.Keys.BACK) {
                    if (game.isPause && game.isShowGameMessageDlg) {
                        game.isPause = false;
                        game.application.showAdMobBanner(false);
                        game.isShowGameMessageDlg = false;
                    }
                    if (game.isGameOver && game.isShowGameMessageDlg) {
                        game.isGameOver = false;
                        game.isPause = false;
                        game.isShowGameMessageDlg = false;
                        game.musicManager.stop();
                        game.musicManager.play(MusicManager.ListMusic.MENU);
                        game.setScreen(new UfoUpgradeScreen(game));
                        gameScreen.dispose();
                    }
                    isChangeInputProcessor = true;
                }
                return super.keyDown(keyCode);
            }

            @Override
            public boolean touchDown(int screenX, int screenY, int pointer, int button) {
                // The share tap works only while the game-over dialog is shown and a capture
                // exists. After the first share `pixmap` is null, so further taps only reach the
                // stage.
                if (game.isGameOver && game.isShowGameMessageDlg && pixmap != null && rectangleShare.contains(screenX, screenY)) {
                    // The share font's first page image is loaded as a `Pixmap`. Each glyph is
                    // copied out of it by its source rectangle.
                    BitmapFont.BitmapFontData data = Assets.instance.fonts.shareFont.getData();
                    Pixmap fontPixmap = new Pixmap(Gdx.files.internal(data.imagePaths[0]));
                    String strStageName = String.format("STAGE:   %s", Constants.LEVEL_NAME[GamePreferences.instance.levelId]);
                    String strDistance = String.format("DISTANCE:   %sm", ufoFlyDistance);
                    // Offsets scale with the capture width. For a 720-pixel capture, `shiftX` is
                    // 48, `shiftY` is 55 and the first line's baseline is at 259.
                    int shiftX = (int) (pixmap.getWidth()  * 0.067);
                    int shiftY = (int) (pixmap.getWidth()  * 0.077);
                    int startX = shiftX;
                    int startY = (int) (pixmap.getWidth() * 0.36);
                    for(int i = 0; i < strStageName.length(); i++) {
                        BitmapFont.Glyph glyph = data.getGlyph(strStageName.charAt(i));
                        // The glyph's bottom is placed on `startY`, so glyphs of different heights
                        // share a baseline. The pen then advances by the glyph width plus one
                        // pixel.
                        pixmap.drawPixmap(fontPixmap, startX, startY - glyph.height, glyph.srcX, glyph.srcY, glyph.width, glyph.height);
                        startX += glyph.width + 1;
                    }

                    // Each following line restarts at the left margin, `shiftY` lower down.
                    startX = shiftX; startY += shiftY;
                    for(int i = 0; i < strDistance.length(); i++) {
                        BitmapFont.Glyph glyph = data.getGlyph(strDistance.charAt(i));
                        pixmap.drawPixmap(fontPixmap, startX, startY - glyph.height, glyph.srcX, glyph.srcY, glyph.width, glyph.height);
                        startX += glyph.width + 1;
                    }

                    startX = shiftX; startY += shiftY;
                    for(int i = 0; i < strBodies.length(); i++) {
                        BitmapFont.Glyph glyph = data.getGlyph(strBodies.charAt(i));
                        pixmap.drawPixmap(fontPixmap, startX, startY - glyph.height, glyph.srcX, glyph.srcY, glyph.width, glyph.height);
                        startX += glyph.width + 1;
                    }
                    fontPixmap.dispose();
                    Pixmap titlePixmap = new Pixmap(Gdx.files.internal("image/title.png"));

                    // The title is scaled to 88% of the capture width and keeps its aspect ratio.
                    // For width 720 it is 633 pixels wide and starts at x = (720 − 633) / 2 = 43.
                    int titleWidth = (int)(pixmap.getWidth() * 0.88);
                    int titleHeight = (int)(titlePixmap.getHeight() / (float)titlePixmap.getWidth() * titleWidth);
                    int titleX = (pixmap.getWidth() - titleWidth) / 2;
                    int titleY = (int)(pixmap.getWidth()  * 0.05);
                    pixmap.drawPixmap(titlePixmap, 0, 0, titlePixmap.getWidth(),titlePixmap.getHeight(), titleX, titleY, titleWidth, titleHeight);

                    // The capture is square (screen height by screen height), so shrinking it to
                    // 512×512 keeps its proportions.
                    int parameterWidth = 512;
                    Pixmap sharePixmap = new Pixmap(parameterWidth, parameterWidth, Pixmap.Format.RGBA8888);
                    sharePixmap.drawPixmap(pixmap,0, 0, pixmap.getWidth(),pixmap.getHeight(), 0, 0, parameterWidth, parameterWidth);

                    titlePixmap.dispose();
                    // The composed capture is released and cleared here, before the share attempt,
                    // whatever its outcome.
                    pixmap.dispose();
                    pixmap = null;
                    // `sharePixmap` is disposed on both the success and the exception path.
                    try {
                        FileHandle h = Gdx.files.external(Constants.FILE_SHARE_SCREEN_SHOT);
                        game.application.shareScreenShot(h, sharePixmap, "I reached " + ufoFlyDistance + "m in " + Constants.LEVEL_NAME[GamePreferences.instance.levelId] + ". Check out how far you go: " + Constants.LINK_GOOGLE_PLAY + " #android #Androidgames #ufobodyaspirator");
                        sharePixmap.dispose();
                    }
                    catch (Exception ex) {
                        sharePixmap.dispose();
                    }
                }
                // The event still goes to the stage so dialog buttons keep working.
                return super.touchDown(screenX, screenY, pointer, button);
            }
        };
        init();
        initStage();
        // On help mode the session starts paused with the body counter hidden. Tapping the help
        // area in `touchDown` undoes this.
        if (GamePreferences.instance.isHelp) {
            game.isPause = true;
            game.isShowGameMessageDlg = true;
            manTotalItem.getItem().setVisible(false);
        }
    }

    /**
     * Resets the per-run flags and counters on `game`, makes this controller the input processor,
     * then builds physics, ground, UFO and totals. `createTotal` and `initBarrelEndImage` must run
     * before `initStage`, which adds their actors to the stage.
     */
    private void init() {
        game.isStopUfo = false;
        game.isGameOver = false;
        game.isEndBarrel = false;
        game.isShowGameMessageDlg = false;

        game.currFlyManCount = 0;
        game.ufoLinearVelocityX = Constants.UFO_LINEAR_VELOCITY_X;
        game.currTotalMans = game.totalMans;
        game.stepLengthAfterBarrel = game.stepBarrelLength;
        game.totalLengthAfterBarrel = game.stepLengthAfterBarrel;
        game.currSubLevelLength = game.arraySubLevelLength[GamePreferences.instance.levelId][game.currSubLevelId];
        game.bestLength = game.arrayBestLengthLevel[GamePreferences.instance.levelId];
        game.setCurrSubLevelLength();
        game.totalBarrelLength = game.stepBarrelLength;

        Gdx.input.setInputProcessor(this);
        cameraHelper = new CameraHelper();
        // The camera starts at x 31.0. `updateUfo` adds the UFO's travel to this, so camera x
        // minus 31.0 always equals the distance flown.
        cameraHelper.setPosition(31.0f, game.viewportHeight /2);
        initPhysics();
        createGround();
        createUfo(GamePreferences.instance.ufoId);
        createTotal();
        initImagePause();
        initBarrelEndImage();
    }

    private void initBarrelEndImage() {
        imgBarrelEnd = game.createImage("barrel_end");
        imgBarrelEnd.setSize(imgBarrelEnd.getWidth() * game.kScale, imgBarrelEnd.getHeight() * game.kScale);
        // Centres the image within the background area.
        imgBarrelEnd.setPosition((game.bgW - imgBarrelEnd.getWidth()) / 2.0f, (game.bgH - imgBarrelEnd.getHeight()) / 2.0f);
    }

    private void initPhysics() {

        // Only `preSolve` acts. It can disable contacts before they are resolved and reacts to
        // each contact involving the UFO.
        world.setContactListener(new ContactListener() {
            @Override
            public void beginContact(Contact contact) {}

            @Override
            public void endContact(Contact contact) {}

            @Override
            public void preSolve(Contact contact, Manifold oldManifold) {
                // Get fixture A body
                Body bodyA = contact.getFixtureA().getBody();
                // Get fixture B body
                Body bodyB = contact.getFixtureB().getBody();
                Object objectA = bodyA.getUserData();
                Object objectB = bodyB.getUserData();

                Filter filterA = contact.getFixtureA().getFilterData();
                Filter filterB = contact.getFixtureB().getFilterData();

                // `&&` binds tighter than `||`, so this reads: (UFO with a no-collision fixture,
                // either way round) and UFO not yet stopped. Such contacts are disabled so the UFO
                // passes through. Once it has stopped they resolve normally.
                if ((bodyA == ufoModel && filterB.groupIndex == Constants.GROUP_INDEX_NO_COLLISION || bodyB == ufoModel && filterA.groupIndex == Constants.GROUP_INDEX_NO_COLLISION) && !game.isStopUfo) {
                    contact.setEnabled(false);
                }
                else {
                    // Each sound rule plays one item's sound and returns, which also skips the
                    // UFO-stop logic below for that contact. The pairings are order-specific: man
                    // or barrel on ground only as fixture B, and on an object only as fixture A.
                    // The casts rely on those bodies carrying `ManItem` or `BarrelItem` user data.
                    if (GamePreferences.instance.isSound) {
                        //sound for man
                        if (filterB.categoryBits == Constants.CATEGORY_MAN_ITEM && filterA.categoryBits == Constants.CATEGORY_GROUND) {((ManItem)objectB).playSoundObj(); return;}
                        if (filterA.categoryBits == Constants.CATEGORY_MAN_ITEM && filterB.categoryBits == Constants.CATEGORY_OBJECT_ITEM) {((ManItem)objectA).playSoundObj(); return;}
                        //sound for barrel
                        if (filterB.categoryBits == Constants.CATEGORY_BARREL_ITEM && filterA.categoryBits == Constants.CATEGORY_GROUND) {((BarrelItem)objectB).playSoundObj(); return;}
                        if (filterA.categoryBits == Constants.CATEGORY_BARREL_ITEM && filterB.categoryBits == Constants.CATEGORY_OBJECT_ITEM) {((BarrelItem)objectA).playSoundObj(); return;}
                    }
                    //ufo stop
                    if (bodyA == ufoModel || bodyB == ufoModel) {
                        if (!game.isStopUfo) {
                            SoundManager.instance.stop(Assets.instance.sounds.listSoundUfoLight[GamePreferences.instance.ufoId]);
                            SoundManager.instance.play(Assets.instance.sounds.contactUfo);
                        }
                        game.ufoLinearVelocityX = 0.0f;
                        game.isStopUfo = true;
                        rbgCloudVelocityX = 0.0f;
                        rbgVelocityX = 0.0f;
                    }
                }
            }

            @Override
            public void postSolve(Contact contact, ContactImpulse impulse) {}
        });
    }

    private void createGround() {
        BodyDef bd = new BodyDef();
        bd.position.set(0,0);
        bd.type = BodyDef.BodyType.StaticBody;
        PolygonShape shape = new PolygonShape();
        // `setAsBox` takes half extents, so the ground is 248 units wide and 2×`GROUND_HEIGHT`
        // tall, centred on the origin with its top at `GROUND_HEIGHT`. `updateUfo` slides it along
        // with the UFO.
        shape.setAsBox(124.0f, Constants.GROUND_HEIGHT);
        FixtureDef fd = new FixtureDef();
        fd.density = 1.0f;
        fd.friction = 0.5f;
        fd.restitution = 0.0f;
        fd.shape = shape;
        fd.filter.categoryBits = Constants.CATEGORY_GROUND;
        groundBody = world.createBody(bd);
        groundBody.createFixture(fd);
        shape.dispose();

        groundSprite = Assets.instance.decorAtlas.createSprite("white");
        // The coloured sprite covers only the viewport width; it is repositioned with the body
        // each frame.
        groundSprite.setSize(Constants.VIEWPORT_WIDTH, Constants.GROUND_HEIGHT);
        groundSprite.setPosition(0.0f, 0.0f);
        groundSprite.setColor(game.bgBottom[GamePreferences.instance.levelId][0], game.bgBottom[GamePreferences.instance.levelId][1], game.bgBottom[GamePreferences.instance.levelId][2], game.bgBottom[GamePreferences.instance.levelId][3]);
    }

    private void createUfo(int number) {
        BodyDef bd = new BodyDef();
        bd.type = BodyDef.BodyType.DynamicBody;

        FixtureDef fd = new FixtureDef();
        fd.density = 100.0f;
        fd.friction = 1.0f;
        fd.restitution = 0.2f;

        // The name "ufo" plus the id keys both the atlas region and the body-loader entry. The
        // light uses "light" plus the same id.
        StringBuilder sbUfoName = new StringBuilder("ufo");
        sbUfoName.append(number);
        ufoSprite = Assets.instance.ufoAtlas.createSprite(sbUfoName.toString());
        ufoWidth = ufoSprite.getWidth() * Constants.FACTOR_IMAGE;
        ufoHeight = ufoSprite.getHeight() * Constants.FACTOR_IMAGE;
        game.ufoHeight = ufoHeight;
        ufoModel = world.createBody(bd);
        // Fixtures are scaled to the sprite's world width, so the physics outline and the image
        // match.
        game.loaderUfo.attachFixture(ufoModel, sbUfoName.toString(), fd, ufoWidth);
        // A private copy of the origin is kept, because `updateUfo` subtracts it every frame.
        ufoModelOrigin = game.loaderUfo.getOrigin(sbUfoName.toString(), ufoWidth).cpy();
        ufoSprite.setSize(ufoWidth, ufoHeight);

        lightSprite = Assets.instance.ufoAtlas.createSprite("light" + number);
        lightWidth = lightSprite.getWidth() * Constants.FACTOR_IMAGE;
        lightHeight = lightSprite.getHeight() * Constants.FACTOR_IMAGE;
        lightSprite.setSize(lightWidth, lightHeight);
        game.maxAltitude = lightHeight;

        game.startUfoX = (Constants.VIEWPORT_WIDTH - ufoWidth) / 2;
        ufoModel.setTransform(game.startUfoX, game.viewportHeight, 0.0f); //start position
        ufoModel.setLinearVelocity(game.ufoLinearVelocityX, 0);

        // The mark starts 44% into the UFO and is 12% of its width. For `ufoWidth` 10 it spans 4.4
        // to 5.6 from the UFO's left edge, around its centre at 5.
        game.dMark = 0.44f * ufoWidth;
        game.widthMark = 0.12f * ufoWidth;
        game.beginMarkX = game.startUfoX + game.dMark;
        game.endMarkX = game.beginMarkX + game.widthMark;
        // Screen aspect times viewport width gives the visible world height, minus the UFO height
        // and a 1% margin. On a 1280×720 screen the visible height is 0.5625·`VIEWPORT_WIDTH`.
        maxAltitude = (game.screenHeight / game.screenWidth) * Constants.VIEWPORT_WIDTH - ufoHeight - (game.viewportHeight * 0.01f);
    }

    /**
     * Builds the dialogs. Positions are fractions of the background size offset by `dW` and `dH`,
     * so they follow the scaled background.
     */
    private void initStage() {

        if (GamePreferences.instance.isHelp) {
            imgHelp = game.createImage("help_dlg");
            imgHelp.setSize(imgHelp.getWidth() * game.kScale, imgHelp.getHeight() * game.kScale);
            imgHelp.setPosition(game.dW + game.bgW * 0.1074f, game.dH + game.bgH * 0.0700f);
        }

        imgBackground = game.createImage("message_dlg");
        imgBackground.setSize(imgBackground.getWidth() * game.kScale, imgBackground.getHeight() * game.kScale);
        imgBackground.setPosition(game.dW + game.bgW * 0.1074f, game.dH + game.bgH * 0.0700f);

        Label labelCaption = game.createLabel(game.rStrings.getString("keyPause"), Assets.instance.fonts.mediumTitleFont);
        labelCaption.setPosition(game.dW + game.bgW * 0.15625f, game.dH + game.bgH * 0.694f);

        CustomButton buttonResume = game.createCustomButton(game.rStrings.getString("keyResume"), "apps_up", "apps_down");
        buttonResume.setPosition(game.dW + game.bgW * 0.2710f, game.dH + game.bgH * 0.53125f);
        buttonResume.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                game.isPause = false;
                game.application.showAdMobBanner(false);
                game.isShowGameMessageDlg = false;
                isChangeInputProcessor = true;
            }
        });

        CustomButton buttonRestart = game.createCustomButton(game.rStrings.getString("keyRestart"), "more_share_up", "more_share_down");
        buttonRestart.setPosition(game.dW + game.bgW * 0.2520f, game.dH + game.bgH * 0.3993f);
        buttonRestart.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // Resets the run before unpausing, so the first unpaused frame starts from the
                // start position.
                restartGame();
                game.isPause = false;
                game.application.showAdMobBanner(false);
                game.isShowGameMessageDlg = false;
                isChangeInputProcessor = true;
            }
        });

        CustomButton buttonExit = game.createCustomButton(game.rStrings.getString("keyExit"), "about_up", "about_down");
        buttonExit.setPosition(game.dW + game.bgW * 0.3359f, game.dH + game.bgH * 0.2292f);
        buttonExit.addListener(new ChangeListener() {
            // Stores and saves the best length before leaving for the upgrade screen, then
            // disposes the game screen.
            public void changed(ChangeEvent event, Actor actor) {
                game.isPause = false;
                game.isShowGameMessageDlg = false;
                game.arrayBestLengthLevel[GamePreferences.instance.levelId] = game.bestLength;
                game.saveGameResult();
                game.musicManager.stop();
                game.musicManager.play(MusicManager.ListMusic.MENU);
                game.setScreen(new UfoUpgradeScreen(game));
                gameScreen.dispose();
            }
        });

        CustomButton buttonContinue = game.createCustomButton(game.rStrings.getString("keyContinue"), "about_up", "about_down");
        buttonContinue.setPosition(game.dW + game.bgW * 0.4359f, game.dH + game.bgH * 0.18f);
        buttonContinue.addListener(new ChangeListener() {
            public void changed(ChangeEvent event, Actor actor) {
                game.isGameOver = false;
                game.isPause = false;
                game.application.showAdMobBanner(false);
                game.isShowGameMessageDlg = false;
                game.musicManager.stop();
                game.musicManager.play(MusicManager.ListMusic.MENU);
                // An interstitial is shown on every `AD_MOB_STEP`-th continue; the counter resets
                // to zero when it fires.
                game.adMobCount++;
                if (game.adMobCount >= Constants.AD_MOB_STEP) {
                    game.adMobCount = 0;
                    game.getApplication().showInterstitialAd();
                }
                game.setScreen(new UfoUpgradeScreen(game));
                gameScreen.dispose();
            }
        });

        Label captionGameOver = game.createLabel(game.rStrings.getString("keyUfoCrashed"), Assets.instance.fonts.mediumTitleFont);
        captionGameOver.setSize(buttonContinue.getWidth(), game.bgH * 0.07f);
        captionGameOver.setPosition(buttonContinue.getX(), game.dH + game.bgH * 0.680f);
        captionGameOver.setAlignment(Align.center);

        labelStage = game.createLabel("STAGE: CITY", Assets.instance.fonts.normalTitleFont);
        labelStage.setPosition(game.dW + game.bgW * 0.4800f, game.dH + game.bgH * 0.5900f);

        labelDistance = game.createLabel("DISTANCE", Assets.instance.fonts.normalTitleFont);
        labelDistance.setPosition(game.dW + game.bgW * 0.4800f, game.dH + game.bgH * 0.4900f);

        labelManCount = game.createLabel("BODIES", Assets.instance.fonts.normalTitleFont);
        labelManCount.setPosition(game.dW + game.bgW * 0.4800f, game.dH + game.bgH * 0.3900f);

        Image imgShareDlg = game.createImage("share_dlg");
        imgShareDlg.setSize(imgShareDlg.getWidth() * game.kScale, imgShareDlg.getHeight() * game.kScale);
        imgShareDlg.setPosition(game.dW + game.bgW * 0.1074f, game.dH + game.bgH * 0.0700f);

        // Hit area for the share image, tested against raw touch coordinates in the stage's
        // `touchDown`. Its size scales with screen width.
        rectangleShare = new Rectangle((game.dW + game.bgW * 0.1860f), (game.dH + game.bgH * 0.3000f), (game.screenWidth * 0.2180f), game.screenWidth * 0.2420f);

        imageScreenShot = new Image();
        imageScreenShot.setSize(game.screenWidth * 0.18164f, game.screenWidth * 0.18164f);
        imageScreenShot.setPosition(game.dW + game.bgW * 0.203125f, game.dH + game.bgH * 0.3820f);

        // The y is flipped from stage coordinates (origin bottom-left) to touch coordinates
        // (origin top-left) by subtracting it and the height from `screenHeight`. The area is a
        // square 9.8% of the screen width.
        rectangleHelp = new Rectangle((game.dW + game.bgW * 0.76f), game.screenHeight - (game.dH + game.bgH * 0.61f) - (game.screenWidth * 0.098f), game.screenWidth * 0.098f, game.screenWidth * 0.098f);

        groupPaused = new Group();
        groupGameOver = new Group();
        // The game-over group starts hidden.
        groupGameOver.setVisible(false);
        groupPaused.addActor(labelCaption);
        groupPaused.addActor(buttonResume);
        groupPaused.addActor(buttonRestart);
        groupPaused.addActor(buttonExit);
        groupGameOver.addActor(captionGameOver);
        groupGameOver.addActor(imgShareDlg);
        groupGameOver.addActor(labelStage);
        groupGameOver.addActor(labelDistance);
        groupGameOver.addActor(labelManCount);
        groupGameOver.addActor(buttonContinue);
        groupGameOver.addActor(imageScreenShot);
        // Actors draw in the order added, so help, when present, sits on top of the dialogs.
        stage.addActor(manTotalItem.getItem());
        stage.addActor(imgBarrelEnd);
        stage.addActor(imgBackground);
        stage.addActor(groupPaused);
        stage.addActor(groupGameOver);
        if (GamePreferences.instance.isHelp) {
            stage.addActor(imgHelp);
        }
    }

    /**
     * Puts the UFO back at the start with no spin and restores the barrel counters and level
     * objects. `currTotalMans` returns to `totalMans`, so bodies collected in the abandoned run
     * are dropped. `bestLength` is kept.
     */
    private void restartGame() {
        cameraHelper.setPosition(31.0f, game.viewportHeight / 2);
        game.ufoLinearVelocityX = Constants.UFO_LINEAR_VELOCITY_X;
        ufoModel.setTransform(game.startUfoX, game.viewportHeight, 0.0f); // start position;
        ufoModel.setLinearVelocity(game.ufoLinearVelocityX, 0);
        ufoModel.setAngularVelocity(0);
        stopTimerUfo = 0;
        game.isStopUfo = false;
        game.isGameOver = false;
        game.isEndBarrel = false;
        game.isScreenShot = false;
        game.isShowEndBarrel = false;
        game.stepLengthAfterBarrel = game.stepBarrelLength;
        game.totalLengthAfterBarrel = game.stepLengthAfterBarrel;
        game.totalBarrelLength = game.stepBarrelLength;
        level.restart();
        game.currTotalMans = game.totalMans;
    }

    private void calcLightSpritePos() {
        float ufoPosX = ufoModel.getPosition().x;
        float ufoPosY = ufoModel.getPosition().y;
        // The light is centred horizontally under the UFO, with its top at the UFO's mid-height.
        // For `ufoWidth` 8 and `lightWidth` 4 it starts 2 units in.
        float lightPosX = ufoPosX + ((ufoWidth - lightWidth) / 2);
        float lightPosY = ufoHeight / 2 + ufoPosY - lightHeight;
        lightSprite.setPosition(lightPosX, lightPosY);
        // The beam counts as shown once its bottom reaches the ground top, and never after the
        // barrel is empty.
        isShowLight = lightPosY <= Constants.GROUND_HEIGHT && !game.isEndBarrel;
        // The looped sound changes only when visibility flips, so it is not restarted every frame.
        if (isShowLight != isOldShowLight) {
            if (isShowLight && !game.isStopUfo && !game.isGameOver) {
                SoundManager.instance.loop(Assets.instance.sounds.listSoundUfoLight[GamePreferences.instance.ufoId]);
            }
            else {
                SoundManager.instance.stop(Assets.instance.sounds.listSoundUfoLight[GamePreferences.instance.ufoId]);
            }
            isOldShowLight = isShowLight;
        }
    }

    private void createTotal() {
        // The three totals stack down from the top-left corner, each one `distanceTotalItem`
        // height below the previous.
        distanceTotalItem = new ImageTextItem(game, game.screenWidth * 0.0098f, game.screenHeight, "distance", Assets.instance.fonts.smallNumberFont);
        barrelTotalItem = new IndicatorTotal(game, game.screenWidth * 0.0098f, game.screenHeight - distanceTotalItem.getHeight(), "barrel_game", 0.9f);
        manTotalItem = new ImageTextItem(game, game.screenWidth * 0.0098f, game.screenHeight - distanceTotalItem.getHeight() * 2, "man_game", Assets.instance.fonts.smallNumberFont);
    }

    public void rendererTotal(SpriteBatch batch) {
        // Totals are hidden while the help overlay is up.
        if (!GamePreferences.instance.isHelp) {
            distanceTotalItem.renderer(batch);
            barrelTotalItem.renderer(batch);
            manTotalItem.renderer(batch);
        }
    }

    public void update(float deltaTime) {
        // Physics uses a fixed 1/45-second step whatever `deltaTime` is, with 6 velocity and 2
        // position iterations.
        world.step(0.022222223f, 6, 2);
        // Deferred input hand-back requested by the dialog handlers.
        if (isChangeInputProcessor) {
            isChangeInputProcessor = false;
            Gdx.input.setInputProcessor(this);
        }
        updateUfo(deltaTime);
        level.update(deltaTime);
    }

    public void updateUfo(float deltaTime) {
        float impulse;
        Vector2 pos = ufoModel.getPosition().sub(ufoModelOrigin);
        // While a touch is held and not latched, the vertical speed is set each frame. It climbs
        // at 10, or once above the ceiling it latches and heads down at −5. Horizontal speed is
        // always reset to `ufoLinearVelocityX`.
        if (!game.isStopUfo && isTouch && !isReTouch) {
            if (pos.y > maxAltitude) {
                isReTouch = true;
                impulse = -5.0f;
                ufoModel.setLinearVelocity(game.ufoLinearVelocityX, impulse);
            }
            else {
                impulse = 10.0f;
                ufoModel.setLinearVelocity(game.ufoLinearVelocityX, impulse);
            }
        }
        // Copied because the stored position must outlive the vector returned by the body.
        game.ufoPosition = ufoModel.getPosition().cpy().sub(ufoModelOrigin);
        ufoSprite.setPosition(game.ufoPosition.x, game.ufoPosition.y);
        ufoSprite.setOrigin(ufoModelOrigin.x, ufoModelOrigin.y);
        ufoSprite.setRotation(ufoModel.getAngle() * MathUtils.radiansToDegrees);
        game.beginMarkX = game.ufoPosition.x + game.dMark;
        game.endMarkX = game.beginMarkX + game.widthMark;
        game.centerUfo = game.ufoPosition.x + (ufoWidth / 2);

        // Distance and best length update only while the UFO moves. The best length is truncated
        // to an int.
        if (!game.isStopUfo) {
            stopUfoPosX = game.ufoPosition.x;
            game.totalLevelLength = game.ufoPosition.x - game.startUfoX; //max fly ufo distance
            if (game.bestLength < game.totalLevelLength) { game.bestLength = (int)game.totalLevelLength; }
            //calc after barrel
            float currBarrelLength = game.totalBarrelLength + game.startUfoX - game.ufoPosition.x;
            float value = currBarrelLength / game.stepBarrelLength;
            if (value <= 0) {
                game.isEndBarrel = true;
                game.isShowEndBarrel = true;
                ufoModel.setLinearVelocity(game.ufoLinearVelocityX, -5.0f);
                SoundManager.instance.stop(Assets.instance.sounds.listSoundUfoLight[GamePreferences.instance.ufoId]);
            }
            else {
                barrelTotalItem.setValue(value);
            }
        }

        // Camera, ground sprite and ground body all follow `stopUfoPosX`, so they stay under the
        // UFO while it moves and freeze when it stops.
        cameraHelper.setPosition(31.0f + stopUfoPosX - game.startUfoX, game.viewportHeight / 2);
        groundSprite.setPosition(-game.startUfoX + stopUfoPosX, 0.0f);
        groundBody.setTransform(-game.startUfoX + stopUfoPosX, 0.0f, 0.0f);
        calcLightSpritePos();
        manTotalItem.setText(Integer.toString(game.currTotalMans));
        // The distance text stops changing once the barrel is empty or the game is over.
        if (!game.isEndBarrel && !game.isGameOver) {
            ufoFlyDistance = (int) game.totalLevelLength;
            distanceTotalItem.setText(String.format("%sm/%sm (best:%sm)", ufoFlyDistance, game.titleCurrSubLevelLength, game.bestLength));
        }
        // The check runs before this frame's time is added below. It fires once, because it sets
        // `isGameOver`, and gives input to the stage for the game-over dialog.
        if (stopTimerUfo > 3.6f && !game.isGameOver) {
            game.isShowEndBarrel = false;
            manTotalItem.getItem().setVisible(false);
            game.isGameOver = true;
            game.isStopUfo = true;
            game.isScreenShot = true;
            stopTimerUfo = 0.0f;
            // Must run before `totalMans` is overwritten, because the labels use `currTotalMans −
            // totalMans` as this run's body count.
            setGameResult();
            game.totalMans = game.currTotalMans;
            GamePreferences.instance.totalMans = game.currTotalMans;
            GamePreferences.instance.likeMans = game.likeMans;
            game.arrayBestLengthLevel[GamePreferences.instance.levelId] = game.bestLength;
            game.saveGameResult();
            Gdx.input.setInputProcessor(stage);
        }
        if (game.isStopUfo && !game.isGameOver) {
            stopTimerUfo += deltaTime;
        }
    }

    /**
     * Dialog labels use localized strings. `strBodies` is kept in plain ASCII because the share
     * image draws it with font glyphs.
     */
    private void setGameResult() {
        labelStage.setText(game.rStrings.getString("keyLevelNameTitle") + ":  " + game.rStrings.getString(String.format("keyLevelName%s", GamePreferences.instance.levelId)));
        labelDistance.setText(game.rStrings.getString("keyDistance") + ":  " + ufoFlyDistance + "m");
        labelManCount.setText(game.rStrings.getString("keyBodies") + ":  +" + (game.currTotalMans - game.totalMans));
        strBodies = String.format("BODIES:   +%s", game.currTotalMans - game.totalMans);
    }

    private void initImagePause() {
        imagePause = game.createImage("pause_button");
        imagePause.setScale(game.kScale);
        imagePause.setPosition(game.screenWidth * 0.9f, game.screenHeight * 0.84f);
        // The y is flipped to top-origin touch coordinates so `touchDown` can test raw screen
        // positions.
        rectangleButtonPause = new Rectangle(imagePause.getX(), game.screenHeight - imagePause.getY() - imagePause.getHeight(), imagePause.getWidth(), imagePause.getHeight());
    }

    public void setImageScreenShot() {
        // Camera x minus 31.0 is the distance the view has moved. Subtracting it puts the UFO x in
        // view-relative world units.
        float ufoX = (game.ufoPosition.x - cameraHelper.getPosition().x + 31.0f);

        // The view-relative x is converted to pixels and moved left by half the screen height, so
        // the square capture of side `screenHeight` is centred on the UFO. On 1280×720 with the
        // UFO at pixel 640, capture x is 280.
        int sX = (int)(game.screenWidth * ufoX / Constants.VIEWPORT_WIDTH);
        sX -= game.screenHeight * 0.5f;
        // Both edges are clamped, leaving a 2%-of-width margin, so the square stays on screen.
        if (sX <= 0) { sX = (int)(game.screenWidth * 0.02f); }
        if (sX > game.screenWidth - game.screenHeight * 0.5) { sX = (int)(game.screenWidth - (game.screenHeight + game.screenWidth * 0.02f)); }

        // The framebuffer is read twice: once as a texture for the dialog preview, and once as a
        // flipped pixmap for sharing.
        imageScreenShot.setDrawable(new TextureRegionDrawable(ScreenUtils.getFrameBufferTexture(sX, 0, (int) game.screenHeight, (int) game.screenHeight)));
        pixmap = getScreenShot(sX, 0, (int) game.screenHeight, (int) game.screenHeight, true);
    }

    public Pixmap getScreenShot(int x, int y, int w, int h, boolean flipY) {
        Pixmap pixmap = ScreenUtils.getFrameBufferPixmap(x, y, w, h);
        ByteBuffer pixels = pixmap.getPixels();
        // Four bytes per pixel: the row arithmetic assumes an RGBA8888 pixmap.
        int numBytes = w * h * 4;
        byte[] lines = new byte[numBytes];
        if (flipY) {
            int numBytesPerLine = w * 4;
            // Framebuffer rows are stored bottom-up, so row i of the output takes row h−1−i of the
            // input. With h = 3, output row 0 is input row 2.
            for (int i = 0; i < h; i++) {
                pixels.position((h - i - 1) * numBytesPerLine);
                pixels.get(lines, i * numBytesPerLine, numBytesPerLine);
            }
            // `clear` resets the buffer position to 0 so the reordered rows overwrite the pixels
            // from the start.
            pixels.clear();
            pixels.put(lines);
        }
        else {
            pixels.clear();
            pixels.get(lines);
        }
        return pixmap;
    }

    @Override
    public boolean keyDown(int keyCode) {
        // Back toggles pause while this controller owns input. When pausing, the stage takes input
        // and its own `keyDown` handles the next back press.
        if(keyCode == Input.Keys.BACK) {
            if (!game.isPause) {
                game.isPause = true;
                game.isShowEndBarrel = false;
                game.isShowGameMessageDlg = true;
                game.application.showAdMobBanner(true);
                Gdx.input.setInputProcessor(stage);
                SoundManager.instance.stop(Assets.instance.sounds.listSoundUfoLight[GamePreferences.instance.ufoId]);
            }
            else {
                game.isPause = false;
                game.application.showAdMobBanner(false);
                game.isShowGameMessageDlg = false;
                Gdx.input.setInputProcessor(this);
            }
        }
        return super.keyDown(keyCode);
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        // A tap in the help area dismisses help permanently, saves that choice and unpauses. It is
        // checked before the pause button.
        if (GamePreferences.instance.isHelp && rectangleHelp.contains(screenX, screenY)) {
            GamePreferences.instance.isHelp = false;
            GamePreferences.instance.saveIsHelp();
            imgHelp.setVisible(false);
            game.isPause = false;
            manTotalItem.getItem().setVisible(true);
            game.isShowGameMessageDlg = false;
            Gdx.input.setInputProcessor(this);
            return true;
        }
        // The pause button works only while unpaused. It stops the light sound and gives the stage
        // input for the dialog.
        if (!game.isPause && rectangleButtonPause.contains(screenX, screenY)) {
            game.isPause = true;
            game.isShowEndBarrel = false;
            game.isShowGameMessageDlg = true;
            SoundManager.instance.stop(Assets.instance.sounds.listSoundUfoLight[GamePreferences.instance.ufoId]);
            game.application.showAdMobBanner(true);
            Gdx.input.setInputProcessor(stage);
            return true;
        }
        // Any other touch starts a hold; `updateUfo` turns it into lift.
        isTouch = true;
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        // Once the barrel is empty, releases are ignored; the UFO is already being forced down.
        if (game.isEndBarrel) {return true;}
        if (!game.isStopUfo && !game.isPause && !game.isGameOver) {
            // Releasing while rising switches straight to descent at −5 instead of letting gravity
            // slow the climb.
            if (ufoModel.getLinearVelocity().y > 0) {
                ufoModel.setLinearVelocity(game.ufoLinearVelocityX, -5.0f);
            }
        }
        isTouch = false;
        isReTouch = false;
        return false;
    }

    /**
     * Raises the like-dialog flag when the threshold is met, then releases the level, indicator
     * and any unshared capture. It also disposes the preview texture created by
     * `getFrameBufferTexture`, the level atlas, the stage and the world.
     */
    @Override
    public void dispose() {
        if (GamePreferences.instance.isLike && game.likeMans >= Constants.LIKE_MANS) {game.isShowLikeDlg = true;}
        level.dispose();
        barrelTotalItem.dispose();
        if (pixmap != null) { pixmap.dispose(); }
        if (imageScreenShot.getDrawable() != null) { ((TextureRegionDrawable) imageScreenShot.getDrawable()).getRegion().getTexture().dispose(); }
        game.objectAtlas.dispose();
        if (stage != null) { stage.dispose(); }
        if (world != null) {world.dispose();}
    }
}
