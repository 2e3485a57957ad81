// Stand-in for the auth plugin's parser (obfuscated N0_2): h turns a token result into its pigeon map.
package io.flutter.plugins.firebase.auth;

import com.google.firebase.auth.GetTokenResult;

import java.util.HashMap;
import java.util.Map;

public final class N0_2 {
    public static Map<String, Object> h(GetTokenResult result) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", result.getToken());
        return map;
    }
}
