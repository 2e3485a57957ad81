// Stand-in for Stripe's FinancialConnectionsEventListener.
package com.stripe.android.financialconnections.analytics;

/**
 * Callback interface whose onEvent receives one FinancialConnectionsEvent per call.
 */
public interface FinancialConnectionsEventListener {
    void onEvent(FinancialConnectionsEvent event);
}
