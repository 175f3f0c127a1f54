/*
 * Billing stand-in (stubs/): Google Play's billing service cannot be reached here. This stands in
 * for the billing library under the names that the app calls, with only the members it calls; it
 * answers unpaid. A billing call's result: a is its response code, 0 for OK.
 */
package b1;

public class e_2 {
    public int a;

    public e_2() {
    }

    public e_2(int responseCode) {
        this.a = responseCode;
    }
}
