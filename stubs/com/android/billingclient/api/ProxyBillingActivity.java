/*
 * Billing stand-in (stubs/): Google Play's billing service cannot be reached here. This stands in
 * for the billing library under the names that the app calls, with only the members it calls; it
 * answers unpaid. The buy flow: no store can take a payment here, so it ends unpaid (billing
 * unavailable, 3) and tells the client's purchases listener so.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.os.Bundle;

public class ProxyBillingActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (b_2.active != null) {
            b_2.active.d(new b1.e_2(3));
        }
        finish();
    }
}
