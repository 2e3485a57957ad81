// Stand-in for the Stripe plugin's card form view, which can't be had here.
// It only counts the call the app makes on it.
package com.lorbelor;

public class CardFormView {
    public int calls;

    public static void b(CardFormView target) {
        target.calls++;
    }
}
