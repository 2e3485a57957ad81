// Stand-in for Compose's Shadow.
package androidx.compose.ui.graphics;

public class U_2 {
}
