// Stand-in for the Stripe Android SDK (com.stripe.android.financialconnections.model): the classes the app names.
package com.stripe.android.financialconnections.model

class FinancialConnectionsSession
