/*
 * Checks the word detail flow under Robolectric. A row click opens ItemDetailActivity on narrow
 * screens, or a fragment beside the list on a wide one. A link inside a definition opens another
 * word, and Back returns to the first. Share sends the name and a plain text definition through a
 * chooser. Each test starts from a fresh DictionaryDatabase singleton and a launched
 * ItemListActivity.
 */
package ufo.com.chemistry;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.webkit.WebView;
import android.widget.ListView;

import com.ufo.chemistry.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import ufo.com.chemistry.data.DictionaryDatabaseTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ItemDetailTest {
    ItemListActivity list;

    @Before
    public void setUp() throws Exception {
        // Must run before the activity is built, so that getInstance creates a database for this
        // test's context.
        DictionaryDatabaseTest.resetInstance();
        list = Robolectric.buildActivity(ItemListActivity.class).setup().get();
    }

    /** Clicks the Water row (position 12, id 13) and opens the detail screen it starts. */
    ItemDetailActivity openWater() {
        ((ListView) list.findViewById(R.id.list)).performItemClick(null, 12, 0);
        // On the narrow default configuration the click starts an activity instead of showing a
        // fragment, and the shadow hands back that intent.
        Intent intent = shadowOf(list).getNextStartedActivity();
        return Robolectric.buildActivity(ItemDetailActivity.class, intent).setup().get();
    }

    static String title(Activity activity, int toolbarId) {
        return ((Toolbar) activity.findViewById(toolbarId)).getTitle().toString();
    }

    static String shownHtml(Activity activity) {
        // Reads the HTML last passed to the WebView's loadData, as recorded by Robolectric's
        // shadow.
        return shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadData().data;
    }

    @Test
    public void rowClickOpensTheDetailScreen() {
        ItemDetailActivity detail = openWater();
        assertEquals("Water", title(detail, R.id.detail_toolbar));
        assertTrue(shownHtml(detail).startsWith("<p>H<sub>2</sub>O: two"));
    }

    @Test
    @Config(qualifiers = "w900dp-h600dp")
    public void rowClickOnAWideScreenShowsTheDetailBesideTheList() {
        Toolbar toolbar = list.findViewById(R.id.toolbar);
        assertFalse(toolbar.getMenu().findItem(R.id.action_share).isVisible());

        ((ListView) list.findViewById(R.id.list)).performItemClick(null, 12, 0);
        // Runs work queued on the main looper before the title and menu are checked.
        shadowOf(list.getMainLooper()).idle();
        assertEquals("Chemistry Dictionary - Water", title(list, R.id.toolbar));
        assertTrue(shownHtml(list).startsWith("<p>H<sub>2</sub>O: two"));
        assertTrue(toolbar.getMenu().findItem(R.id.action_share).isVisible());
    }

    @Test
    public void linkOpensTheOtherWordAndBackReturns() {
        ItemDetailActivity detail = openWater();
        WebView webView = detail.findViewById(R.id.webview);
        // Simulates tapping a link in Water's definition; the test expects id 12 to show Oxygen.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "x-data://local12");
        shadowOf(detail.getMainLooper()).idle();
        assertEquals("Oxygen", title(detail, R.id.detail_toolbar));

        // Back is expected to undo the link step and show Water again.
        detail.onBackPressed();
        shadowOf(detail.getMainLooper()).idle();
        assertEquals("Water", title(detail, R.id.detail_toolbar));
    }

    @Test
    public void shareSendsNameAndPlainDefinitionThroughTheChooser() {
        ItemDetailActivity detail = openWater();
        ((Toolbar) detail.findViewById(R.id.detail_toolbar)).getMenu().performIdentifierAction(R.id.action_share, 0);
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("Water", send.getStringExtra(Intent.EXTRA_SUBJECT));
        // trim() drops surrounding whitespace, so only the uppercase name line and the tag-free
        // definition are compared.
        assertEquals("WATER\nH2O: two hydrogen atoms and one oxygen atom.", send.getStringExtra(Intent.EXTRA_TEXT).trim());
    }
}
