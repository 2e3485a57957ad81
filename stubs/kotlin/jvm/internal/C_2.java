// Stand-in for Kotlin's shrunk object reference holder.
package kotlin.jvm.internal;

public final class C_2 {
}
