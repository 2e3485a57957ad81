/*
 * A media controller's callback object, handed to the session as a Binder interface.
 */
package callbacks;

import android.os.IInterface;

public interface MediaControllerCallback extends IInterface {
}
