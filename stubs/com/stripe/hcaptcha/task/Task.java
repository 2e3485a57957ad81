// Stand-in for hCaptcha's Task (Stripe), which can't be had here.
// It only counts the call the app makes on it.
package com.stripe.hcaptcha.task;

public class Task {
    public int calls;

    public static void a(Task target) {
        target.calls++;
    }
}
