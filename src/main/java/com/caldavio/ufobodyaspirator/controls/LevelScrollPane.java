/*
 * A horizontal scroller of level items. Once the user stops panning, dragging or flinging, it
 * snaps to the nearest item and reports the centred item's index to a listener. Items have a fixed
 * width and follow emptyWidth of leading space; item i counts as centred when scrollX puts its
 * middle at the pane's centre.
 */
package com.caldavio.ufobodyaspirator.controls;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

public class LevelScrollPane extends ScrollPanel {
    private int selectedIndex;
    private boolean wasPanDragFling = false; // Indicates whether actor was flinged/panned/dragged

    private float width;
    private int itemWidth;
    private float emptyWidth;

    private Table content;
    OnLevelItemChangeListener changeListener;

    public interface OnLevelItemChangeListener {
        public void callbackLevelScrollPane(LevelScrollPane levelScrollPane);
    }

    public LevelScrollPane(float width, float itemWidth, float emptyWidth) {
        super(null);
        // A very short fling time makes flings end almost at once, so snapping starts soon after
        // release.
        setFlingTime(0.01f);

        this.width = width;
        // Rounded to an int, so itemWidth / 2 below is integer division; for example, 201 gives
        // 100.
        this.itemWidth = Math.round(itemWidth);
        this.emptyWidth = emptyWidth;

        content = new Table();
        setWidget(content);
    }

    public void addItem(Actor item) {
        content.add(item).fill().expand();
    }

    @Override
    public void act(float deltaTime) {
        super.act(deltaTime);

        // scrollToItem runs only on an idle frame that follows a frame which set the flag; every
        // other frame sets the flag.
        if (wasPanDragFling && !isPanning() && !isDragging() && !isFlinging()) {
            wasPanDragFling = false;
            scrollToItem();
        }
        else {
            wasPanDragFling = true;
        }

        if (!isPanning() && !isDragging() && !isFlinging()) {
            if (getIsMove()) {
                float scroll = getScrollX();

                // Finds the item under the pane's centre. For example, width 800, emptyWidth 300,
                // itemWidth 200 and scroll 150 give ceil(250/200) - 1 = 1.
                selectedIndex = MathUtils.ceil((width / 2 + scroll - emptyWidth) / itemWidth) - 1;
                // The listener is called without a null check, so one must be set before the pane
                // moves.
                changeListener.callbackLevelScrollPane(this);
            }
        }
    }

    private void scrollToItem() {
        float scroll = getScrollX();
        float maxX = getMaxX();

        // Snapping is skipped when the scroll sits at either end of its range.
        if (!(scroll >= maxX) && !(scroll <= 0)) {
            int index = MathUtils.ceil((width / 2f + scroll - emptyWidth) / itemWidth) - 1;
            setSelectedIndex(index);

            selectedIndex = index;
        }
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int index) {
        // Inverse of the index formula. With the numbers above, index 1 gives 400 + 300 - 400 -
        // 100 = 200, and scroll 200 maps back to ceil(300/200) - 1 = 1.
        float x = (itemWidth * (index + 1) + emptyWidth - width / 2) - itemWidth / 2;
        setScrollX(x);
        selectedIndex = index;
    }

    public void setStartIndex(int index) {
        selectedIndex = index;

        float x = (itemWidth * (index + 1) + emptyWidth - width / 2) - itemWidth / 2;
        // Sets the visual scroll through the superclass, rather than through setScrollX as
        // setSelectedIndex does.
        super.setVisualScrollX(x);
    }

    public void setOnLevelItemChangeListener(OnLevelItemChangeListener onChangeListener) {
        changeListener = onChangeListener;
    }
}
