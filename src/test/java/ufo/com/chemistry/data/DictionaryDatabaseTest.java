/*
 * Tests the asset copy done by DictionaryDatabase.copyDatabase. An existing file is kept while the
 * stored db_version matches dbVersion, and is replaced by the asset once they differ. A copy from
 * a missing asset throws and leaves no file. resetInstance is shared with the activity tests, so
 * each test starts with a new singleton.
 */
package ufo.com.chemistry.data;

import android.content.Context;
import android.preference.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

@RunWith(RobolectricTestRunner.class)
public class DictionaryDatabaseTest {

    /** Drops the singleton, whose context and files belong to an earlier test. */
    public static void resetInstance() throws Exception {
        // Reflection sets the static instance field to null, so the next getInstance call builds a
        // new object.
        Field instance = DictionaryDatabase.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Before
    public void setUp() throws Exception {
        resetInstance();
    }

    @Test
    public void copyDatabaseRecopiesOnlyWhenDbVersionChanges() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        DictionaryDatabase database = DictionaryDatabase.getInstance(context);
        File file = context.getDatabasePath("base.db");
        byte[] asset;
        try (InputStream in = context.getAssets().open("base.db")) {
            asset = in.readAllBytes();
        }

        // A one-byte marker file shows whether the next call copies: with the version unchanged,
        // it stays 1 byte long.
        Files.write(file.toPath(), new byte[]{1});
        database.copyDatabase(context, "base.db");
        assertEquals(1, file.length());

        // Setting dbVersion to 2, which differs from the stored or default 1, makes the call
        // replace the file and store 2 as db_version.
        database.dbVersion = 2;
        database.copyDatabase(context, "base.db");
        assertArrayEquals(asset, Files.readAllBytes(file.toPath()));
        assertEquals(2, PreferenceManager.getDefaultSharedPreferences(context).getInt("db_version", 1));
    }

    @Test
    public void failedCopyLeavesNoFileAndStopsTheStart() {
        Context context = RuntimeEnvironment.getApplication();
        DictionaryDatabase database = DictionaryDatabase.getInstance(context);

        assertThrows(RuntimeException.class, () -> database.copyDatabase(context, "missing.db"));
        assertFalse(context.getDatabasePath("base.db").exists());
    }
}
