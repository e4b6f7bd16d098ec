/*
 * Opens the app, prints each top-level title as a dash-prefixed line, taps the second entry and
 * then prints what the article screen shows. After the tap it sleeps and idles the main looper
 * thirty times, about three seconds, so posted and delayed work can finish. Text views print their
 * text; image views print their drawable's width, which needs a drawable to have been set by then.
 */
package ua.lannodor.handbook;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ua.lannodor.handbook.activities.MainActivity;

/** The README's start: runs the app under Robolectric and prints what it shows. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws InterruptedException {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ViewGroup list = activity.findViewById(R.id.list);
        for (int i = 0; i < list.getChildCount(); i++) {
            System.out.println("- " + ((TextView) list.getChildAt(i)).getText());
        }
        list.getChildAt(1).performClick();
        for (int i = 0; i < 30; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        for (int id : new int[] {R.id.head_image, R.id.text, R.id.bottom_image}) {
            View view = activity.findViewById(id);
            System.out.println(view instanceof TextView ? ((TextView) view).getText()
                    : "[banner " + ((ImageView) view).getDrawable().getIntrinsicWidth() + "px wide]");
        }
    }
}
