/*
 * Runs an AnyConnect-style login and tunnel setup for the owning VPN service on a background
 * thread. It first splits the host into a name and a port. It then opens three TLS connections in
 * order: a POST /auth with the username and optional group that yields a context cookie, a second
 * POST /auth with that cookie and the password that yields a webvpn= session cookie, and a CONNECT
 * that sends the session cookie and reads the tunnel configuration. Each socket is passed to the
 * service's protect before its handshake, and the finally block closes sockets, tears down and
 * stops the service on every path.
 */
package openconnect;

import tunnel.VpnConfig;

import android.util.Log;

import com.axevpn.flutter.openconnect.AxeOpenConnectVpnService;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLEncoder;

import javax.net.SocketFactory;
import javax.net.ssl.SSLSocket;

public final class VpnAuthRunnable implements Runnable {
    public final AxeOpenConnectVpnService service;
    public final String host;
    public final String userIp;
    public final String user;
    public final String pass;
    public final String group;
    public final String pin;

    public VpnAuthRunnable(AxeOpenConnectVpnService service, String host, String userIp, String user, String pass, String group, String pin) {
        this.service = service;
        this.host = host;
        this.userIp = userIp;
        this.user = user;
        this.pass = pass;
        this.group = group;
        this.pin = pin;
    }

    @Override
    public final void run() {
        // Both sockets are declared outside the try so the finally block can reach whichever is
        // still open; each auth socket is set back to null once it has been closed.
        SSLSocket authSocket = null;
        SSLSocket tunnelSocket = null;
        this.service.updateStatus("preparing");
        try {
            String hostName = this.host;
            if (hostName.startsWith("https://")) {
                hostName = hostName.substring(8);
            } else if (hostName.startsWith("http://")) {
                hostName = hostName.substring(7);
            }
            // strip any path after '/'
            int slash = hostName.indexOf('/');
            if (slash >= 0) {
                hostName = hostName.substring(0, slash);
            }
            // split off an explicit ':' port
            int colon = hostName.lastIndexOf(':');
            // Port 443 is used when no ':' is present; empty or non-numeric text after ':' makes
            // parseInt throw NumberFormatException, which the outer catch reports as "error".
            int port = 443;
            if (colon >= 0) {
                port = Integer.parseInt(hostName.substring(colon + 1));
                hostName = hostName.substring(0, colon);
            }
            // One factory built from pin is reused for all three sockets below.
            SocketFactory socketFactory = AxeOpenConnectVpnService.createSocketFactory(this.pin);
            this.service.updateStatus("authenticating");

            authSocket = (SSLSocket) socketFactory.createSocket(hostName, port);
            // protect runs before the handshake, so this socket's traffic goes out directly and is
            // not routed back through the VPN the service is building.
            this.service.protect(authSocket);
            authSocket.startHandshake();
            StringBuilder sb = new StringBuilder();
            sb.append("username=");
            sb.append(URLEncoder.encode(this.user, "UTF-8"));
            // The group field is added only when group is non-null and non-empty; both values
            // are URL-encoded as UTF-8, so '&' or '=' in them cannot split the form.
            if (this.group != null && !this.group.isEmpty()) {
                sb.append("&group_list=");
                sb.append(URLEncoder.encode(this.group, "UTF-8"));
            }
            String usernameBody = sb.toString();
            // Content-Length counts UTF-8 bytes, not characters, so non-ASCII names still get the
            // right length; Connection: close matches the one-request-per-socket pattern used
            // here.
            String usernameRequest = "POST /auth HTTP/1.1\r\nHost: " + hostName + "\r\nUser-Agent: AnyConnect Android 4.10.04065\r\nX-AnyConnect-Platform: android\r\nContent-Type: application/x-www-form-urlencoded\r\nContent-Length: " + usernameBody.getBytes("UTF-8").length + "\r\nConnection: close\r\n\r\n" + usernameBody;
            OutputStream usernameOutput = authSocket.getOutputStream();
            usernameOutput.write(usernameRequest.getBytes("UTF-8"));
            usernameOutput.flush();
            String contextCookie = AxeOpenConnectVpnService.readCookies(authSocket.getInputStream());
            // The socket is closed and nulled right after reading, so the finally block does not
            // deal with it again.
            AxeOpenConnectVpnService.closeQuietly(authSocket);
            authSocket = null;
            // A missing cookie ends the attempt as "denied"; the return still runs the finally
            // block, so tearDown and a second stopSelf also happen.
            if (contextCookie == null || contextCookie.isEmpty()) {
                Log.e("LumenOpenConnect", "Authentication step 1 failed — no context cookie received");
                this.service.updateStatus("denied");
                this.service.stopSelf();
                return;
            }

            // A fresh connection is needed because the previous request asked the server to close
            // after replying.
            authSocket = (SSLSocket) socketFactory.createSocket(hostName, port);
            this.service.protect(authSocket);
            authSocket.startHandshake();
            // Only the password is sent here; the context cookie in the header ties this request
            // to the username step.
            String passwordBody = "password=".concat(URLEncoder.encode(this.pass, "UTF-8"));
            String passwordRequest = "POST /auth HTTP/1.1\r\nHost: " + hostName + "\r\nUser-Agent: AnyConnect Android 4.10.04065\r\nX-AnyConnect-Platform: android\r\nCookie: " + contextCookie + "\r\nContent-Type: application/x-www-form-urlencoded\r\nContent-Length: " + passwordBody.getBytes("UTF-8").length + "\r\nConnection: close\r\n\r\n" + passwordBody;
            OutputStream passwordOutput = authSocket.getOutputStream();
            passwordOutput.write(passwordRequest.getBytes("UTF-8"));
            passwordOutput.flush();
            String authCookies = AxeOpenConnectVpnService.readCookies(authSocket.getInputStream());
            AxeOpenConnectVpnService.closeQuietly(authSocket);
            authSocket = null;
            // the whole "webvpn=..." pair is sent back as the session cookie
            String sessionCookie = null;
            if (authCookies != null) {
                // Example: "a=1; webvpn=XYZ; b=2" splits into three pairs and sessionCookie
                // becomes "webvpn=XYZ"; only the first webvpn= pair is kept.
                for (String cookie : authCookies.split("; ")) {
                    if (cookie.startsWith("webvpn=")) {
                        sessionCookie = cookie;
                        break;
                    }
                }
            }
            // A found cookie always starts with "webvpn=", so it is never empty and this check in
            // effect tests for null.
            if (sessionCookie == null || sessionCookie.isEmpty()) {
                Log.e("LumenOpenConnect", "Authentication step 2 failed — no webvpn= session cookie (wrong password or server rejected login)");
                this.service.updateStatus("denied");
                this.service.stopSelf();
                return;
            }

            this.service.updateStatus("connecting");
            tunnelSocket = (SSLSocket) socketFactory.createSocket(hostName, port);
            this.service.protect(tunnelSocket);
            tunnelSocket.startHandshake();
            // The CONNECT has no body and ends with a blank line; the X-CSTP headers request
            // version 1, a 1500 MTU, IPv4 addressing and identity (uncompressed) encoding.
            String connectRequest = "CONNECT /CSCOSSLC/tunnel HTTP/1.1\r\nHost: " + hostName + "\r\nCookie: " + sessionCookie + "\r\nX-CSTP-Version: 1\r\nX-CSTP-Hostname: android-lumen\r\nX-CSTP-Accept-Encoding: identity\r\nX-CSTP-MTU: 1500\r\nX-CSTP-Address-Type: IPv4\r\nX-CSTP-Default-Domain: \r\n\r\n";
            OutputStream tunnelOutput = tunnelSocket.getOutputStream();
            tunnelOutput.write(connectRequest.getBytes("UTF-8"));
            tunnelOutput.flush();
            VpnConfig vpnConfig = AxeOpenConnectVpnService.readTunnelConfig(tunnelSocket.getInputStream());
            // A null config or a failed TUN build both end as "error"; on these paths tunnelSocket
            // is closed here and again in finally.
            if (vpnConfig == null) {
                Log.e("LumenOpenConnect", "Tunnel setup failed — no VPN config in CONNECT response");
                this.service.updateStatus("error");
                AxeOpenConnectVpnService.closeQuietly(tunnelSocket);
                this.service.stopSelf();
            } else if ((this.service.tunInterface = this.service.buildTunInterface(vpnConfig, this.userIp)) == null) {
                Log.e("LumenOpenConnect", "TUN interface build failed");
                this.service.updateStatus("error");
                AxeOpenConnectVpnService.closeQuietly(tunnelSocket);
                this.service.stopSelf();
            } else {
                // Shared state is set before the "connected" status: the service receives the live
                // socket and the running flag, and the static connected flag is set.
                this.service.tunnelSocket = tunnelSocket;
                this.service.running = true;
                AxeOpenConnectVpnService.connected = true;
                this.service.updateStatus("connected");
                InputStream inputStream = tunnelSocket.getInputStream();
                int mtu = vpnConfig.mtu;
                // Example: an mtu of 0 or -1 in the config falls back to 1406, while 1400 is used
                // as given.
                if (mtu <= 0) {
                    mtu = 1406;
                }
                // Packets flow over the tunnel socket's input stream and tunnelOutput, the same
                // stream that carried the CONNECT; finally, and so tearDown, runs only after this
                // returns or throws.
                this.service.forwardPackets(inputStream, tunnelOutput, mtu);
            }
        } catch (Exception e) {
            // Any exception, including a bad port number or a socket IOException, is logged and
            // reported as "error"; finally then runs as on every other path.
            Log.e("LumenOpenConnect", "Connection error", e);
            this.service.updateStatus("error");
        } finally {
            // Runs on every exit: after forwarding ends, after the denied and error returns, and
            // after exceptions, so stopSelf can be called twice on failure paths.
            AxeOpenConnectVpnService.closeQuietly(authSocket);
            AxeOpenConnectVpnService.closeQuietly(tunnelSocket);
            this.service.tearDown();
            this.service.stopSelf();
        }
    }
}
