/* Stand-in for LitePal, which no registry serves: a small working replacement on Android's SQLite
 * with only the members this project calls. */
package org.litepal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

public class LitePal {

    private static SQLiteOpenHelper sHelper;

    /**
     * Reads assets/litepal.xml: the database name, its version and the mapped classes, each of
     * which gets a table named after it with a column per field.
     */
    public static void initialize(Context context) {
        // Reads the file at once and throws on failure; LitePal's initialize only stores the
        // context.
        try (InputStream in = context.getAssets().open("litepal.xml")) {
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
            String dbName = value(doc, "dbname");
            int version = Integer.parseInt(value(doc, "version"));
            NodeList mappings = doc.getElementsByTagName("mapping");
            final List<Class<?>> classes = new ArrayList<>();
            for (int i = 0; i < mappings.getLength(); i++) {
                classes.add(Class.forName(((Element) mappings.item(i)).getAttribute("class")));
            }
            sHelper = new SQLiteOpenHelper(context, dbName + ".db", null, version) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    for (Class<?> c : classes) {
                        db.execSQL(createTable(c));
                    }
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                    // Only missing tables get made, so old tables keep their columns; LitePal
                    // alters them to match the mapped classes.
                    onCreate(db);
                }
            };
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read litepal.xml", e);
        }
    }

    public static SQLiteDatabase getDatabase() {
        return sHelper.getWritableDatabase();
    }

    /** The fields stored as columns: all but static and synthetic ones. */
    public static List<Field> columns(Class<?> c) {
        List<Field> fields = new ArrayList<>();
        for (Field f : c.getDeclaredFields()) {
            if (!Modifier.isStatic(f.getModifiers()) && !f.isSynthetic()) {
                f.setAccessible(true);
                fields.add(f);
            }
        }
        return fields;
    }

    private static String createTable(Class<?> c) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + c.getSimpleName()
                + " (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field f : columns(c)) {
            if (!f.getName().equals("id")) {
                // Non-String fields all become INTEGER here; LitePal maps double and float to
                // REAL.
                sql.append(", ").append(f.getName()).append(f.getType() == String.class ? " TEXT" : " INTEGER");
            }
        }
        return sql.append(")").toString();
    }

    private static String value(Document doc, String tag) {
        return ((Element) doc.getElementsByTagName(tag).item(0)).getAttribute("value");
    }
}
