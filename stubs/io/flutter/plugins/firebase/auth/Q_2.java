// Stand-in for the auth plugin's pigeon result (obfuscated Q_2): a holds the reply list, b the reply;
// a(error) replies [code, message, details].
package io.flutter.plugins.firebase.auth;

import java.util.ArrayList;
import java.util.Arrays;

import io.flutter.plugin.common.BasicMessageChannel;

public class Q_2 {
    public final ArrayList<Object> a;
    public final BasicMessageChannel.Reply<Object> b;

    public Q_2(ArrayList<Object> a, BasicMessageChannel.Reply<Object> b) {
        this.a = a;
        this.b = b;
    }

    public void a(Throwable error) {
        if (error instanceof FlutterError) {
            FlutterError e = (FlutterError) error;
            b.reply(new ArrayList<>(Arrays.asList(e.code, e.getMessage(), e.details)));
        } else {
            b.reply(new ArrayList<>(Arrays.asList(error.getClass().getSimpleName(), error.toString(), null)));
        }
    }
}
