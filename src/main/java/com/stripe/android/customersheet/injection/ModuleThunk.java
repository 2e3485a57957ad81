/*
 * Puts eleven module factory methods behind the single no-argument ThunkSupplier interface, each
 * taking the same wrapped Provider2. The tag set at construction chooses which factory invoke
 * calls, and invoke calls it anew each time without storing the result. Tags 0 and 1 reach
 * CustomerSheetDataCommonModule, 2 to 4 CustomerSheetViewModelModule, 5 and 6
 * IntentConfirmationModule, 7 and 8 EmbeddedCommonModule, and 9 and all other values
 * PaymentSheetCommonModule.
 */
package com.stripe.android.customersheet.injection;

import com.stripe.android.paymentelement.confirmation.intent.IntentConfirmationModule;
import com.stripe.android.paymentelement.embedded.EmbeddedCommonModule;
import com.stripe.android.paymentsheet.injection.PaymentSheetCommonModule;

import thunk.ThunkSupplier;

import providers.Provider2;

public final class ModuleThunk implements ThunkSupplier {
    public final int kind;
    public final Provider2 provider;

    public ModuleThunk(Provider2 provider2, int kind) {
        this.kind = kind;
        this.provider = provider2;
    }

    @Override // thunk.ThunkSupplier
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return CustomerSheetDataCommonModule.Companion.c(this.provider);
            case 1:
                return CustomerSheetDataCommonModule.Companion.a(this.provider);
            case 2:
                return CustomerSheetViewModelModule.Companion.d(this.provider);
            case 3:
                return CustomerSheetViewModelModule.Companion.c(this.provider);
            case 4:
                return CustomerSheetViewModelModule.Companion.a(this.provider);
            case 5:
                return IntentConfirmationModule.Companion.c(this.provider);
            case 6:
                return IntentConfirmationModule.Companion.b(this.provider);
            case 7:
                return EmbeddedCommonModule.Companion.a(this.provider);
            case 8:
                return EmbeddedCommonModule.Companion.b(this.provider);
            case 9:
                return PaymentSheetCommonModule.Companion.c(this.provider);
            // Reached for tag 10 and for any value outside 0 to 9, so an unexpected tag still
            // returns a result instead of failing.
            default:
                return PaymentSheetCommonModule.Companion.a(this.provider);
        }
    }
}
