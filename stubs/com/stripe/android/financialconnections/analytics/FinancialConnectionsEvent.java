// Stand-in for Stripe's FinancialConnectionsEvent: the event's name.
package com.stripe.android.financialconnections.analytics;

public final class FinancialConnectionsEvent {
    public final String name;

    public FinancialConnectionsEvent(String name) {
        this.name = name;
    }
}
