// Stand-in for React Native's argument map (obfuscated m): named call arguments.
package com.facebook.react.bridge;

import java.util.HashMap;

public class m extends HashMap<String, Object> {
}
