/*
 * A table that shows one of two titles at a time: an icon with a formatted number, or a text from
 * the string bundle. It is empty after construction. Each setter clears and rebuilds it, so
 * calling the setters in turn swaps the content instead of appending.
 */
package com.caldavio.ufobodyaspirator.controls;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.caldavio.ufobodyaspirator.GameCore;
import com.caldavio.ufobodyaspirator.classes.Assets;
import com.caldavio.ufobodyaspirator.classes.Constants;

public class TitleManCount {
    private GameCore game;
    public Table content;
    private Label label;

    private int type; 

    public TitleManCount(GameCore game, float width, float height, float x, float y, int type) {
        this.game = game;
        this.type = type;

        content = new Table();
        content.setSize(width, height);
        content.setPosition(x, y);
    }

    public void setNumberTitle(int n) {
        content.clear();

        Image img = game.createImage(Constants.IMAGE_BIG_MAN);
        content.add(img)
                .width(img.getWidth() * game.kScale)
                .height(img.getHeight() * game.kScale)
                .padRight(img.getWidth() * 0.8f);

        // Commas from the formatter become spaces, as in the HUD counter.
        label = game.createLabel(game.formatter.format(n).replace(",", " "), Assets.instance.fonts.normalNumberFont);
        content.add(label)
                .center();
    }

    public void setTextTitle() {
        String text = game.rStrings.getString("keyUnlocked");

        // type 1 picks the "keyMax" text; any other value keeps "keyUnlocked".
        if (type == 1) {
            text = game.rStrings.getString("keyMax");
        }

        content.clear();

        label = game.createLabel(text, Assets.instance.fonts.normalTitleFont);
        content.add(label)
                .center();
    }

    public Table getItem() {
        return content;
    }
}
