// Stand-in for the Firebase Messaging plugin (obfuscated name kept).
package io.flutter.plugins.firebase.messaging;

public class k_2 {
}
