/*
 * Starts the launcher activity under Robolectric and prints its toolbar title in brackets, then
 * every listed word's name, one per line. main runs the same test through JUnitCore and exits with
 * 0 on success and 1 on failure.
 */
package ufo.com.chemistry;

import android.support.v7.widget.Toolbar;
import android.widget.ListView;

import com.ufo.chemistry.R;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ufo.com.chemistry.data.DictionaryItem;

/**
 * Starts the app under Robolectric and prints what the launcher screen shows. Asserts nothing;
 * run it with: mvn -q test-compile exec:java
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    public static void main(String[] args) {
        System.exit(JUnitCore.runClasses(AppStart.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() {
        // setup() drives create, start and resume, so onResume has already attached the adapter
        // read below.
        ItemListActivity activity = Robolectric.buildActivity(ItemListActivity.class).setup().get();
        System.out.println("[" + ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle() + "]");
        ListView list = activity.findViewById(R.id.list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            System.out.println(((DictionaryItem) list.getAdapter().getItem(i)).getName());
        }
    }
}
