// Stand-in for androidx's ViewDragHelper, which can't be had here: a settle that takes a number of steps.
package androidx.customview.widget;

public class ViewDragHelper {
    public int settleSteps;

    /** Advances the settle by one step; true while steps remain after it. */
    public boolean continueSettling(boolean deferCallbacks) {
        return settleSteps > 0 && --settleSteps > 0;
    }
}
