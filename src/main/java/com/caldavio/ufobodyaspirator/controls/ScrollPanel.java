package com.caldavio.ufobodyaspirator.controls;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;

/**
 * Base of the ship and level pickers. It tells when the pane has come to rest and can be placed
 * on an item at once, before its first layout.
 */
public class ScrollPanel extends ScrollPane {

    public ScrollPanel(Actor widget) {
        super(widget);
    }

    /**
     * True once nothing moves the pane any more: no pan, drag or fling, and the shown scroll
     * position has reached its target.
     */
    public boolean getIsMove() {
        return !isPanning() && !isDragging() && !isFlinging() && getVisualScrollX() == getScrollX();
    }

    /**
     * Sets the target and the shown position together, so there is no smooth scroll. It is not
     * clamped here; the first layout clamps it to the real width.
     */
    public void setVisualScrollX(float pixels) {
        scrollX(pixels);
        visualScrollX(pixels);
    }
}
