/*
 * Billing stand-in (stubs/): Google Play's billing service cannot be reached here. This stands in
 * for the billing library under the names that the app calls, with only the members it calls; it
 * answers unpaid. The purchases query: reports the store's owned purchases to the listener on the
 * client's handler.
 */
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class c_2 implements Callable<Void> {
    private final b_2 client;
    private final b1.f_2 listener;

    public c_2(b_2 client, String type, b1.f_2 listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public Void call() {
        List<Purchase> purchases = new ArrayList<>(b_2.owned);
        client.c.post(() -> listener.a(new b1.e_2(0), purchases));
        return null;
    }
}
