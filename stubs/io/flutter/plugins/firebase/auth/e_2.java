// Stand-in for a pigeon reply callback of the Flutter plugins: it keeps the last reply.
package io.flutter.plugins.firebase.auth;

import io.flutter.plugin.common.BasicMessageChannel;

public final class e_2 implements BasicMessageChannel.Reply<Object> {
    public final Object args;
    public final int kind;
    public Object reply;

    public e_2(Object args, int kind) {
        this.args = args;
        this.kind = kind;
    }

    @Override
    public void reply(Object reply) {
        this.reply = reply;
    }
}
