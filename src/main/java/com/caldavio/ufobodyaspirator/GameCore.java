/*
 * Central libGDX Game object shared by the screens: it holds layout metrics, upgrade tables,
 * per-level data and game-state flags as public fields, and offers factory methods that build
 * scaled scene2d backgrounds, buttons, labels and images from the Assets atlases and skins. On
 * start it loads GamePreferences, sets up Assets and menu music, then hands control to a
 * SplashScreen, after which render() drives whichever screen is current. Upgrade getters read
 * min/step/max and price rows chosen by GamePreferences.instance.ufoId, and the save methods join
 * per-ufo or per-level arrays into ";"-separated strings handed to GamePreferences. The layer and
 * button builders size and place their actors from kScale, dW, dH, bgW, bgH and the screen fields,
 * which start at zero until assigned.
 */
package com.caldavio.ufobodyaspirator;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.caldavio.ufobodyaspirator.classes.Assets;
import com.caldavio.ufobodyaspirator.classes.BodyLoader;
import com.caldavio.ufobodyaspirator.classes.Constants;
import com.caldavio.ufobodyaspirator.classes.GamePreferences;
import com.caldavio.ufobodyaspirator.classes.IActivityRequestHandler;
import com.caldavio.ufobodyaspirator.classes.MusicManager;
import com.caldavio.ufobodyaspirator.controls.CustomButton;
import com.caldavio.ufobodyaspirator.controls.CustomImageButton;
import com.caldavio.ufobodyaspirator.screens.SplashScreen;

import java.text.NumberFormat;
import java.util.Random;
import java.util.ResourceBundle;

public class GameCore extends Game{
	
	public Vector2 ufoPosition;

	public boolean isShowLikeDlg;
	public boolean isShowEndBarrel;
	public boolean isShowGameMessageDlg;
	public boolean isGameOver;
	public boolean isStopUfo;
	public boolean isPause;

	public float totalLengthAfterBarrel;
	public float totalBarrelLength;
	public float stepBarrelLength;
	public float stepLengthAfterBarrel;
	public boolean isEndBarrel;
	public float totalLevelLength;
	public float maxAltitude;
	public float beginMarkX;
	public float endMarkX;
	//размеры отметки
	public float dMark;
	public float widthMark;
	public float ufoHeight;
	public float velocityUp;
	public float startUfoX;
	
	public float topHeight;
	public float bottomHeight;
	
	public float centerUfo;

	public float bgH;
	public float bgW;
    public float dW;
	public float dH;

	public float screenWidth;
	public float screenHeight;
	public float viewportHeight;
	
	public float kScale;
	
	public int adMobCount;

	//зона данных по игре
	public float stageScrollWidth;
	public float stageScrollHeight;
	public float stageScrollItemWidth;
	public float stageScrollEmptyWidth;
	
	public float ufoScrollWidth;
	public float ufoScrollHeight;
	public float ufoScrollItemWidth;
	public float ufoScrollEmptyWidth;
	
	public boolean isScreenShot;
	
	public float ufoLinearVelocityX;
	
	/**
	 * Rows are selected by GamePreferences levelId and hold the sub-level length marks that
	 * setCurrSubLevelLength scans in array order.
	 */
	public int[][] arraySubLevelLength;
	public int[] arrayBestLengthLevel;
	/**
	 * saveUfoItemBay writes the first Constants.UFO_COUNT entries, so this array needs at least
	 * that many.
	 */
	public short[] arrayUfoItemBay;
	/**
	 * saveLevelItemBay writes the first Constants.LEVEL_COUNT entries, so this array needs at
	 * least that many.
	 */
	public short[] arrayLevelItemBay;
	public int[] arrayUfoItemCost;
	public int[] arrayLevelItemCost;
	public BodyLoader loaderUfo;
	public BodyLoader loaderObject;
	public TextureAtlas objectAtlas;
	public MusicManager musicManager;

	//количество мужиков: минимум, шаг, максимум; цена: начальная, шаг; текущий индекс
	public int[][][] arrayManCount;
	/**
	 * Each row, picked by GamePreferences ufoId, is read by the getters as column 0 minimum, 1
	 * step and 2 maximum; the matching Cost row gives the start price in column 0 and the price
	 * step in column 1, and the Index array keeps one bought level per ufo.
	 */
	public int[][] arrayCountManUpData;
	public int[][] arrayCountManUpCost;
	public short[] arrayCountManUpIndex;
	//скорость подъема: минимум, шаг, максимум; цена: начальная, шаг; текущий индекс
	public int[][] arrayVelocityUpData;
	/**
	 * Same layout as the man-count tables, and the barrel length tables below follow it too: Data
	 * row min/step/max, Cost row start/step, one Index slot per ufo.
	 */
	public int[][] arrayVelocityUpCost;
	public short[] arrayVelocityUpIndex;
	//длина бочки: минимум, шаг, максимум; цена: начальная, шаг; текущий индекс
	public int[][] arrayBarrelLengthData;
	public int[][] arrayBarrelLengthCost;
	public short[] arrayBarrelLengthIndex;
    //фиксированные элементы объектов
    public int[][][] arrayFixObjectData;
    public int[][][] arrayObjectName;
    //шаг позиционирования объектов
    public int[][][] arrayObjectItemStepPos;
    //данные объектов бочки
    public int[][][] arrayBarrelData;
    public int[][][] arrayBarrelObjectName;
    public int[][][] arrayBarrelItemStepPos;
    public int ufoVelocityUpIndex;
    public int ufoBarrelLengthIndex;
    public int ufoCountManUpIndex;
    public int currSubLevelLength;
    public int bestLength;
	//переменные объектов
    public int currSubLevelId;
    public int currLevelId;
    public Random rand;
    public NumberFormat formatter;
    public float[][] bgTop;
    public float[][] bgBottom;
	public ResourceBundle rStrings;
	public IActivityRequestHandler application;
	public int titleCurrSubLevelLength;
	public int currTotalMans;
	public int currFlyManCount;
	public int maxManCount;
	public int minManCount;
	public int limitFlyManCount;
	public int totalMans;
	public int likeMans;
	
	public IActivityRequestHandler getApplication() {
		return application;
    }
	
	/**
	 * Sets up the formatter with the default locale's number format and the per-level RGBA rows
	 * for the top and bottom background colours.
	 */
	public GameCore(){
		this.formatter=NumberFormat.getNumberInstance();
		//цвет верхней части по уровням
		this.bgTop = new float[][]{
	            new float[]{0.69f,0.76f,0.92f,1},
	            new float[]{0.77f,0.71f,0.75f,1},
	            new float[]{0.69f,0.76f,0.92f,1},
	            new float[]{0.69f,0.76f,0.92f,1}
        };	
		//цвет нижней части по уровням
        this.bgBottom = new float[][]{
            new float[]{0.68f,0.49f,0.23f,1},
            new float[]{0.45f,0.57f,0.37f,1},
            new float[]{0.9f,0.91f,0.9f,1},
            new float[]{0.9f,0.91f,0.9f,1},
        };
        // -1 lies outside every array index, so it cannot be confused with a real level id.
        this.currLevelId=-1;
        this.currSubLevelId=0;
    }
    
    public GameCore (IActivityRequestHandler application){
    	// Chaining to the no-argument constructor first gives this instance the same formatter,
    	// colour tables and starting ids before the platform handler is stored; the no-argument
    	// form leaves application null.
    	this();
    	this.application = application;
    }
	
	/**
	 * Preferences are loaded before any screen exists, since the sound and music buttons read
	 * isSound and isMusic at build time, and Assets is initialised before anything can ask for
	 * atlas regions or skin drawables.
	 */
	@Override
	public void create() {
		//загрузка основных настроект игры
		GamePreferences.instance.loadData();
		//загрузка общих ассетов
		Assets.instance.init(new AssetManager());
		//включаем музыку
		musicManager = new MusicManager();
		musicManager.play(MusicManager.ListMusic.MENU);
		//переходим на эеран заставку
		setScreen(new SplashScreen(this));
	}

	/**
	 * Game.render forwards each frame to the current screen with the frame delta; this override
	 * adds nothing beyond that delegation.
	 */
	@Override
	public void render() {
		super.render();
	}
    //основной фон меню
	public Table buildMainBackgroundLayer () {
		// Builds the menu backdrop as a Table of absolutely positioned images; scene2d draws
		// children in insertion order, so the flat fills go first and the clouds, barrel and
		// platform are painted over them.
		Table layer = new Table();
		//белая текстура для заливки
		TextureRegion whiteTextureRegion = Assets.instance.decorAtlas.findRegion("white");
		//верхний фон
		Image imgTop = new Image(whiteTextureRegion);
		imgTop.setSize(this.screenWidth, this.topHeight);
		// Placing the top fill at y = bottomHeight stacks it directly on the bottom fill, so
		// together they cover bottomHeight + topHeight across the full screen width.
		imgTop.setPosition(0, this.bottomHeight);
		// Only row 0 of bgTop is used here, whatever level is current; the bottom fill below gets
		// a fixed colour rather than a bgBottom row.
		imgTop.setColor(bgTop[0][0], bgTop[0][1], bgTop[0][2], bgTop[0][3]);
		layer.addActor(imgTop);
		//нижний фон
		Image imgBottom = new Image(whiteTextureRegion);
		imgBottom.setSize(this.screenWidth, this.bottomHeight);
		imgBottom.setPosition(0, 0);
		imgBottom.setColor(0.906f, 0.91f,0.906f,1);
		layer.addActor(imgBottom);
		//облако первое
		TextureRegion cloudLeftTextureRegion = Assets.instance.decorAtlas.findRegion("cloud_left");
		Image imgCloudLeft = new Image(cloudLeftTextureRegion);
		imgCloudLeft.setScale(this.kScale);
		// Each decoration is scaled by kScale and placed at (dW, dH) plus a fraction of bgW and
		// bgH; with dW 40, bgW 1000, dH 0 and bgH 600 the left cloud lands at x = 40 - 64 = -24
		// and y = 514.8, partly past the left edge.
		imgCloudLeft.setPosition(this.dW-this.bgW*0.064f, this.dH+this.bgH*0.858f);
		layer.addActor(imgCloudLeft);
		//облако второе
		TextureRegion cloudRightTextureRegion = Assets.instance.decorAtlas.findRegion("cloud_right");
		Image imgCloudRight = new Image(cloudRightTextureRegion);
		imgCloudRight.setScale(this.kScale);
		imgCloudRight.setPosition(this.dW+this.bgW*0.644f, this.dH+this.bgH*0.882f);
		layer.addActor(imgCloudRight);
		//бочка
		TextureRegion barrelTextureRegion = Assets.instance.decorAtlas.findRegion("barrel");
		Image imgBarrel = new Image(barrelTextureRegion);
		imgBarrel.setScale(this.kScale);
		imgBarrel.setPosition(this.dW+this.bgW*0.344f, this.dH+this.bgH*0.151f);
		layer.addActor(imgBarrel);
		//платформа
		TextureRegion platformTextureRegion = Assets.instance.decorAtlas.findRegion("platform");
		Image imgPlatform = new Image(platformTextureRegion);
		imgPlatform.setScale(this.kScale);
		imgPlatform.setPosition(this.dW+this.bgW*0.638f, this.dH+this.bgH*0.1389f);
		layer.addActor(imgPlatform);
		return layer;
	}
    //домики по краям
	public Table buildHouseLayer () {
		// Uses the same placement scheme as the backdrop but is returned as a separate Table, so
		// it can be added to a stage at its own depth.
		Table layer = new Table();
		//левый домик
		TextureRegion houseLeftRegion = Assets.instance.decorAtlas.findRegion("house_left");
		Image imgHouseLeft = new Image(houseLeftRegion);
		imgHouseLeft.setScale(this.kScale);
		imgHouseLeft.setPosition(this.dW-this.bgW*0.088f, this.dH+this.bgH*0.076f);
		layer.addActor(imgHouseLeft);
		//правый домик
		TextureRegion houseRightRegion = Assets.instance.decorAtlas.findRegion("house_right");
		Image imgHouseRight = new Image(houseRightRegion);
		imgHouseRight.setScale(this.kScale);
		imgHouseRight.setPosition(this.dW+this.bgW*0.84f, this.dH+this.bgH*0.066f);
		layer.addActor(imgHouseRight);
		return layer;
	}
	
	/**
	 * The drawable name comes from the saved isSound flag at build time, and the same name is used
	 * for up and down, so the button shows the current state rather than a press effect.
	 */
	public ImageButton buildSoundButton(){
		//создаем стиль по имени
		ImageButton.ImageButtonStyle style = new ImageButton.ImageButtonStyle();
		//ответ юзера
		String name="sound_off";
		//если звук есть
		if (GamePreferences.instance.isSound)
			name="sound_on";
		//задаем вид кнопки
		style.up = Assets.instance.buttonSkin.getDrawable(name);
		style.down = Assets.instance.buttonSkin.getDrawable(name);
		//инстанционируем кнопку и отпределяем поведение при ответе юзера
		ImageButton button = new ImageButton(style);
		//ставим размер кнопки в соответсвии с разрешением экрана
		button.setSize(button.getWidth()*this.kScale,button.getHeight()*this.kScale);
		//ставим в нужное место
		button.setPosition(this.dW+this.bgW*0.785f,this.dH+this.bgH*0.81f);
		// Each change toggles the flag, persists it through saveAudio, then swaps the up and down
		// drawables on the same style object the button was created with.
		button.addListener(new ChangeListener() {
			@Override
			public void changed (ChangeEvent event, Actor actor) {
				//если нажали, то делаем противоположное
				GamePreferences.instance.isSound = !GamePreferences.instance.isSound;
				//сохраняем новое значение
				GamePreferences.instance.saveAudio();
				//получаем новое тектурное имя
				String name="sound_off";
				if (GamePreferences.instance.isSound)
					name="sound_on";
				//задаем новый вид для кнопки
				style.up = Assets.instance.buttonSkin.getDrawable(name);
				style.down = Assets.instance.buttonSkin.getDrawable(name);
			}
		});		
		return button;
	}
	
	/**
	 * Works like buildSoundButton but on isMusic; its listener also starts or stops music, so
	 * musicManager must already exist, and create() assigns it before the first screen is set.
	 */
	public ImageButton buildMusicButton(){
		//создаем стиль по имени
		ImageButton.ImageButtonStyle style = new ImageButton.ImageButtonStyle();
		//ответ юзера
		String name="music_off";
		//если музыка есть
		if (GamePreferences.instance.isMusic)
			name="music_on";
		//задаем вид кнопки
		style.up = Assets.instance.buttonSkin.getDrawable(name);
		style.down = Assets.instance.buttonSkin.getDrawable(name);
		//инстанционируем кнопку и отпределяем поведение при ответе юзера
		ImageButton button = new ImageButton(style);
		//ставим размер кнопки в соответсвии с разрешением экрана
		button.setSize(button.getWidth()*this.kScale,button.getHeight()*this.kScale);
		//ставим в нужное место
		button.setPosition(this.dW+this.bgW*0.89f,this.dH+this.bgH*0.81f);
		button.addListener(new ChangeListener() {
			@Override
			public void changed (ChangeEvent event, Actor actor) {
				//если нажали, то делаем противоположное
				GamePreferences.instance.isMusic = !GamePreferences.instance.isMusic;
				//сохраняем новое значение
				GamePreferences.instance.saveAudio();
				//получаем новое тектурное имя
				String name="music_off";
				// Turning music on starts the menu track whichever screen holds the button;
				// turning it off calls stop.
				if (GamePreferences.instance.isMusic){
					name="music_on";
					//включаем музыку
					musicManager.play(MusicManager.ListMusic.MENU);
				} else 
					musicManager.stop();
				//задаем новый вид для кнопки
				style.up = Assets.instance.buttonSkin.getDrawable(name);
				style.down = Assets.instance.buttonSkin.getDrawable(name);
			}
		});		
		return button;
	}
	
	/**
	 * Builds a skin-based text button in the normal button font; its size is its preferred size
	 * times kScale, the same factor the layer images use.
	 */
	public CustomButton createCustomButton (String caption, String upName, String downName) {
		TextButton.TextButtonStyle style = new TextButton.TextButtonStyle();
		style.up = Assets.instance.buttonSkin.getDrawable(upName);
		style.down = Assets.instance.buttonSkin.getDrawable(downName);
		style.font = Assets.instance.fonts.normalButtonFont;
		style.fontColor = Constants.FONT_BUTTON_COLOR;
		//инстанционируем кнопку и отпределяем поведение при ответе юзера
		CustomButton button = new CustomButton(caption, style);
		//ставим размер кнопки в соответсвии с разрешением экрана
		button.setSize(button.getWidth()*this.kScale,button.getHeight()*this.kScale);
		return button;
	}
	
	/**
	 * Same kScale sizing as createCustomButton, but image-only, so no font is set on the style.
	 */
	public ImageButton createImageButton (String upName, String downName) {
		ImageButton.ImageButtonStyle style = new ImageButton.ImageButtonStyle();
		style.up = Assets.instance.buttonSkin.getDrawable(upName);
		style.down = Assets.instance.buttonSkin.getDrawable(downName);
		//инстанционируем кнопку и отпределяем поведение при ответе юзера
		ImageButton button = new ImageButton(style);
		//ставим размер кнопки в соответсвии с разрешением экрана
		button.setSize(button.getWidth()*this.kScale,button.getHeight()*this.kScale);
		return button;
	}
	
	/**
	 * Identical to createImageButton except that it returns a CustomImageButton.
	 */
	public CustomImageButton createCustomImageButton (String upName, String downName) {
		ImageButton.ImageButtonStyle style = new ImageButton.ImageButtonStyle();
		style.up = Assets.instance.buttonSkin.getDrawable(upName);
		style.down = Assets.instance.buttonSkin.getDrawable(downName);
		//инстанционируем кнопку и отпределяем поведение при ответе юзера
		CustomImageButton button = new CustomImageButton(style);
		//ставим размер кнопки в соответсвии с разрешением экрана
		button.setSize(button.getWidth()*this.kScale,button.getHeight()*this.kScale);
		return button;
	}
	
	/**
	 * No up or down drawable is set, so only the caption in the small title font is drawn, and the
	 * size is left unscaled.
	 */
	public TextButton createTextButton (String caption) {
		TextButton.TextButtonStyle style = new TextButton.TextButtonStyle();
		style.font = Assets.instance.fonts.smallTitleFont;
		style.fontColor = Constants.FONT_DARK_COLOR;
		return new TextButton(caption, style);
	}
	
	/**
	 * The label uses whatever font the caller passes, always coloured with
	 * Constants.FONT_DARK_COLOR.
	 */
	public Label createLabel (String caption, BitmapFont font) {
		Label.LabelStyle style = new Label.LabelStyle(font, Constants.FONT_DARK_COLOR);
		return new Label(caption,style);
	}
	
	/**
	 * Wraps a decor atlas region as is; unlike the layer builders, no kScale is applied.
	 */
	public Image createImage(String imgName){
		TextureRegion textureRegion = Assets.instance.decorAtlas.findRegion(imgName);
		return new Image (textureRegion);
	}
	
	/**
	 * Both bounds are inclusive: nextInt(max - min + 1) yields 0 to max - min, then min is added,
	 * so (0, 300) gives one of 301 values; if maxValue is below minValue the bound is zero or
	 * negative and Random.nextInt throws IllegalArgumentException.
	 */
	public int getIntRandom (int minValue, int maxValue) {
		//генератор случайных чисел
		return rand.nextInt((maxValue - minValue) + 1) + minValue;
	}
	
	/**
	 * Picks one of three step values from a single draw in 0..300: 0-99 keeps minValue (100
	 * outcomes), 100-200 gives midValue (101) and 201-300 gives maxValue (100), so a draw of
	 * exactly 200 still returns midValue.
	 */
	public float getStepObject(float minValue, float midValue, float maxValue){
		//генерируем случайное число 0 - 300
		int value = this.getIntRandom(0,300);
		//если меньше 100 то минимум, если больше 200 то максимум, иначе середина
		if (value>=100) minValue = (value>200) ? maxValue : midValue;
		return minValue;
	}
	//сохранение массива ufoItemBay с количесвом игп
	public void saveUfoItemBay(){
		//создаем масив
		StringBuilder sb = new StringBuilder("");
		//заполпителе массив игровыми данными
		for (int i=0;i<Constants.UFO_COUNT;i++){
			// The loop is bounded by Constants.UFO_COUNT rather than the array length, and ";"
			// goes only between entries, so {2,0,1} is saved as "2;0;1" with no trailing
			// separator.
			sb.append(this.arrayUfoItemBay[i]);
			//добавляем разделитель
			if (i<Constants.UFO_COUNT-1) sb.append(";");
		}
		//сохраняем массив
		GamePreferences.instance.saveUfoItemBay(sb.toString());
	}
	
	//сохранение массива levelItemBay
	public void saveLevelItemBay(){
		//создаем масив
		StringBuilder sb = new StringBuilder("");
		//заполпителе массив игровыми данными
		for (int i=0;i<Constants.LEVEL_COUNT;i++){
			// Same format as saveUfoItemBay, bounded by Constants.LEVEL_COUNT.
			sb.append(this.arrayLevelItemBay[i]);
			//добавляем разделитель
			if (i<Constants.LEVEL_COUNT-1) sb.append(";");
		}
		//сохраняем массив
		GamePreferences.instance.saveLevelItemBay(sb.toString());
	}
	
	/**
	 * The value for upgrade level index is minimum + step * index, clamped to the maximum; with
	 * min 5, step 2 and max 11, index 2 gives 9, and index 4 would give 13 and returns 11.
	 */
	public int getCurrCountManUp(int index){
		int valueMin=this.arrayCountManUpData[GamePreferences.instance.ufoId][0];
		int stepCount=this.arrayCountManUpData[GamePreferences.instance.ufoId][1];
		int valueMax=this.arrayCountManUpData[GamePreferences.instance.ufoId][2];
		valueMin+=stepCount*index;
		if (valueMin>valueMax) valueMin=valueMax;
		return valueMin;
	}
	
	public int getMaxIndexCountManUp(){
		int valueMin=this.arrayCountManUpData[GamePreferences.instance.ufoId][0];
		int stepCount=this.arrayCountManUpData[GamePreferences.instance.ufoId][1];
		int valueMax=this.arrayCountManUpData[GamePreferences.instance.ufoId][2];
		// Integer division truncates: min 5, step 2 and max 12 give (12 - 5) / 2 = 3, the last
		// index whose value stays within the maximum; a zero step throws ArithmeticException.
		valueMax=(valueMax-valueMin)/stepCount;
		return valueMax;
	}
	
	public int getNextCountManUpCost(int index){
		//если текущий макс. тогда ничего
		if (this.getMaxIndexCountManUp()==index) return -1;
		//иначе цена
		int valueMin=this.arrayCountManUpCost[GamePreferences.instance.ufoId][0];
		int stepCost=this.arrayCountManUpCost[GamePreferences.instance.ufoId][1];
		valueMin+=stepCost*index;
		return valueMin;
	}
	
	/**
	 * Stores the new index in the current ufo's slot first, then serialises every slot, so the
	 * saved string always covers the whole array, such as "3;0;1".
	 */
	public void saveCountManUpIndex(short value){
		this.arrayCountManUpIndex[GamePreferences.instance.ufoId]=value;
		//создаем строку
		StringBuilder sb = new StringBuilder();
		//заполнитель массив данными
		for (int i=0;i<this.arrayCountManUpIndex.length;i++){
			sb.append(this.arrayCountManUpIndex[i]);
			//если не конец добавляем разделитель
			if (i<this.arrayCountManUpIndex.length-1) sb.append(";");
		}
		GamePreferences.instance.saveCountManUpIndex(sb.toString());
	}
	
	/**
	 * Same clamped min + step * index rule as getCurrCountManUp, read from the current ufo's row
	 * of arrayVelocityUpData.
	 */
	public int getCurrVelocityUp(int index){
		int valueMin=this.arrayVelocityUpData[GamePreferences.instance.ufoId][0];
		int stepCount=this.arrayVelocityUpData[GamePreferences.instance.ufoId][1];
		int valueMax=this.arrayVelocityUpData[GamePreferences.instance.ufoId][2];
		valueMin+=stepCount*index;
		if (valueMin>valueMax) valueMin=valueMax;
		return valueMin;
	}
	
	public int getMaxIndexVelocityUp(){
		int valueMin=this.arrayVelocityUpData[GamePreferences.instance.ufoId][0];
		int stepCount=this.arrayVelocityUpData[GamePreferences.instance.ufoId][1];
		int valueMax=this.arrayVelocityUpData[GamePreferences.instance.ufoId][2];
		valueMax=(valueMax-valueMin)/stepCount;
		return valueMax;
	}
	
	public int getNextVelocityUpCost(int index){
		// -1 at the last index, otherwise start + step * index from the current ufo's row of
		// arrayVelocityUpCost.
		if (this.getMaxIndexVelocityUp()==index) return -1;
		int valueMin=this.arrayVelocityUpCost[GamePreferences.instance.ufoId][0];
		int stepCost=this.arrayVelocityUpCost[GamePreferences.instance.ufoId][1];
		valueMin+=stepCost*index;
		return valueMin;
	}
	
	/**
	 * Only the current ufo's slot changes before the whole array is written as one ";"-joined
	 * string.
	 */
	public void saveVelocityUpIndex(short value){
		//запишем новое значение
		this.arrayVelocityUpIndex[GamePreferences.instance.ufoId]=value;
		//создаем строку
		StringBuilder sb = new StringBuilder();
		//заполнитель массив данными
		for (int i=0;i<this.arrayVelocityUpIndex.length;i++){
			sb.append(this.arrayVelocityUpIndex[i]);
			//если не конец добавляем разделитель
			if (i<this.arrayVelocityUpIndex.length-1) sb.append(";");
		}
		GamePreferences.instance.saveVelocityUpIndex(sb.toString());
	}
	
	/**
	 * Barrel length follows the same clamped min + step * index rule, using the current ufo's row
	 * of arrayBarrelLengthData.
	 */
	public int getCurrBarrelLength(int index){
		int valueMin=this.arrayBarrelLengthData[GamePreferences.instance.ufoId][0];
		int stepCount=this.arrayBarrelLengthData[GamePreferences.instance.ufoId][1];
		int valueMax=this.arrayBarrelLengthData[GamePreferences.instance.ufoId][2];
		valueMin+=stepCount*index;
		if (valueMin>valueMax) valueMin=valueMax;
		return valueMin;
	}
	
	public int getMaxIndexBarrelLength(){
		int valueMin=this.arrayBarrelLengthData[GamePreferences.instance.ufoId][0];
		int stepCount=this.arrayBarrelLengthData[GamePreferences.instance.ufoId][1];
		int valueMax=this.arrayBarrelLengthData[GamePreferences.instance.ufoId][2];
		valueMax=(valueMax-valueMin)/stepCount;
		return valueMax;
	}
	
	public int getNextBarrelLengthCost(int index){
		// -1 at the maximum index, otherwise a linear price from arrayBarrelLengthCost.
		if (this.getMaxIndexBarrelLength()==index) return -1;
		int valueMin=this.arrayBarrelLengthCost[GamePreferences.instance.ufoId][0];
		int stepCost=this.arrayBarrelLengthCost[GamePreferences.instance.ufoId][1];
		valueMin+=stepCost*index;
		return valueMin;
	}
	
	/**
	 * Same save pattern as the other upgrade indices: update the current ufo's slot, then persist
	 * every slot.
	 */
	public void saveBarrelLengthIndex(short value){
		//запишем новое значение
		this.arrayBarrelLengthIndex[GamePreferences.instance.ufoId]=value;
		//создаем строку
		StringBuilder sb = new StringBuilder();
		//заполнитель массив данными
		for (int i=0;i<this.arrayBarrelLengthIndex.length;i++){
			sb.append(this.arrayBarrelLengthIndex[i]);
			//если не конец добавляем разделитель
			if (i<this.arrayBarrelLengthIndex.length-1) sb.append(";");
		}
		GamePreferences.instance.saveBarrelLengthIndex(sb.toString());
	}
	
	/**
	 * Writes every entry of arrayBestLengthLevel in index order as one ";"-joined string; it
	 * neither compares nor updates the values itself.
	 */
	public void saveGameResult(){
		//создаем масив
		StringBuilder sb = new StringBuilder("");
		//заполпителе массив игровыми данными
		for (int i=0;i<this.arrayBestLengthLevel.length;i++){
			sb.append(this.arrayBestLengthLevel[i]);
			//добавляем разделитель
			if (i<this.arrayBestLengthLevel.length-1) sb.append(";");
		}
		//сохраняем массив
		GamePreferences.instance.saveGameResult(sb.toString());
	}
	
	/**
	 * If bestLength is not below any mark of the current level's row, titleCurrSubLevelLength keeps
	 * its previous value.
	 */
	public void setCurrSubLevelLength(){
		//ищем первую отметку подуровня больше лучшего результата
		for (int i=0;i<this.arraySubLevelLength[GamePreferences.instance.levelId].length;i++)
			if (this.bestLength<this.arraySubLevelLength[GamePreferences.instance.levelId][i]){
				// The first entry in array order that is strictly greater than bestLength wins, so
				// with marks {100, 250, 500} a best of 250 shows 500 and a best of 99 shows 100.
				this.titleCurrSubLevelLength=this.arraySubLevelLength[GamePreferences.instance.levelId][i];
				break;
			}
	}
	
	/**
	 * Returns the leading decimal digit for 0 to 9999 by scaling down by the matching power of ten
	 * and flooring, so 57 gives 5 and 3480 gives 3.
	 */
	public byte getNumber(int name){
		byte result=0;
		//получаем старшую цифру числа
		if (name<10) result=(byte)name;
		//десятки
		else if (name<100)
			result=(byte)Math.floor(name*0.1);
		else if (name<1000)
			result=(byte)Math.floor(name*0.01);
		else if (name<10000)
			result=(byte)Math.floor(name*0.001);
		// Values of 10000 or more match no branch and return the initial 0.
		return result;
	}
	
	/**
	 * Game.dispose hides the current screen; this override adds nothing beyond that call.
	 */
	@Override
	public void dispose () {
		super.dispose();
	}
	
}
