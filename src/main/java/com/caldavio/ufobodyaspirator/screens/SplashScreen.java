/*
 * Shows a pulsing splash image while the shared asset manager loads, and fills the shared GameCore
 * state the rest of the game reads. The constructor measures the screen and builds the sprites.
 * show() builds the fixed game tables and then lays the saved player progress from GamePreferences
 * over them. Each render() call draws one frame of the pulse and advances loading one step. Once
 * the manager reports everything loaded, loadData() runs once: it pulls the atlases, builds the
 * skin, loads sounds and fonts, switches to MenuScreen and frees this screen's textures.
 */
package com.caldavio.ufobodyaspirator.screens;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.caldavio.ufobodyaspirator.GameCore;
import com.caldavio.ufobodyaspirator.classes.Assets;
import com.caldavio.ufobodyaspirator.classes.Constants;
import com.caldavio.ufobodyaspirator.classes.GamePreferences;

import java.util.Random;
import java.util.ResourceBundle;

public class SplashScreen implements Screen {
    /**
     * Shared game object; this screen writes layout values, data tables and saved progress into
     * its public fields for later screens to read.
     */
    final GameCore game;

    /**
     * Seconds accumulated from render deltas; impulseTimer is reset to 0 at each pulse phase
     * change, so it always measures time spent in the current phase.
     */
    float startTimer = 0, impulseTimer = 0;
    /**
     * True while the glow is brightening, false while it fades; render flips it each time
     * impulseTimer passes currLimit.
     */
    boolean isGrowImpulse = true;
    /**
     * alphaLight is the opacity for the glow sprite, kept between 0 and 1; currLimit is the length
     * of the current phase and starts equal to growTime, matching the initial brightening phase.
     */
    float alphaLight = 0, currLimit = 1.0f;
    /**
     * Length in seconds of the brightening and fading phases, so one full pulse lasts 1.5 seconds.
     */
    float growTime = 1f, decreaseTime = 0.5f;

    /**
     * isLoaded latches the first time the asset manager reports completion, so isLoadingData is
     * raised only once and loadData never runs twice.
     */
    private boolean isLoaded, isLoadingData;

    private SpriteBatch batch;
    private Texture splashTexture;
    private Sprite splashSprite;
    private Texture splashLightTexture;
    private Sprite splashLightSprite;

    /**
     * The order matters: initializeScreen must fill game.screenWidth and screenHeight before the
     * sprites below are sized and centred from them.
     */
    public SplashScreen(GameCore g){
        game=g;
        // On Android the banner is hidden for the duration of the splash; other platforms skip the
        // call.
        if(Gdx.app.getType()== Application.ApplicationType.Android)
            game.getApplication().showAdMobBanner(false);
        initializeScreen();
        batch = new SpriteBatch();
        // Both textures use linear filtering, so they stay smooth when stretched or shrunk to the
        // size chosen below.
        splashTexture=new Texture(Gdx.files.internal("image/splash.png"));
        splashTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        splashSprite=new Sprite(splashTexture);
        splashLightTexture=new Texture(Gdx.files.internal("image/splash_light.png"));
        splashLightTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        splashLightSprite=new Sprite(splashLightTexture);
        // Each sprite is a quarter of the screen width wide and half of it tall, then centred. On
        // a 1920x1080 screen that is 480x960 placed at ((1920-480)/2, (1080-960)/2) = (720, 60).
        splashSprite.setSize(game.screenWidth/4f, game.screenWidth/2f);
        splashSprite.setPosition((game.screenWidth - splashSprite.getWidth()) / 2, (game.screenHeight - splashSprite.getHeight()) / 2);
        // The glow sprite gets exactly the same size and position as the splash sprite so it lines
        // up beneath it when drawn.
        splashLightSprite.setSize(game.screenWidth/4f, game.screenWidth/2f);
        splashLightSprite.setPosition((game.screenWidth - splashLightSprite.getWidth()) / 2, (game.screenHeight - splashLightSprite.getHeight()) / 2);
    }

    // метод инициализации игры
    private void initialGameData(){
        //инициализация генератора случайных чисел
        game.rand=new Random();

        // Scroll areas are sized as fractions of the 16:9 background box from initializeScreen,
        // not of the raw screen, so they keep their proportions on any aspect ratio.
        game.ufoScrollWidth = game.bgW * 0.791f;
        game.ufoScrollHeight = game.bgH * 0.420f;
        game.ufoScrollItemWidth = game.bgW * 0.209f;
        // Half of the width left beside one item. With bgW = 1920 the scroll is 1518.72 wide, an
        // item 401.28, so this is (1518.72 - 401.28) * 0.5 = 558.72.
        game.ufoScrollEmptyWidth = (game.ufoScrollWidth - game.ufoScrollItemWidth) * 0.5f;

        // Same layout as above for the stage scroll; with bgW = 1920 an item is 687.36 wide and
        // the side gap (1518.72 - 687.36) * 0.5 = 415.68.
        game.stageScrollWidth = game.bgW * 0.791f;
        game.stageScrollHeight = game.bgH * 0.320f;
        game.stageScrollItemWidth = game.bgW * 0.358f;
        game.stageScrollEmptyWidth = (game.stageScrollWidth - game.stageScrollItemWidth) * 0.5f;

        // Loads the string bundle for the default locale; ResourceBundle throws
        // MissingResourceException if no bundle is found at this path.
        game.rStrings = ResourceBundle.getBundle("assets/lang/strings");
        // Reset here and then replaced from GamePreferences in initializeValue, which show() runs
        // right after this method.
        game.totalMans = 0;
        // Scales the screen height to a width of Constants.VIEWPORT_WIDTH and rounds to one
        // decimal: the product with 10 is rounded and divided by 10, so 4.537 becomes 45.37, then
        // 45, then 4.5.
        game.viewportHeight = Math.round(Constants.VIEWPORT_WIDTH / game.screenWidth * game.screenHeight * 10.f) / 10.0f;

        // One row of three values per UFO; rows 0 through 6 are filled, so Constants.UFO_COUNT
        // must be at least 7 for these assignments to stay in bounds.
        game.arrayCountManUpData = new int [Constants.UFO_COUNT][];
        game.arrayCountManUpData[0] = new int []{1,1,5};
        game.arrayCountManUpData[1] = new int []{1,1,6};
        game.arrayCountManUpData[2] = new int []{1,1,6};
        game.arrayCountManUpData[3] = new int []{1,1,7};
        game.arrayCountManUpData[4] = new int []{1,1,5};
        game.arrayCountManUpData[5] = new int []{1,1,6};
        game.arrayCountManUpData[6] = new int []{1,1,6};

        // Same shape as the table above: one three-value row for each of UFOs 0 through 6.
        game.arrayVelocityUpData = new int [Constants.UFO_COUNT][];
        game.arrayVelocityUpData[0] = new int []{15,1,22};
        game.arrayVelocityUpData[1] = new int []{15,1,24};
        game.arrayVelocityUpData[2] = new int []{15,1,25};
        game.arrayVelocityUpData[3] = new int []{15,1,21};
        game.arrayVelocityUpData[4] = new int []{15,1,22};
        game.arrayVelocityUpData[5] = new int []{15,1,25};
        game.arrayVelocityUpData[6] = new int []{15,1,25};

        // Again one three-value row per UFO for indices 0 through 6; only row 3 and rows 5 and 6
        // differ from the rest.
        game.arrayBarrelLengthData = new int [Constants.UFO_COUNT][];
        game.arrayBarrelLengthData[0] = new int []{210,100,1010};
        game.arrayBarrelLengthData[1] = new int []{210,100,1010};
        game.arrayBarrelLengthData[2] = new int []{210,100,1010};
        game.arrayBarrelLengthData[3] = new int []{160,100,1060};
        game.arrayBarrelLengthData[4] = new int []{210,100,1010};
        game.arrayBarrelLengthData[5] = new int []{210,100,1210};
        game.arrayBarrelLengthData[6] = new int []{210,100,1210};

        // These five short arrays and the two cost arrays below have 50 slots each;
        // initializeValue later overwrites them from left to right with saved values, and slots it
        // does not reach keep the values set here.
        game.arrayCountManUpIndex = new short [] {0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0};
        game.arrayVelocityUpIndex = new short [] {0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0};
        game.arrayBarrelLengthIndex = new short [] {0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0};
        game.arrayUfoItemBay = new short [] {0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0};
        game.arrayLevelItemBay = new short [] {0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0};
        // Only slots 1 to 5 of the UFO costs and slots 1 and 2 of the level costs hold non-zero
        // values; every other slot is 0.
        game.arrayUfoItemCost = new int [] {0,100,200,300,400,500,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0};
        game.arrayLevelItemCost = new int [] {0,200,400,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0};
        // Starts as all zeros and is filled from the saved best lengths in initializeValue.
        game.arrayBestLengthLevel = new int [50];

        // Allocated with 50 rows, but only rows 0 to 6 get a two-value pair; rows 7 to 49 stay
        // null, so any reader must keep the index within 0 to 6.
        game.arrayCountManUpCost = new int [50][];
        game.arrayCountManUpCost[0] = new int []{40,40};
        game.arrayCountManUpCost[1] = new int []{40,50};
        game.arrayCountManUpCost[2] = new int []{50,60};
        game.arrayCountManUpCost[3] = new int []{50,60};
        game.arrayCountManUpCost[4] = new int []{50,60};
        game.arrayCountManUpCost[5] = new int []{50,60};
        game.arrayCountManUpCost[6] = new int []{40,40};

        // Same layout as the table above: two values each for rows 0 to 6, rows 7 to 49 left null.
        game.arrayVelocityUpCost = new int [50][];
        game.arrayVelocityUpCost[0] = new int []{40,40};
        game.arrayVelocityUpCost[1] = new int []{40,50};
        game.arrayVelocityUpCost[2] = new int []{50,60};
        game.arrayVelocityUpCost[3] = new int []{50,60};
        game.arrayVelocityUpCost[4] = new int []{50,60};
        game.arrayVelocityUpCost[5] = new int []{50,60};
        game.arrayVelocityUpCost[6] = new int []{20,40};

        // Same layout again: two values per row for rows 0 to 6 only.
        game.arrayBarrelLengthCost = new int [50][];
        game.arrayBarrelLengthCost[0] = new int []{20,40};
        game.arrayBarrelLengthCost[1] = new int []{40,50};
        game.arrayBarrelLengthCost[2] = new int []{50,60};
        game.arrayBarrelLengthCost[3] = new int []{50,60};
        game.arrayBarrelLengthCost[4] = new int []{40,60};
        game.arrayBarrelLengthCost[5] = new int []{40,60};
        game.arrayBarrelLengthCost[6] = new int []{20,40};

        // Indexed by level, then sub-level, then a variable-length list of ids from 101 to 114;
        // levels 0 to 3 and sub-levels 0 to 11 are filled, so LEVEL_COUNT must be at least 4 and
        // SUB_LEVEL_COUNT at least 12.
        game.arrayObjectName = new int [Constants.LEVEL_COUNT][Constants.SUB_LEVEL_COUNT][];
        game.arrayObjectName[0][0] = new int [] {101,102,103,104,105,106};
        game.arrayObjectName[0][1] = new int [] {103,104,105,106,107,108,109};
        game.arrayObjectName[0][2] = new int [] {103,104,105,106,107,108,109};
        game.arrayObjectName[0][3] = new int [] {107,108,109,110,111,112};
        game.arrayObjectName[0][4] = new int [] {110,111,112,113,114};
        game.arrayObjectName[0][5] = new int [] {110,111,112,113,114};
        game.arrayObjectName[0][6] = new int [] {110,111,112,113,114};
        game.arrayObjectName[0][7] = new int [] {110,111,112,113,114};
        game.arrayObjectName[0][8] = new int [] {110,111,112,113,114};
        game.arrayObjectName[0][9] = new int [] {110,111,112,113,114};
        game.arrayObjectName[0][10] = new int [] {110,111,112,113,114};
        game.arrayObjectName[0][11] = new int [] {110,111,112,113,114};

        game.arrayObjectName[1][0] = new int [] {101,102,103,104,105,106};
        game.arrayObjectName[1][1] = new int [] {102,103,104,105,106,107,108};
        game.arrayObjectName[1][2] = new int [] {102,103,104,105,106,107,108};
        game.arrayObjectName[1][3] = new int [] {106,107,108,109,110};
        game.arrayObjectName[1][4] = new int [] {107,108,109,110,111,112};
        game.arrayObjectName[1][5] = new int [] {107,108,109,110,111,112};
        game.arrayObjectName[1][6] = new int [] {107,108,109,110,111,112};
        game.arrayObjectName[1][7] = new int [] {107,108,109,110,111,112};
        game.arrayObjectName[1][8] = new int [] {107,108,109,110,111,112};
        game.arrayObjectName[1][9] = new int [] {107,108,109,110,111,112};
        game.arrayObjectName[1][10] = new int [] {107,108,109,110,111,112};
        game.arrayObjectName[1][11] = new int [] {107,108,109,110,111,112};

        game.arrayObjectName[2][0] = new int [] {101,102,103,104,105};
        game.arrayObjectName[2][1] = new int [] {102,103,104,105,107,108};
        game.arrayObjectName[2][2] = new int [] {102,103,104,105,107,108};
        game.arrayObjectName[2][3] = new int [] {107,108,109,110};
        game.arrayObjectName[2][4] = new int [] {107,108,109,110};
        game.arrayObjectName[2][5] = new int [] {107,108,109,110};
        game.arrayObjectName[2][6] = new int [] {107,108,109,110};
        game.arrayObjectName[2][7] = new int [] {107,108,109,110};
        game.arrayObjectName[2][8] = new int [] {107,108,109,110};
        game.arrayObjectName[2][9] = new int [] {107,108,109,110};
        game.arrayObjectName[2][10] = new int [] {107,108,109,110};
        game.arrayObjectName[2][11] = new int [] {107,108,109,110};

        game.arrayObjectName[3][0] = new int [] {101,102,103,104,105,106};
        game.arrayObjectName[3][1] = new int [] {103,104,105,106,107,108,109};
        game.arrayObjectName[3][2] = new int [] {103,104,105,106,107,108,109};
        game.arrayObjectName[3][3] = new int [] {107,108,109,110,111,112};
        game.arrayObjectName[3][4] = new int [] {110,111,112,113,114};
        game.arrayObjectName[3][5] = new int [] {110,111,112,113,114};
        game.arrayObjectName[3][6] = new int [] {110,111,112,113,114};
        game.arrayObjectName[3][7] = new int [] {110,111,112,113,114};
        game.arrayObjectName[3][8] = new int [] {110,111,112,113,114};
        game.arrayObjectName[3][9] = new int [] {110,111,112,113,114};
        game.arrayObjectName[3][10] = new int [] {110,111,112,113,114};
        game.arrayObjectName[3][11] = new int [] {110,111,112,113,114};

        // Same level and sub-level indexing, with exactly three ids per entry; levels 0 and 3 hold
        // identical data, and so do levels 1 and 2 for sub-levels 0 to 3.
        game.arrayBarrelObjectName = new int [Constants.LEVEL_COUNT][Constants.SUB_LEVEL_COUNT][];
        game.arrayBarrelObjectName[0][0] = new int [] {106,105,103};
        game.arrayBarrelObjectName[0][1] = new int [] {106,105,103};
        game.arrayBarrelObjectName[0][2] = new int [] {106,105,103};
        game.arrayBarrelObjectName[0][3] = new int [] {106,105,103};
        game.arrayBarrelObjectName[0][4] = new int [] {114,113,103};
        game.arrayBarrelObjectName[0][5] = new int [] {106,105,103};
        game.arrayBarrelObjectName[0][6] = new int [] {106,105,103};
        game.arrayBarrelObjectName[0][7] = new int [] {106,105,103};
        game.arrayBarrelObjectName[0][8] = new int [] {106,105,103};
        game.arrayBarrelObjectName[0][9] = new int [] {106,105,103};
        game.arrayBarrelObjectName[0][10] = new int [] {106,105,103};
        game.arrayBarrelObjectName[0][11] = new int [] {106,105,103};

        game.arrayBarrelObjectName[1][0] = new int [] {104,105,106};
        game.arrayBarrelObjectName[1][1] = new int [] {104,105,106};
        game.arrayBarrelObjectName[1][2] = new int [] {104,105,106};
        game.arrayBarrelObjectName[1][3] = new int [] {104,105,106};
        game.arrayBarrelObjectName[1][4] = new int [] {110,111,106};
        game.arrayBarrelObjectName[1][5] = new int [] {110,111,106};
        game.arrayBarrelObjectName[1][6] = new int [] {110,111,106};
        game.arrayBarrelObjectName[1][7] = new int [] {110,111,106};
        game.arrayBarrelObjectName[1][8] = new int [] {110,111,106};
        game.arrayBarrelObjectName[1][9] = new int [] {110,111,106};
        game.arrayBarrelObjectName[1][10] = new int [] {110,111,106};
        game.arrayBarrelObjectName[1][11] = new int [] {110,111,106};

        game.arrayBarrelObjectName[2][0] = new int [] {104,105,106};
        game.arrayBarrelObjectName[2][1] = new int [] {104,105,106};
        game.arrayBarrelObjectName[2][2] = new int [] {104,105,106};
        game.arrayBarrelObjectName[2][3] = new int [] {104,105,106};
        game.arrayBarrelObjectName[2][4] = new int [] {108,110,106};
        game.arrayBarrelObjectName[2][5] = new int [] {108,110,106};
        game.arrayBarrelObjectName[2][6] = new int [] {108,110,106};
        game.arrayBarrelObjectName[2][7] = new int [] {108,110,106};
        game.arrayBarrelObjectName[2][8] = new int [] {108,110,106};
        game.arrayBarrelObjectName[2][9] = new int [] {108,110,106};
        game.arrayBarrelObjectName[2][10] = new int [] {108,110,106};
        game.arrayBarrelObjectName[2][11] = new int [] {108,110,106};

        game.arrayBarrelObjectName[3][0] = new int [] {106,105,103};
        game.arrayBarrelObjectName[3][1] = new int [] {106,105,103};
        game.arrayBarrelObjectName[3][2] = new int [] {106,105,103};
        game.arrayBarrelObjectName[3][3] = new int [] {106,105,103};
        game.arrayBarrelObjectName[3][4] = new int [] {114,113,103};
        game.arrayBarrelObjectName[3][5] = new int [] {106,105,103};
        game.arrayBarrelObjectName[3][6] = new int [] {106,105,103};
        game.arrayBarrelObjectName[3][7] = new int [] {106,105,103};
        game.arrayBarrelObjectName[3][8] = new int [] {106,105,103};
        game.arrayBarrelObjectName[3][9] = new int [] {106,105,103};
        game.arrayBarrelObjectName[3][10] = new int [] {106,105,103};
        game.arrayBarrelObjectName[3][11] = new int [] {106,105,103};

        // One row per level, each holding a single pair of values; all four levels are the same.
        game.arrayFixObjectData = new int [Constants.LEVEL_COUNT][][];
        game.arrayFixObjectData[0] = new int[][] {{101,30}};
        game.arrayFixObjectData[1] = new int[][] {{101,30}};
        game.arrayFixObjectData[2] = new int[][] {{101,30}};
        game.arrayFixObjectData[3] = new int[][] {{101,30}};

        // Three ascending values for every level and sub-level, covering the same 4 x 12 grid as
        // the tables above.
        game.arrayObjectItemStepPos = new int [Constants.LEVEL_COUNT][Constants.SUB_LEVEL_COUNT][];
        game.arrayObjectItemStepPos[0][0] = new int [] {38,45,50};
        game.arrayObjectItemStepPos[0][1] = new int [] {36,43,48};
        game.arrayObjectItemStepPos[0][2] = new int [] {36,40,46};
        game.arrayObjectItemStepPos[0][3] = new int [] {36,40,46};
        game.arrayObjectItemStepPos[0][4] = new int [] {36,42,46};
        game.arrayObjectItemStepPos[0][5] = new int [] {36,42,46};
        game.arrayObjectItemStepPos[0][6] = new int [] {36,42,46};
        game.arrayObjectItemStepPos[0][7] = new int [] {36,42,46};
        game.arrayObjectItemStepPos[0][8] = new int [] {36,42,46};
        game.arrayObjectItemStepPos[0][9] = new int [] {36,42,46};
        game.arrayObjectItemStepPos[0][10] = new int [] {36,42,46};
        game.arrayObjectItemStepPos[0][11] = new int [] {36,42,46};
        game.arrayObjectItemStepPos[1][0] = new int [] {36,43,48};
        game.arrayObjectItemStepPos[1][1] = new int [] {36,40,46};
        game.arrayObjectItemStepPos[1][2] = new int [] {36,40,46};
        game.arrayObjectItemStepPos[1][3] = new int [] {36,40,46};
        game.arrayObjectItemStepPos[1][4] = new int [] {36,42,46};
        game.arrayObjectItemStepPos[1][5] = new int [] {34,40,44};
        game.arrayObjectItemStepPos[1][6] = new int [] {34,40,44};
        game.arrayObjectItemStepPos[1][7] = new int [] {34,40,44};
        game.arrayObjectItemStepPos[1][8] = new int [] {34,40,44};
        game.arrayObjectItemStepPos[1][9] = new int [] {34,40,44};
        game.arrayObjectItemStepPos[1][10] = new int [] {34,40,44};
        game.arrayObjectItemStepPos[1][11] = new int [] {34,40,44};
        game.arrayObjectItemStepPos[2][0] = new int [] {36,43,48};
        game.arrayObjectItemStepPos[2][1] = new int [] {36,40,46};
        game.arrayObjectItemStepPos[2][2] = new int [] {36,40,46};
        game.arrayObjectItemStepPos[2][3] = new int [] {36,40,46};
        game.arrayObjectItemStepPos[2][4] = new int [] {36,42,46};
        game.arrayObjectItemStepPos[2][5] = new int [] {34,40,44};
        game.arrayObjectItemStepPos[2][6] = new int [] {34,40,44};
        game.arrayObjectItemStepPos[2][7] = new int [] {34,40,44};
        game.arrayObjectItemStepPos[2][8] = new int [] {34,40,44};
        game.arrayObjectItemStepPos[2][9] = new int [] {34,40,44};
        game.arrayObjectItemStepPos[2][10] = new int [] {34,40,44};
        game.arrayObjectItemStepPos[2][11] = new int [] {34,40,44};
        game.arrayObjectItemStepPos[3][0] = new int [] {38,45,50};
        game.arrayObjectItemStepPos[3][1] = new int [] {36,43,48};
        game.arrayObjectItemStepPos[3][2] = new int [] {36,40,46};
        game.arrayObjectItemStepPos[3][3] = new int [] {36,40,46};
        game.arrayObjectItemStepPos[3][4] = new int [] {36,42,46};
        game.arrayObjectItemStepPos[3][5] = new int [] {36,42,46};
        game.arrayObjectItemStepPos[3][6] = new int [] {36,42,46};
        game.arrayObjectItemStepPos[3][7] = new int [] {36,42,46};
        game.arrayObjectItemStepPos[3][8] = new int [] {36,42,46};
        game.arrayObjectItemStepPos[3][9] = new int [] {36,42,46};
        game.arrayObjectItemStepPos[3][10] = new int [] {36,42,46};
        game.arrayObjectItemStepPos[3][11] = new int [] {36,42,46};

        // Four values for every level and sub-level cell; later code indexes each row by position,
        // so every row must keep exactly four entries.
        game.arrayBarrelItemStepPos = new int [Constants.LEVEL_COUNT][Constants.SUB_LEVEL_COUNT][];
        game.arrayBarrelItemStepPos[0][0] = new int [] {17,9,17,9};
        game.arrayBarrelItemStepPos[0][1] = new int [] {15,6,15,6};
        game.arrayBarrelItemStepPos[0][2] = new int [] {13,4,13,4};
        game.arrayBarrelItemStepPos[0][3] = new int [] {13,4,13,4};
        game.arrayBarrelItemStepPos[0][4] = new int [] {18,9,13,4};
        game.arrayBarrelItemStepPos[0][5] = new int [] {18,9,13,4};
        game.arrayBarrelItemStepPos[0][6] = new int [] {18,9,13,4};
        game.arrayBarrelItemStepPos[0][7] = new int [] {18,9,13,4};
        game.arrayBarrelItemStepPos[0][8] = new int [] {18,9,13,4};
        game.arrayBarrelItemStepPos[0][9] = new int [] {18,9,13,4};
        game.arrayBarrelItemStepPos[0][10] = new int [] {18,9,13,4};
        game.arrayBarrelItemStepPos[0][11] = new int [] {18,9,13,4};
        game.arrayBarrelItemStepPos[1][0] = new int [] {15,6,15,7};
        game.arrayBarrelItemStepPos[1][1] = new int [] {13,3,13,4};
        game.arrayBarrelItemStepPos[1][2] = new int [] {11,1,11,2};
        game.arrayBarrelItemStepPos[1][3] = new int [] {11,1,11,2};
        game.arrayBarrelItemStepPos[1][4] = new int [] {11,1,11,2};
        game.arrayBarrelItemStepPos[1][5] = new int [] {11,1,11,2};
        game.arrayBarrelItemStepPos[1][6] = new int [] {11,1,11,2};
        game.arrayBarrelItemStepPos[1][7] = new int [] {11,1,11,2};
        game.arrayBarrelItemStepPos[1][8] = new int [] {11,1,11,2};
        game.arrayBarrelItemStepPos[1][9] = new int [] {11,1,11,2};
        game.arrayBarrelItemStepPos[1][10] = new int [] {11,1,11,2};
        game.arrayBarrelItemStepPos[1][11] = new int [] {11,1,11,2};
        game.arrayBarrelItemStepPos[2][0] = new int [] {17,9,17,7};
        game.arrayBarrelItemStepPos[2][1] = new int [] {15,6,15,4};
        game.arrayBarrelItemStepPos[2][2] = new int [] {13,4,13,2};
        game.arrayBarrelItemStepPos[2][3] = new int [] {13,4,13,2};
        game.arrayBarrelItemStepPos[2][4] = new int [] {18,9,13,2};
        game.arrayBarrelItemStepPos[2][5] = new int [] {18,9,13,2};
        game.arrayBarrelItemStepPos[2][6] = new int [] {11,1,11,2};
        game.arrayBarrelItemStepPos[2][7] = new int [] {11,1,11,2};
        game.arrayBarrelItemStepPos[2][8] = new int [] {11,1,11,2};
        game.arrayBarrelItemStepPos[2][9] = new int [] {11,1,11,2};
        game.arrayBarrelItemStepPos[2][10] = new int [] {11,1,11,2};
        game.arrayBarrelItemStepPos[2][11] = new int [] {11,1,11,2};
        game.arrayBarrelItemStepPos[3][0] = new int [] {17,9,17,9};
        game.arrayBarrelItemStepPos[3][1] = new int [] {15,6,15,6};
        game.arrayBarrelItemStepPos[3][2] = new int [] {13,4,13,4};
        game.arrayBarrelItemStepPos[3][3] = new int [] {13,4,13,4};
        game.arrayBarrelItemStepPos[3][4] = new int [] {18,9,13,4};
        game.arrayBarrelItemStepPos[3][5] = new int [] {18,9,13,4};
        game.arrayBarrelItemStepPos[3][6] = new int [] {18,9,13,4};
        game.arrayBarrelItemStepPos[3][7] = new int [] {18,9,13,4};
        game.arrayBarrelItemStepPos[3][8] = new int [] {18,9,13,4};
        game.arrayBarrelItemStepPos[3][9] = new int [] {18,9,13,4};
        game.arrayBarrelItemStepPos[3][10] = new int [] {18,9,13,4};
        game.arrayBarrelItemStepPos[3][11] = new int [] {18,9,13,4};

        // Each cell holds a pair in which the first value is smaller than the second; all four
        // levels share the same numbers.
        game.arrayManCount = new int [Constants.LEVEL_COUNT][Constants.SUB_LEVEL_COUNT][];
        game.arrayManCount[0][0] = new int [] {5,7};
        game.arrayManCount[0][1] = new int [] {5,9};
        game.arrayManCount[0][2] = new int [] {5,9};
        game.arrayManCount[0][3] = new int [] {6,12};
        game.arrayManCount[0][4] = new int [] {8,18};
        game.arrayManCount[0][5] = new int [] {8,18};
        game.arrayManCount[0][6] = new int [] {8,18};
        game.arrayManCount[0][7] = new int [] {8,18};
        game.arrayManCount[0][8] = new int [] {8,18};
        game.arrayManCount[0][9] = new int [] {8,18};
        game.arrayManCount[0][10] = new int [] {8,18};
        game.arrayManCount[0][11] = new int [] {8,18};
        game.arrayManCount[1][0] = new int [] {5,7};
        game.arrayManCount[1][1] = new int [] {5,9};
        game.arrayManCount[1][2] = new int [] {5,9};
        game.arrayManCount[1][3] = new int [] {6,12};
        game.arrayManCount[1][4] = new int [] {8,18};
        game.arrayManCount[1][5] = new int [] {8,18};
        game.arrayManCount[1][6] = new int [] {8,18};
        game.arrayManCount[1][7] = new int [] {8,18};
        game.arrayManCount[1][8] = new int [] {8,18};
        game.arrayManCount[1][9] = new int [] {8,18};
        game.arrayManCount[1][10] = new int [] {8,18};
        game.arrayManCount[1][11] = new int [] {8,18};
        game.arrayManCount[2][0] = new int [] {5,7};
        game.arrayManCount[2][1] = new int [] {5,9};
        game.arrayManCount[2][2] = new int [] {5,9};
        game.arrayManCount[2][3] = new int [] {6,12};
        game.arrayManCount[2][4] = new int [] {8,18};
        game.arrayManCount[2][5] = new int [] {8,18};
        game.arrayManCount[2][6] = new int [] {8,18};
        game.arrayManCount[2][7] = new int [] {8,18};
        game.arrayManCount[2][8] = new int [] {8,18};
        game.arrayManCount[2][9] = new int [] {8,18};
        game.arrayManCount[2][10] = new int [] {8,18};
        game.arrayManCount[2][11] = new int [] {8,18};
        game.arrayManCount[3][0] = new int [] {5,7};
        game.arrayManCount[3][1] = new int [] {5,9};
        game.arrayManCount[3][2] = new int [] {5,9};
        game.arrayManCount[3][3] = new int [] {6,12};
        game.arrayManCount[3][4] = new int [] {8,18};
        game.arrayManCount[3][5] = new int [] {8,18};
        game.arrayManCount[3][6] = new int [] {8,18};
        game.arrayManCount[3][7] = new int [] {8,18};
        game.arrayManCount[3][8] = new int [] {8,18};
        game.arrayManCount[3][9] = new int [] {8,18};
        game.arrayManCount[3][10] = new int [] {8,18};
        game.arrayManCount[3][11] = new int [] {8,18};

        // Nine strictly ascending values per level, the same for all four levels.
        game.arraySubLevelLength = new int [Constants.LEVEL_COUNT][];
        game.arraySubLevelLength[0] = new int [] {400,1010,2100,3400,4900,6100,7400,9000,14000};
        game.arraySubLevelLength[1] = new int [] {400,1010,2100,3400,4900,6100,7400,9000,14000};
        game.arraySubLevelLength[2] = new int [] {400,1010,2100,3400,4900,6100,7400,9000,14000};
        game.arraySubLevelLength[3] = new int [] {400,1010,2100,3400,4900,6100,7400,9000,14000};

        // Each level gets 22 pairs whose first values rise from 110 to 10300 and whose second
        // values are 0, 1 or 2; code walking the list can rely on that ascending order.
        game.arrayBarrelData = new int [Constants.LEVEL_COUNT][][];
        game.arrayBarrelData[0] = new int [][]{{110,0},{170,1},{300,0},{370,2},{510,1},{600,1},{720,2},{800,1},{960,2},{1290,1},{1520,0},{1860,1},{2200,2},{2700,0},{3300,1},{3800,0},{4700,1},{5200,1},{6000,0},{6900,1},{8100,0},{10300,1}};
        game.arrayBarrelData[1] = new int [][]{{110,0},{170,1},{300,0},{370,2},{510,1},{600,1},{720,2},{800,1},{960,2},{1290,1},{1520,0},{1860,1},{2200,2},{2700,0},{3300,1},{3800,0},{4700,1},{5200,1},{6000,0},{6900,1},{8100,0},{10300,1}};
        game.arrayBarrelData[2] = new int [][]{{110,0},{170,1},{300,0},{370,2},{510,1},{600,1},{720,2},{800,1},{960,2},{1290,1},{1520,0},{1860,1},{2200,2},{2700,0},{3300,1},{3800,0},{4700,1},{5200,1},{6000,0},{6900,1},{8100,0},{10300,1}};
        game.arrayBarrelData[3] = new int [][]{{110,0},{170,1},{300,0},{370,2},{510,1},{600,1},{720,2},{800,1},{960,2},{1290,1},{1520,0},{1860,1},{2200,2},{2700,0},{3300,1},{3800,0},{4700,1},{5200,1},{6000,0},{6900,1},{8100,0},{10300,1}};

        // копирование фона меню из внутренней памяти во внешнюю
        if (!Gdx.files.external(Constants.FILE_SHARE_IMAGE).exists())
            Gdx.files.internal("image/ufo.jpg").copyTo(Gdx.files.external(Constants.FILE_SHARE_IMAGE));

    }

    // метод инициализации необходимых значений при разных разрешениях устройства
    private void initializeScreen(){
        // Raw framebuffer size; the branch below fits the largest 16:9 box inside it and records
        // the leftover margins.
        game.screenWidth = Gdx.graphics.getWidth();
        game.screenHeight = Gdx.graphics.getHeight();
        // стандартное соотношение сторон 16/9
        if(game.screenHeight/game.screenWidth < 9d/16d) {
            // Screen wider than 16:9: the full height is used and the width is trimmed. For
            // 2400x1080 the ratio 0.45 is below 0.5625, so bgH = 1080, bgW = 1080 / 0.5625 = 1920
            // and dW = (2400 - 1920) / 2 = 240 on each side.
            game.dH = 0;
            game.bgW = (float) (game.screenHeight / (9d / 16d));
            game.bgH = game.screenHeight;
            game.dW = (float) ((game.screenWidth - game.screenHeight / (9d / 16d))/2);
        } else {
            // Screen 16:9 or taller: the full width is used and equal bars remain above and below.
            // A 1920x1080 screen ends with bgW = 1920, bgH = 1080 and both margins 0, the same
            // result either branch would give.
            game.dH = (float) ((game.screenHeight - game.screenWidth * (9d / 16d)) / 2);
            game.bgW = game.screenWidth;
            game.bgH = (float) (game.screenWidth * (9d / 16d));
            game.dW = 0;
        }
        // Both heights include the bottom margin dH, so they are screen coordinates. For bgH =
        // 1080 and dH = 0 they come out as 172.8 and 907.2; kScale just below is then 1920 / 1280
        // = 1.5.
        game.bottomHeight = (float) (game.bgH * 0.16 + game.dH);
        game.topHeight = (float) (game.bgH * 0.84 + game.dH);

        // зная какое разрешение игры задумано разработчиком считаем коэффициент
        game.kScale = game.bgW / 1280;
    }

    // метод инициализация значений данных (пользователя)
    private void initializeValue(){
        // массив оборудования нло
        String[] templatesUfoItemBay = GamePreferences.instance.ufoItemBay.split(";");
        // Stored values are separated by semicolons and copied slot by slot; a list of more than
        // 50 entries would run past the array, and any entry that is not a valid short makes
        // parseShort throw NumberFormatException, which nothing here catches.
        for (int i=0; i<templatesUfoItemBay.length;i++ )
            game.arrayUfoItemBay[i] = Short.parseShort(templatesUfoItemBay[i]);
        // Slot 6 is forced to 1 after parsing, whatever the saved string held.
        game.arrayUfoItemBay[6] = 1;
        // массив дополнительния уровней
        String[] templatesLevelItemLevel = GamePreferences.instance.levelItemBay.split(";");
        // Same semicolon-separated parse as above, this time into the level purchase flags.
        for (int i=0; i<templatesLevelItemLevel.length;i++ )
            game.arrayLevelItemBay[i] = Short.parseShort(templatesLevelItemLevel[i]);
        // Slot 3 of the level flags is forced to 1 after parsing, overriding the saved value.
        game.arrayLevelItemBay[3] = 1;
        // индекс увеличения числа людей
        String[] templatesCountManUpIndex = GamePreferences.instance.countManUpIndex.split(";");
        // The three upgrade index lists are parsed the same way, each into its own 50-slot array
        // built in initialGameData.
        for (int i=0; i<templatesCountManUpIndex.length;i++ )
            game.arrayCountManUpIndex[i] = Short.parseShort(templatesCountManUpIndex[i]);
        // индекс увеличения скорости
        String[] templatesVelocityUpIndex = GamePreferences.instance.velocityUpIndex.split(";");
        for (int i=0; i<templatesVelocityUpIndex.length;i++ )
            game.arrayVelocityUpIndex[i] = Short.parseShort(templatesVelocityUpIndex[i]);

        // Barrel length indices are parsed from the saved string the same way as the two lists
        // above.
        String[] templatesBarrelLengthIndex = GamePreferences.instance.barrelLengthIndex.split(";");
        for (int i=0; i<templatesBarrelLengthIndex.length;i++ )
            game.arrayBarrelLengthIndex[i] = Short.parseShort(templatesBarrelLengthIndex[i]);
        // общее количество жителей, которых поднимает нло
        game.totalMans = GamePreferences.instance.totalMans;
        // количество приятных жителей
        game.likeMans = GamePreferences.instance.likeMans;
        // максимальная длина на уровне
        String[] bestLengthLevelList = GamePreferences.instance.bestLengthLevel.split(";");
        // The best lengths are parsed as int rather than short, because arrayBestLengthLevel is an
        // int array.
        for (int i=0; i<bestLengthLevelList.length;i++ )
            game.arrayBestLengthLevel[i] = Integer.parseInt(bestLengthLevelList[i]);
    }

    // отрисовка экрана
    @Override
    public void render(float delta) {
        // Both timers advance by the frame delta; only impulseTimer drives the glow.
        startTimer += delta;
        impulseTimer += delta;
        // When a phase runs out, the next one begins: brightening switches to the 0.5 s fade, and
        // fading switches back to the 1 s brightening. Any time beyond the limit is dropped,
        // because the timer restarts at 0.
        if(impulseTimer > currLimit) {
            if(isGrowImpulse) {
                currLimit = decreaseTime;
                isGrowImpulse = false;
            } else {
                currLimit = growTime;
                isGrowImpulse = true;
            }
            // Because the reset happens before alpha is computed, impulseTimer never exceeds
            // currLimit below, so alphaLight stays within 0 to 1.
            impulseTimer = 0;
        }
        // Alpha ramps up from 0 to 1 while brightening and back down from 1 to 0 while fading:
        // 0.25 s into brightening gives 0.25, and 0.25 s into fading gives 1 - 0.25 / 0.5 = 0.5.
        // On the frame where the timer was just reset this block is skipped, so alphaLight keeps
        // its previous value.
        if(impulseTimer > 0)
            if(isGrowImpulse)
                alphaLight = impulseTimer/currLimit;
            else
                alphaLight = 1f - impulseTimer/currLimit;

        // текущий задний фон
        Gdx.gl.glClearColor(game.bgTop[0][0], game.bgTop[0][1], game.bgTop[0][2], game.bgTop[0][3]);
        // The clear colour comes from the first row of game.bgTop as red, green, blue and alpha.
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        batch.begin();
        // The glow is drawn first at the pulsing opacity, then the splash is drawn fully opaque on
        // top of it.
        splashLightSprite.draw(batch,alphaLight);
        splashSprite.draw(batch);
        batch.end();

        // Each call to update() loads a slice of whatever is queued on the manager and returns
        // true only once the queue is empty, so loading progresses across frames while the pulse
        // keeps animating.
        if (Assets.instance.assetManager.update()) {
            // The isLoaded latch means later true results from update() cannot raise isLoadingData
            // again.
            if (!isLoaded) {
                isLoadingData = true;
                isLoaded = true;
            }
        }
        // loadData runs on the same frame that loading completes.
        if (isLoadingData)
            loadData();
    }

    // метод загрузки данных
    private void loadData() {
        // отключить статус загрузки
        isLoadingData = false;
        // загрузить текстуры интерфейса
        Assets.instance.decorAtlas = Assets.instance.assetManager.get(Constants.FILE_TEXTURE_ATLAS_DECOR, TextureAtlas.class);
        // Both atlases must already be loaded by the manager; get() on an asset that is not loaded
        // throws. The skin is built from the decor atlas, so that atlas has to be fetched first.
        Assets.instance.ufoAtlas = Assets.instance.assetManager.get(Constants.FILE_TEXTURE_ATLAS_UFO, TextureAtlas.class);
        Assets.instance.buttonSkin = new Skin(Assets.instance.decorAtlas);
        // загрузить звуки и музыку
        Assets.instance.sounds.loadData(Assets.instance.assetManager);
        // загрузить шрифты
        Assets.instance.fonts.loadData();
        // переход в меню
        game.setScreen(new MenuScreen(game));
        // This runs after the switch to MenuScreen and frees this screen's batch and splash
        // textures; the atlases, sounds and fonts stay with Assets for the other screens.
        dispose();
    }

    /**
     * Left empty: the sprites keep the size and position worked out in the constructor from the
     * startup screen size.
     */
    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void show() {
        // Called every time the screen is shown. The data tables are rebuilt before the saved
        // values are parsed into them, because initializeValue writes into the arrays that
        // initialGameData creates.
        initialGameData();
        initializeValue();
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

    /**
     * Frees only the resources this screen created; the asset manager's contents are left
     * untouched.
     */
    @Override
    public void dispose() {
        batch.dispose();
        splashLightTexture.dispose();
        splashTexture.dispose();
    }
}
