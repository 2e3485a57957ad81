// Stand-in for the obfuscated androidx executor that window layout callbacks run on.
package androidx.privacysandbox.ads.adservices.measurement;

import java.util.concurrent.Executor;

public interface f_2 extends Executor {
}
