// Stand-in for the Stripe plugin's Google Pay button platform view, which can't be had here.
// It only counts the call the app makes on it.
package com.flutter.stripe;

public class StripeSdkGooglePayButtonPlatformView {
    public int calls;

    public static void b(StripeSdkGooglePayButtonPlatformView target) {
        target.calls++;
    }
}
