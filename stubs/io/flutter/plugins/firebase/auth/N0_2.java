// Stand-in for the Firebase Auth plugin's converters (obfuscated name kept): g makes the pigeon
// user record of a FirebaseUser.
package io.flutter.plugins.firebase.auth;

import com.google.firebase.auth.FirebaseUser;

public final class N0_2 {
    public static F0_2 g(FirebaseUser user) {
        return new F0_2(user.getUid(), user.getEmail());
    }
}
