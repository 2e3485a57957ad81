/*
 * Runs one of three tasks, chosen by kind. Kinds 0 and 1 tear down the VPN tunnel for one session,
 * and kind 2 sets a formatted error on a g_2 holder. Teardown runs only while the stored sequence
 * still equals the service's session counter, so a task queued for an older session does nothing.
 * Both teardown kinds close the tunnel, keep its diagnostics as statusJson, remove the foreground
 * notification and stop the service. Kind 0 marks the connection disconnected; kind 1 comes from
 * markUnavailable, which has already marked it unavailable, and leaves that state for status.
 */
package app.notify;

import android.app.Service;

import util.WebViewMessageEncoder;
import com.app.axevpnbh.AdaptiveVpnService;
import com.axevpn.engine.libbox.AxeAdaptive;
import com.google.android.material.datepicker.g_2;

public final class VpnTaskRunnable implements Runnable {
    /**
     * 0 or 1 comes from the service constructor; 2 comes from the g_2 constructor.
     */
    public final int kind;
    public final long sequence;
    /**
     * Holds either an AdaptiveVpnService or a g_2, and run casts it according to kind.
     */
    public final Object target;

    /**
     * kind must be 0 or 1. Any other value reaches the default branch, where casting the service
     * to g_2 throws.
     */
    public VpnTaskRunnable(long seq,  AdaptiveVpnService service, int kind) {
        this.kind = kind;
        this.sequence = seq;
        this.target = service;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                AdaptiveVpnService service = (AdaptiveVpnService) target;
                // For example, a task made with sequence 3 does nothing once the counter has moved
                // on to 4.
                if (sequence == AdaptiveVpnService.sessionCounter.get()) {
                    AxeAdaptive tunnel = AdaptiveVpnService.adaptiveTunnel;
                    // Kind 0 clears the static field before close; kind 1 clears it only after
                    // close and the status update.
                    AdaptiveVpnService.adaptiveTunnel = null;
                    if (tunnel != null) {
                        tunnel.close();
                    }
                    String diagnostics;
                    // When there is no tunnel or its diagnostics are null, the previous statusJson
                    // is kept.
                    if (tunnel == null || (diagnostics = tunnel.diagnostics()) == null) {
                        diagnostics = AdaptiveVpnService.statusJson;
                    }
                    AdaptiveVpnService.statusJson = diagnostics;
                    AdaptiveVpnService.connectionState = "disconnected";
                    // STOP_FOREGROUND_REMOVE also removes the ongoing notification before the
                    // service stops itself.
                    service.stopForeground(Service.STOP_FOREGROUND_REMOVE);
                    service.stopSelf();
                }
                return;
            }
            case 1: {
                AdaptiveVpnService service = (AdaptiveVpnService) target;
                if (sequence == AdaptiveVpnService.sessionCounter.get()) {
                    AxeAdaptive tunnel = AdaptiveVpnService.adaptiveTunnel;
                    if (tunnel != null) {
                        tunnel.close();
                    }
                    String diagnostics;
                    if (tunnel == null || (diagnostics = tunnel.diagnostics()) == null) {
                        diagnostics = AdaptiveVpnService.statusJson;
                    }
                    AdaptiveVpnService.statusJson = diagnostics;

                    AdaptiveVpnService.adaptiveTunnel = null;
                    service.stopForeground(Service.STOP_FOREGROUND_REMOVE);

                    service.stopSelf();
                }
                return;
            }
            default:
                g_2 holder = (g_2) this.target;
                // Spaces in the formatted duration become non-breaking spaces so that it is not
                // split across lines. It is then inserted into the format string e and set as the
                // error on a.
                holder.a.setError(String.format(holder.e, WebViewMessageEncoder.formatDuration(sequence).replace(' ', '\u00a0')));
                holder.a();
                return;
        }
    }

    // Additional constructor for g_2 usage
    public VpnTaskRunnable( g_2 holder, long selection) {
        // A fixed kind of 2 always sends run to the default branch.
        this.kind = 2;
        this.target = holder;
        this.sequence = selection;
    }
}
