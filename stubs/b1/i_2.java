/*
 * Billing stand-in (stubs/): Google Play's billing service cannot be reached here. This stands in
 * for the billing library under the names that the app calls, with only the members it calls; it
 * answers unpaid. Run when a purchases query times out: reports the timeout with no purchases.
 */
package b1;

public class i_2 implements Runnable {
    private final f_2 listener;

    public i_2(f_2 listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.a(l_2.m, (java.util.List) c1.n_2.h);
    }
}
