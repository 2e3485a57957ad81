// Stand-in for the native adaptive tunnel engine, which can't be had here. It opens the TUN through
// the platform with the profile's options, reports its status, keeps its own events for
// diagnostics() and closes the TUN on close(). It moves no traffic.
package com.axevpn.engine.libbox;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AxeAdaptive {
    private final AxeAdaptivePlatform platform;
    private final JSONArray events = new JSONArray();
    private boolean closed;

    AxeAdaptive(TunOptions options, AxeAdaptivePlatform platform) {
        this.platform = platform;
        int fd = platform.openAxeTun(options);
        record("engine_tun_open", "fd=" + fd + " mtu=" + options.getMTU());
        platform.axeStatus("connected");
        record("engine_status", "connected");
    }

    private synchronized void record(String event, String detail) {
        try {
            events.put(new JSONObject().put("source", "engine").put("event", event).put("detail", detail));
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public synchronized String diagnostics() {
        return events.toString();
    }

    public void close() {
        synchronized (this) {
            if (closed) return;
            closed = true;
        }
        platform.closeAxeTun();
        record("engine_close", "tun_closed");
    }
}
