// Stand-in for the OpenVPN library's management thread, which can't be had here.
// It only counts the call the app makes on it.
package de.blinkt.openvpn.core;

public class OpenVpnManagementThread {
    public int calls;

    public static void a(OpenVpnManagementThread target) {
        target.calls++;
    }
}
