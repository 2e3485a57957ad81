// Stand-in for an item of Compose's lazy layout (obfuscated name).
package androidx.compose.foundation.lazy.layout;

public class m {
}
