// Stand-in for the in-app-purchase plugin's pigeon product type (obfuscated name kept).
package io.flutter.plugins.inapppurchase;

public enum I_2 { INAPP, SUBS }
