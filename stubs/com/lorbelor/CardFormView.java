// Stand-in for the Stripe plugin's card form: its postal code filter (f) follows the form's country.
// b(target) only counts the call the app makes on it.
package com.lorbelor;

import android.text.Spanned;

import com.stripe.android.core.model.CountryCode;

public class CardFormView {
    public CountryCode countryCode;

    public static CharSequence f(CardFormView view, CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        return CardFieldView.f(view.countryCode, source, start, end, dest, dstart, dend);
    }

    public int calls;

    public static void b(CardFormView target) {
        target.calls++;
    }
}
