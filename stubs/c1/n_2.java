/*
 * Billing stand-in (stubs/): Google Play's billing service cannot be reached here. This stands in
 * for the billing library under the names that the app calls, with only the members it calls; it
 * answers unpaid. Holds the empty immutable list.
 */
package c1;

public final class n_2 {
    public static final o_2<Object> h = new o_2<>();

    private n_2() {
    }
}
