/*
 * Opens a dictionary SQLite database that ships as an app asset, and serves list rows, single
 * entries and favorite updates. The first getInstance call runs the constructor. It copies the
 * asset into the app's databases folder when the file is missing or when the stored db_version
 * preference differs from dbVersion. Only after that does it open the file through a
 * SQLiteOpenHelper whose onCreate and onUpgrade are empty, so the schema comes only from the
 * copied file. All queries then share that one writable connection. getItems leaves definitions
 * out for the list, while getItem also decodes the definition blob of one entry.
 */
package ufo.com.chemistry.data;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.preference.PreferenceManager;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import ufo.com.chemistry.BlobDecoder;
import ufo.com.chemistry.Utils;

public class DictionaryDatabase {


    /**
     * Built by the first getInstance call and reused after that, together with the context passed
     * on that call.
     */
    private static DictionaryDatabase instance;

    public final String tableName = "dictionary";

    public final String databaseName = "base.db";

    public final String idColumn = "_id";

    public final String langColumn = "Lang";

    public final String urlColumn = "Url";

    public final String nameColumn = "Name";

    public final String searchNameColumn = "Name4Search";

    public final String definitionColumn = "Definition";

    public final String favoritesColumn = "is_favorites";


    private  SQLiteOpenHelper helper;
    private  SQLiteDatabase database;
    private Context context = null;

    public String packageName;
    public String databaseDir = "data/data/" + packageName + "/databases";
    public int dbVersion = 1;

    String databasePath = "";

    private DictionaryDatabase(Context context){
        this.context = context;

        packageName = this.context.getPackageName();
        // The directory and path are set from the platform's database location before copyDatabase
        // runs, since it copies to databasePath.
        databaseDir = this.context.getDatabasePath(databaseName).getParent();
        databasePath = databaseDir + "/" + databaseName;

        // The copy must come before getWritableDatabase, which would otherwise create an empty
        // file under this name and make databaseExists true, so the asset would never be copied.
        copyDatabase(this.context, databaseName);

        helper = new SQLiteOpenHelper(this.context,
                databaseName,
                null,
                dbVersion) {
            @Override
            public void onCreate(SQLiteDatabase db) {

            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };


        database = helper.getWritableDatabase();

    }


    /**
     * Later calls ignore their context argument and return the first instance.
     */
    public static DictionaryDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new DictionaryDatabase(context);
        }

        return instance;
    }

    private boolean databaseExists(String databaseName){
        return new File(databaseDir + "/" + databaseName).exists();
    }

    public ArrayList<DictionaryItem> getItems(boolean onlyFavorites) {
        ArrayList<DictionaryItem> items = new ArrayList<>();

        // Lists only rows whose Lang equals Utils.version; with onlyFavorites, rows must also have
        // is_favorites = 1.
        String query = "SELECT * FROM " + tableName + " WHERE " + langColumn + " = " + Utils.version;

        if (onlyFavorites){
            query = "SELECT * FROM " + tableName + " WHERE " + langColumn + " = " + Utils.version + " AND " + favoritesColumn + " = 1";
        }

        Cursor c = database.rawQuery(query, null);

        // No matching rows give an empty list; the definition column is not read, so listed items
        // have a null definition.
        if (c != null &&  c.getCount() > 0 && c.moveToFirst()) {
            do {
                DictionaryItem item = new DictionaryItem();

                item.id = c.getInt(c.getColumnIndex(idColumn));
                item.lang = c.getInt(c.getColumnIndex(langColumn));
                item.url = c.getString(c.getColumnIndex(urlColumn));
                item.favorites = c.getInt(c.getColumnIndex(favoritesColumn));
                item.name = c.getString(c.getColumnIndex(nameColumn));
                item.searchName = c.getString(c.getColumnIndex(searchNameColumn));

                items.add(item);

            } while (c.moveToNext());
        }
        c.close();

        return items;
    }

    public DictionaryItem getItem(int id) throws IOException {
        Utils.log("DictionaryDatabase.getItem id = " + id);

        String query = "SELECT * FROM " + tableName + " WHERE " + idColumn + " = " + id;

        Cursor c = database.rawQuery(query, null);

        DictionaryItem item = new DictionaryItem();

        // When no row has this id, the method returns a fresh item with id 0 and a null name and
        // definition.
        if (c != null &&  c.getCount() > 0 && c.moveToFirst()) {

            item.id = id;
            item.lang = c.getInt(c.getColumnIndex(langColumn));
            item.url = c.getString(c.getColumnIndex(urlColumn));
            item.favorites = c.getInt(c.getColumnIndex(favoritesColumn));
            item.name = c.getString(c.getColumnIndex(nameColumn));
            item.searchName = c.getString(c.getColumnIndex(searchNameColumn));

            // The stored definition is a blob that BlobDecoder.decode turns into the item's text.
            byte[] definition = c.getBlob(c.getColumnIndex(definitionColumn));
            item.definition = BlobDecoder.decode(definition);
        }
        c.close();

        return item;
    }

    /**
     * Updates only the row whose _id is id; with no such row, nothing changes.
     */
    public void setFavorite(int id, int favorites){
        ContentValues cv = new ContentValues();
        cv.put(favoritesColumn, favorites);

        String whereClause = idColumn + " = " + id;

        database.update(tableName, cv, whereClause, null);
    }

    public void copyDatabase(Context context, String databaseName) {

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

        // A missing preference reads as 1, so an existing file with no recorded version is kept
        // while dbVersion stays 1; raising dbVersion to 2 deletes it, so the asset is copied again
        // below.
        if(databaseExists(databaseName) && prefs.getInt("db_version",1) != dbVersion ){
            File fdelete = new File(databasePath);
            if (fdelete.exists()) {
                //если версия приложения была увеличена, удаляем бд из папки приложения
                fdelete.delete();
            }
        }


        if(!databaseExists(databaseName)) {//проверяем на существование БД
            //если нет, то выполняем наш код:
            //Open your local db as the input stream
            try {

                // The databases folder may not exist yet on a fresh install, and FileOutputStream
                // cannot create it.
                File dir = new File(databaseDir);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                AssetManager manager = context.getAssets();
                File outFile = new File(databasePath);
                // The streams are closed on every path, also when the copy fails.
                try (OutputStream os = new FileOutputStream(outFile);
                     InputStream myInput = manager.open(databaseName);
                     BufferedInputStream bufferinstream = new BufferedInputStream(myInput)) {
                    byte[] buffer = new byte[1024];
                    int length;
                    // Only the bytes read are written, so a short last chunk is copied exactly.
                    while ((length = bufferinstream.read(buffer, 0, buffer.length))!=-1)
                    {
                        os.write(buffer, 0, length);
                    }
                    os.flush();
                }

                // The version is stored only after the copy succeeds, so a failed copy never marks
                // the file as current.
                SharedPreferences.Editor edit = prefs.edit();
                edit.putInt("db_version",dbVersion);
                edit.commit();

            } catch (IOException e) {
                // A failed copy must not be opened as the database: the partial file is removed,
                // so the next start copies the asset again, and the error stops the start.
                new File(databasePath).delete();
                throw new RuntimeException(e);
            }

        }
    }

}
