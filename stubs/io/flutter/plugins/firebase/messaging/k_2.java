// Stand-in for the messaging plugin (obfuscated k_2).
package io.flutter.plugins.firebase.messaging;

public class k_2 {
}
