/*
 * Robolectric tests that drive MainActivity over the bundled book. JUnit builds a fresh instance
 * per test, so each test starts from a newly set-up activity showing the top-level list. The
 * helpers read row titles and tap views, settling the looper and drawer afterwards. The tests
 * cover listing and image extraction, going into a part and back, an essay with its picture, bad
 * input, the drawer menu's selection and a banner fetched from a local mock server.
 */
package ua.lannodor.handbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.time.Duration;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ua.lannodor.handbook.activities.MainActivity;
import ua.lannodor.handbook.exception.BookException;
import ua.lannodor.handbook.fragment.HeadListFragment;

@RunWith(RobolectricTestRunner.class)
public class HandbookTest {

    private final MainActivity activity = Robolectric.setupActivity(MainActivity.class);
    private final Toolbar toolbar = activity.findViewById(R.id.toolbar);

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Each row text is followed by a separator, so three rows give
     * "Poverty|Unemployment|Homelessness|".
     */
    private String titles() {
        ViewGroup list = list();
        String titles = "";
        for (int i = 0; i < list.getChildCount(); i++) {
            titles += ((TextView) list.getChildAt(i)).getText() + "|";
        }
        return titles;
    }

    // A tap; Robolectric draws no frames, so the drawer is settled here.
    private void tap(ViewGroup list, int position) {
        list.getChildAt(position).performClick();
        // Runs main-thread work queued up to one second ahead, which includes the committed
        // fragment transaction.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Advances the drawer's settling so its open state reflects the tap.
        activity.findViewById(R.id.drawer).computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ViewGroup list() {
        return activity.findViewById(R.id.list);
    }

    @Test
    public void opensTheBookWithItsParts() throws BookException {
        assertEquals("Social problems essays", text(R.id.title));
        assertNull(toolbar.getNavigationIcon());
        assertEquals("Poverty|Unemployment|Homelessness|", titles());
        // Reading the book must have written its images into the folder the activity set.
        assertTrue(new File(Path.IMAGE_DIR + "chart.png").isFile());
        Section book = Book.read(new ByteArrayInputStream("<body/>".getBytes())); // a book without parts
        // commitNow applies the replacement before the next assertion, unlike commit.
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.content, HeadListFragment.newInstance(book, activity)).commitNow();
        assertNull(toolbar.getNavigationIcon());
    }

    @Test
    public void browsesIntoAPartAndBack() {
        tap(list(), 0);
        assertEquals("Causes of poverty|Fighting poverty|", titles());
        tap(toolbar, toolbar.getChildCount() - 1); // the back arrow, added last
        assertEquals("Poverty|Unemployment|Homelessness|", titles());
        assertNull(toolbar.getNavigationIcon());
    }

    @Test
    public void readsTheEssayWithItsPicture() {
        tap(list(), 1);
        assertEquals("Unemployment", text(R.id.title));
        Spanned text = (Spanned) ((TextView) activity.findViewById(R.id.text)).getText();
        assertTrue(text.toString().contains("the day loses its shape"));
        // Takes the first image span; an article without any would make this index throw.
        Drawable picture = text.getSpans(0, text.length(), ImageSpan.class)[0].getDrawable();
        // The span's drawable must report a 20x10 intrinsic size.
        assertEquals("20x10", picture.getIntrinsicWidth() + "x" + picture.getIntrinsicHeight());
    }

    @Test
    public void rejectsAMalformedBook() {
        // The two inputs take both failure paths: the first is not XML at all, and the second
        // parses but has no body.
        for (String book : new String[] {"not a book", "<FictionBook/>"}) {
            try {
                Book.read(new ByteArrayInputStream(book.getBytes()));
                fail(book);
            } catch (BookException e) {
                assertNotNull(e.getMessage());
            }
        }
    }

    @Test
    public void rightMenuOpensAPartAndMarksIt() {
        // Triggers the toolbar action by id 0, the id an item added by title alone receives, which
        // opens the drawer.
        toolbar.getMenu().performIdentifierAction(0, 0);
        DrawerLayout drawer = activity.findViewById(R.id.drawer);
        ViewGroup menu = (ViewGroup) activity.getMenu().getView();
        tap(menu, 3); // the blank last entry opens nothing
        // The placeholder entry has no click listener, so the drawer stays open.
        assertTrue(drawer.isDrawerOpen(GravityCompat.END));
        tap(menu, 2);
        assertFalse(drawer.isDrawerOpen(GravityCompat.END));
        assertEquals("Homelessness", text(R.id.title));
        // Only the chosen row carries a highlight; the other rows get an explicit zero.
        assertEquals(0xFFFFE082, ((ColorDrawable) menu.getChildAt(2).getBackground()).getColor());
        assertEquals(0, ((ColorDrawable) menu.getChildAt(1).getBackground()).getColor());
    }

    @Test
    public void topBannerOpensItsUrl() throws Exception {
        MockWebServer server = new MockWebServer();
        String api = server.url("/").toString();
        // The property gets the server root without its trailing slash.
        System.setProperty("handbook.api", api.substring(0, api.length() - 1));
        tap(list(), 2);
        activity.findViewById(R.id.head_image).performClick(); // no banner yet: nothing to open
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Both banners' image URLs point back at the mock server.
        server.enqueue(new MockResponse().setBody("[{'bnr_url':'https://example.com/top','bnr_image':'" + api
                + "top'},{'bnr_url':'https://example.com/bottom','bnr_image':'" + api + "bottom'}]"));
        // Waits up to 100 rounds of 50 ms, about five seconds, for at least three requests to
        // reach the server, idling the main looper each round.
        for (int i = 0; i < 100 && server.getRequestCount() < 3; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        activity.findViewById(R.id.head_image).performClick();
        // The head image opens the first banner's page through a started activity.
        assertEquals("https://example.com/top", shadowOf(activity).getNextStartedActivity().getDataString());
        server.shutdown();
    }
}
