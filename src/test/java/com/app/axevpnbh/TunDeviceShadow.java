/*
 * The TUN device, which the host here lacks: a shadow of VpnService.Builder that parses numeric
 * addresses on the JVM and, on establish, hands the app one end of a connected Unix socket as the
 * TUN descriptor; the other end (device) is the runner's side of the tunnel.
 */
package com.app.axevpnbh;

import android.net.VpnService;
import android.os.ParcelFileDescriptor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.net.StandardProtocolFamily;
import java.net.UnixDomainSocketAddress;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;
import java.nio.file.Files;
import java.nio.file.Path;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

@Implements(VpnService.Builder.class)
public class TunDeviceShadow {
    public static final List<String> addresses = new ArrayList<>();
    public static final List<String> routes = new ArrayList<>();
    public static final List<String> dnsServers = new ArrayList<>();
    public static volatile SocketChannel device;
    private static final List<SocketChannel> appEnds = new ArrayList<>();

    @RealObject private VpnService.Builder builder;

    public static void reset() {
        addresses.clear();
        routes.clear();
        dnsServers.clear();
        device = null;
    }

    private static String numeric(String address) {
        if (address.isEmpty() || (Character.digit(address.charAt(0), 16) < 0 && address.charAt(0) != ':')) {
            throw new IllegalArgumentException("Not a numeric address: " + address);
        }
        try {
            return InetAddress.getByName(address).getHostAddress();
        } catch (UnknownHostException e) {
            throw new IllegalArgumentException("Not a numeric address: " + address, e);
        }
    }

    @Implementation
    protected VpnService.Builder addAddress(String address, int prefixLength) {
        addresses.add(numeric(address) + "/" + prefixLength);
        return builder;
    }

    @Implementation
    protected VpnService.Builder addRoute(String address, int prefixLength) {
        routes.add(numeric(address) + "/" + prefixLength);
        return builder;
    }

    @Implementation
    protected VpnService.Builder addDnsServer(String address) {
        dnsServers.add(numeric(address));
        return builder;
    }

    @Implementation
    protected ParcelFileDescriptor establish() throws Exception {
        Path dir = Files.createTempDirectory("tun");
        UnixDomainSocketAddress address = UnixDomainSocketAddress.of(dir.resolve("device"));
        SocketChannel appEnd;
        try (ServerSocketChannel server = ServerSocketChannel.open(StandardProtocolFamily.UNIX)) {
            server.bind(address);
            appEnd = SocketChannel.open(address);
            device = server.accept();
        }
        // The descriptor the app gets is the socket's own: its file is opened on a placeholder,
        // then pointed at the socket. The channel is kept so that nothing collects it.
        appEnds.add(appEnd);
        Field channelFd = appEnd.getClass().getDeclaredField("fd");
        channelFd.setAccessible(true);
        File placeholder = dir.resolve("placeholder").toFile();
        placeholder.createNewFile();
        ParcelFileDescriptor descriptor = ParcelFileDescriptor.open(placeholder, ParcelFileDescriptor.MODE_READ_WRITE);
        RandomAccessFile file = ReflectionHelpers.getField(Shadow.extract(descriptor), "file");
        file.getChannel().close();
        Field fileFd = RandomAccessFile.class.getDeclaredField("fd");
        fileFd.setAccessible(true);
        fileFd.set(file, channelFd.get(appEnd));
        // Closing the placeholder's channel marked the file closed; unmark it so that closing the
        // descriptor closes the socket, as closing a TUN does.
        Field closed = RandomAccessFile.class.getDeclaredField("closed");
        closed.setAccessible(true);
        closed.set(file, false);
        return descriptor;
    }
}
