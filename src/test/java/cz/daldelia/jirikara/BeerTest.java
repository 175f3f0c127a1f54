/*
 * Drives the beer purchase through MainActivity under Robolectric. An unpaid start stores 8 and
 * keeps the menu item, a missing connection ends in the error dialog, and an owned purchase is
 * acknowledged at start, stores 7 and removes the item for good. The stored value is read straight
 * from the activity's preferences with the same key and default that MainActivity uses. b_2.owned
 * is static, so the @After clear keeps a purchase added in one test from making the next one start
 * as owned.
 */
package cz.daldelia.jirikara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.view.MenuItem;
import android.widget.TextView;

import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.b_2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BeerTest {

    @After
    public void emptyTheStore() {
        b_2.owned.clear();
    }

    private static MenuItem beer(MainActivity activity) {
        return shadowOf(activity).getOptionsMenu().findItem(R.id.action_beer);
    }

    private static int storedValue(MainActivity activity) {
        return activity.getPreferences(Activity.MODE_PRIVATE).getInt("stored_value", MainActivity.DEFAULT_STATE);
    }

    @Test
    public void unpaidTheBeerStaysAndItsBuyFlowEndsUnpaid() {
        MainActivity activity = Screen.start().get();
        assertEquals(8, storedValue(activity));
        assertNotNull(beer(activity));

        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_beer));
        Screen.idle(100);
        Intent buy = shadowOf(activity).getNextStartedActivity();
        // The click starts ProxyBillingActivity carrying a BUY_INTENT extra rather than buying
        // anything directly.
        assertEquals(new ComponentName(activity, ProxyBillingActivity.class), buy.getComponent());
        assertNotNull(buy.getParcelableExtra("BUY_INTENT"));

        // Running the flow with nothing owned finishes it and leaves the state unpaid at 8, with
        // the item still there.
        Activity flow = Robolectric.buildActivity(ProxyBillingActivity.class, buy).setup().get();
        Screen.idle(100);
        assertTrue(flow.isFinishing());
        assertEquals(8, storedValue(activity));
        assertNotNull(beer(activity));
    }

    @Test
    public void withoutAConnectionTheBeerShowsTheErrorDialog() {
        MainActivity activity = Screen.start().get();
        ((b_2) activity.billingClient).connected = false;
        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_beer));
        Screen.idle(100);
        // No flow activity starts; only the error dialog with its title and message shows.
        assertNull(shadowOf(activity).getNextStartedActivity());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView title = dialog.findViewById(androidx.appcompat.R.id.alertTitle);
        assertEquals(activity.getString(R.string.error_dialog_title), title.getText().toString());
        TextView message = dialog.findViewById(android.R.id.message);
        assertEquals(activity.getString(R.string.error_dialog_message), message.getText().toString());
    }

    @Test
    public void anOwnedPurchaseIsAcknowledgedAndTheBeerGoesForGood() throws Exception {
        // purchaseState 1 with acknowledged false: a purchase that is owned but not yet
        // acknowledged.
        b_2.owned.add(new Purchase("{\"productId\":\"" + MainActivity.PRODUCT
                + "\",\"purchaseToken\":\"token\",\"purchaseState\":1,\"acknowledged\":false}"));
        ActivityController<MainActivity> controller = Screen.start();
        // Starting the screen alone acknowledges it, with no menu click.
        assertTrue(b_2.owned.get(0).c.getBoolean("acknowledged"));
        assertEquals(7, storedValue(controller.get()));
        assertNull(beer(controller.get()));

        // The new activity still has no beer item because onCreate reads 7 back from preferences
        // and onCreateOptionsMenu then removes the item.
        controller.recreate();
        Screen.idle(100);
        assertNull(beer(controller.get()));
    }
}
