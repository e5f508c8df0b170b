/*
 * Shows a big-man icon and the game's total man count in a fixed HUD row. The label is filled at
 * construction and refreshed only when update is called after game.totalMans changes.
 */
package com.caldavio.ufobodyaspirator.controls;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.caldavio.ufobodyaspirator.GameCore;
import com.caldavio.ufobodyaspirator.classes.Assets;
import com.caldavio.ufobodyaspirator.classes.Constants;

public class ManCount {
    private final GameCore game;
    private Label label;
    public Table content;

    public ManCount(GameCore game) {
        this.game = game;

        content = new Table();
        content.setSize(game.bgW * 0.3906f, game.bgW * 0.0586f);
        // Placed relative to the background's offset (dW, dH) and size, near its top-left corner.
        content.setPosition(game.dW + game.bgW * 0.026f, game.dH + game.bgH * 0.8507f);

        Image img = game.createImage(Constants.IMAGE_BIG_MAN);
        content.add(img)
                .width(img.getWidth() * game.kScale)
                .height(img.getHeight() * game.kScale)
                .padRight(img.getWidth() * 0.8f);

        // Any commas from the formatter's grouping become spaces, so "12,500" shows as "12 500".
        label = game.createLabel(game.formatter.format(game.totalMans).replace(",", " "), Assets.instance.fonts.bigNumberFont);
        content.add(label)
                .expand()
                .left();
    }

    public void update() {
        label.setText(game.formatter.format(game.totalMans).replace(",", " "));
    }


    public Table getItem() {
        return content;
    }
}
