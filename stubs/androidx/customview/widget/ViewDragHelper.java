// Stand-in for androidx's ViewDragHelper, which can't be had here: a drag flag.
package androidx.customview.widget;

public class ViewDragHelper {
    public boolean dragging;

    public boolean isDragging() {
        return dragging;
    }
}
