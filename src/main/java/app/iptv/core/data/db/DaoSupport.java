/*
 * Subclasses call the protected helpers with SQL and arguments. bind turns Booleans into 1 and 0,
 * read builds one object per cursor row through reflection, and values builds the ContentValues
 * for insertRow and updateRow. Both directions rely on two process-wide caches shared by every DAO
 * and thread: the column list of each table and the field map of each class, each filled on first
 * use. Every call opens its own cursor or statement, and only insertRows groups several writes in
 * one transaction.
 */
package app.iptv.core.data.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.dorvobex.iptv.player.models.BaseModel;
import com.dorvobex.iptv.player.models.EPGModel;
import com.dorvobex.iptv.player.models.LiveChannelBaseModel;
import com.dorvobex.iptv.player.models.LiveChannelModel;
import com.dorvobex.iptv.player.models.LiveChannelModel247;
import com.dorvobex.iptv.player.models.SeriesModel;
import com.dorvobex.iptv.player.models.VodModel;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Common base of the DAO implementations that AppDatabase_Impl builds. Every statement goes
 * through the database's open helper with its values bound as parameters. Rows are mapped by name:
 * a result column fills the entity field of the same name, and an entity is written through the
 * fields named like the columns of its table. The table is the entity's simple class name, and its
 * columns and primary key are read from the schema itself (PRAGMA table_info), so fields that are
 * not columns are never written.
 */
public abstract class DaoSupport {
    /**
     * Filled once per table and never refreshed, so a column added to a table later in the process
     * is not written.
     */
    private static final Map<String, String[]> COLUMNS = new ConcurrentHashMap<>();
    private static final Map<Class<?>, Map<String, Field>> FIELDS = new ConcurrentHashMap<>();

    protected final RoomDatabase database;

    protected DaoSupport(RoomDatabase database) {
        this.database = database;
    }

    protected SupportSQLiteDatabase db() {
        return database.getOpenHelper().getWritableDatabase();
    }

    protected <T> List<T> list(Class<T> type, String sql, Object... args) {
        List<T> rows = new ArrayList<>();
        // try-with-resources closes the cursor even when read throws on a row.
        try (Cursor cursor = db().query(sql, bind(args))) {
            while (cursor.moveToNext()) {
                rows.add(read(cursor, type));
            }
        }
        return rows;
    }

    // The first row, or null when the query finds none.
    protected <T> T first(Class<T> type, String sql, Object... args) {
        return firstOf(list(type, sql, args));
    }

    protected static <T> T firstOf(List<T> rows) {
        return rows.isEmpty() ? null : rows.get(0);
    }

    // The first column of the first row as a number, 0 when there is none.
    protected long number(String sql, Object... args) {
        try (Cursor cursor = db().query(sql, bind(args))) {
            // NULL and no row both give 0, so callers cannot tell a missing row from a stored 0;
            // findId relies on 0 meaning none.
            return cursor.moveToFirst() && !cursor.isNull(0) ? cursor.getLong(0) : 0;
        }
    }

    protected String text(String sql, Object... args) {
        try (Cursor cursor = db().query(sql, bind(args))) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    protected void exec(String sql, Object... args) {
        db().execSQL(sql, bind(args));
    }

    // Insert, replacing a row with the same key.
    protected void insertRow(Object entity) {
        // With CONFLICT_REPLACE, a row that clashes on the key or a unique column is removed
        // first, and then the new row goes in.
        db().insert(table(entity), SQLiteDatabase.CONFLICT_REPLACE, values(entity));
    }

    protected void insertRows(List<?> entities) {
        SupportSQLiteDatabase db = db();
        // The whole list runs in one transaction: if any insert throws, setTransactionSuccessful
        // is skipped and endTransaction rolls every insert back.
        db.beginTransaction();
        try {
            for (Object entity : entities) {
                insertRow(entity);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    // Update of the row with the entity's key; returns the number of rows changed.
    protected int updateRow(Object entity) {
        String table = table(entity);
        // columns puts the primary key first; a table without one would use its first column.
        String key = columns(table)[0];
        // The key value is taken from the entity and is also written in values unless it is 0.
        return db().update(table, SQLiteDatabase.CONFLICT_ABORT, values(entity), key + " = ?", new Object[]{get(entity, key)});
    }

    protected void deleteRow(Object entity) {
        String table = table(entity);
        String key = columns(table)[0];
        db().delete(table, key + " = ?", new Object[]{get(entity, key)});
    }

    // Channel rows with the programmes of their EPG channel id, as the *WithEpg models (type).
    protected <W> List<W> withEpg(Class<W> type, List<? extends LiveChannelBaseModel> channels) {
        List<W> rows = new ArrayList<>();
        for (LiveChannelBaseModel channel : channels) {
            // type needs a no-argument constructor and fields named liveTVModel and epg_list; each
            // channel adds one EPG query keyed by its epg_channel_id.
            W row = newInstance(type);
            set(row, "liveTVModel", channel);
            set(row, "epg_list", epg(channel.getEpg_channel_id()));
            rows.add(row);
        }
        return rows;
    }

    protected List<EPGModel> epg(String epgChannelId) {
        return list(EPGModel.class, "SELECT * FROM EPGModel WHERE epg_channel_id = ? ORDER BY start_time", epgChannelId);
    }

    // The rows of the four channel tables (live, 24/7, movies, series) that match the condition.
    protected List<BaseModel> channelTables(String where, Object... args) {
        List<BaseModel> rows = new ArrayList<>();
        // The same condition and arguments are bound to each table in turn, so the condition may
        // use only columns that all four tables share; results keep this table order.
        for (Class<? extends BaseModel> type : new Class[]{LiveChannelModel.class, LiveChannelModel247.class, VodModel.class, SeriesModel.class}) {
            rows.addAll(list(type, "SELECT * FROM " + type.getSimpleName() + " WHERE " + where, args));
        }
        return rows;
    }

    private static Object[] bind(Object[] args) {
        Object[] bound = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            // For example, (true, 5L, "x") becomes (1L, 5L, "x"); other types pass through to the
            // query unchanged.
            bound[i] = args[i] instanceof Boolean ? ((Boolean) args[i] ? 1L : 0L) : args[i];
        }
        return bound;
    }

    private static String table(Object entity) {
        // The entity's class name is the table name, so a subclass instance would address a table
        // named after the subclass.
        return entity.getClass().getSimpleName();
    }

    // Column names of a table, its primary key first.
    private String[] columns(String table) {
        String[] columns = COLUMNS.get(table);
        if (columns == null) {
            List<String> names = new ArrayList<>();
            try (Cursor cursor = db().query("PRAGMA table_info(`" + table + "`)")) {
                while (cursor.moveToNext()) {
                    String name = cursor.getString(cursor.getColumnIndex("name"));
                    if (cursor.getInt(cursor.getColumnIndex("pk")) == 1) names.add(0, name);
                    else names.add(name);
                }
            }
            columns = names.toArray(new String[0]);
            // Two threads may both query on first use; both build the same array, so the later put
            // stores an equal one.
            COLUMNS.put(table, columns);
        }
        return columns;
    }

    private ContentValues values(Object entity) {
        String[] columns = columns(table(entity));
        ContentValues values = new ContentValues();
        for (int i = 0; i < columns.length; i++) {
            // Columns without a field of the same name are left out of the statement.
            Field field = fields(entity.getClass()).get(columns[i]);
            if (field == null) continue;
            Object value = get(entity, columns[i]);
            // A key left at 0 is generated by the table (AUTOINCREMENT), as Room does.
            if (i == 0 && value instanceof Number && ((Number) value).longValue() == 0) continue;
            // For example, a Boolean true is stored as 1, a float as a double, and any other
            // object as its toString text.
            if (value == null) values.putNull(columns[i]);
            else if (value instanceof Boolean) values.put(columns[i], (Boolean) value ? 1 : 0);
            else if (value instanceof Integer) values.put(columns[i], (Integer) value);
            else if (value instanceof Long) values.put(columns[i], (Long) value);
            else if (value instanceof Double || value instanceof Float) values.put(columns[i], ((Number) value).doubleValue());
            else if (value instanceof byte[]) values.put(columns[i], (byte[]) value);
            else values.put(columns[i], value.toString());
        }
        return values;
    }

    private static <T> T read(Cursor cursor, Class<T> type) {
        T row = newInstance(type);
        Map<String, Field> fields = fields(type);
        for (int i = 0; i < cursor.getColumnCount(); i++) {
            Field field = fields.get(cursor.getColumnName(i));
            // A NULL column is skipped for a primitive field, which keeps its default (for
            // example, 0 for an int); columns without a field are ignored.
            if (field == null || (cursor.isNull(i) && field.getType().isPrimitive())) continue;
            Class<?> kind = field.getType();
            Object value;
            // The field's type, not the column's stored type, chooses the getter; a boolean field
            // reads any non-zero integer as true.
            if (cursor.isNull(i)) value = null;
            else if (kind == long.class || kind == Long.class) value = cursor.getLong(i);
            else if (kind == int.class || kind == Integer.class) value = cursor.getInt(i);
            else if (kind == boolean.class || kind == Boolean.class) value = cursor.getInt(i) != 0;
            else if (kind == double.class || kind == Double.class) value = cursor.getDouble(i);
            else if (kind == float.class || kind == Float.class) value = cursor.getFloat(i);
            else if (kind == byte[].class) value = cursor.getBlob(i);
            else value = cursor.getString(i);
            set(row, field, value);
        }
        return row;
    }

    private static <T> T newInstance(Class<T> type) {
        try {
            // Every mapped class needs a constructor without arguments; a reflective failure
            // becomes an IllegalStateException naming the class.
            return type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot make a " + type.getName(), e);
        }
    }

    private static Object get(Object target, String name) {
        try {
            // name must be a field of the class or one of its superclasses.
            return fields(target.getClass()).get(name).get(target);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Object target, String name, Object value) {
        set(target, fields(target.getClass()).get(name), value);
    }

    private static void set(Object target, Field field, Object value) {
        try {
            field.set(target, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    // Instance fields of a class and its superclasses by name; a subclass field hides its parent's.
    private static Map<String, Field> fields(Class<?> type) {
        Map<String, Field> fields = FIELDS.get(type);
        if (fields == null) {
            fields = new HashMap<>();
            for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if (Modifier.isStatic(field.getModifiers()) || fields.containsKey(field.getName())) continue;
                    // setAccessible lets read and values use private fields; it runs once per
                    // field because the map is cached.
                    field.setAccessible(true);
                    fields.put(field.getName(), field);
                }
            }
            FIELDS.put(type, fields);
        }
        return fields;
    }
}
