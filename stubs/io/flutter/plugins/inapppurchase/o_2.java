// Stand-in for the in-app-purchase plugin (obfuscated name kept): f caches product details by id.
package io.flutter.plugins.inapppurchase;

import com.android.billingclient.api.ProductDetails;

import java.util.HashMap;

public class o_2 {
    public final HashMap<String, ProductDetails> f = new HashMap<>();
}
