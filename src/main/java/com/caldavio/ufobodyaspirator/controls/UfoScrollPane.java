/*
 * The same snapping selector as the level scroller, here for UFO items, plus a light flag. The
 * flag is cleared on any frame that sets the snap flag, including while the user pans, drags or
 * flings. It is set again when the pane is idle and getIsMove reports movement, which is also when
 * the listener receives the new index.
 */
package com.caldavio.ufobodyaspirator.controls;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

public class UfoScrollPane extends ScrollPanel {
    private boolean isShowLight;

    private int selectedIndex;
    private boolean wasPanDragFling = false; // Indicates whether actor was flinged/panned/dragged

    private float width;
    private int itemWidth;
    private float emptyWidth;

    private Table content;
    OnUfoItemChangeListener changeListener;

    public interface OnUfoItemChangeListener {
        public void callbackUfoScrollPane(UfoScrollPane ufoScrollPane);
    }

    public UfoScrollPane(float width, float itemWidth, float emptyWidth) {
        super(null);
        // A very short fling time makes flings end almost at once, so snapping starts soon after
        // release.
        setFlingTime(0.01f);

        this.width = width;
        // Rounded to an int, so itemWidth / 2 below is integer division.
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
        // other frame sets the flag again and hides the light.
        if (wasPanDragFling && !isPanning() && !isDragging() && !isFlinging()) {
            wasPanDragFling = false;
            scrollToItem();
        }
        else {
            wasPanDragFling = true;
            isShowLight = false;
        }

        if (!isPanning() && !isDragging() && !isFlinging()) {
            if (getIsMove()) {
                isShowLight = true;

                float scroll = getScrollX();

                // Finds the item under the pane's centre. For example, width 600, emptyWidth 200,
                // itemWidth 100 and scroll 40 give ceil(140/100) - 1 = 1.
                selectedIndex = MathUtils.ceil((width / 2 + scroll - emptyWidth) / itemWidth) - 1;
                // The listener is called without a null check, so one must be set before the pane
                // moves.
                changeListener.callbackUfoScrollPane(this);
            }
        }
    }

    private void scrollToItem() {
        float scroll = getScrollX();
        float maxX = getMaxX();

        // No snapping happens at either end of the scroll range.
        if (!(scroll >= maxX) && !(scroll <= 0)) {
            int index = MathUtils.ceil((width / 2f + scroll - emptyWidth) / itemWidth) - 1;
            setSelectedIndex(index);

            selectedIndex = index;
        }
    }

    public boolean getIsShowLight() {
        return isShowLight;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    private void setSelectedIndex(int index) {
        selectedIndex = index;

        // With the numbers above, index 1 gives 200 + 200 - 300 - 50 = 50, which maps back to
        // ceil(150/100) - 1 = 1.
        float x = (itemWidth * (index + 1) + emptyWidth - width / 2) - itemWidth / 2;
        setScrollX(x);
    }

    public void setStartIndex(int index) {
        selectedIndex = index;

        float x = (itemWidth * (index + 1) + emptyWidth - width / 2) - itemWidth / 2;
        // Moves the visual position through the superclass, unlike setSelectedIndex, which uses
        // setScrollX.
        super.setVisualScrollX(x);
    }

    public void setOnUfoItemChangeListener(OnUfoItemChangeListener onChangeListener) {
        changeListener = onChangeListener;
    }
}
