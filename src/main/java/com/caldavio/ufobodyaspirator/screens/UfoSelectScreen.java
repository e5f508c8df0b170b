/*
 * Builds and runs the ship-selection screen: a horizontal scroll pane of ship cards, a light image
 * under the current ship, price and name labels, and a buy-confirmation dialog. The scroll pane
 * reports each selection change to callbackUfoScrollPane, which stores ufoSelectedIndex and
 * refreshes the labels. renderLight, the Next button and the dialog all read that index. Buying a
 * ship subtracts its cost from game.totalMans, saves the total and marks the card as bought.
 * Leaving by Back, Home or Next saves the chosen ship id when it changed, switches to another
 * screen and disposes this screen's stage.
 */
package com.caldavio.ufobodyaspirator.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.StringBuilder;
import com.badlogic.gdx.utils.viewport.ScreenViewport;
import com.caldavio.ufobodyaspirator.GameCore;
import com.caldavio.ufobodyaspirator.classes.Assets;
import com.caldavio.ufobodyaspirator.classes.Constants;
import com.caldavio.ufobodyaspirator.classes.GamePreferences;
import com.caldavio.ufobodyaspirator.classes.SoundManager;
import com.caldavio.ufobodyaspirator.controls.CustomButton;
import com.caldavio.ufobodyaspirator.controls.ManCount;
import com.caldavio.ufobodyaspirator.controls.MessageDlg;
import com.caldavio.ufobodyaspirator.controls.TitleManCount;
import com.caldavio.ufobodyaspirator.controls.UfoScrollPane;

// -------------------------------------------------------------------------------------------------
// ***     экран выбора корабля     ***
// -------------------------------------------------------------------------------------------------
public class UfoSelectScreen implements Screen, UfoScrollPane.OnUfoItemChangeListener {

	final GameCore game;
	private Stage stage;
	private UfoScrollPane scrollPane;
	/**
	 * One UfoItem per ship, indexed 0..UFO_COUNT-1 in the same order the cards are added to the
	 * scroll pane.
	 */
	private UfoItem ufoList[];
	private TitleManCount titleManCount;
	private ManCount manCount;
	private MessageDlg messageDlg;
	private TextButton buttonOk;
	/**
	 * Ship index last reported by the scroll pane; it stays 0 until callbackUfoScrollPane first
	 * runs, and the Next button, the dialog and setIsBuy all index arrays with it.
	 */
	private int ufoSelectedIndex;
	private Table layerUfoLight;
	/**
	 * Light image per ship, in the same index order as ufoList; renderLight shows at most one of
	 * them.
	 */
	private Image[] lightImageList;
	private Label labelUfoName, labelUnlockUfoName, labelUnlockPrice, labelUnlockAddPrice;


    // -------------------------------------------------------------------------------------------------
    // ***     конструктор     ***
    // -------------------------------------------------------------------------------------------------
    public UfoSelectScreen(GameCore game) {

		this.game = game;

		game.getApplication().showAdMobBanner(true);

		// The stage subclass intercepts the Back key: with the dialog open it only closes the
		// dialog; otherwise it leaves the screen.
		stage = new Stage(new ScreenViewport()) {
			@Override
			public boolean keyDown(int keyCode) {
				if (keyCode == Input.Keys.BACK) {
					// Closing the dialog consumes the first Back press, so the screen is left only
					// by a second press.
					if (messageDlg.isShow) {
						messageDlg.setVisible(false);
						return super.keyDown(keyCode);
					} else { // back key - выход в главное меню
                        // The id is written to preferences only when it differs from the stored
                        // one, which avoids a save when the selection is unchanged.
                        if (GamePreferences.instance.ufoId != ufoSelectedIndex) {
                            GamePreferences.instance.ufoId = ufoSelectedIndex;
                            GamePreferences.instance.saveUfoId();
                        }
                        // sound click
						SoundManager.instance.play(Assets.instance.sounds.clickButton);
						// The new screen is set before this one's stage is disposed.
						game.setScreen(new MenuScreen(game));
						dispose();
					}
				}
				return super.keyDown(keyCode);
			}
		};

		// buildStage must run after the stage exists because it clears the stage and adds actors
		// to it; it also creates scrollPane, which setStartIndex below needs.
		buildStage();

        // меняем обработчик клавиш
        Gdx.input.setInputProcessor(stage);
        // для обработки нажатия кнопки назад
        Gdx.input.setCatchBackKey(true);

        // индекс корабля последний раз использовавшегося пользователем
        scrollPane.setStartIndex(GamePreferences.instance.ufoId);
	}

    // -------------------------------------------------------------------------------------------------
    // ***     создаем окружение     ***
    // -------------------------------------------------------------------------------------------------
    private void buildStage() {

        // Clearing first means a rebuild never stacks a second set of layers on old actors.
        stage.clear(); // clear

		// -------------------------------------------------------------------------------------------------
		// ***     слои изображения     ***
		// -------------------------------------------------------------------------------------------------

		// слой главного заднего фона
        Table layerMainBackground = game.buildMainBackgroundLayer();
        // слой объектов
        Table layerObject = buildObjectLayer();
		// слой света от корабля
		layerUfoLight = buildUfoLightLayer();
        // количество людей в активной валюте
		manCount = new ManCount(game);
		// заголовок количества людей в активной валюте
		titleManCount = new TitleManCount(game,
				game.ufoScrollWidth,
				game.bgH * 0.071f,
				game.dW + game.bgW * 0.09375f,
				game.dH + game.bgH * 0.6524f,
				0);
		// слой здания  и НЛО
		Table layerHouse = game.buildHouseLayer();
		// слой выбираемых кораблей
		Table layerUfoSelect = buildUfoSelectLayer();

		// -------------------------------------------------------------------------------------------------
		// ***     слоя контролов     ***
		// -------------------------------------------------------------------------------------------------

		// слой заголовка экрана
		Table layerTitle = buildTitleLayer();
		// слой количества спасенных людей, результатов игры (таблица)
        Table layerResult = manCount.getItem();
        // слой названия корабля
        Table layerUfoName = buildUfoNameLayer();
        // слой заголовка количества людей в активной валюте
        Table layerCount = titleManCount.getItem();
		// кнопка -- вкл/выкл музыку
        ImageButton musicButton = game.buildMusicButton();
		// кнопка -- вкл/выкл звук
        ImageButton soundButton = game.buildSoundButton();
		// кнопка -- переход в гл. меню
        CustomButton homeButton = buildHomeButton();
		// кнопка -- выбор корабля
        CustomButton nextButton = buildNextButton();
        // диалоговое окно
        Table layerUnlockDlg = buildUnlockDlg();

        // -------------------------------------------------------------------------------------------------
        // ***     добавляем слои с контролами на сцену с последующим их отображением     ***
        // -------------------------------------------------------------------------------------------------

		stage.addActor(layerMainBackground);
		// Scene2d draws actors in the order they are added, so the light sits above the background
		// but under the objects, ship cards and house. The dialog layer goes last, so it draws on
		// top and receives touches first.
		stage.addActor(layerUfoLight);
		stage.addActor(layerObject);
		stage.addActor(layerUfoSelect);
		stage.addActor(layerHouse);
		stage.addActor(layerTitle);
		stage.addActor(layerResult);
		stage.addActor(layerUfoName);
		stage.addActor(layerCount);
		stage.addActor(musicButton);
		stage.addActor(soundButton);
		stage.addActor(homeButton);
		stage.addActor(nextButton);
		stage.addActor(layerUnlockDlg);
	}

    // -------------------------------------------------------------------------------------------------
    // ***     создаем слои     ***
    // -------------------------------------------------------------------------------------------------

	// создаем слой объектов
	private Table buildObjectLayer() {

        // игровой слой
        Table layer = new Table();

        // изображение люди после спасения
        Image imgMans = game.createImage("mans");
        // Every image on this screen is scaled by game.kScale and placed at dW/dH plus a fraction
        // of bgW/bgH, so layout follows the background size.
        imgMans.setScale(game.kScale);
        imgMans.setPosition(game.dW + game.bgW * 0.464f, game.dH + game.bgH * 0.1528f);
        layer.addActor(imgMans);

        return layer;
	}

	private Table buildUfoLightLayer() {
		// игровой слой
		Table layer = new Table();

		// The array is filled in ship-index order so that renderLight can use the scroll pane's
		// selected index directly.
		lightImageList = new Image[Constants.UFO_COUNT];

		// Atlas regions are looked up by name as "light" plus the index, for example "light0" for
		// ship 0.
		for (int i = 0; i < Constants.UFO_COUNT; i++) {
			// полученем текстуру света для корабля
			TextureRegion textureRegion = Assets.instance.ufoAtlas.findRegion(String.format("light%s", i));
			// изображение света от корабля
			Image image = new Image(textureRegion);
			image.setScale(game.kScale);
			// All light images share one position, so showing one and hiding the others makes the
			// light appear to change in place.
			image.setPosition(game.dW + game.bgW * 0.4512f, game.dH + game.bgH * 0.16f);

			lightImageList[i] = image;

			layer.addActor(image);
		}

		return layer;
	}

    // создаем слой с выбираемыми кораблями
    private Table buildUfoSelectLayer() {

        // игровой слой
        Table layer = new Table();
        // размер и позиция
        layer.setSize(game.ufoScrollWidth, game.ufoScrollHeight);
        // The same x offset (bgW * 0.09375) is used for the ship-name layer and the price title,
        // so those labels line up with the scroll area.
        layer.setPosition(game.dW + game.bgW * 0.09375f, game.dH + game.bgH * 0.3225f);

        // scroll pane
        scrollPane = new UfoScrollPane(game.ufoScrollWidth, game.ufoScrollItemWidth, game.ufoScrollEmptyWidth);
		// Scrolling is enabled on the X axis and disabled on the Y axis.
		scrollPane.setScrollingDisabled(false, true);

		{
			// пустое место в начале списка
			Table firstEmptyTable = new Table();
			// A spacer cell of ufoScrollEmptyWidth goes before the ship cards; the pane is built
			// with that same width, so cells run as spacer, ships 0..N-1, spacer.
			Group firstEmptyGroup = new Group();
			firstEmptyTable.add(firstEmptyGroup).width(game.ufoScrollEmptyWidth).height(game.ufoScrollHeight);
			scrollPane.addItem(firstEmptyTable);
		}

        // Ownership comes from game.arrayUfoItemBay, where 1 marks a bought ship; any other value
        // creates the card locked.
        ufoList = new UfoItem[Constants.UFO_COUNT];

		for(int i = 0; i < Constants.UFO_COUNT; i++) {
            UfoItem ufo = new UfoItem(i, game.arrayUfoItemBay[i] == 1);
            ufoList[i] = ufo;
        }

        // получаем таблицу для каждого корабля и добавляем его в scrollpane на соответсвующее место
		for (UfoItem it : ufoList) {
			// Cards are added in ufoList order, which keeps scroll-pane item order matched to ship
			// indices.
			scrollPane.addItem(it.getUfo());
		}

		{
			// пустое место в конце списка
			Table lastEmptyTable = new Table();
			// A matching spacer after the last ship mirrors the leading one.
			Group lastEmptyGroup = new Group();
			lastEmptyTable.add(lastEmptyGroup).width(game.ufoScrollEmptyWidth).height(game.ufoScrollHeight);
			scrollPane.addItem(lastEmptyTable);
		}

        layer.add(scrollPane);

        // The listener is registered only after all items are added.
        scrollPane.setOnUfoItemChangeListener(this);

        return layer;
    }

	// создаем кнопку
	private CustomButton buildHomeButton() {
		// The Home button reads the index straight from the scroll pane instead of the cached
		// ufoSelectedIndex, then saves it if changed and returns to the menu.
		CustomButton button = game.createCustomButton(game.rStrings.getString("keyMainHome"), "button_back_up", "button_back_down");
		button.setPosition(game.dW + game.bgW * 0.121f, game.dH + game.bgH * 0.17f);
		button.addListener(new ChangeListener() {
			public void changed (ChangeListener.ChangeEvent event, Actor actor) {


                // получаем индекс выбранного корабля пользователем
                int selectedIndex = scrollPane.getSelectedIndex();

                if (GamePreferences.instance.ufoId != selectedIndex) {
                    // сохраняем выбранный корабль для дальнейших запусков игры
                    GamePreferences.instance.ufoId = selectedIndex;
                    GamePreferences.instance.saveUfoId();
                }

				game.setScreen(new MenuScreen(game));
				dispose();
			}
		});

		return button;
	}

	// создаем кнопку
	private CustomButton buildNextButton() {
		CustomButton button = game.createCustomButton(game.rStrings.getString("keyNext"), "next_up", "next_down");
		button.setPosition(game.dW + game.bgW * 0.6641f, game.dH + game.bgH * 0.1424f);
		button.addListener(new ChangeListener() {
			public void changed(ChangeListener.ChangeEvent event, Actor actor) {

                // A locked ship opens the buy dialog instead of starting the game.
                if (checkIsBayUfoItem()) {
                    ufoList[ufoSelectedIndex].showMessageDlg();
                } else {
                    // The id is saved before the upgrade indices below are read, because those
                    // arrays are indexed by GamePreferences.instance.ufoId.
                    if (GamePreferences.instance.ufoId != ufoSelectedIndex) {
                        // сохраняем выбранный корабль для дальнейших запусков игры
                        GamePreferences.instance.ufoId = ufoSelectedIndex;
                        GamePreferences.instance.saveUfoId();
                    }
                    // возможность увеличить количество спасаемых жителей
                    game.ufoCountManUpIndex = game.arrayCountManUpIndex[GamePreferences.instance.ufoId];
                    // скорость полета
                    game.ufoVelocityUpIndex = game.arrayVelocityUpIndex[GamePreferences.instance.ufoId];
                    // величина размер аспиратора
                    game.ufoBarrelLengthIndex = game.arrayBarrelLengthIndex[GamePreferences.instance.ufoId];

                    // The three per-ship values copied into game fields are the ones the next
                    // screen sees for the chosen ship.
                    game.setScreen(new LevelSelectScreen(game));
                    dispose();
                }
			}
		});

		return button;
	}

	// создаем слой заголовка
	private Table buildTitleLayer() {
		Table layer = new Table();
		// позиция
		layer.setSize(game.bgW * 0.3906f, game.bgW * 0.0586f);
		layer.setPosition(game.dW + game.bgW * 0.3711f, game.dH + game.bgH * 0.8507f);

		Label.LabelStyle labelStyle = new Label.LabelStyle(Assets.instance.fonts.bigTitleFont, Constants.FONT_DARK_COLOR);
		Label labelTitle = new Label(game.rStrings.getString("keySelectUfo"), labelStyle);

		// expand().right() right-aligns the title inside its fixed-size layer.
		layer.add(labelTitle).expand().right();

		return layer;
	}

    // создаем слой названия корабля
    private Table buildUfoNameLayer() {
        Table layer = new Table();
        // позиция
        layer.setSize(game.ufoScrollWidth, game.bgW * 0.04f);
        layer.setPosition(game.dW + game.bgW * 0.09375f, game.dH + game.bgH * 0.73f);

		// The text passed here is shown until callbackUfoScrollPane first sets the real ship name.
		labelUfoName = game.createLabel("TYPE OF \"FLYING SAUCER\"", Assets.instance.fonts.normalTitleFont);
        layer.add(labelUfoName).center();

        return layer;
    }


	// dialog message dlg
	private Table buildUnlockDlg() {
		Table layer = new Table();

		// The dialog's question is the localized unlock string followed by a question mark.
		messageDlg = new MessageDlg(game,
				String.format("%s?", game.rStrings.getString("keyUnlockUfo")),
				game.rStrings.getString("keyYes"),
				game.rStrings.getString("keyNo"));

		// buttonOk is kept as a field so showMessageDlg can restyle and disable it depending on
		// whether the player can afford the ship.
		buttonOk = messageDlg.getButtonOk();

        // On confirm, the cost of the currently selected ship is subtracted from the total. For
        // example, 8000 collected minus a cost of 5000 leaves 3000. The counter is refreshed, the
        // total is saved and the ship is marked as bought.
        buttonOk.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
                // отнимаем от ощего количества собранных людей
                game.totalMans -= game.arrayUfoItemCost[ufoSelectedIndex];
				manCount.update();
				// сохряняем общее количество собранных людей
				GamePreferences.instance.totalMans = game.totalMans;
				GamePreferences.instance.saveTotalMans();
                // отмечаем выбранный корабль как купленный
                ufoList[ufoSelectedIndex].setIsBuy();

				// The dialog is hidden after the purchase is recorded.
				messageDlg.setVisible(false);
			}
		});

		// Cancel only hides the dialog; nothing is spent or saved.
		TextButton buttonCancel = messageDlg.getButtonCancel();
		buttonCancel.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				messageDlg.setVisible(false);
			}
		});

		// The three labels start empty and are filled by callbackUfoScrollPane on each selection
		// change.
		labelUnlockUfoName = game.createLabel("", Assets.instance.fonts.normalTitleFont);
		labelUnlockUfoName.setPosition(game.dW + game.bgW * 0.22f, game.dH + game.bgH * 0.63f);
		labelUnlockPrice = game.createLabel("", Assets.instance.fonts.normalTitleFont);
		labelUnlockPrice.setPosition(game.dW + game.bgW * 0.22f, game.dH + game.bgH * 0.50f);
		labelUnlockAddPrice = game.createLabel("", Assets.instance.fonts.normalTitleFont);
		labelUnlockAddPrice.setPosition(game.dW + game.bgW * 0.22f, game.dH + game.bgH * 0.44f);


		// The labels are added to the dialog's own item, so they show and hide together with the
		// dialog.
		messageDlg.getItem().addActor(labelUnlockUfoName);
		messageDlg.getItem().addActor(labelUnlockPrice);
		messageDlg.getItem().addActor(labelUnlockAddPrice);

		layer.add(messageDlg.getItem());

		return layer;
	}

	// показываем свет только под выбранным кораблем
	private void renderLight() {
		// When the light flag is set, every light is hidden and then only the selected ship's
		// light is shown. When the flag is clear, the whole light layer is hidden instead.
		if (scrollPane.getIsShowLight()) {
			for (Image it : lightImageList) it.setVisible(false);
			lightImageList[scrollPane.getSelectedIndex()].setVisible(true);
		}
        // The layer's visibility always follows the flag, even when the loop above is skipped.
        layerUfoLight.setVisible(scrollPane.getIsShowLight());
    }

    // -------------------------------------------------------------------------------------------------
    // ***     обрабатываем отрисовка на экране     ***
    // -------------------------------------------------------------------------------------------------
    @Override
	public void render(float delta) {

	    // The screen is cleared to opaque black each frame before drawing.
	    Gdx.gl.glClearColor(0, 0, 0, 1);
	    Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		// The light is updated before act and draw, so it reflects the scroll pane's state as of
		// this frame.
		renderLight();

	    // act - обрабатывает события (нажатия по контронам и пр.)
	    // draw - затем отображает изменения (перерисовывает)
		// вызываем в каждом кадре функцию которая обновляет сцену обрабатываем на JAVA
	    stage.act(delta);
	    // отрисовываем сцену OpenGl
	    stage.draw();
	}


	// *****************************************************************************************************
	// ***     переопределяем события происходящии на экране     ***
	// *****************************************************************************************************

	// -------------------------------------------------------------------------------------------------
	// ***     обработка открытия экрана     ***
	// -------------------------------------------------------------------------------------------------
	@Override
	public void show() {

	}

	// -------------------------------------------------------------------------------------------------
	// ***     обработка приостановки экрана     ***
	// -------------------------------------------------------------------------------------------------
	@Override
	public void pause() {

	}

	// -------------------------------------------------------------------------------------------------
	// ***     обработка продолжения работы экрана     ***
	// -------------------------------------------------------------------------------------------------
	@Override
	public void resume() {

	}

	// -------------------------------------------------------------------------------------------------
	// ***     обработка изменения размеров экрана     ***
	// -------------------------------------------------------------------------------------------------
	@Override
	public void resize(int width, int height) {

	}

	// -------------------------------------------------------------------------------------------------
	// ***     обработка сокрытия экрана     ***
	// -------------------------------------------------------------------------------------------------
	@Override
	public void hide() {

	}

	// -------------------------------------------------------------------------------------------------
	// ***     обработка очищения экрана     ***
	// -------------------------------------------------------------------------------------------------
	@Override
	public void dispose() {
		// Only the stage is disposed here; callers switch screens first and then call this.
		stage.dispose();
	}


    // *****************************************************************************************************
	// ***     переопределяем элемент выбора корабля     ***
	// *****************************************************************************************************
	// -------------------------------------------------------------------------------------------------
	// ***     вызывается при изменении выбранного корабля     ***
	// -------------------------------------------------------------------------------------------------
    @Override
    public void callbackUfoScrollPane(UfoScrollPane ufoScrollPane) {

        // The cached index is refreshed first, because every line below reads it.
        ufoSelectedIndex = ufoScrollPane.getSelectedIndex();

        // A locked ship shows its price in the title; a bought ship shows the title's text form
        // instead.
        if (!ufoList[ufoSelectedIndex].isBuy) {
            titleManCount.setNumberTitle(game.arrayUfoItemCost[ufoSelectedIndex]);
        } else {
            titleManCount.setTextTitle();
        }

        // The name is built as the title, a space, and the ship's name in double quotes, with the
        // name key derived from the index, for example "keyUfoName2" for ship 2. The main label
        // and the dialog label get the same text.
        StringBuilder sbUfoName = new StringBuilder(game.rStrings.getString("keyUfoNameTitle"));
        sbUfoName.append(" \"");
        sbUfoName.append(game.rStrings.getString(String.format("keyUfoName%s", ufoSelectedIndex)));
        sbUfoName.append("\"");
        labelUfoName.setText(sbUfoName.toString());
        labelUnlockUfoName.setText(sbUfoName.toString());

		StringBuilder sbUnlockPrice = new StringBuilder(game.rStrings.getString("keyUnlockPrice"));
		sbUnlockPrice.append("   ");
		// Commas produced by game.formatter are replaced with spaces, so "12,500" would be shown
		// as "12 500".
		sbUnlockPrice.append(game.formatter.format(game.arrayUfoItemCost[ufoSelectedIndex]).replace(",", " "));
		labelUnlockPrice.setText(sbUnlockPrice.toString());

    	// The shortfall is cost minus collected total. For example, cost 5000 and total 3200 gives
    	// 1800, which is shown. With a total of 6000 the result is -1000, and the label is
    	// cleared.
    	int addPrice = game.arrayUfoItemCost[ufoSelectedIndex] - game.totalMans;
    	if (addPrice > 0) {
			StringBuilder sbUnlockAddPrice = new StringBuilder(game.rStrings.getString("keyUnlockAddPrice"));
			sbUnlockAddPrice.append("   ");
			sbUnlockAddPrice.append(game.formatter.format(addPrice).replace(",", " "));
			labelUnlockAddPrice.setText(sbUnlockAddPrice.toString());
		} else {
			labelUnlockAddPrice.setText("");
		}


    }

	// -------------------------------------------------------------------------------------------------
	// ***     проверка выбранного корабля на то, что он еще не куплен     ***
	// -------------------------------------------------------------------------------------------------
	private boolean checkIsBayUfoItem() {
		// Returns true when the selected ship is not yet bought, which is the case where Next
		// opens the dialog.
		return !ufoList[ufoSelectedIndex].isBuy;
	}

    // *****************************************************************************************************
    // ***     класс корабля     ***
    // *****************************************************************************************************
	public class UfoItem {

        /**
         * The ownership flag is set at construction and changed only by setIsBuy.
         */
        private boolean isBuy;
   	    private Table content;
   	    private Image imgLock;


    	/**
    	 * Builds one card: the ship image, a lock image shown while unbought, and a transparent
    	 * button over them, all centered in a cell of ufoScrollItemWidth by ufoScrollHeight.
    	 */
    	public UfoItem(final int index, final boolean isBuy) {

            this.isBuy = isBuy;

        	content = new Table();

        	Group group = new Group();

            // ufo image
            StringBuilder textureRegionName = new StringBuilder();
            // The region name is "ufo" plus the index, for example "ufo3".
            textureRegionName.append("ufo");
            textureRegionName.append(index);
            // полученем текстуру для кораблей
            TextureRegion textureRegionUfo = Assets.instance.ufoAtlas.findRegion(textureRegionName.toString());
        	// изображение корабля по умолчанию
        	Image imgUfo = new Image(textureRegionUfo);
            imgUfo.setScale(game.kScale);
			// Centering subtracts the scaled size from the cell size and halves the rest. For
			// example, a 200-unit cell with a scaled width of 120 gives x = 40.
			imgUfo.setPosition((game.ufoScrollItemWidth -  imgUfo.getWidth() * game.kScale) / 2,
								 (game.ufoScrollHeight - imgUfo.getHeight() * game.kScale) / 2);
			group.addActor(imgUfo);

            // картинка замка
            imgLock = game.createImage("lock_ufo");
            imgLock.setScale(game.kScale);
            imgLock.setPosition((game.ufoScrollItemWidth -  imgLock.getWidth() * game.kScale) / 2,
								(game.ufoScrollHeight - imgLock.getHeight() * game.kScale) / 2);
            group.addActor(imgLock);
            // The lock is visible exactly when the ship is not bought at construction; setIsBuy
            // hides it later.
            imgLock.setVisible(!isBuy);

            ImageButton.ImageButtonStyle buttonStyle = new ImageButton.ImageButtonStyle();
			ImageButton button = new ImageButton(buttonStyle);
			// The tap area is a square whose side is the scaled ship width, centered in the same
			// cell as the image.
			button.setSize(imgUfo.getWidth() * game.kScale, imgUfo.getWidth() * game.kScale);
            button.setPosition((game.ufoScrollItemWidth -  imgUfo.getWidth() * game.kScale) / 2,
								(game.ufoScrollHeight - imgUfo.getWidth() * game.kScale) / 2);
            button.addListener(new ChangeListener() {
				public void changed(final ChangeEvent event, final Actor actor) {
                    // A tap opens the dialog only when the light flag is set, this card is the
                    // selected one, and the lock is still visible. The isBuy read here is the
                    // final constructor argument, not the field, so after a purchase the hidden
                    // lock is what stops the dialog.
                    if(scrollPane.getIsShowLight()) {
                        if (ufoSelectedIndex == index) {
                            if (!isBuy) {
                                if (imgLock.isVisible()) showMessageDlg();
                            }
                        }
                    }
				}
			});
			group.addActor(button);
        	content.add(group).width(game.ufoScrollItemWidth).height(game.ufoScrollHeight);
        }

        public void setIsBuy() {
            isBuy = true;

            // The card, the game array and storage are all updated, so the ship stays unlocked
            // after the screen is rebuilt.
            imgLock.setVisible(false);

            // отмечаем выбранный корабль как купленный
            game.arrayUfoItemBay[ufoSelectedIndex] = 1;
            // сохраняем
            game.saveUfoItemBay();
        }

        public void showMessageDlg() {
            // If the total is below the cost, OK gets the disabled drawable and is disabled, and
            // the shortfall label is shown. Otherwise OK gets its normal drawables and the
            // shortfall label is hidden.
            if (game.totalMans < game.arrayUfoItemCost[ufoSelectedIndex]) {
                buttonOk.getStyle().up = Assets.instance.buttonSkin.getDrawable("ok_disable");
                buttonOk.getStyle().down = Assets.instance.buttonSkin.getDrawable("ok_disable");
				buttonOk.setDisabled(true);
				labelUnlockAddPrice.setVisible(true);
            } else {
                buttonOk.getStyle().up = Assets.instance.buttonSkin.getDrawable("ok_up");
                buttonOk.getStyle().down = Assets.instance.buttonSkin.getDrawable("ok_down");
				buttonOk.setDisabled(false);
				labelUnlockAddPrice.setVisible(false);
            }
            // The dialog is shown in both cases; only the OK button's state differs.
            messageDlg.setVisible(true);
        }

        /**
         * Returns the card table that buildUfoSelectLayer adds to the scroll pane.
         */
        public Table getUfo() {
        	return content;
        }
        
    }

}
