/*
 * Stand-in for LitePal, which no reachable registry serves: only the members YuDian calls, doing
 * the real work on Android's SQLite. assets/litepal.xml names the database, its version and the
 * mapped classes; each class gets a table named after it, with a column per field (int, long or
 * String) and id as the generated key.
 */
package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class LitePal {
    private static SQLiteDatabase database;

    /**
     * Opens the database that litepal.xml describes, creating the mapped tables it lacks.
     */
    public static void initialize(Context context) {
        String name = null;
        int version = 1;
        List<Class<?>> classes = new ArrayList<>();
        try (InputStream in = context.getAssets().open("litepal.xml")) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                String value = parser.getAttributeValue(null, "value");
                switch (parser.getName()) {
                    case "dbname":
                        name = value;
                        break;
                    case "version":
                        version = Integer.parseInt(value);
                        break;
                    case "mapping":
                        classes.add(Class.forName(parser.getAttributeValue(null, "class"), true, context.getClassLoader()));
                        break;
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("litepal.xml can't be read", e);
        }
        if (database != null) {
            database.close();
        }
        // The database is opened here at once; LitePal's own initialize only stores the context
        // and opens the database on first use.
        database = new SQLiteOpenHelper(context, name + ".db", null, version) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                for (Class<?> modelClass : classes) {
                    StringBuilder sql = new StringBuilder("create table if not exists " + table(modelClass) + " (");
                    for (Field field : fields(modelClass)) {
                        sql.append(field.getName()).append(field.getName().equals("id") ? " integer primary key autoincrement, "
                                : field.getType() == String.class ? " text, " : " integer, ");
                    }
                    db.execSQL(sql.substring(0, sql.length() - 2) + ")");
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                // A version bump here only creates missing tables; LitePal itself also adds and
                // drops columns of existing tables to match the mapped fields.
                onCreate(db);
            }
        }.getWritableDatabase();
    }

    public static SQLiteDatabase getDatabase() {
        return database;
    }

    public static <T> T find(Class<T> modelClass, long id) {
        List<T> found = query(modelClass, "id = ?", String.valueOf(id));
        return found.isEmpty() ? null : found.get(0);
    }

    /**
     * Every row, in id order.
     */
    public static <T> List<T> findAll(Class<T> modelClass) {
        return query(modelClass, null);
    }

    public static int delete(Class<?> modelClass, long id) {
        return database.delete(table(modelClass), "id = ?", new String[]{String.valueOf(id)});
    }

    public static int update(Class<?> modelClass, ContentValues values, long id) {
        return database.update(table(modelClass), values, "id = ?", new String[]{String.valueOf(id)});
    }

    public static String table(Class<?> modelClass) {
        return modelClass.getSimpleName().toLowerCase();
    }

    /**
     * The stored fields of a model class, made accessible: all but static and transient ones.
     */
    public static List<Field> fields(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Field field : modelClass.getDeclaredFields()) {
            if ((field.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) == 0) {
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    private static <T> List<T> query(Class<T> modelClass, String selection, String... args) {
        List<T> models = new ArrayList<>();
        try (Cursor cursor = database.query(table(modelClass), null, selection, args, null, null, "id")) {
            while (cursor.moveToNext()) {
                T model = modelClass.newInstance();
                for (Field field : fields(modelClass)) {
                    int column = cursor.getColumnIndexOrThrow(field.getName());
                    Class<?> type = field.getType();
                    if (!cursor.isNull(column)) {
                        // Only int, long and String fields are read back here; LitePal itself also
                        // maps boolean, float, double, Date and other types.
                        field.set(model, type == int.class || type == Integer.class ? (Object) cursor.getInt(column)
                                : type == long.class || type == Long.class ? (Object) cursor.getLong(column) : cursor.getString(column));
                    }
                }
                models.add(model);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return models;
    }
}
