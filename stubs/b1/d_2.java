/*
 * Billing stand-in (stubs/): Google Play's billing service cannot be reached here. This stands in
 * for the billing library under the names that the app calls, with only the members it calls; it
 * answers unpaid. The parameters of a billing flow.
 */
package b1;

import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;

public class d_2 {
    /** Whether the product names its package. */
    public boolean a;
    /** Account id, old purchase token, profile id. */
    public String b;
    public String c;
    public String d;
    /** Proration mode. */
    public int e;
    public ArrayList<SkuDetails> f;
    /** Virtual reality flow. */
    public boolean g;
}
