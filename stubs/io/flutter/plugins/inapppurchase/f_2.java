// Stand-in for the in-app-purchase plugin's pigeon result callback (obfuscated name kept).
package io.flutter.plugins.inapppurchase;

public interface f_2 {
    void a(Object result);
}
