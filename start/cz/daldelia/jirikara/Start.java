package cz.daldelia.jirikara;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * The start: launches MainActivity under Robolectric, the host, on a screen tall enough for the
 * whole list, lets the list load, prints the rows' captions in order and exits. It asserts
 * nothing. Run it with: mvn -q process-test-classes -Pstart
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h4000dp")
public class Start {

    public static void main(String[] args) {
        Result result = new JUnitCore().run(Start.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The list loads one clip each 10 ms of the main looper's clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ViewGroup list = activity.binding.getRecyclerView();
        for (int row = 0; row < list.getChildCount(); row++) {
            TextView title = list.getChildAt(row).findViewById(R.id.title);
            System.out.println(title.getText());
        }
    }
}
