package ufo.com.chemistry;

import android.widget.ListView;

import com.ufo.chemistry.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import ufo.com.chemistry.data.DictionaryDatabaseTest;
import ufo.com.chemistry.data.DictionaryItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ItemListActivityTest {
    ItemListActivity activity;
    ListView listView;

    @Before
    public void setUp() throws Exception {
        DictionaryDatabaseTest.resetInstance();
        activity = Robolectric.buildActivity(ItemListActivity.class).setup().get();
        listView = (ListView) activity.findViewById(R.id.list);
    }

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
}
