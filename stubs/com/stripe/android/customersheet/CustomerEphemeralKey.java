// Stand-in for Stripe's CustomerEphemeralKey.
package com.stripe.android.customersheet;

public class CustomerEphemeralKey {
}
