// Stand-in for the Stripe plugin's Google Pay button view, which can't be had here.
// It only counts the call the app makes on it.
package com.lorbelor;

public class GooglePayButtonView {
    public int calls;

    public static void a(GooglePayButtonView target) {
        target.calls++;
    }
}
