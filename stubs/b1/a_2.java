/*
 * Billing stand-in (stubs/): Google Play's billing service cannot be reached here. This stands in
 * for the billing library under the names that the app calls, with only the members it calls; it
 * answers unpaid. The parameters of an acknowledgement: a is the purchase token.
 */
package b1;

public class a_2 {
    public String a;
}
