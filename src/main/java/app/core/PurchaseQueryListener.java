/*
 * Scans a purchase list for the app's own purchase and records the outcome in MainActivity's
 * stored value. The first purchase whose b() contains the product string and whose purchaseState
 * is not 4 ends the scan. An unacknowledged one is sent for acknowledgement through a mode 4
 * BillingFlowHandler; an acknowledged one saves 7 and removes the beer item at once. When nothing
 * matches, 8 is saved.
 */
package app.core;

import com.android.billingclient.api.Purchase;

import cz.daldelia.jirikara.MainActivity;

import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;
import java.util.List;

public final class PurchaseQueryListener implements b1.f_2 {
    public final MainActivity activity;

    public PurchaseQueryListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(b1.e_2 res, List purchases) {
        Intrinsics.checkNotNullParameter(res, "queryResult");
        Intrinsics.checkNotNullParameter(purchases, "purchases");
        Iterator it = purchases.iterator();
        while (it.hasNext()) {
            Purchase purchase = (Purchase) it.next();
            // A missing purchaseState defaults to 1, so such a purchase still counts; state 4 is
            // skipped and the scan goes on.
            if (purchase.b().contains("cz.daldelia.petrmaly.purchase") && purchase.c.optInt("purchaseState", 1) != 4) {
                // A missing acknowledged key defaults to true and takes the direct path below.
                if (!purchase.c.optBoolean("acknowledged", true)) {
                    com.android.billingclient.api.a_2 billingClient = this.activity.billingClient;
                    if (billingClient == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("billing");
                        throw null;
                    }
                    String token = purchase.a();
                    if (token != null) {
                        b1.a_2 params = new b1.a_2();
                        params.a = token;
                        // The handler's b saves 7 and removes the beer item only when the
                        // acknowledgement result's a field is 0.
                        billingClient.a(params, new BillingFlowHandler(this.activity, 4));
                        return;
                    }
                    // A null token throws instead of sending the request.
                    throw new IllegalArgumentException("Purchase token must be set");
                }
                MainActivity this$0 = this.activity;
                int i = MainActivity.DEFAULT_STATE;
                this$0.saveStoredValue(7);
                this.activity.removeBeerItem();
                return;
            }
        }
        // Reached for an empty list or when no purchase matches.
        MainActivity this$02 = this.activity;
        int i2 = MainActivity.DEFAULT_STATE;
        this$02.saveStoredValue(8);
    }
}
