/*
 * Billing stand-in (stubs/): Google Play's billing service cannot be reached here. This stands in
 * for the billing library under the names that the app calls, with only the members it calls; it
 * answers unpaid. Receives the result of an acknowledgement.
 */
package b1;

public interface b_2 {
    void b(e_2 result);
}
