/*
 * Static wrappers for notification channels, the notification builder, foreground-service start
 * and broadcast receiver registration. Each one forwards its arguments directly to the platform
 * API.
 */
package app.notify;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.app.axevpnbh.AdaptiveVpnService;

public abstract class NotificationHelper {

    public static NotificationChannelGroup createChannelGroup(String id, String name) {
        return new NotificationChannelGroup(id, name);
    }

    public static NotificationChannel createDefaultChannel(String name) {
        // Uses a fixed channel id and importance 2, which is NotificationManager.IMPORTANCE_LOW.
        return new NotificationChannel("axevpn_v2ray_channel", name, NotificationManager.IMPORTANCE_LOW);
    }

    /**
     * The parameter order differs from the constructor's: importance comes first here and id last.
     */
    public static NotificationChannel createNotificationChannel(int importance, CharSequence name, String id) {
        return new NotificationChannel(id, name, importance);
    }

    public static Notification.Builder createNotificationBuilder( AdaptiveVpnService context) {
        // Builders are always tied to the fixed channel id "axe_adaptive_tunnel", so a channel
        // with that id must exist before notifications from them are posted.
        return new Notification.Builder(context, "axe_adaptive_tunnel");
    }


    public static void prepareChannels() {
    }


    public static void startForegroundCompat(Context context, Intent intent) {
        // After startForegroundService, the started service must call startForeground promptly, or
        // the system treats it as an error.
        context.startForegroundService(intent);
    }

    public static void warmUp() {
    }

    public static void registerNotExportedReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        // Flag 4 is Context.RECEIVER_NOT_EXPORTED, so only this app's own broadcasts reach the
        // receiver.
        context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    public static void registerBillingReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter, int exported) {
        // Only senders holding the billing broadcast permission can deliver. The null handler runs
        // onReceive on the main thread, and exported is passed as the flags argument.
        context.registerReceiver(receiver, filter, "com.google.android.finsky.permission.PLAY_BILLING_LIBRARY_BROADCAST", null, exported);
    }


    public static void registerReceiverWithFlags( Context context,  BroadcastReceiver receiver,  IntentFilter filter, int exported) {
        // The exported value is passed through unchanged as the registration flags.
        context.registerReceiver(receiver, filter, exported);
    }
}
