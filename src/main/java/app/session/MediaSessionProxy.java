/*
 * Sends session commands to a remote object as synchronous Binder calls. Every method follows one
 * pattern: obtain two parcels, write the interface token and then the arguments, transact with a
 * fixed code, rethrow any remote exception, read an int reply, and recycle both parcels in
 * finally. The only shared state is remote, which every call goes through.
 */
package app.session;

import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import callbacks.MediaControllerCallback;

public final class MediaSessionProxy implements MediaSessionInterface {
    /**
     * Must be set before any call; with it null, each method throws NullPointerException at
     * transact.
     */
    public IBinder remote;

    public final int sendCommand(MediaControllerCallback cb, String command, Bundle extras) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeStrongInterface(cb);
            data.writeString(command);
            android.support.v4.media.session.a_2.h(data, extras);
            // Code 8 and the write order of callback, command and extras must match what the
            // receiving side reads. Flag 0 makes the call block until the reply arrives.
            remote.transact(8, data, reply, 0);
            // Must come before readInt, because the reply begins with the exception header;
            // skipping it would read that header as the result.
            reply.readException();
            return reply.readInt();
        } finally {
            // Runs on success and on RemoteException alike, so both pooled parcels are always
            // returned.
            reply.recycle();
            data.recycle();
        }
    }

    public final boolean removeCallback(MediaControllerCallback cb) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeStrongInterface(cb);
            remote.transact(3, data, reply, 0);
            reply.readException();
            // The remote sends booleans as ints: 0 becomes false, any other value true.
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    public final boolean playFromUri(MediaControllerCallback cb, Uri uri, Bundle extras) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeStrongInterface(cb);
            // The Uri is written before the extras, and the receiver must read them in that same
            // order.
            android.support.v4.media.session.a_2.h(data, uri);
            android.support.v4.media.session.a_2.h(data, extras);
            remote.transact(11, data, reply, 0);
            reply.readException();
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final IBinder asBinder() {
        return remote;
    }

    public final boolean isActive() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            // Writes a constant 0L as the only payload after the token.
            data.writeLong(0L);
            remote.transact(2, data, reply, 0);
            reply.readException();
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    public final boolean prepareFromUri(MediaControllerCallback cb, Uri uri) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeStrongInterface(cb);
            android.support.v4.media.session.a_2.h(data, uri);
            remote.transact(7, data, reply, 0);
            reply.readException();
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
