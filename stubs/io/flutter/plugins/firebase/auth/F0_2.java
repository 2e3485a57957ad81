// Stand-in for the Firebase Auth plugin's pigeon user record (obfuscated name kept).
package io.flutter.plugins.firebase.auth;

public final class F0_2 {
    public final String uid, email;

    public F0_2(String uid, String email) {
        this.uid = uid;
        this.email = email;
    }
}
