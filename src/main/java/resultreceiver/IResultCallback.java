/*
 * The Binder interface a result is sent through; DESCRIPTOR is its interface token.
 */
package resultreceiver;

import android.os.IInterface;

public interface IResultCallback extends IInterface {
    String DESCRIPTOR = "android.support.v4.os.IResultReceiver";
}
