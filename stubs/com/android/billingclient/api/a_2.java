/*
 * Billing stand-in (stubs/): Google Play's billing service cannot be reached here. This stands in
 * for the billing library under the names that the app calls, with only the members it calls; it
 * answers unpaid. The billing client.
 */
package com.android.billingclient.api;

public abstract class a_2 {
    /** Acknowledges the purchase whose token params holds. */
    public abstract void a(b1.a_2 params, b1.b_2 listener);

    /** Connects to the store; listener hears the result. */
    public abstract void startConnection(b1.c_2 listener);

    /** Asks for the details of one product of the given type. */
    public abstract void querySkuDetailsAsync(String sku, String type, SkuDetailsResponseListener listener);
}
