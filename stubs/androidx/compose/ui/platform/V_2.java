// Stand-in for Compose's accessibility delegate: its view (a_3), the semantics check e (counted)
// and the check-pending flag I.
package androidx.compose.ui.platform;

public class V_2 {
    public K_2 a_3;
    public boolean I;
    public int checks;

    public void e() {
        checks++;
    }
}
