/*
 * Image button that plays the shared click sound from Assets through SoundManager whenever its
 * ChangeListener fires, which a scene2d button does when its checked state flips, as a click on an
 * enabled button makes it.
 */
package com.caldavio.ufobodyaspirator.controls;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.caldavio.ufobodyaspirator.classes.Assets;
import com.caldavio.ufobodyaspirator.classes.SoundManager;

/**
 * Image button of the game; a click plays the click sound, like CustomButton.
 */
public class CustomImageButton extends ImageButton {

    public CustomImageButton(ImageButtonStyle style) {
        super(style);
        addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                SoundManager.instance.play(Assets.instance.sounds.clickButton);
            }
        });
    }
}
