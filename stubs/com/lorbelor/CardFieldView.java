// Stand-in for the Stripe plugin's card field view, which can't be had here.
// It only counts the call the app makes on it.
package com.lorbelor;

public class CardFieldView {
    public int calls;

    public static void c(CardFieldView target) {
        target.calls++;
    }
}
