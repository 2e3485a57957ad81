/*
 * Binder endpoint that receives a result sent from another process and hands its code and Bundle
 * to a ResultReceiver. Construction registers the stub under IResultCallback.DESCRIPTOR, so a
 * local interface lookup can return this object directly. onTransact unpacks transaction 1 into a
 * call to the receiver's a method and leaves every other code to Binder.
 */
package resultreceiver;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.support.v4.os.ResultReceiver;

public final class ResultReceiverStub extends Binder implements IResultCallback {
    public static final int DEFAULT_CODE = 0;
    public final ResultReceiver mReceiver;

    public ResultReceiverStub(ResultReceiver resultReceiver) {
        this.mReceiver = resultReceiver;
        attachInterface(this, IResultCallback.DESCRIPTOR);
    }

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this;
    }

    @Override // android.os.Binder
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Codes 1 to 16777215 are the user transaction range, and their parcel must begin with the
        // interface token; enforceInterface throws SecurityException on a mismatch.
        if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
            data.enforceInterface(IResultCallback.DESCRIPTOR);
        }
        if (code == IBinder.INTERFACE_TRANSACTION) {
            reply.writeString(IResultCallback.DESCRIPTOR);
            return true;
        }
        if (code != 1) {
            return super.onTransact(code, data, reply, flags);
        }
        // The read order must match the sender's write order: the int result code first, then a
        // typed Bundle that may be null.
        this.mReceiver.a(data.readInt(), (Bundle) data.readTypedObject(Bundle.CREATOR));
        return true;
    }
}
