// Stand-in for the in-app-purchase plugin's pigeon recurrence mode (obfuscated name kept).
package io.flutter.plugins.inapppurchase;

public enum S { FINITE_RECURRING, INFINITE_RECURRING, NON_RECURRING }
