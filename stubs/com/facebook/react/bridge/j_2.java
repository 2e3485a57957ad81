// Stand-in for React Native's lifecycle event listener (obfuscated name).
package com.facebook.react.bridge;

public interface j_2 {
    void onResume();
}
