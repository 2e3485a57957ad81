/*
 * The tunnel settings a gateway hands out in its CONNECT reply: the client address and prefix,
 * the MTU, DNS servers and the routes that go through the tunnel ("address/prefix").
 */
package tunnel;

import java.util.ArrayList;
import java.util.List;

public final class VpnConfig {
    public String address;
    public int prefix = 32;
    public int mtu;
    public final List<String> dnsServers = new ArrayList<>();
    public final List<String> routes = new ArrayList<>();
}
