/*
 * Runs the level selection screen as a libGDX scene2d stage of stacked tables: a horizontally
 * scrolling strip of level items with an empty spacer at each end, labels, buttons and an unlock
 * dialog. When the scroll pane reports a selection, callbackLevelScrollPane stores the index in
 * levelSelectedIndex and rewrites the cost title, level name and unlock labels. The Next button,
 * the dialog's OK button and taps on level items all act on that stored index. Buying a level
 * deducts its cost from game.totalMans and saves it, then marks the level bought and saves that
 * too. Back and Home save the selected level and open UfoSelectScreen; Next opens UfoUpgradeScreen
 * for a bought level and otherwise shows the unlock dialog.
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
import com.caldavio.ufobodyaspirator.controls.LevelScrollPane;
import com.caldavio.ufobodyaspirator.controls.ManCount;
import com.caldavio.ufobodyaspirator.controls.MessageDlg;
import com.caldavio.ufobodyaspirator.controls.TitleManCount;

/**
 * Implements the scroll pane's selection callback, so the pane reports selection changes back to
 * this screen.
 */
public class LevelSelectScreen implements Screen, LevelScrollPane.OnLevelItemChangeListener{
	
	final GameCore game;	
	private Stage stage;
	private LevelScrollPane scrollPane;
	/**
	 * Written only by callbackLevelScrollPane and read by Next, Back, the dialog and LevelItem, so
	 * it stays 0 until the scroll pane first reports a selection.
	 */
	private int levelSelectedIndex;
	private Label labelLevelName;
	
	private ManCount manCount;
	private TitleManCount titleManCount;
	
	/**
	 * Holds one entry per level, indexed by level number, and is filled in buildLevelSelectLayer.
	 */
	private LevelItem[] levelList;
	
	private MessageDlg messageDlg;
	
	private Label labelUnlockLevelName;
	private Label labelUnlockPrice, labelUnlockAddPrice;
	
	private TextButton buttonOk;
	
	public LevelSelectScreen(GameCore game) {
		this.game = game;
		
		game.getApplication().showAdMobBanner(true);
		
		stage = new Stage(new ScreenViewport()){
			@Override
			public boolean keyDown(int keyCode)
			{
				 // Android back: if the dialog is open it is only closed, and the screen is left
				 // only when no dialog is showing.
				 if (keyCode == Input.Keys.BACK) {
					 
					if (messageDlg.isShow){				
						messageDlg.setVisible(false);
						return super.keyDown(keyCode);
					}
					
					// Saves only when the index differs from the stored one, which avoids a
					// needless preferences write.
					if (GamePreferences.instance.levelId != levelSelectedIndex) {
						GamePreferences.instance.levelId = levelSelectedIndex;
						GamePreferences.instance.saveLevelId();						
					}
					
					SoundManager.instance.play(Assets.instance.sounds.clickButton);
					game.setScreen(new UfoSelectScreen(game));
					dispose();
	             }
				return super.keyDown(keyCode);
			}
		};
		// Must run before the next lines, because scrollPane, messageDlg and the labels are
		// created inside buildStage.
		buildStage();	
		
		Gdx.input.setInputProcessor(stage);
		// Without this, the platform's back action would handle the key and keyDown would never
		// see Input.Keys.BACK.
		Gdx.input.setCatchBackKey(true);
		
		// Scrolls to the last saved level so the screen reopens where the player left it.
		scrollPane.setStartIndex(GamePreferences.instance.levelId);
		
	}
	
	private void buildStage(){
		
		stage.clear();
		
		Table layerMainBackground = game.buildMainBackgroundLayer();
		Table layerObject = buildObjectLayer();
		
		manCount = new ManCount(game);
		
		titleManCount = new TitleManCount(game, game.stageScrollWidth, 
				game.bgH * 0.071f, game.dW + game.bgW * 0.09375f, 
				game.dH + game.bgH * 0.6524f, 0);
		
		Table layerHouse = game.buildHouseLayer();
		
		Table layerLevelSelect = buildLevelSelectLayer();
		Table layerTitle = buildTitleLayer();
		
		Table layerResult = manCount.getItem();
		Table layerLevelName = buildLevelNameLayer();
		
		Table layerCount =  titleManCount.getItem();
		
		ImageButton musicButton = game.buildMusicButton();
		ImageButton soundButton = game.buildSoundButton();
		CustomButton homeButton = buildHomeButton();
		CustomButton nextButton = buildNextButton();
		
		Table layerUnlockDlg = buildUnlockDlg();
		
		// Actors draw in the order they are added, so the house layer covers the scroll strip and
		// the unlock dialog, added last, draws over everything and is hit-tested first.
		stage.addActor(layerMainBackground);
		stage.addActor(layerObject); 
		stage.addActor(layerLevelSelect);
		stage.addActor(layerHouse);
		stage.addActor(layerTitle);
		stage.addActor(layerResult);
		stage.addActor(layerLevelName);
		stage.addActor(layerCount);	
		stage.addActor(musicButton);
		stage.addActor(soundButton);
		stage.addActor(homeButton);	
		stage.addActor(nextButton);	
		stage.addActor(layerUnlockDlg);		
	}
	

	private Table buildObjectLayer () {
		Table layer = new Table();
		
		Image imgMans = game.createImage("mans");
		imgMans.setScale(game.kScale);
		// Like every position here, this is an offset dW/dH plus a fraction of the background
		// size, so the layout scales with the background.
		imgMans.setPosition(game.dW + game.bgW * 0.464f, game.dH + game.bgH * 0.1528f);
		
		layer.addActor(imgMans);
		
		return layer;
	}
	
	private Table buildLevelSelectLayer () {
		Table layer = new Table();
		layer.setSize(game.stageScrollWidth, game.stageScrollHeight);		
		layer.setPosition(game.dW + game.bgW * 0.09375f, game.dH + game.bgH * 0.3025f);
		
		scrollPane = new LevelScrollPane(game.stageScrollWidth, game.stageScrollItemWidth, 
				game.stageScrollEmptyWidth);		
		// Arguments are (x, y), so this leaves horizontal scrolling on and turns vertical
		// scrolling off.
		scrollPane.setScrollingDisabled(false, true);
		
		Table firstEmptyTable = new Table();
		
		Group firstEmptyGroup = new Group();
        
		firstEmptyTable.add(firstEmptyGroup).width(game.stageScrollEmptyWidth).height(game.stageScrollHeight);
		scrollPane.addItem(firstEmptyTable);
		
		
		levelList = new LevelItem[Constants.LEVEL_COUNT];
		
		for (int i = 0; i < Constants.LEVEL_COUNT; i++) {
			// A level counts as bought only when its arrayLevelItemBay entry is exactly 1; any
			// other value leaves it locked.
			LevelItem level = new LevelItem(i, 1 == game.arrayLevelItemBay[i]);
			levelList[i] = level;
		}
	     
		for (LevelItem item : levelList)
		{
			scrollPane.addItem(item.getLevel());
		}
		
		
		Table lastEmptyTable = new Table();		
		Group lastEmptyGroup = new Group();		        
		lastEmptyTable.add(lastEmptyGroup).width(game.stageScrollEmptyWidth).height(game.stageScrollHeight);
		scrollPane.addItem(lastEmptyTable);
		
		layer.add(scrollPane);
		
		scrollPane.setOnLevelItemChangeListener(this);
		
		return layer;
	}
	
	
	private CustomButton buildHomeButton(){
		
		CustomButton button = game.createCustomButton(game.rStrings.getString("keyUfo"), "button_back_up", "button_back_down");
		button.setPosition(game.dW + game.bgW * 0.121f, game.dH + game.bgH * 0.17f);
		button.addListener(new ChangeListener() {
			@Override
			public void changed (ChangeEvent event, Actor actor) {
				
				// Reads the pane directly instead of the cached levelSelectedIndex that Back and
				// Next use.
				int selectedIndex = scrollPane.getSelectedIndex();
				
				if (GamePreferences.instance.levelId != selectedIndex) {
					GamePreferences.instance.levelId = selectedIndex;
					GamePreferences.instance.saveLevelId();					
				}
				
				game.setScreen(new UfoSelectScreen(game));
		        dispose();
			}
		});
		
		return button;
	}
	
	private CustomButton buildNextButton(){
		
		CustomButton button = game.createCustomButton(game.rStrings.getString("keyNext"), "next_up", "next_down");
		button.setPosition(game.dW + game.bgW * 0.6641f, game.dH + game.bgH * 0.1424f);
		button.addListener(new ChangeListener() {
			@Override
			public void changed (ChangeEvent event, Actor actor) {
				
				// True means the selected level is still locked, so the unlock dialog opens and
				// the screen stays.
				if(checkIsBayLevelItem()){					
					
					levelList[levelSelectedIndex].showMessageDlg();					
					
				} else {
					
					if (GamePreferences.instance.levelId != levelSelectedIndex) {
						GamePreferences.instance.levelId = levelSelectedIndex;
						GamePreferences.instance.saveLevelId();						
					}
					
					game.setScreen(new UfoUpgradeScreen(game));
					dispose();		
					
				}				
			}
		});
		
		return button;
	}
	
	
	private Table buildTitleLayer () {
		
		Table layer = new Table();
		layer.setSize(game.bgW * 0.3906f, game.bgW * 0.0586f);
		layer.setPosition(game.dW + game.bgW * 0.3711f, game.dH + game.bgH * 0.8507f);
				
		Label.LabelStyle style = new Label.LabelStyle(Assets.instance.fonts.bigTitleFont, Constants.FONT_DARK_COLOR);		
		final Label labelTitle = new Label(game.rStrings.getString("keySelectLevel"), style);
		
		layer.add(labelTitle).expand().right();
			
		return layer;
	}
	
	private Table buildLevelNameLayer () {
		
		Table layer = new Table();
		layer.setSize(game.stageScrollWidth, game.bgW * 0.04f);
		layer.setPosition(game.dW + game.bgW * 0.09375f, game.dH + game.bgH * 0.73f);
		
		labelLevelName = game.createLabel("STAGE: \"CITY\"", Assets.instance.fonts.normalTitleFont);	
			
		
		layer.add(labelLevelName).center();		
		
		return layer;
	}
	
	private Table buildUnlockDlg() {
		
		Table layer = new Table();
		
		messageDlg = new MessageDlg(game, String.format("%s?", game.rStrings.getString("keyUnlockLevel")), 
				game.rStrings.getString("keyYes"), game.rStrings.getString("keyNo"));		
		
		buttonOk = messageDlg.getButtonOk();
		buttonOk.addListener(new ChangeListener() {
			@Override
			public void changed (ChangeEvent event, Actor actor) {
				
				// OK is disabled by showMessageDlg when totalMans is below the cost, so this runs
				// with enough men: 500 men and a cost of 300 leave 200.
				game.totalMans -= game.arrayLevelItemCost[levelSelectedIndex];
				// Refreshes the on-screen man count right after the deduction, before the new
				// total is saved.
				manCount.update();
				
				GamePreferences.instance.totalMans = game.totalMans;
				GamePreferences.instance.saveTotalMans();
				
				// This indexes by levelSelectedIndex, and setIsBuy also marks arrayLevelItemBay at
				// levelSelectedIndex, so the selection must not change while the dialog is open.
				levelList[levelSelectedIndex].setIsBuy();
				
				// Closes the dialog only after the purchase is saved and the lock is hidden.
				messageDlg.setVisible(false);
			}
		});
		
		TextButton buttonCancel = messageDlg.getButtonCancel();
		
		buttonCancel.addListener(new ChangeListener() {
			@Override
			public void changed (ChangeEvent event, Actor actor) {
				messageDlg.setVisible(false);
			}
		});
        
		// These three labels start empty; callbackLevelScrollPane fills them, and they are placed
		// at fixed spots inside the dialog item.
		labelUnlockLevelName = game.createLabel("", Assets.instance.fonts.normalTitleFont);	
        labelUnlockLevelName.setPosition(game.dW + game.bgW * 0.22f, game.dH + game.bgH * 0.63f);
        
        labelUnlockPrice = game.createLabel("", Assets.instance.fonts.normalTitleFont);	
        labelUnlockPrice.setPosition(game.dW + game.bgW * 0.22f, game.dH + game.bgH * 0.5f);
        
        labelUnlockAddPrice = game.createLabel("", Assets.instance.fonts.normalTitleFont);	
        labelUnlockAddPrice.setPosition(game.dW + game.bgW * 0.22f, game.dH + game.bgH * 0.44f); 
		
		messageDlg.getItem().addActor(labelUnlockLevelName);
		messageDlg.getItem().addActor(labelUnlockPrice);
		messageDlg.getItem().addActor(labelUnlockAddPrice);
		
		layer.add(messageDlg.getItem());        
	
		return layer;
	}
	
	@Override
	public void render(float delta) {
		 // Clears the frame to opaque black before the stage advances its actions and draws.
		 Gdx.gl.glClearColor(0, 0, 0, 1);
	     Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
	        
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
		// Navigation handlers call this right after setScreen, so the old stage is released once
		// the next screen is set.
		stage.dispose();
	}
	
	
	/**
	 * Builds one entry for the scroll strip: the level image, a lock image shown while the level
	 * is locked, and a transparent button over them.
	 */
	public class LevelItem{
		
		private boolean isBuy;
		
		private Table content;
		private Image imgLock;
		
		public LevelItem(final int index, boolean isBuy){
			
			this.isBuy = isBuy;	
			
			content = new Table();
			Group group = new Group();
			
			// Builds the texture region name from the index, so index 3 loads "level3".
			StringBuilder textureRegionName = new StringBuilder();
        	textureRegionName.append("level");
        	textureRegionName.append(index);
        	           
			Image imgLevel = game.createImage(textureRegionName.toString());
			imgLevel.setScale(game.kScale);        
			// Centres the scaled image in the item cell: a 300-wide cell and a 200-wide image at
			// scale 1 give x = (300 - 200) / 2 = 50.
			imgLevel.setPosition((game.stageScrollItemWidth - imgLevel.getWidth() * game.kScale) / 2, 
					(game.stageScrollHeight - imgLevel.getHeight() * game.kScale) / 2);
			
			group.addActor(imgLevel);
			
			imgLock = game.createImage("lock_ufo");
			imgLock.setScale(game.kScale);        
			imgLock.setPosition((game.stageScrollItemWidth - imgLock.getWidth() * game.kScale) / 2, 
					(game.stageScrollHeight - imgLock.getHeight() * game.kScale) / 2);
			
			group.addActor(imgLock);
			
			// The lock shows only for levels not yet bought.
			imgLock.setVisible(!isBuy);
			
			ImageButton.ImageButtonStyle buttonStyle = new ImageButton.ImageButtonStyle();
			
			// An empty style draws nothing, so the button is only a touch area over the image.
			final ImageButton button = new ImageButton(buttonStyle);
			button.setSize(imgLevel.getWidth() * game.kScale, imgLevel.getWidth() * game.kScale);
			button.setPosition((game.stageScrollItemWidth - imgLevel.getWidth() * game.kScale) / 2, 
					(game.stageScrollHeight - imgLevel.getWidth() * game.kScale) / 2);
			
			button.addListener(new ChangeListener() {
				@Override
				public void changed (ChangeEvent event, Actor actor) {
										
					// The isBuy here is the constructor argument captured at build time, not the
					// field, so it never changes after a purchase. The imgLock visibility check is
					// what stops the dialog reopening once setIsBuy has hidden the lock.
					if(levelSelectedIndex == index){				
						if (!isBuy) {
							if(imgLock.isVisible()){
								showMessageDlg();
							}						
						}		
					}						
				}
			});
			group.addActor(button);
			
			
			
			 content.add(group).width(game.stageScrollItemWidth).height(game.stageScrollHeight);
		}
		
		
		public void setIsBuy() {
			
			// Setting the field makes checkIsBayLevelItem and callbackLevelScrollPane treat the
			// level as bought, and the bought flag is saved at levelSelectedIndex rather than at
			// this item's own index.
			isBuy = true;
			imgLock.setVisible(false); 	
			game.arrayLevelItemBay[levelSelectedIndex] = 1;
			game.saveLevelItemBay();
		}
		
		public void showMessageDlg() {

			// If the player has too few men, OK gets the disabled drawables and stops responding,
			// and the extra-cost label is shown; for example 100 men against a cost of 250
			// disables it, and the label shows 150.
			if (game.totalMans < game.arrayLevelItemCost[levelSelectedIndex]) {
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
			
			// Opening the dialog makes messageDlg.isShow, which the back-key handler checks,
			// report the dialog as open.
			messageDlg.setVisible(true); 				

		}	
		
		public Table getLevel() {
			return content;
		}
	}


	@Override
	public void callbackLevelScrollPane(LevelScrollPane levelScrollPane) {
			
		// Caches the index that Next, Back, the dialog and LevelItem read later.
		levelSelectedIndex = scrollPane.getSelectedIndex();	
		
		// For a locked level the title shows its cost; for a bought level it shows the text title
		// instead.
		if (!levelList[levelSelectedIndex].isBuy) {
			titleManCount.setNumberTitle(game.arrayLevelItemCost[levelSelectedIndex]);
		} else {
			titleManCount.setTextTitle();
		}		
		
		// Builds a string such as the title text, a space, and the level's name in quotes, using
		// key keyLevelName2 for index 2.
		StringBuilder sbLevelName = new StringBuilder(game.rStrings.getString("keyLevelNameTitle"));
		sbLevelName.append(" \"");
		sbLevelName.append(game.rStrings.getString(String.format("keyLevelName%s", levelSelectedIndex)));
		sbLevelName.append("\"");
		
		labelLevelName.setText(sbLevelName.toString());
		
		labelUnlockLevelName.setText(sbLevelName.toString());
		
		StringBuilder sbUnlockPrice = new StringBuilder(game.rStrings.getString("keyUnlockPrice"));
		sbUnlockPrice.append("   ");
		// Replaces any commas from the formatter with spaces, so an output of "1,500" is shown as
		// "1 500".
		sbUnlockPrice.append(game.formatter.format(game.arrayLevelItemCost[levelSelectedIndex]).replace(",", " "));
		labelUnlockPrice.setText(sbUnlockPrice.toString());
		
		// The amount still missing: a cost of 1500 with 400 men gives 1100, while zero or less
		// clears the label.
		int addPrice = game.arrayLevelItemCost[levelSelectedIndex] - game.totalMans;
		
		if (addPrice > 0) {
			StringBuilder sbUnlockAddPrice = new StringBuilder(game.rStrings.getString("keyUnlockAddPrice"));
			sbUnlockAddPrice.append("   ");
			sbUnlockAddPrice.append(game.formatter.format(addPrice).replace(",", " "));
			labelUnlockAddPrice.setText(sbUnlockAddPrice.toString());
		} else {
			labelUnlockAddPrice.setText("");
		}
	}
	
	
	private boolean checkIsBayLevelItem() {

		// True when the selected level is not yet bought.
		return !levelList[levelSelectedIndex].isBuy;
	}
	

}
