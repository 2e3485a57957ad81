// Stand-in for the tunnel engine's TUN options, read from the profile (see README).
package com.axevpn.engine.libbox;

import java.util.Iterator;
import java.util.List;

public final class TunOptions {
    public static final class RoutePrefix {
        private final String address;
        private final int prefix;

        RoutePrefix(String text) {
            int slash = text.indexOf('/');
            if (slash < 0) throw new IllegalArgumentException("address without prefix: " + text);
            address = text.substring(0, slash);
            prefix = Integer.parseInt(text.substring(slash + 1));
        }

        public String address() {
            return address;
        }

        public int prefix() {
            return prefix;
        }
    }

    public static final class Cursor<T> {
        private final Iterator<T> items;

        Cursor(List<T> items) {
            this.items = items.iterator();
        }

        public boolean hasNext() {
            return items.hasNext();
        }

        public T next() {
            return items.next();
        }
    }

    private final int mtu;
    private final List<RoutePrefix> inet4;
    private final List<RoutePrefix> inet6;
    private final List<String> dns;

    TunOptions(int mtu, List<RoutePrefix> inet4, List<RoutePrefix> inet6, List<String> dns) {
        this.mtu = mtu;
        this.inet4 = inet4;
        this.inet6 = inet6;
        this.dns = dns;
    }

    public int getMTU() {
        return mtu;
    }

    public Cursor<RoutePrefix> getInet4Address() {
        return new Cursor<>(inet4);
    }

    public Cursor<RoutePrefix> getInet6Address() {
        return new Cursor<>(inet6);
    }

    public Cursor<String> getDNSServerAddress() {
        return new Cursor<>(dns);
    }
}
