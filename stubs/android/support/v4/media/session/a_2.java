// Stand-in for the emoji library's default config lookup (obfuscated a_2): x(context) finds the
// font provider that answers "androidx.content.action.LOAD_EMOJI_FONT" and gives a config whose
// loader reads the font from it, or null when no such provider is installed. h writes a nullable
// Parcelable as a typed object.
package android.support.v4.media.session;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import app.emoji.FontMetadataLoader;

public final class a_2 {
    public final Object metadataLoader;

    private a_2(Object metadataLoader) {
        this.metadataLoader = metadataLoader;
    }

    public static a_2 x(Context context) {
        List<ResolveInfo> providers = context.getPackageManager()
            .queryIntentContentProviders(new Intent("androidx.content.action.LOAD_EMOJI_FONT"), 0);
        if (providers == null || providers.isEmpty() || providers.get(0).providerInfo == null) return null;
        return new a_2(new FontMetadataLoader(context, providers.get(0).providerInfo.authority));
    }

    public static void h(Parcel parcel, Parcelable value) {
        parcel.writeTypedObject(value, 0);
    }
}
