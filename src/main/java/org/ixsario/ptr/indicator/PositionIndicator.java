package org.ixsario.ptr.indicator;

import android.graphics.PointF;

/**
 * Position indicator. Record the view offset in top and current touch position.
 */
public class PositionIndicator {
    /**
     * Positions are pixels measured from this start point; anything greater counts as pulled.
     */
    public static final int POS_START = 0;
    protected int offset = 0;
    private float currentX;
    private float currentY;
    private PointF touchPoint = new PointF();
    private int position = POS_START;
    private int lastPosition = POS_START;
    private int pressPosition = POS_START;
    private int targetOverride = -1;
    private int savedPosition = POS_START;

    /**
     * Offset is height times this ratio: height 100 with the default 1.2 gives an offset of 120.
     */
    private float offsetRatio = 1.2f;// Top offset ratio, it used for calculate the refresh keep position.
    private float dragRatio = 1.7f;// A little like friction, the offset move is smaller than the real move.
    private int height;// Height.
    private boolean touching = false;// Finger touching.
    
    public boolean isTouching() {
        return touching;
    }

    public float getDragRatio() {
        return dragRatio;
    }

    /**
     * Set drag move ratio
     *
     * @param dragRatio
     */
    public void setDragRatio(float dragRatio) {
        this.dragRatio = dragRatio;
    }

    public void endTouch() {
        touching = false;
    }

    public void savePosition() {
        savedPosition = position;
    }

    public boolean isSavedPositionReached() {
        return position >= savedPosition;
    }

    /**
     * Records the move delta, with the vertical part reduced by the drag ratio.
     */
    protected void applyMove(float px, float py, float dx, float dy) {
        // Only the vertical delta is divided, so with the default 1.7 a 17 px finger move records
        // 10 px; horizontal passes unchanged.
        setCurrent(dx, dy / dragRatio);
    }

    /**
     * Set refresh offset ratio with total height.
     *
     * @param offsetRatio
     */
    public void setOffsetRatio(float offsetRatio) {
        this.offsetRatio = offsetRatio;
        // Uses the height known now; setHeight later recomputes the offset from this ratio.
        this.offset = (int) (height * offsetRatio);
    }

    public float getOffsetRatio() {
        return offsetRatio;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        // Stores offset divided by height, which updateOffset multiplies by height; a
        // height of 0 makes the ratio infinite, or NaN when offset is also 0.
        this.offsetRatio = 1.0f * offset / this.height;
        this.offset = offset;
    }

    public void onPress(float x, float y) {
        touching = true;
        pressPosition = position;
        touchPoint.set(x, y);
    }

    public final void onMove(float x, float y) {
        // Deltas are taken from the previous move event, not the press point, because touchPoint
        // is reset after every call.
        applyMove(x, y, x - touchPoint.x, y - touchPoint.y);
        touchPoint.set(x, y);
    }

    protected void setCurrent(float x, float y) {
        this.currentX = x;
        this.currentY = y;
    }

    public float getCurrentX() {
        return currentX;
    }

    public float getCurrentY() {
        return currentY;
    }

    public int getLastPosition() {
        return lastPosition;
    }

    public int getPosition() {
        return position;
    }

    public final void setPosition(int value) {
        // lastPosition always holds the value before the latest setPosition, which the crossing
        // checks below compare against.
        lastPosition = position;
        position = value;
        onPositionChange(position, lastPosition);
    }

    protected void onPositionChange(int current, int last) {
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
        updateOffset();
    }

    /**
     * Update offset with total height.
     */
    protected void updateOffset() {
        this.offset = (int) (offsetRatio * height);
    }

    /**
     * Copies only position, last position and height; offset, ratios, touch flag and saved or
     * press positions stay as they were.
     */
    public void copyFrom(PositionIndicator ptrSlider) {
        position = ptrSlider.position;
        lastPosition = ptrSlider.lastPosition;
        height = ptrSlider.height;
    }

    public boolean isOverStart() {
        return getPosition() > POS_START;
    }

    public boolean isStartingDrag() {
        return getLastPosition() == POS_START && isOverStart();
    }

    public boolean isReturningToTop() {
        return getLastPosition() != POS_START && isAtStart();
    }

    public boolean hasReachedTarget() {
        return getPosition() >= getOffset();
    }

    public boolean hasPositionChanged() {
        return getPosition() != pressPosition;
    }

    public boolean isAtStart() {
        return getPosition() == POS_START;
    }

    public boolean justReachedTarget() {
        // True only on the single update that crosses the offset going down.
        return getLastPosition() < getOffset() && getPosition() >= getOffset();
    }

    public boolean justPassedHeight() {
        return getLastPosition() < height && getPosition() >= height;
    }

    public boolean isPastTarget() {
        return getPosition() > getTargetPosition();
    }

    public void setTargetOverride(int target) {
        this.targetOverride = target;
    }

    public int getTargetPosition() {
        // Any negative override, including the default -1, falls back to height.
        return this.targetOverride >= 0 ? targetOverride : height;
    }

    public boolean isAtPosition(int targetPosition) {
        return getPosition() == targetPosition;
    }

    public float getLastPercent() {
        // A zero height yields 0 instead of dividing by zero.
        return height == 0 ? 0 : lastPosition * 1f / height;
    }

    public float getPercent() {
        return height == 0 ? 0 : position * 1f / height;
    }

    public boolean isNegative(int val) {
        return val < 0;
    }
}
