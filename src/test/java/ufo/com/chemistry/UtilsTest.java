/*
 * Checks the Utils helpers: the premium flag read from MyPrefsFile, input normalization, and link
 * id parsing.
 */
package ufo.com.chemistry;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void publicHelpers() {
        Context context = RuntimeEnvironment.getApplication();
        assertFalse(Utils.isPremium(context));
        context.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE).edit().putBoolean("premium_key", true).commit();
        assertTrue(Utils.isPremium(context));

        // The expected result has the surrounding spaces trimmed, the letters lowercased and the
        // single quote doubled.
        assertEquals("o''brien", Utils.sanitize("  O'Brien "));
        assertEquals(12, Utils.parseItemId("x-data://local12"));
    }
}
