/*
 * Builds a hidden dialog group made of a background image, a caption, and OK and Cancel buttons.
 * Each part is placed at a fraction of the background size, offset by dW and dH. Callers can add
 * extra actors, take the group for a stage, and reach the buttons through the getters.
 */
package com.caldavio.ufobodyaspirator.controls;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.caldavio.ufobodyaspirator.GameCore;
import com.caldavio.ufobodyaspirator.classes.Assets;

public class MessageDlg {
    private Group group;
    private CustomButton buttonOk;
    private CustomButton buttonCancel;

    /**
     * Tracks the group's visibility only when it is changed through setVisible here.
     */
    public boolean isShow;
    
    public MessageDlg(GameCore game, String caption, String textOk, String textCancel) {
        group = new Group();

        Image imgBackground = game.createImage("message_dlg");
        imgBackground.setSize(imgBackground.getWidth() * game.kScale, imgBackground.getHeight() * game.kScale);
        imgBackground.setPosition(game.dW + game.bgW * 0.1074f, game.dH + game.bgH * 0.0700f);

        Label labelCaption = game.createLabel(caption, Assets.instance.fonts.mediumTitleFont);
        labelCaption.setPosition(game.dW + game.bgW * 0.1620f, game.dH + game.bgH * 0.6940f);

        buttonOk = game.createCustomButton(textOk, "ok_up", "ok_down");
        buttonOk.setPosition(game.dW + game.bgW * 0.1758f, game.dH + game.bgH * 0.1389f);

        buttonCancel = game.createCustomButton(textCancel, "cancel_up", "cancel_down");
        buttonCancel.setPosition(game.dW + game.bgW * 0.5586f, game.dH + game.bgH * 0.1458f);

        // Actors draw in the order they are added, so the background goes first and anything added
        // by addItem lands above the buttons.
        group.addActor(imgBackground);
        group.addActor(labelCaption);
        group.addActor(buttonOk);
        group.addActor(buttonCancel);
        // Starts hidden, matching isShow's default of false.
        group.setVisible(false);
    }

    public void addItem(Actor actor) {
        group.addActor(actor);
    }

    public Group getItem() {
        return group;
    }

    public TextButton getButtonOk() {
        return buttonOk;
    }

    public TextButton getButtonCancel() {
        return buttonCancel;
    }

    /**
     * Use this rather than getItem().setVisible, so that isShow stays in step with the group.
     */
    public void setVisible(boolean value){
        this.isShow = value;
        group.setVisible(value);
    }
}
