/*
 * Shows the preferences from R.xml.preferences under an action bar whose Up arrow simply finishes
 * this screen.
 */
package ufo.com.chemistry;

import android.os.Bundle;
import android.view.MenuItem;

import com.ufo.chemistry.R;

/**
 * Settings, with the support action bar: title and Up.
 */
public class SettingsActivity extends AppCompatPreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up returns to the list, which is below this screen.
        if (item.getItemId() == android.R.id.home) {
            // Uses finish() rather than navigating up, so the existing list screen resumes instead
            // of a new one starting.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
