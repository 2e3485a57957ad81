/*
 * Works as a one-argument factory that binds a Context and a CustomerSessionComponent at
 * construction. When invoked, it hands both of them, plus the call's argument, to one of four
 * module factory methods and returns that method's result. The int tag picks the target and also
 * fixes the argument type invoke expects: a String for tag 0, a CustomerEphemeralKey for tag 1,
 * and a PaymentSheet.CustomerConfiguration for tag 2 and every other value. An argument of the
 * wrong type for the tag fails with ClassCastException at the cast.
 */
package com.stripe.android.customersheet.data.injection;

import android.content.Context;

import com.stripe.android.customersheet.CustomerEphemeralKey;
import com.stripe.android.customersheet.injection.StripeCustomerAdapterModule;
import com.stripe.android.paymentelement.embedded.content.EmbeddedPaymentElementViewModelModule;
import com.stripe.android.paymentsheet.PaymentSheet;
import com.stripe.android.paymentsheet.injection.PaymentSheetCommonModule;

import kotlin.jvm.functions.Function1;

import session.CustomerSessionComponent;

public final class SessionModuleFactory implements Function1 {
    public final int kind;
    public final Context context;
    public final CustomerSessionComponent component;

    public SessionModuleFactory(Context context, int kind, CustomerSessionComponent component) {
        this.kind = kind;
        this.context = context;
        this.component = component;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // The tag is final, so each instance reaches the same factory on every call.
        switch (this.kind) {
            case 0:
                return CustomerSessionDataSourceModule.Companion.a(this.context, this.component, (String) obj);
            case 1:
                return StripeCustomerAdapterModule.Companion.a(this.context, this.component, (CustomerEphemeralKey) obj);
            case 2:
                return EmbeddedPaymentElementViewModelModule.Companion.b(this.context, this.component, (PaymentSheet.CustomerConfiguration) obj);
            // Any tag other than 0, 1 or 2, including negative values, falls through to this
            // PaymentSheetCommonModule branch.
            default:
                return PaymentSheetCommonModule.Companion.d(this.context, this.component, (PaymentSheet.CustomerConfiguration) obj);
        }
    }
}
