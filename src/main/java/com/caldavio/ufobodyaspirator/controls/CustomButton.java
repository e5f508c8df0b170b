package com.caldavio.ufobodyaspirator.controls;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.caldavio.ufobodyaspirator.classes.Assets;
import com.caldavio.ufobodyaspirator.classes.SoundManager;

/**
 * Text button of the game. A click plays the click sound; a disabled button fires no change event
 * and stays silent.
 */
public class CustomButton extends TextButton {

    public CustomButton(String text, TextButtonStyle style) {
        super(text, style);
        addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                SoundManager.instance.play(Assets.instance.sounds.clickButton);
            }
        });
    }
}
