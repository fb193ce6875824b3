/*
 * Lets a pull move the content by half the finger travel below the press point, and eases off
 * softly past a limit of four fifths of the height. onPress records where the drag started. Each
 * move recomputes the absolute top and reports it as a delta through setCurrent. endTouch and
 * savePosition take a snapshot of position and ratio, so getRatio can scale that ratio as the
 * position later changes.
 */
package org.ixsario.ptr.indicator;

public class ElasticPositionIndicator extends PositionIndicator {
    /**
     * Fraction of finger travel below the press point that moves the content.
     */
    private float curveFactor = 0.5f;
    private float maxPullPosition = 0;

    private float startPosition;
    private float pressY;
    private float savedRatio = -1;
    private float rawRatio;
    private int lastTarget;

    @Override
    public void onPress(float x, float y) {
        super.onPress(x, y);
        pressY = y;
        startPosition = getPosition();
    }

    @Override
    public void endTouch() {
        super.endTouch();
        lastTarget = getPosition();
        savedRatio = rawRatio;
    }

    @Override
    public void savePosition() {
        super.savePosition();
        lastTarget = getPosition();
        savedRatio = getRatio();
    }

    @Override
    public void setHeight(int height) {
        super.setHeight(height);
        // Example: height 500 gives a limit of 400, which getOffset and getTargetPosition then
        // both report.
        maxPullPosition = 4f * height / 5;
    }
    
    @Override
    protected void applyMove(float x, float y, float dx, float dy) {

        float maxPull = maxPullPosition;
        if (y < pressY) {
            // Above the press point, the base drag-ratio move applies.
            super.applyMove(x, y, dx, dy);
        }else{
            // Example with a limit of 400: start 0, press at y 100 and finger at y 1100 give top
            // 500, ratio 1.25, base 400, over-pull ratio 0.25 and an elastic part of 0.0586 × 400,
            // so currentTop is 423.
            float top = startPosition + (y - pressY) * curveFactor;
            float ratio = top / maxPull;
            if (ratio < 0) {
                setCurrent(dx, 0);
            }else{
                rawRatio = ratio;
                
                float topInBase = maxPull * Math.min(1f, Math.abs(ratio));
                
                // Elastic part
                float overPull = Math.min(top - maxPull, 2f * maxPull);
                float overPullRatio = Math.max(0f, overPull / maxPull);
                // Over-pull is capped at twice the limit, so u = ratio/4 stays in 0..0.5 and u −
                // u² adds at most a quarter of the limit. Below the limit the ratio clamps to 0
                // and nothing is added.
                float element = (float) (overPullRatio/4 - Math.pow(overPullRatio/4,2)) * 2f * maxPull / 2f;
                
                int currentTop = (int) (topInBase + element);
                
                setCurrent(dx, currentTop - getPosition());
            }
        }
    }

    private float computeElasticOffset(float pullDistance){
        float maxPull = maxPullPosition;
        rawRatio = pullDistance / maxPull;
        
        float topInBase = maxPull * Math.min(1f, Math.abs(rawRatio));
        
        // Elastic part
        float overPull = Math.min(pullDistance - maxPull, 2f * maxPull);
        float overPullRatio = Math.max(0f, overPull / maxPull);
        float element = (float) (overPullRatio/4 - Math.pow(overPullRatio/4,2)) * 2f * maxPull / 2f;
        
        int currentTop = (int) (topInBase + element);
        return 0f;
    }

    @Override
    public int getTargetPosition() {
        return getOffset();
    }

    @Override
    public int getOffset() {
        return (int) maxPullPosition;
    }

    public float getRatio() {
        if (isTouching()) {
            return rawRatio;
        }
        // With no saved ratio yet (initially -1) or no saved position, falls back to position over target.
        if (savedRatio <= 0 || lastTarget == 0){
            return 1f * getPosition() / getTargetPosition();
        }
        // Scales the snapshot ratio by how far the position has moved since then: 1.25 saved at
        // 423 and a position now at 211 gives about 0.62.
        return savedRatio * getPosition() / lastTarget;
    }
}
