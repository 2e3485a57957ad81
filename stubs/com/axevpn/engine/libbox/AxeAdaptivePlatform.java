// Stand-in for the tunnel engine's platform interface: what the engine asks of the app.
package com.axevpn.engine.libbox;

public interface AxeAdaptivePlatform {
    void axeStatus(String state);

    int openAxeTun(TunOptions options);

    void closeAxeTun();

    boolean protectAxeSocket(int fd);
}
