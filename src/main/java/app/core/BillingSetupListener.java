/*
 * Reacts to the billing setup result by querying "inapp" purchases and handing them to a
 * PurchaseQueryListener for MainActivity. A started query reports through that listener itself.
 * When the client's b() is false or f returns null, the listener is called right away with a
 * fallback result and n_2.h.
 */
package app.core;

import android.text.TextUtils;

import b1.l_2;

import c1.m_2;
import c1.n_2;
import c1.o_2;

import cz.daldelia.jirikara.MainActivity;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class BillingSetupListener implements b1.c_2 {
    public final MainActivity activity;

    public BillingSetupListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
    }

    @Override
    public void b(b1.e_2 billingSetupResult) {
        Intrinsics.checkNotNullParameter(billingSetupResult, "billingSetupResult");
        // A nonzero a field on the setup result is ignored, and no purchase query runs.
        if (billingSetupResult.a == 0) {
            MainActivity this$0 = this.activity;
            com.android.billingclient.api.a_2 billingClient = this$0.billingClient;
            if (billingClient == null) {
                Intrinsics.throwUninitializedPropertyAccessException("billing");
                throw null;
            }
            PurchaseQueryListener runnable = new PurchaseQueryListener(this$0);
            com.android.billingclient.api.b_2 clientImpl = (com.android.billingclient.api.b_2) billingClient;
            b1.e_2 result;
            if (!clientImpl.b()) {
                result = l_2.l;
            } else if (TextUtils.isEmpty("inapp")) {
                c1.a_2.f("BillingClient", "Please provide a valid SKU type.");
                result = l_2.f;
            } else {
                // A started query reports to the listener on its own.
                if (clientImpl.f(new com.android.billingclient.api.c_2(clientImpl, "inapp", runnable), 30000L, new b1.i_2(runnable), clientImpl.c()) != null) {
                    return;
                }
                // When f returns null, clientImpl.e() becomes the reported result.
                result = clientImpl.e();
            }
            o_2<Object> emptyList = m_2.f;
            runnable.a(result, (List) n_2.h);
        }
    }
}
