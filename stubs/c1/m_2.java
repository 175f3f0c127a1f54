/*
 * Billing stand-in (stubs/): Google Play's billing service cannot be reached here. This stands in
 * for the billing library under the names that the app calls, with only the members it calls; it
 * answers unpaid. The empty immutable list under its other name.
 */
package c1;

public final class m_2 {
    public static final o_2<Object> f = n_2.h;

    private m_2() {
    }
}
