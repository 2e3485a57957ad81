// Stand-in for the auth plugin's user lookup (obfuscated m): b gives the API's current user or null.
package io.flutter.plugins.firebase.auth;

import com.google.firebase.auth.FirebaseUser;

public final class m {
    public static FirebaseUser b(q_2 api) {
        return api.currentUser;
    }
}
