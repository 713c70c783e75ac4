package app.events;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.internal.DefaultConstructorMarker;
import model.StoredEvent;

/**
 * Keeps stored events in the "events" table; their data goes through the cipher on the way in
 * and out.
 */
public final class DatabaseHelper extends SQLiteOpenHelper {
  public static final String TABLE = "events";
  public final Cipher cipher;

  public DatabaseHelper(Context context, Cipher cipher) {
    super(context, "events.db", null, 1);
    this.cipher = cipher;
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY AUTOINCREMENT, data TEXT, time INTEGER, isSent INTEGER)");
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
  }

  // Inserts an event that has no id yet, and writes over the row of one that has.
  public final void save(StoredEvent event) {
    ContentValues values = new ContentValues();
    values.put("data", cipher.encrypt(event.getData()));
    values.put("time", event.getTime());
    values.put("isSent", event.isSent() ? 1 : 0);
    if (event.getId() == null) {
      getWritableDatabase().insert(TABLE, null, values);
    } else {
      getWritableDatabase().update(TABLE, values, "_id = ?", new String[] {String.valueOf(event.getId())});
    }
  }

  public final void delete(String whereClause, String... args) {
    getWritableDatabase().delete(TABLE, whereClause, args);
  }

  // Each set bit of mask leaves that parameter at its default, null, counted from columns (1).
  public static List<StoredEvent> query(DatabaseHelper helper, String[] columns, String selection, String[] selectionArgs,
      String groupBy, String having, String orderBy, String limit, int mask, DefaultConstructorMarker marker) {
    Cursor cursor = helper.getReadableDatabase().query(TABLE, (mask & 1) != 0 ? null : columns,
        (mask & 2) != 0 ? null : selection, (mask & 4) != 0 ? null : selectionArgs, (mask & 8) != 0 ? null : groupBy,
        (mask & 16) != 0 ? null : having, (mask & 32) != 0 ? null : orderBy, (mask & 64) != 0 ? null : limit);
    List<StoredEvent> events = new ArrayList<>();
    try {
      while (cursor.moveToNext()) {
        events.add(new StoredEvent(helper.cipher.decrypt(cursor.getString(cursor.getColumnIndexOrThrow("data"))),
            cursor.getLong(cursor.getColumnIndexOrThrow("time")), cursor.getLong(cursor.getColumnIndexOrThrow("_id")),
            cursor.getInt(cursor.getColumnIndexOrThrow("isSent")) != 0, 0, null));
      }
    } finally {
      cursor.close();
    }
    return events;
  }
}
