// Stand-in for Firebase Installations, which can't be had here.
// It only counts the call the app makes on it.
package com.google.firebase.installations;

public class FirebaseInstallations {
    public int calls;

    public static void d(FirebaseInstallations target) {
        target.calls++;
    }
}
