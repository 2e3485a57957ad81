// Stand-in for the Stripe Android SDK (com.stripe.android.payments.bankaccount.navigation): the classes the app names.
package com.stripe.android.payments.bankaccount.navigation

class CollectBankAccountResult
