// Stand-in for the Firebase Auth plugin's converters (obfuscated name kept): g makes the pigeon
// user record of a FirebaseUser, h the pigeon map of a token result.
package io.flutter.plugins.firebase.auth;

import com.google.firebase.auth.FirebaseUser;

public final class N0_2 {
    public static F0_2 g(FirebaseUser user) {
        return new F0_2(user.getUid(), user.getEmail());
    }

    public static java.util.Map<String, Object> h(com.google.firebase.auth.GetTokenResult result) {
        java.util.Map<String, Object> map = new java.util.HashMap<>();
        map.put("token", result.getToken());
        return map;
    }
}
