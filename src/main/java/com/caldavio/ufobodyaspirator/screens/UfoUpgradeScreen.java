/*
 * A libGDX screen where the player spends game.totalMans on three upgrade tracks for the current
 * UFO: barrel length, velocity and man count. The constructor builds a layered Stage, and each
 * upgrade button records its track in upgradeType and opens one shared confirmation dialog. That
 * dialog reads the cost fields that the set*CostText methods filled in earlier. Confirming deducts
 * the cost, advances the track index on game, stores it in the per-UFO array, saves it and
 * refreshes the labels. The back key, the level button and the start button each replace the
 * screen and then dispose this stage.
 */
package com.caldavio.ufobodyaspirator.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.viewport.ScreenViewport;
import com.caldavio.ufobodyaspirator.GameCore;
import com.caldavio.ufobodyaspirator.classes.Assets;
import com.caldavio.ufobodyaspirator.classes.Constants;
import com.caldavio.ufobodyaspirator.classes.GamePreferences;
import com.caldavio.ufobodyaspirator.classes.MusicManager;
import com.caldavio.ufobodyaspirator.classes.SoundManager;
import com.caldavio.ufobodyaspirator.controls.CustomButton;
import com.caldavio.ufobodyaspirator.controls.ManCount;
import com.caldavio.ufobodyaspirator.controls.MessageDlg;
import com.caldavio.ufobodyaspirator.controls.TitleManCount;

public class UfoUpgradeScreen implements Screen {
    final GameCore game;

    private Stage stage;

    /**
     * Header counter of the player's total; it is rebuilt in buildStage and refreshed after every
     * purchase.
     */
    ManCount manCount;

    Label labelBarrelLengthIndex, labelVelocityUpIndex, labelCountManUpIndex;
    Label labelUpgradeType, labelUpgradePrice, labelUpgradeAddPrice;

    TitleManCount titleBarrelLengthCost, titleVelocityUpCost, titleCountManUpCost;
    /**
     * Max indexes are refreshed by the set*IndexText methods and read by the upgrade-button
     * guards, so those methods must run before any button click.
     */
    private int barrelLengthMaxIndex, barrelLengthCost;
    /**
     * Costs are written by the set*CostText methods only while a next level exists; at the top
     * level the old value is kept, but the button guard then stops the dialog from opening.
     */
    private int velocityUpMaxIndex, velocityUpCost;
    private int countManUpMaxIndex, countManUpCost;

    /**
     * 0 means no upgrade pending, and 1, 2 and 3 pick barrel length, velocity and man count; it is
     * shared by the button listeners, showUpgradeDlg and the dialog's OK and Cancel listeners.
     */
    private short upgradeType = 0;
    // Show messageDlg Components
    private MessageDlg messageDlg;
    /**
     * Kept as a field so showUpgradeDlg can switch its drawables and enabled state for each
     * purchase.
     */
    TextButton buttonOk;

    public UfoUpgradeScreen (GameCore game) {
        this.game = game;

        // Shows the ad banner while this screen is built.
        this.game.getApplication().showAdMobBanner(true);

        // Overrides keyDown so the Android back key returns to level selection, after the click
        // sound, and releases this stage; the event still goes to the normal Stage handling.
        stage = new Stage(new ScreenViewport()) {
            @Override
            public boolean keyDown(int keyCode) {
                if(keyCode == Input.Keys.BACK) {
                    SoundManager.instance.play(Assets.instance.sounds.clickButton);
                    game.setScreen(new LevelSelectScreen(game));
                    dispose();
                }
                return super.keyDown(keyCode);
            }
        };

        buildStage();

        // Routes touch and key input to this stage; catching the back key keeps the system from
        // acting on it, so it reaches the keyDown override above.
        Gdx.input.setInputProcessor(stage);
        Gdx.input.setCatchBackKey(true);
    }

    private void buildStage() {
        // Clears any earlier actors so calling this again does not stack duplicate layers.
        stage.clear();

        manCount = new ManCount(game);

        Table layerMainBackground = game.buildMainBackgroundLayer();
        Table layerHouse = game.buildHouseLayer();
        Table layerObject = buildObjectLayer();
        Table layerTitle = buildTitleLayer();
        Table layerResult = manCount.getItem();
        Table layerStatus = buildStatusLayer();
        Table layerStartBackground = buildStartBackgroundLayer();
        Table layerSelect = buildSelectLayer();
        Table layerUpdateButton = buildUpdateButton();
        ImageButton musicButton = game.buildMusicButton();
        ImageButton soundButton = game.buildSoundButton();
        CustomButton stageButton = buildStageButton();
        CustomButton startButton = buildStartButton();
        Table layerUpgradeDlg = buildUpgradeDlg();

        // Actors are added in drawing order, back to front; the upgrade dialog is added last so it
        // draws above everything and gets touches first.
        stage.addActor(layerMainBackground);
        stage.addActor(layerHouse);
        stage.addActor(layerObject);
        stage.addActor(layerTitle);
        stage.addActor(layerResult);
        stage.addActor(layerStatus);
        stage.addActor(layerStartBackground);
        stage.addActor(layerSelect);
        stage.addActor(layerUpdateButton);
        stage.addActor(soundButton);
        stage.addActor(musicButton);
        stage.addActor(stageButton);
        stage.addActor(startButton);
        stage.addActor(layerUpgradeDlg);

        // Done after the actors are in place so the counter shows the current total right away.
        manCount.update();
    }

    private Table buildObjectLayer() {
        Table layer = new Table();

        Image imgMans = game.createImage("mans");

        imgMans.setScale(game.kScale);
        // Positions use the background's offset (dW, dH) plus a fraction of its size; with dW 20
        // and bgW 1000, x = 20 + 464 = 484.
        imgMans.setPosition(game.dW + game.bgW * 0.464f, game.dH + game.bgH * 0.1528f);
        layer.addActor(imgMans);

        return layer;
    }

    private Table buildTitleLayer() {
        Table layer = new Table();

        // Both width and height are taken from bgW.
        layer.setSize(game.bgW * 0.3906f, game.bgW * 0.0586f);
        layer.setPosition(game.dW + game.bgW * 0.3711f, game.dH + game.bgH * 0.8507f);

        Label.LabelStyle style = new Label.LabelStyle(Assets.instance.fonts.bigTitleFont, Constants.FONT_DARK_COLOR);
        Label label = new Label(game.rStrings.getString("keyTitleUpgradeData"), style);

        // expand().right() pushes the title to the right edge of the sized table.
        layer.add(label).expand().right();

        return layer;
    }

    private Table buildStartBackgroundLayer() {
        Table layer = new Table();

        Image image = game.createImage("start_background");
        image.setScale(game.kScale);
        image.setPosition(game.dW + game.bgW * 0.6700f, game.dH + game.bgH * 0.1000f);

        layer.addActor(image);

        return layer;
    }

    private CustomButton buildStageButton() {
        CustomButton button = game.createCustomButton(game.rStrings.getString("keyLevel"), "button_back_up", "button_back_down");
        button.setPosition(game.dW + game.bgW * 0.1210f, game.dH + game.bgH * 0.1700f);
        button.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // setScreen comes before dispose, so this stage is released only once the new
                // screen has replaced it.
                game.setScreen(new LevelSelectScreen(game));
                dispose();
            }
        });
        return button;
    }

    private CustomButton buildStartButton() {
        CustomButton button = game.createCustomButton(game.rStrings.getString("keyStart"), "next_up", "next_down");
        button.setPosition(game.dW + game.bgW * 0.6641f, game.dH + game.bgH * 0.1424f);
        button.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // Switches from the menu music to the gameplay track before the game starts.
                game.musicManager.stop();
                game.musicManager.play(MusicManager.ListMusic.GAME);

                // Copies the values for the chosen upgrade levels into the gameplay fields; this
                // must happen before GameScreen is created so it starts with the upgraded values.
                game.stepBarrelLength = game.getCurrBarrelLength(game.ufoBarrelLengthIndex);
                game.velocityUp = game.getCurrVelocityUp(game.ufoVelocityUpIndex);
                game.limitFlyManCount = game.getCurrCountManUp(game.ufoCountManUpIndex);

                // Game Play
                game.setScreen(new GameScreen(game));
                dispose();
            }
        });
        return button;
    }

    private Table buildSelectLayer() {
        Table layer = new Table();

        layer.setSize(game.bgW * 0.6270f, game.bgH * 0.0642f);
        layer.setPosition(game.dW + game.bgW * 0.1758f, game.dH + game.bgH * 0.7300f);

        Table content1 = new Table();
        // The placeholder text is overwritten at once by setBarrelLengthIndexText, which also sets
        // barrelLengthMaxIndex for the button guard.
        labelBarrelLengthIndex = game.createLabel("POWER: 10%", Assets.instance.fonts.normalTitleFont);
        setBarrelLengthIndexText();
        content1.add(labelBarrelLengthIndex);

        Table content2 = new Table();
        labelVelocityUpIndex = game.createLabel("POWER: 20%", Assets.instance.fonts.normalTitleFont);
        setVelocityUpIndexText();
        content2.add(labelVelocityUpIndex);

        Table content3 = new Table();
        labelCountManUpIndex = game.createLabel("POWER: 30%", Assets.instance.fonts.normalTitleFont);
        setCountManUpIndexText();
        content3.add(labelCountManUpIndex);

        // All three columns share one width, so each label lines up above its cost cell and its
        // upgrade button.
        layer.add(content1).width(game.bgW * 0.2090f).expand();
        layer.add(content2).width(game.bgW * 0.2090f).expand();
        layer.add(content3).width(game.bgW * 0.2090f).expand();

        return layer;
    }

    private Table buildStatusLayer() {
        Table layer = new Table();

        layer.setSize(game.bgW * 0.6270f, game.bgH * 0.0710f);
        layer.setPosition(game.dW + game.bgW * 0.1758f, game.dH + game.bgH * 0.6524f);

        Table content1 = new Table();
        // One cost cell per track, sized to a column; the set*CostText call after each one fills
        // the cost field that showUpgradeDlg later reads.
        titleBarrelLengthCost = new TitleManCount(game, game.bgW * 0.2090f, game.bgH * 0.0710f, 0, 0, 1);
        setBarrelLengthCostText();
        content1.add(titleBarrelLengthCost.getItem());

        Table content2 = new Table();
        titleVelocityUpCost = new TitleManCount(game, game.bgW * 0.2090f, game.bgH * 0.0710f, 0, 0, 1);
        setVelocityUpCostText();
        content2.add(titleVelocityUpCost.getItem());

        Table content3 = new Table();
        titleCountManUpCost = new TitleManCount(game, game.bgW * 0.2090f, game.bgH * 0.0710f, 0, 0, 1);
        setCountManUpCostText();
        content3.add(titleCountManUpCost.getItem());

        layer.add(content1).width(game.bgW * 0.2090f).expand();
        layer.add(content2).width(game.bgW * 0.2090f).expand();
        layer.add(content3).width(game.bgW * 0.2090f).expand();

        return layer;
    }

    private Table buildUpdateButton() {
        Table layer = new Table();

        layer.setSize(game.bgW * 0.6270f, game.bgH * 0.3300f);
        layer.setPosition(game.dW + game.bgW * 0.1758f, game.dH + game.bgH * 0.3200f);

        Table content1 = new Table();
        ImageButton buttonBarrelLength = game.createImageButton("barrel_number", "barrel_number");
        // Gives the cell the button's own size so the table does not stretch the image.
        content1.add(buttonBarrelLength).center().width(buttonBarrelLength.getWidth()).height(buttonBarrelLength.getHeight());
        buttonBarrelLength.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // Opens the dialog only if a next level exists: with max 5, index 3 gives 4 < 5
                // and opens it, and index 4 gives 5 < 5 and the tap does nothing.
                if((game.ufoBarrelLengthIndex + 1) < barrelLengthMaxIndex) {
                    upgradeType = 1;
                    showUpgradeDlg();
                }
            }
        });

        Table content2 = new Table();
        ImageButton buttonVelocityUp = game.createImageButton("ufo_speed", "ufo_speed");
        content2.add(buttonVelocityUp).center().width(buttonVelocityUp.getWidth()).height(buttonVelocityUp.getHeight());
        buttonVelocityUp.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                if((game.ufoVelocityUpIndex + 1) < velocityUpMaxIndex) {
                    upgradeType = 2;
                    showUpgradeDlg();
                }
            }
        });

        Table content3 = new Table();
        ImageButton buttonCountManUp = game.createImageButton("people_number", "people_number");
        content3.add(buttonCountManUp).center().width(buttonCountManUp.getWidth()).height(buttonCountManUp.getHeight());
        buttonCountManUp.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                if((game.ufoCountManUpIndex + 1) < countManUpMaxIndex) {
                    upgradeType = 3;
                    showUpgradeDlg();
                }
            }
        });

        layer.add(content1).width(game.bgW * 0.2090f).center();
        layer.add(content2).width(game.bgW * 0.2090f).center();
        layer.add(content3).width(game.bgW * 0.2090f).center();

        return layer;
    }

    /**
     * Fills the dialog for the pending upgradeType with the track name, its cost and any
     * shortfall, then decides whether OK can be used. A value outside 1 to 3 leaves upgradeCost at
     * 0, so OK stays enabled.
     */
    private void showUpgradeDlg() {
        int upgradeCost = 0;
        switch (upgradeType) {
            case 1:
                labelUpgradeType.setText(game.rStrings.getString("keyUpgradeBarrelLength"));
                // Any commas the formatter puts in are replaced by spaces, so a grouped 12,500 is
                // shown as 12 500.
                labelUpgradePrice.setText(String.format("%s %s", game.rStrings.getString("keyUpgradeCost"), game.formatter.format(barrelLengthCost).replace(",", " ")));
                setAddPriceText(barrelLengthCost);
                upgradeCost = barrelLengthCost;
                break;
            case 2:
                labelUpgradeType.setText(game.rStrings.getString("keyUpgradeVelocityUp"));
                labelUpgradePrice.setText(String.format("%s %s", game.rStrings.getString("keyUpgradeCost"), game.formatter.format(velocityUpCost).replace(",", " ")));
                setAddPriceText(velocityUpCost);
                upgradeCost = velocityUpCost;
                break;
            case 3:
                labelUpgradeType.setText(game.rStrings.getString("keyUpgradeCountManUp"));
                labelUpgradePrice.setText(String.format("%s %s", game.rStrings.getString("keyUpgradeCost"), game.formatter.format(countManUpCost).replace(",", " ")));
                setAddPriceText(countManUpCost);
                upgradeCost = countManUpCost;
                break;
        }
        // The cost must be strictly greater than the total to block the purchase; a cost equal to
        // totalMans is allowed and leaves 0. With cost 1500 and total 1200, OK is disabled and the
        // missing 300 is shown.
        if(upgradeCost > game.totalMans) {
            // The drawables are swapped as well as calling setDisabled, so the button looks greyed
            // out as well as refusing clicks.
            buttonOk.getStyle().up = Assets.instance.buttonSkin.getDrawable("ok_disable");
            buttonOk.getStyle().down = Assets.instance.buttonSkin.getDrawable("ok_disable");
            buttonOk.setDisabled(true);

            labelUpgradeAddPrice.setVisible(true);
        } else {
            buttonOk.getStyle().up = Assets.instance.buttonSkin.getDrawable("ok_up");
            buttonOk.getStyle().down = Assets.instance.buttonSkin.getDrawable("ok_down");
            buttonOk.setDisabled(false);

            // Affordable purchases hide the shortfall line, which setAddPriceText has already
            // emptied.
            labelUpgradeAddPrice.setVisible(false);
        }

        messageDlg.setVisible(true);
    }

    private void setAddPriceText(int cost) {
        // The shortfall is cost minus the current total; only a positive result is shown, so cost
        // 800 with total 1200 gives -400 and an empty label.
        int addPrice = cost - game.totalMans;
        if(addPrice > 0) {
            com.badlogic.gdx.utils.StringBuilder sbUnlockAddPrice = new com.badlogic.gdx.utils.StringBuilder(game.rStrings.getString("keyUnlockAddPrice"));
            // Three spaces separate the localized prefix from the amount.
            sbUnlockAddPrice.append("   ");
            sbUnlockAddPrice.append(game.formatter.format(addPrice).replace(",", " "));
            labelUpgradeAddPrice.setText(sbUnlockAddPrice.toString());
        } else {
            labelUpgradeAddPrice.setText("");
        }
    }

    private Table buildUpgradeDlg() {
        Table layer = new Table();

        messageDlg = new MessageDlg(game, String.format("%s?", game.rStrings.getString("keyUpgradeData")),
                game.rStrings.getString("keyYes"), game.rStrings.getString("keyNo"));

        buttonOk = messageDlg.getButtonOk();
        buttonOk.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // Runs only when OK is enabled, so the total covers the cost here. Each case
                // deducts the cost, advances the index, mirrors it into the per-UFO array slot for
                // GamePreferences.instance.ufoId, and persists it.
                switch (upgradeType) {
                    case 1:
                        game.totalMans -= barrelLengthCost;
                        game.ufoBarrelLengthIndex++;
                        game.arrayBarrelLengthIndex[GamePreferences.instance.ufoId] = (short)game.ufoBarrelLengthIndex;
                        // The index text is refreshed before the cost text so the max index is
                        // current, and the cost text then shows the next level's price or switches
                        // to its text title once the top level is reached.
                        setBarrelLengthIndexText();
                        setBarrelLengthCostText();
                        game.saveBarrelLengthIndex((short) game.ufoBarrelLengthIndex);
                        break;
                    case 2:
                        game.totalMans -= velocityUpCost;
                        game.ufoVelocityUpIndex++;
                        game.arrayVelocityUpIndex[GamePreferences.instance.ufoId] = (short)game.ufoVelocityUpIndex;
                        setVelocityUpIndexText();
                        setVelocityUpCostText();
                        game.saveVelocityUpIndex((short) game.ufoVelocityUpIndex);
                        break;
                    case 3:
                        game.totalMans -= countManUpCost;
                        game.ufoCountManUpIndex++;
                        game.arrayCountManUpIndex[GamePreferences.instance.ufoId] = (short)game.ufoCountManUpIndex;
                        setCountManUpIndexText();
                        setCountManUpCostText();
                        game.saveCountManUpIndex((short) game.ufoCountManUpIndex);
                        break;
                }

                // Refreshes the counter and saves the reduced total, so the purchase survives a
                // restart.
                manCount.update();
                GamePreferences.instance.totalMans = game.totalMans;
                GamePreferences.instance.saveTotalMans();

                // Clearing the pending type keeps a later stray OK event from charging again.
                upgradeType = 0;
                messageDlg.setVisible(false);
            }
        });

        TextButton buttonCancel = messageDlg.getButtonCancel();
        buttonCancel.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // Cancel only clears the pending type and hides the dialog; nothing is charged or
                // saved.
                upgradeType = 0;
                messageDlg.setVisible(false);
            }
        });

        // The three labels are created empty and filled by showUpgradeDlg each time the dialog
        // opens; they are added to the dialog's own item so they show and hide with it.
        labelUpgradeType = game.createLabel("", Assets.instance.fonts.normalTitleFont);
        labelUpgradeType.setPosition(game.dW + game.bgW * 0.22f, game.dH + game.bgH * 0.63f);

        labelUpgradePrice = game.createLabel("", Assets.instance.fonts.normalTitleFont);
        labelUpgradePrice.setPosition(game.dW + game.bgW * 0.22f, game.dH + game.bgH * 0.50f);

        labelUpgradeAddPrice = game.createLabel("", Assets.instance.fonts.normalTitleFont);
        labelUpgradeAddPrice.setPosition(game.dW + game.bgW * 0.22f, game.dH + game.bgH * 0.44f);

        messageDlg.getItem().addActor(labelUpgradeType);
        messageDlg.getItem().addActor(labelUpgradePrice);
        messageDlg.getItem().addActor(labelUpgradeAddPrice);

        layer.add(messageDlg.getItem());

        return layer;
    }

    /**
     * Also refreshes barrelLengthMaxIndex, which the upgrade button guard reads. The stored index
     * is 0-based and shown 1-based, so index 0 of 5 reads "1/5".
     */
    private void setBarrelLengthIndexText() {
        barrelLengthMaxIndex = game.getMaxIndexBarrelLength();
        labelBarrelLengthIndex.setText(String.format("%s  %s/%s", game.rStrings.getString("keyBarrelLengthTitle"),
                (game.ufoBarrelLengthIndex + 1),
                barrelLengthMaxIndex));
    }

    private void setVelocityUpIndexText() {
        velocityUpMaxIndex = game.getMaxIndexVelocityUp();
        labelVelocityUpIndex.setText(String.format("%s  %s/%s", game.rStrings.getString("keyVelocityUpTitle"),
                (game.ufoVelocityUpIndex + 1),
                velocityUpMaxIndex));
    }

    private void setCountManUpIndexText() {
        countManUpMaxIndex = game.getMaxIndexCountManUp();
        labelCountManUpIndex.setText(String.format("%s  %s/%s", game.rStrings.getString("keyCountManUpTitle"),
                (game.ufoCountManUpIndex + 1),
                countManUpMaxIndex));
    }

    private void setBarrelLengthCostText() {
        int maxIndex = game.getMaxIndexBarrelLength();
        // At the top level (index + 1 == max) the cell gets its text title instead of a price, and
        // barrelLengthCost keeps its old value.
        if((game.ufoBarrelLengthIndex + 1) == maxIndex) {
            titleBarrelLengthCost.setTextTitle();
        } else {
            // The price is that of the level after the current index, taken from game.
            barrelLengthCost = game.getNextBarrelLengthCost(game.ufoBarrelLengthIndex);
            titleBarrelLengthCost.setNumberTitle(barrelLengthCost);
        }
    }

    /**
     * Works like setBarrelLengthCostText for the velocity track.
     */
    private void setVelocityUpCostText() {
        int maxIndex = game.getMaxIndexVelocityUp();
        if((game.ufoVelocityUpIndex + 1) == maxIndex) {
            titleVelocityUpCost.setTextTitle();
        } else {
            velocityUpCost = game.getNextVelocityUpCost(game.ufoVelocityUpIndex);
            titleVelocityUpCost.setNumberTitle(velocityUpCost);
        }
    }

    /**
     * Works like setBarrelLengthCostText for the man-count track.
     */
    private void setCountManUpCostText() {
        int maxIndex = game.getMaxIndexCountManUp();
        if((game.ufoCountManUpIndex + 1) == maxIndex) {
            titleCountManUpCost.setTextTitle();
        } else {
            countManUpCost = game.getNextCountManUpCost(game.ufoCountManUpIndex);
            titleCountManUpCost.setNumberTitle(countManUpCost);
        }
    }

    @Override
    public void render(float delta) {
        // Clears to opaque black, then advances the stage's actions before drawing it.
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
        // Called by each listener that leaves this screen, right after setScreen; it frees the
        // stage and its batch.
        stage.dispose();
    }
}
