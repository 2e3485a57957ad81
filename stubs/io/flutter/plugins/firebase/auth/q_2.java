// Stand-in for the auth plugin's user API (obfuscated q_2): the signed-in user it acts for.
package io.flutter.plugins.firebase.auth;

import com.google.firebase.auth.FirebaseUser;

public class q_2 {
    public FirebaseUser currentUser;
}
