// Stand-in for the Stripe Android SDK (com.stripe.android.paymentsheet.viewmodels): the classes the app names.
package com.stripe.android.paymentsheet.viewmodels

class BaseSheetViewModel
