/*
 * Shows one dictionary word on its own screen. It places an ItemDetailFragment, built from the
 * "item_id" intent extra, in item_detail_container, and passes the toolbar's Share action on to
 * that fragment.
 */
package ufo.com.chemistry;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.ufo.chemistry.R;

/**
 * Narrow screens: one word's detail, its name in detail_toolbar.
 */
public class ItemDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item_detail);
        setSupportActionBar(findViewById(R.id.detail_toolbar));
        // Valid right after setSupportActionBar, which makes detail_toolbar the action bar that
        // shows the Up arrow.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // On recreation the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            // ItemListActivity.showItem sets "item_id"; without that extra the fragment is built
            // for id 0.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.item_detail_container, ItemDetailFragment.newInstance(getIntent().getIntExtra("item_id", 0)))
                    .commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.item_detail, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The fragment found in the container does the sharing itself.
        if (item.getItemId() == R.id.action_share) {
            ((ItemDetailFragment) getSupportFragmentManager().findFragmentById(R.id.item_detail_container)).shareItem();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
