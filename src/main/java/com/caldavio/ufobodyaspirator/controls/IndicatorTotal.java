/*
 * Draws a HUD icon plus a horizontal fill bar. The full-width "down" texture is the track, and the
 * "up" texture on top of it is cropped to value times its width, at the same spot. value is a
 * fraction of the bar and is read on each renderer call, so setValue takes effect on the next
 * draw.
 */
package com.caldavio.ufobodyaspirator.controls;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.caldavio.ufobodyaspirator.GameCore;

public class IndicatorTotal {
    private final GameCore game;
    private Table content;
    Image img;
    public float value;

    Texture textureUp;
    Texture textureDown;

    TextureRegion textureRegionUp;
    TextureRegion textureRegionDown;

    private float width;
    private float height;

    public IndicatorTotal(GameCore game, float x, float y, String imageName, float value) {
        this.game = game;
        this.value = value;

        content = new Table();
        content.setSize(game.bgW * 0.4f, game.bgW * 0.046f);
        content.setPosition(x, y - content.getHeight());

        img = game.createImage(imageName);
        content.add(img)
                .width(img.getWidth() * game.kScale)
                .height(img.getHeight() * game.kScale)
                .expand()
                .left();

        textureUp = new Texture(Gdx.files.internal("image/indicator_up.png"));
        textureUp.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        textureDown = new Texture(Gdx.files.internal("image/indicator_down.png"));
        textureDown.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        // The bar size is in texture pixels; drawing scales it by kScale.
        width = 187;
        height = 35;
        // renderer recomputes the crop width, so this first crop only matters until the first
        // draw.
        textureRegionUp = new TextureRegion(textureUp, (int)(width * value), (int)height);
        textureRegionDown = new TextureRegion(textureDown, (int)width, (int)height);
    }

    public void setValue(float value) {
        this.value = value;
    }

    public void renderer(SpriteBatch batch) {
        content.draw(batch, 1);

        // The track is placed by fractions of the screen size, unlike the table, which uses the
        // background size. Its origin is the bar's bottom-left corner, so kScale grows it up and
        // to the right.
        batch.draw(  textureRegionDown,
                game.screenWidth * 0.0586f, game.screenHeight * 0.8633f,
                0, 0, width, height,
                game.kScale, game.kScale, 0);

        // Crops the fill to the left part of the texture. For example, value 0.5 gives (int)93.5 =
        // 93 pixels out of 187, while the draw width below stays 93.5.
        textureRegionUp.setRegionWidth((int)(width * value));
        batch.draw(  textureRegionUp,
                game.screenWidth * 0.0586f, game.screenHeight * 0.8633f,
                0, 0, (width * value), height,
                game.kScale, game.kScale, 0);
    }

    public void dispose() {
        textureDown.dispose();
        textureUp.dispose();
    }
}
