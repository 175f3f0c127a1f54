/*
 * Billing stand-in (stubs/): Google Play's billing service cannot be reached here. This stands in
 * for the billing library under the names that the app calls, with only the members it calls; it
 * answers unpaid. The results that the client gives on its own.
 */
package b1;

public final class l_2 {
    /** No product type given: developer error. */
    public static final e_2 f = new e_2(5);
    /** Extra buy-intent parameters, offer id tokens, subscriptions, several products: not supported. */
    public static final e_2 g = new e_2(-2);
    public static final e_2 h = new e_2(-2);
    public static final e_2 n = new e_2(-2);
    public static final e_2 o = new e_2(-2);
    /** The service is not connected. */
    public static final e_2 l = new e_2(-1);
    /** The service did not answer in time. */
    public static final e_2 m = new e_2(-3);

    private l_2() {
    }
}
