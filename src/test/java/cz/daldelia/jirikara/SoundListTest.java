/*
 * Checks that the loaded list shows 45 distinct captions in a fixed order, keeps the same list
 * across a recreate without loading again, and still ends with every row when the activity is
 * stopped partway through loading and then brought back.
 */
package cz.daldelia.jirikara;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h4000dp")
public class SoundListTest {

    @Test
    public void showsEveryCaptionOnceInOrderAndARecreateDoesNotLoadAgain() {
        ActivityController<MainActivity> controller = Screen.start();
        List<String> captions = Screen.captions(controller.get());
        assertEquals(45, captions.size());
        // A set of the same size as the list proves that no caption appears twice.
        assertEquals(45, new HashSet<>(captions).size());
        assertEquals("Anglie, Anglie, Anglie!", captions.get(0));
        assertEquals("Pepo...", captions.get(10));
        assertEquals("Východní tažení 41-45!", captions.get(44));

        // After a recreate the view model still holds exactly 45 items, so the new activity shows
        // the same captions and nothing is added again.
        controller.recreate();
        Screen.idle(1000);
        assertEquals(captions, Screen.captions(controller.get()));
        assertEquals(45, controller.get().mainViewModel.getSoundItems().getValue().size());
    }

    @Test
    public void leavingWhileItLoadsAndComingBackShowsEveryRow() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create().start().resume();
        // The adapter announces each row that the list gains.
        RecyclerView.Adapter<?> adapter = controller.get().binding.getRecyclerView().getAdapter();
        // A one-element array lets the anonymous observer update the count; the count starts from
        // the rows already present.
        int[] rows = {adapter.getItemCount()};
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                rows[0] += itemCount;
            }
        });
        // At 50 ms the load is still running when the activity is paused and stopped; it then
        // idles a full second while stopped.
        Screen.idle(50);
        controller.pause().stop();
        Screen.idle(1000);
        controller.start().resume().visible();
        Screen.idle(100);
        assertEquals(45, Screen.captions(controller.get()).size());
        // The starting count plus every insertion must total 45, so no row was announced twice or
        // missed.
        assertEquals(45, rows[0]);
    }
}
