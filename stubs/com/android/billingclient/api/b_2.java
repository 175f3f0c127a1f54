/*
 * Billing stand-in (stubs/): Google Play's billing service cannot be reached here. This stands in
 * for the billing library under the names that the app calls, with only the members it calls; it
 * answers unpaid. The client: connects at once, runs each call on the caller's thread (the
 * store answers at once), and posts listeners' answers to the main thread.
 */
package com.android.billingclient.api;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

public class b_2 extends a_2 {
    /** The purchases that the store holds: none; only test code puts any here. */
    public static final List<Purchase> owned = new ArrayList<>();

    /** The client whose billing flow ProxyBillingActivity ends. */
    static b_2 active;

    /** The library version. */
    public final String b = "stand-in";
    /** Answers go to the main thread. */
    public final Handler c = new Handler(Looper.getMainLooper());
    public final Context e;
    /** What the store supports: subscriptions, extra parameters, pending purchases (9), offer id
     *  tokens, product package names (15), several products; p: pending purchases enabled. */
    public boolean h = true;
    public boolean j = true;
    public boolean k = true;
    public boolean m = true;
    public boolean n = true;
    public boolean o = true;
    public boolean p = false;
    /** Set once the connection is set up. */
    public boolean connected;

    private final PurchasesUpdatedListener listener;

    public b_2(Context context, PurchasesUpdatedListener listener) {
        this.e = context.getApplicationContext();
        this.listener = listener;
    }

    /** Whether the client is connected. */
    public boolean b() {
        return connected;
    }

    public Handler c() {
        return c;
    }

    /** Reports how a billing flow ended, with no purchase. */
    public void d(b1.e_2 result) {
        listener.onPurchasesUpdated(result, null);
    }

    /** The result of a query that could not be started. */
    public b1.e_2 e() {
        return b1.l_2.l;
    }

    /**
     * Runs callable and returns its future. The stand-in's store answers at once, so the call is
     * done before any timeout could pass, and onTimeout never runs.
     */
    public Future<?> f(Callable<?> callable, long timeoutMillis, Runnable onTimeout, Handler handler) {
        FutureTask<?> future = new FutureTask<>(callable);
        future.run();
        return future;
    }

    /** The store's answer to a buy request: the buy intent, or 7 when the product is owned. */
    public Bundle buyIntent(String sku) {
        Bundle bundle = new Bundle();
        for (Purchase purchase : owned) {
            if (purchase.b().contains(sku)) {
                bundle.putInt("RESPONSE_CODE", 7);
                return bundle;
            }
        }
        bundle.putInt("RESPONSE_CODE", 0);
        Intent buy = new Intent("com.android.vending.billing.PURCHASE").putExtra("sku", sku);
        bundle.putParcelable("BUY_INTENT", PendingIntent.getActivity(e, 0, buy, PendingIntent.FLAG_IMMUTABLE));
        return bundle;
    }

    @Override
    public void startConnection(b1.c_2 stateListener) {
        connected = true;
        active = this;
        c.post(() -> stateListener.b(new b1.e_2(0)));
    }

    @Override
    public void querySkuDetailsAsync(String sku, String type, SkuDetailsResponseListener detailsListener) {
        if (!connected) {
            detailsListener.onSkuDetailsResponse(b1.l_2.l, null);
            return;
        }
        f(() -> {
            // The store knows every product: its details are made from the query.
            SkuDetails details = new SkuDetails(new JSONObject().put("productId", sku).put("type", type).toString());
            c.post(() -> detailsListener.onSkuDetailsResponse(new b1.e_2(0), Collections.singletonList(details)));
            return null;
        }, 30000L, null, c);
    }

    /** Marks the owned purchase with the token acknowledged; 8 when the store has none. */
    @Override
    public void a(b1.a_2 params, b1.b_2 ackListener) {
        if (!connected) {
            ackListener.b(b1.l_2.l);
            return;
        }
        f(() -> {
            int code = 8;
            for (int i = 0; i < owned.size(); i++) {
                JSONObject json = owned.get(i).c;
                if (params.a.equals(json.optString("purchaseToken"))) {
                    owned.set(i, new Purchase(new JSONObject(json.toString()).put("acknowledged", true).toString()));
                    code = 0;
                }
            }
            b1.e_2 result = new b1.e_2(code);
            c.post(() -> ackListener.b(result));
            return null;
        }, 30000L, null, c);
    }
}
