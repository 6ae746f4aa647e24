/*
 * Lists the dictionary's words, rebuilding the adapter from DictionaryDatabase on every resume and
 * filtering it as the search text changes. A row click goes through showItem. On a wide layout it
 * swaps an ItemDetailFragment into item_detail_container; on a narrow one it starts
 * ItemDetailActivity. The options menu offers Share only while a fragment sits beside the list,
 * and also offers Settings, whose favorites_only flag is read again in onResume.
 */
package ufo.com.chemistry;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.ufo.chemistry.R;

import ufo.com.chemistry.UI.IndexableListView;
import ufo.com.chemistry.data.DictionaryAdapter;
import ufo.com.chemistry.data.DictionaryDatabase;
import ufo.com.chemistry.data.DictionaryItem;

/**
 * The launcher: the dictionary's words for the current language.
 */
public class ItemListActivity extends AppCompatActivity {
    DictionaryDatabase database;
    /**
     * Replaced on every onResume. The click and search listeners read this field when they run, so
     * they always use the newest adapter.
     */
    DictionaryAdapter adapter;
    IndexableListView listView;
    EditText searchText;
    // Wide screens show the detail beside the list, in item_detail_container.
    boolean isTwoPane;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item_list);
        setSupportActionBar(findViewById(R.id.toolbar));

        database = DictionaryDatabase.getInstance(this);
        listView = findViewById(R.id.list);
        // Enabled before the first layout, so the scroller gets its size.
        listView.setFastScrollEnabled(true);
        // True when the inflated layout contains item_detail_container, which selects the
        // side-by-side branch of showItem.
        isTwoPane = findViewById(R.id.item_detail_container) != null;
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is in the adapter's possibly filtered list, so the row's item
                // supplies the database id rather than the position.
                showItem(((DictionaryItem) adapter.getItem(position)).getId());
            }
        });

        searchText = findViewById(R.id.search);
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
        // Reapplies any text already typed, so a list rebuilt after returning from another screen
        // keeps the search filter.
        adapter.filter(searchText.getText().toString());
        listView.setAdapter(adapter);
    }

    void showItem(int id) {
        if (isTwoPane) {
            // commitNow attaches the fragment before invalidateOptionsMenu runs, so the rebuilt
            // menu's shownItem() check already sees it and shows Share.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.item_detail_container, ItemDetailFragment.newInstance(id))
                    .commitNow();
            invalidateOptionsMenu();
        } else {
            Intent intent = new Intent(this, ItemDetailActivity.class);
            // ItemDetailActivity reads the id back under the same key.
            intent.putExtra("item_id", id);
            startActivity(intent);
        }
    }

    /**
     * Null when no fragment has been placed in item_detail_container, as on the narrow layout.
     */
    ItemDetailFragment shownItem() {
        return (ItemDetailFragment) getSupportFragmentManager().findFragmentById(R.id.item_detail_container);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.item_list, menu);
        // Share is offered only for a word shown beside the list.
        menu.findItem(R.id.action_share).setVisible(shownItem() != null);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_share) {
            shownItem().shareItem();
            return true;
        }
        if (item.getItemId() == R.id.action_settings) {
            // On return, onResume rebuilds the list with the possibly changed favorites_only
            // setting.
            startActivity(new Intent(this, SettingsActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
