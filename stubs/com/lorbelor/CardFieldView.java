// Stand-in for the Stripe plugin's card field: its postal code input filter (f) keeps digits for
// a US code and letters, digits, spaces and dashes elsewhere; null keeps the input as it is.
// c(target) only counts the call the app makes on it.
package com.lorbelor;

import android.text.Spanned;

import com.stripe.android.core.model.CountryCode;

public class CardFieldView {
    public static CharSequence f(CountryCode countryCode, CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        boolean us = "US".equals(countryCode.value);
        StringBuilder kept = new StringBuilder();
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if (Character.isDigit(c) || (!us && (Character.isLetter(c) || c == ' ' || c == '-'))) {
                kept.append(c);
            }
        }
        return kept.length() == end - start ? null : kept;
    }

    public int calls;

    public static void c(CardFieldView target) {
        target.calls++;
    }
}
