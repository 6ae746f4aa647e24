package ufo.com.chemistry;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.ufo.chemistry.R;

import ufo.com.chemistry.UI.IndexableListView;
import ufo.com.chemistry.data.DictionaryAdapter;
import ufo.com.chemistry.data.DictionaryDatabase;

/**
 * The launcher: the dictionary's words for the current language.
 */
public class ItemListActivity extends AppCompatActivity {
    DictionaryDatabase database;
    DictionaryAdapter adapter;
    IndexableListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item_list);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        database = DictionaryDatabase.getInstance(this);
        listView = (IndexableListView) findViewById(R.id.list);
        adapter = new DictionaryAdapter(this, R.layout.list_item, database.getItems(false), database);
        listView.setAdapter(adapter);
    }
}
