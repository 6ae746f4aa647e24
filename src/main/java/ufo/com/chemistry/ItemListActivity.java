package ufo.com.chemistry;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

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
    EditText searchText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item_list);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        database = DictionaryDatabase.getInstance(this);
        listView = (IndexableListView) findViewById(R.id.list);
        // Enabled before the first layout, so the scroller gets its size.
        listView.setFastScrollEnabled(true);

        searchText = (EditText) findViewById(R.id.search);
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                adapter.filter(s.toString());
            }
        });
    }

    /**
     * Rebuilds the list each time, so a change of the "favorites_only" setting shows on return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        boolean onlyFavorites = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("favorites_only", false);
        adapter = new DictionaryAdapter(this, R.layout.list_item, database.getItems(onlyFavorites), database);
        adapter.filter(searchText.getText().toString());
        listView.setAdapter(adapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.item_list, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_settings) {
            startActivity(new Intent(this, SettingsActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
