// Stand-in for the connectivity plugin's broadcast receiver, which can't be had here.
// It only counts the call the app makes on it.
package dev.fluttercommunity.plus.connectivity;

public class ConnectivityBroadcastReceiver {
    public int calls;

    public static void a(ConnectivityBroadcastReceiver target) {
        target.calls++;
    }
}
