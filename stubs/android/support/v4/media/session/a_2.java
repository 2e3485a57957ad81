// Stand-in for the support library's parcel helper: writes a nullable Parcelable as a typed object.
package android.support.v4.media.session;

import android.os.Parcel;
import android.os.Parcelable;

public final class a_2 {
    private a_2() {
    }

    public static void h(Parcel parcel, Parcelable value) {
        parcel.writeTypedObject(value, 0);
    }
}
