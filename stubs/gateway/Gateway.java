// Stand-in for the OpenConnect gateway, a server that can't be had here: a small
// TLS server on a loopback port with the test certificate beside it (gateway.p12, password
// "gateway"). Two POST /auth steps set a context cookie, then webvpn=...; a CONNECT is answered
// with X-CSTP headers, then CSTP frames flow: data is echoed, a DPD (type 3) is answered with
// type 4, and disconnect() sends type 9. Every frame type it receives is kept in received.
package gateway;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;

public final class Gateway {
    public static final String KEYSTORE = "stubs/gateway/gateway.p12";

    public final String user;
    public final String password;
    /** When false, the CONNECT is answered without any X-CSTP configuration. */
    public volatile boolean config = true;
    public final List<Integer> received = new CopyOnWriteArrayList<>();
    private final SSLServerSocket server;
    private volatile OutputStream tunnel;

    public Gateway(int port, String user, String password) throws Exception {
        this.user = user;
        this.password = password;
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(new File(KEYSTORE))) {
            keyStore.load(in, "gateway".toCharArray());
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, "gateway".toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), null, null);
        server = (SSLServerSocket) context.getServerSocketFactory().createServerSocket(port, 8, InetAddress.getLoopbackAddress());
        Thread acceptor = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket socket = server.accept();
                    Thread worker = new Thread(() -> serve(socket));
                    worker.setDaemon(true);
                    worker.start();
                } catch (IOException e) {
                    return;
                }
            }
        });
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public int port() {
        return server.getLocalPort();
    }

    public void close() throws IOException {
        server.close();
        OutputStream out = tunnel;
        if (out != null) out.close();
    }

    /**
     * Sends one CSTP frame down the open tunnel in a single write, which the TLS socket sends at
     * once: the client may close as soon as it reads a disconnect, so nothing follows the write.
     */
    public void send(int type, byte[] payload) throws IOException {
        byte[] frame = ByteBuffer.allocate(8 + payload.length)
            .put(new byte[]{'S', 'T', 'F', 1, (byte) (payload.length >> 8), (byte) payload.length, (byte) type, 0})
            .put(payload).array();
        OutputStream out = tunnel;
        synchronized (out) {
            out.write(frame);
        }
    }

    public void disconnect() throws IOException {
        send(9, new byte[0]);
    }

    private static String line(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) >= 0 && c != '\n') {
            if (c != '\r') bytes.write(c);
        }
        return c < 0 && bytes.size() == 0 ? null : bytes.toString(StandardCharsets.UTF_8);
    }

    private void serve(Socket socket) {
        try (socket) {
            InputStream in = socket.getInputStream();
            OutputStream out = socket.getOutputStream();
            String request = line(in);
            String cookie = "";
            int length = 0;
            for (String header; (header = line(in)) != null && !header.isEmpty(); ) {
                String lower = header.toLowerCase();
                if (lower.startsWith("cookie:")) cookie = header.substring(7).trim();
                if (lower.startsWith("content-length:")) length = Integer.parseInt(header.substring(15).trim());
            }
            byte[] body = new byte[length];
            new DataInputStream(in).readFully(body);
            String form = java.net.URLDecoder.decode(new String(body, StandardCharsets.UTF_8), "UTF-8");
            if (request != null && request.startsWith("POST /auth")) {
                String answer = "HTTP/1.1 200 OK\r\nContent-Length: 0\r\n";
                if (form.startsWith("username=" + user) && !form.contains("password=")) {
                    answer += "Set-Cookie: webvpncontext=step1; path=/\r\n";
                } else if (cookie.equals("webvpncontext=step1") && form.equals("password=" + password)) {
                    answer += "Set-Cookie: webvpnlogin=1; path=/\r\nSet-Cookie: webvpn=session1; secure\r\n";
                }
                out.write((answer + "\r\n").getBytes(StandardCharsets.UTF_8));
                out.flush();
            } else if (request != null && request.startsWith("CONNECT") && cookie.equals("webvpn=session1")) {
                String answer = "HTTP/1.1 200 CONNECTED\r\n";
                if (config) {
                    answer += "X-CSTP-Address: 10.8.0.2\r\nX-CSTP-Netmask: 255.255.255.0\r\nX-CSTP-MTU: 1400\r\n"
                        + "X-CSTP-DNS: 10.8.0.1\r\nX-CSTP-Split-Include: 10.8.0.0/255.255.0.0\r\n";
                }
                out.write((answer + "\r\n").getBytes(StandardCharsets.UTF_8));
                out.flush();
                tunnel = out;
                frames(new DataInputStream(in));
            }
        } catch (IOException e) {
            // the client went away
        }
    }

    private void frames(DataInputStream in) throws IOException {
        byte[] header = new byte[8];
        while (true) {
            in.readFully(header);
            byte[] payload = new byte[(header[4] & 0xff) << 8 | header[5] & 0xff];
            in.readFully(payload);
            int type = header[6] & 0xff;
            received.add(type);
            if (type == 0) send(0, payload);
            if (type == 3) send(4, new byte[0]);
        }
    }
}
