// Stand-in for Play services' measurement log callback (obfuscated name).
package com.google.android.gms.internal.measurement;

import java.util.List;

public interface zzr {
    void zza(int level, String message, List<?> args, boolean primary, boolean secondary);
}
