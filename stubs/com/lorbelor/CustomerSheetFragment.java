// Stand-in for the Stripe plugin's customer sheet fragment, which can't be had here: l runs the
// callback the ref holds, if any.
package com.lorbelor;

import kotlin.jvm.internal.Ref;

public class CustomerSheetFragment {
    public static void l(Ref.ObjectRef<Object> ref) {
        if (ref.element instanceof Runnable) {
            ((Runnable) ref.element).run();
        }
    }
}
