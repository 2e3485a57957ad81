/*
 * Adapts one of four module factory methods to the Provider2 interface. Each get passes the
 * wrapped Provider2 to the factory chosen by the constructor tag and returns its result. The
 * factory is called again on every get, and nothing is cached here.
 */
package com.stripe.android.customersheet.injection;

import com.stripe.android.paymentelement.embedded.EmbeddedCommonModule;
import com.stripe.android.paymentsheet.injection.PaymentSheetCommonModule;

import providers.Provider2;

public final class ModuleProvider implements Provider2 {
    public final int kind;
    public final Provider2 provider;

    public ModuleProvider(Provider2 provider2, int kind) {
        this.kind = kind;
        this.provider = provider2;
    }

    @Override // providers.Provider2
    public final Object get() {
        // Tags 0 to 2 map to fixed factories; any other value, negative included, reaches the
        // PaymentSheetCommonModule branch.
        switch (this.kind) {
            case 0:
                return CustomerSheetDataCommonModule.Companion.d(this.provider);
            case 1:
                return CustomerSheetViewModelModule.Companion.b(this.provider);
            case 2:
                return EmbeddedCommonModule.Companion.c(this.provider);
            default:
                return PaymentSheetCommonModule.Companion.b(this.provider);
        }
    }
}
