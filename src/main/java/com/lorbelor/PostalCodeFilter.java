/*
 * Routes an InputFilter call to one of two static filter routines, chosen by the int tag fixed at
 * construction. Tag 0 treats the held object as a CountryCode for CardFieldView.f.
 */
package com.lorbelor;

import android.text.InputFilter;
import android.text.Spanned;

import com.stripe.android.core.model.CountryCode;

public final class PostalCodeFilter implements InputFilter {
    public final int kind;
    public final Object target;

    public PostalCodeFilter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.text.InputFilter
    public final CharSequence filter(CharSequence charSequence, int start, int end, Spanned spanned, int dstart, int dend) {
        switch (this.kind) {
            case 0:
                CountryCode countryCode = (CountryCode) this.target;
                return CardFieldView.f(countryCode, charSequence, start, end, spanned, dstart, dend);
            // Every tag other than 0 lands here, so target must then be a CardFormView or the cast
            // throws ClassCastException when filter runs.
            default:
                CardFormView cardFormView = (CardFormView) this.target;
                return CardFormView.f(cardFormView, charSequence, start, end, spanned, dstart, dend);
        }
    }
}
