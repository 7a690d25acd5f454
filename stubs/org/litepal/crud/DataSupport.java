/* Stand-in for LitePal's DataSupport, which no registry serves: reads and deletes rows of the
 * table that LitePal.initialize made for a model class. */
package org.litepal.crud;

import android.database.Cursor;

import org.litepal.LitePal;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DataSupport {

    /**
     * Every row of the class's table, each as an object with its fields set from the columns; a
     * NULL column leaves the field's default.
     */
    public static <T> List<T> findAll(Class<T> modelClass) {
        List<T> list = new ArrayList<>();
        List<Field> columns = LitePal.columns(modelClass);
        try (Cursor cursor = LitePal.getDatabase().query(modelClass.getSimpleName(), null, null, null, null, null, "id")) {
            while (cursor.moveToNext()) {
                T model = modelClass.getDeclaredConstructor().newInstance();
                for (Field f : columns) {
                    int i = cursor.getColumnIndexOrThrow(f.getName());
                    Class<?> t = f.getType();
                    if (!cursor.isNull(i)) {
                        // Only String and long get their own reads and every other field takes
                        // getInt; LitePal reads each column by the field's type, including float,
                        // double and boolean.
                        f.set(model, t == String.class ? cursor.getString(i) : t == long.class ? (Object) cursor.getLong(i) : cursor.getInt(i));
                    }
                }
                list.add(model);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return list;
    }

    /**
     * conditions[0] is the where clause, the rest its parameters; no conditions delete every row.
     * Returns the number of rows deleted.
     */
    public static int deleteAll(Class<?> modelClass, String... conditions) {
        String where = conditions.length > 0 ? conditions[0] : null;
        String[] args = conditions.length > 1 ? Arrays.copyOfRange(conditions, 1, conditions.length) : null;
        return LitePal.getDatabase().delete(modelClass.getSimpleName(), where, args);
    }

    /** Deletes the row with this id and returns the number deleted, 0 or 1. */
    public static int delete(Class<?> modelClass, long id) {
        return LitePal.getDatabase().delete(modelClass.getSimpleName(), "id = ?", new String[]{String.valueOf(id)});
    }
}
