/*
 * Billing stand-in (stubs/): Google Play's billing service cannot be reached here. This stands in
 * for the billing library under the names that the app calls, with only the members it calls; it
 * answers unpaid. Asks the store for the buy intent of one product (the request with extra parameters).
 */
package b1;

import android.os.Bundle;

import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.b_2;

import java.util.concurrent.Callable;

public class s_2 implements Callable<Bundle> {
    private final b_2 client;
    private final SkuDetails sku;

    public s_2(b_2 client, int requestVersion, SkuDetails sku, String type, d_2 params, Bundle extras) {
        this.client = client;
        this.sku = sku;
    }

    @Override
    public Bundle call() {
        return client.buyIntent(sku.a());
    }
}
