/*
 * Drives ItemListActivity under Robolectric. It covers the initial word list, the index strip's
 * fling, jump and fade behaviour, search filtering with highlighting, toggling favorites and
 * keeping them, the favorites_only setting, and opening Settings. The controller is kept so tests
 * can pause and resume the activity, which makes onResume rebuild the adapter from the database.
 */
package ufo.com.chemistry;

import android.content.Intent;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ufo.chemistry.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ufo.com.chemistry.data.DictionaryDatabase;
import ufo.com.chemistry.data.DictionaryDatabaseTest;
import ufo.com.chemistry.data.DictionaryItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ItemListActivityTest {
    ActivityController<ItemListActivity> controller;
    ItemListActivity activity;
    ListView listView;

    @Before
    public void setUp() throws Exception {
        // Clears the singleton first, so this test's activity opens its own copy of the database.
        DictionaryDatabaseTest.resetInstance();
        controller = Robolectric.buildActivity(ItemListActivity.class).setup();
        activity = controller.get();
        listView = activity.findViewById(R.id.list);
    }

    /**
     * Reads names from whatever adapter the list holds now, so the result reflects filtering and
     * resumes.
     */
    List<String> names() {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < listView.getAdapter().getCount(); i++) {
            names.add(((DictionaryItem) listView.getAdapter().getItem(i)).getName());
        }
        return names;
    }

    @Test
    public void startListsTheCurrentLanguageOnly() {
        List<String> names = names();
        assertEquals(13, names.size());
        assertTrue(names.contains("Oxygen"));
        assertFalse(names.contains("Sauerstoff"));
    }

    void touch(int action, float x, float y, long time) {
        long now = SystemClock.uptimeMillis();
        // The event time is offset by the given milliseconds. This is what lets a move and an up
        // sent 10 and 20 ms after the down register as a fast fling.
        listView.dispatchTouchEvent(MotionEvent.obtain(now, now + time, action, x, y, 0));
    }

    @Test
    public void indexStripAfterAFlingJumpsToTheLetterAndFadesOut() {
        float density = activity.getResources().getDisplayMetrics().density;
        // An x inside the index strip, 15 dp in from the list's right edge.
        float stripX = listView.getWidth() - 15 * density;
        // Letter C, section 3 of "#A..Z": the strip is inset by 5 dp and splits its inner height.
        float letterC = 10 * density + 3.5f * (listView.getHeight() - 20 * density) / 27;

        // For example, density 1 and a 560 px list give letterC = 10 + 3.5 × 540 / 27 = 80. Before
        // any fling the strip is not showing, so this tap leaves the list at row 0.
        touch(MotionEvent.ACTION_DOWN, stripX, letterC, 0);
        touch(MotionEvent.ACTION_UP, stripX, letterC, 0);
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(0, listView.getFirstVisiblePosition());

        // A downward fling at the top shows the strip without scrolling the list.
        touch(MotionEvent.ACTION_DOWN, 100, 50, 0);
        touch(MotionEvent.ACTION_MOVE, 100, 150, 10);
        touch(MotionEvent.ACTION_UP, 100, 250, 20);
        // With the strip now shown, the same tap scrolls so that the C section's first row,
        // position 3, is on top.
        touch(MotionEvent.ACTION_DOWN, stripX, letterC, 0);
        touch(MotionEvent.ACTION_UP, stripX, letterC, 0);
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(3, listView.getFirstVisiblePosition());

        // After the list is reset, four idle seconds let the strip fade, so tapping it again does
        // nothing.
        listView.setSelection(0);
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(4));
        touch(MotionEvent.ACTION_DOWN, stripX, letterC, 0);
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(0, listView.getFirstVisiblePosition());
    }

    @Test
    public void searchPutsPrefixMatchesFirstAndEmptyTextRestoresAll() {
        EditText search = activity.findViewById(R.id.search);
        // Typing "ox" keeps only Oxygen and Carbon dioxide, with the prefix match Oxygen ahead.
        search.setText("ox");
        assertEquals(Arrays.asList("Oxygen", "Carbon dioxide"), names());
        TextView row = listView.getAdapter().getView(1, null, listView).findViewById(R.id.text);
        Spanned text = (Spanned) row.getText();
        // The highlight span starts at the match: "Carbon di" is 9 characters, so "ox" begins at
        // index 9.
        assertEquals(9, text.getSpanStart(text.getSpans(0, text.length(), TextAppearanceSpan.class)[0]));

        search.setText("");
        assertEquals(13, names().size());
    }

    @Test
    public void favoriteImageFlipsAndStoresTheFlag() throws Exception {
        // Position 12 of the unfiltered list is Water, database id 13.
        ImageView favorite = listView.getAdapter().getView(12, null, listView).findViewById(R.id.favorite_image);
        favorite.performClick();
        assertTrue(favorite.isSelected());
        assertEquals(1, DictionaryDatabase.getInstance(activity).getItem(13).getFavorites());

        // Pausing and resuming rebuilds the adapter, so the selected state now comes from the
        // stored flag, not from the old view.
        controller.pause().resume();
        favorite = listView.getAdapter().getView(12, null, listView).findViewById(R.id.favorite_image);
        assertTrue(favorite.isSelected());
        favorite.performClick();
        assertFalse(favorite.isSelected());
        assertEquals(0, DictionaryDatabase.getInstance(activity).getItem(13).getFavorites());
    }

    @Test
    public void favoritesOnlySettingShowsOnlyFavoritesOnResume() {
        // Id 12 is Oxygen; once favorites_only is set and the activity resumes, the rebuilt list
        // holds only that one favorite.
        DictionaryDatabase.getInstance(activity).setFavorite(12, 1);
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("favorites_only", true).commit();
        controller.pause().resume();
        assertEquals(Arrays.asList("Oxygen"), names());
    }

    @Test
    public void settingsOpensFromTheMenuWithTitleAndUp() {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // Performs the menu action as a tap on the Settings item would, which starts
        // SettingsActivity.
        toolbar.getMenu().performIdentifierAction(R.id.action_settings, 0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        ActionBar actionBar = settings.getSupportActionBar();
        assertEquals("Settings", actionBar.getTitle());
        assertTrue((actionBar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);

        // Sends Up through the activity's menu path, which onOptionsItemSelected answers by
        // finishing.
        settings.onMenuItemSelected(0, new RoboMenuItem(android.R.id.home));
        assertTrue(settings.isFinishing());
    }
}
