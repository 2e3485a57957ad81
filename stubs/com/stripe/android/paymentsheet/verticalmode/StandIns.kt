// Stand-in for the Stripe Android SDK (com.stripe.android.paymentsheet.verticalmode): the classes the app names.
package com.stripe.android.paymentsheet.verticalmode

class BankFormInteractor
