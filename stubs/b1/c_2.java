/*
 * Billing stand-in (stubs/): Google Play's billing service cannot be reached here. This stands in
 * for the billing library under the names that the app calls, with only the members it calls; it
 * answers unpaid. Receives the connection's state: a() when it is lost, b() when it is set up.
 */
package b1;

public interface c_2 {
    void a();

    void b(e_2 result);
}
