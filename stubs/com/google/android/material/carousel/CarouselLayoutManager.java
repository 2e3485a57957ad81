// Stand-in for Material's CarouselLayoutManager, which can't be had here. It only counts the call.
package com.google.android.material.carousel;

public class CarouselLayoutManager {
    public int calls;

    public void n0() {
        calls++;
    }
}
