/*
 * Builds a one-row HUD item: an icon scaled by game.kScale, followed by a left-aligned label that
 * callers fill later with setText. The item is drawn directly by renderer or added to a stage
 * through getItem.
 */
package com.caldavio.ufobodyaspirator.controls;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.caldavio.ufobodyaspirator.GameCore;

public class ImageTextItem {
    private Table content;
    private Label label;

    public ImageTextItem(GameCore game, float x, float y, String imageName, BitmapFont font) {
        content = new Table();
        content.setSize(game.bgW * 0.4f, game.bgW * 0.046f);
        // y is taken as the top edge, because the table's bottom is placed one height below it.
        content.setPosition(x, y - content.getHeight());

        Image img = game.createImage(imageName);
        content.add(img)
                .width(img.getWidth() * game.kScale)
                .height(img.getHeight() * game.kScale)
                .padRight(img.getWidth() * 0.2f);

        label = game.createLabel("", font);
        content.add(label)
                .expand()
                .left();
    }

    public float getHeight() {
        return content.getHeight();
    }

    public void setText(String text) {
        label.setText(text);
    }

    public void renderer(SpriteBatch batch) {
        content.draw(batch, 1);
    }

    public Table getItem() {
        return content;
    }
}
