// Stand-in for the in-app-purchase plugin's pigeon answer helper (obfuscated name kept): a hands
// the response to the result callback.
package io.flutter.plugins.inapppurchase;

public final class Z_2 {
    public static void a(G_2 response, f_2 result) {
        result.a(response);
    }
}
