/*
 * The remote media session interface MediaSessionProxy calls; DESCRIPTOR is its interface token.
 */
package app.session;

import android.os.IInterface;

public interface MediaSessionInterface extends IInterface {
    String DESCRIPTOR = "android.support.v4.media.session.IMediaSession";
}
