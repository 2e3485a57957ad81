// Stand-in for the Firebase Auth plugin's pigeon reply (obfuscated name kept): a is the reply
// list, b the channel reply; a(wrapped) sends a wrapped error instead.
package io.flutter.plugins.firebase.auth;

import io.flutter.plugin.common.BasicMessageChannel;

import java.util.ArrayList;

public final class W_2 {
    public final ArrayList<Object> a;
    public final BasicMessageChannel.Reply<Object> b;

    public W_2(ArrayList<Object> a, BasicMessageChannel.Reply<Object> b) {
        this.a = a;
        this.b = b;
    }

    public void a(Object wrapped) {
        b.reply(wrapped);
    }
}
