// Stand-in for the messaging plugin's auto-init answer (obfuscated j_2): {"isAutoInitEnabled": ...}.
package io.flutter.plugins.firebase.messaging;

import com.google.firebase.messaging.FirebaseMessaging;

import java.util.HashMap;

public class j_2 extends HashMap<String, Object> {
    public j_2(k_2 plugin, FirebaseMessaging messaging) {
        put("isAutoInitEnabled", messaging.isAutoInitEnabled());
    }
}
