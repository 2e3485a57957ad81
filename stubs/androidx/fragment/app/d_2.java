// Stand-in for androidx's special effect (obfuscated d_2): c is its operation info, whose
// controller a_3 is told by c(effect) that the effect is done and keeps the finished ones.
package androidx.fragment.app;

import java.util.ArrayList;
import java.util.List;

public class d_2 {
    public final Info c;

    public d_2(Info c) {
        this.c = c;
    }

    public static class Info {
        public final Controller a_3;

        public Info(Controller a_3) {
            this.a_3 = a_3;
        }
    }

    public static class Controller {
        public final List<d_2> finished = new ArrayList<>();

        public void c(d_2 effect) {
            finished.add(effect);
        }
    }
}
