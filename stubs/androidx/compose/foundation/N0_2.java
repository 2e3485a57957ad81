// Stand-in for Compose's shrunk string helpers: p starts a builder, l appends an int and a char and ends it.
package androidx.compose.foundation;

public final class N0_2 {
    public static StringBuilder p(String start) {
        return new StringBuilder(start);
    }

    public static String l(StringBuilder builder, int value, char end) {
        return builder.append(value).append(end).toString();
    }
}
