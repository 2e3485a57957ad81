// Stand-in for the Stripe plugin's SDK module.
package com.lorbelor;

public class StripeSdkModule {
}
