/*
 * Tracks a vision test's progress through numbered steps as a history list, so the flow can go
 * forward and also step back. Each moveToNext appends a Check that records the step it came from,
 * the new step and an optional extra code. getCurrent reads the last entry, and moveToPre drops
 * that entry to return to the one before it. The constructor seeds the list with an unstarted
 * entry, so getCurrent always has an entry to return.
 */
package org.quatetra.youyan.bean;

import java.util.ArrayList;
import java.util.List;

import org.quatetra.youyan.util.Logger;

public class VisionCheck {

    private static final String TAG = "VisionCheck";
    public final int CHECK_UNSTART = 0;
    public final int CHECK_EYESIGHT_LEFT = 1;
    public final int CHECK_EYESIGHT_RIGHT = 2;
    public final int CHECK_EYESIGHT_DOUBLE = 3;
    public final int CHECK_ASTIGMIA_LEFT = 4;
    public final int CHECK_ASTIGMIA_LEFT_FINDBLACK = 5;
    public final int CHECK_ASTIGMIA_RIGHT = 6;
    public final int CHECK_ASTIGMIA_RIGHT_FINDBLACK = 7;
    public final int CHECK_REDGREEN_L1 = 8;
    public final int CHECK_REDGREEN_L2 = 9;
    public final int CHECK_REDGREEN_R1 = 10;
    public final int CHECK_REDGREEN_R2 = 11;
    public final int CHECK_RECIPE_TYPE_L = 12;
    public final int CHECK_RECIPE_TYPE_R = 13;
    public final int CHECK_END = 14;

    /**
     * Mirrors the position of the latest entry and is set by every move.
     */
    private int currentStep = 0;

    private List<Check> checkSteps;

    public VisionCheck() {
        checkSteps = new ArrayList<Check>();
        checkSteps.add(new Check(CHECK_UNSTART, CHECK_UNSTART));
        currentStep = CHECK_UNSTART;
    }

    public Check getCurrent() {
        return checkSteps.get(checkSteps.size() - 1);
    }

    public void moveToNext(int nextStep) {
        currentStep = nextStep;
        // getCurrent still returns the old last entry while the arguments are built, so its
        // position becomes the new entry's pre; e.g. moving from step 1 to 4 appends pre=1,
        // position=4.
        checkSteps.add(new Check(getCurrent().position, nextStep));
        Logger.verbose(TAG, "moveToNext: " + getCurrent().toString());
    }

    public void moveToNext(int nextStep, int extCode) {
        currentStep = nextStep;
        // Same as above, but the extra code is stored on the new entry.
        checkSteps.add(new Check(getCurrent().position, nextStep, extCode));
        Logger.verbose(TAG, "moveToNext: " + getCurrent().toString());
    }

    public Check moveToPre() {
        // Read before removing. If only the seed entry is left, size-2 is -1 and get throws, so
        // the seed can never be stepped back over.
        Check pre = checkSteps.get(checkSteps.size() - 2);
        // Check does not override equals, so this removes that exact last instance.
        checkSteps.remove(getCurrent());
        currentStep = pre.position;
        return pre;
    }

    /**
     * One history entry: the step moved from, the step moved to, and an extra code that stays 0
     * when the two-argument constructor is used.
     */
    public class Check {
        public int pre;
        public int position;
        public int extCode;

        public Check(int pre, int position) {
            this.pre = pre;
            this.position = position;
        }

        public Check(int pre, int position, int extCode) {
            this.pre = pre;
            this.position = position;
            this.extCode = extCode;
        }

        @Override
        public String toString() {
            return "Check{" +
                    "pre=" + pre +
                    ", position=" + position +
                    ", extCode=" + extCode +
                    '}';
        }
    }
}
