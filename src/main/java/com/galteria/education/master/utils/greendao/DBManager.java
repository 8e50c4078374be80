/*
 * Stores downloaded courses in one SQLite table behind a single process-wide instance. Course
 * fields are written column by column and read back the same way, with ifDownload stored as 0 or
 * 1. Only the first getInstance call uses its Context. Later calls return the same instance and
 * ignore their argument.
 */
package com.galteria.education.master.utils.greendao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.galteria.education.master.config.Settings;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地数据库: the table of downloaded courses, in Settings.DB_NAME.
 */
public class DBManager {

    private static final String TABLE_COURSE = "course";

    private static DBManager instance;

    private final OpenHelper helper;

    private DBManager(Context context) {
        // The helper gets the application context, so the singleton holds no reference to the
        // activity that first called it.
        helper = new OpenHelper(context.getApplicationContext());
    }

    public static synchronized DBManager getInstance(Context context) {
        if (instance == null) {
            instance = new DBManager(context);
        }
        return instance;
    }

    /** All downloaded courses, in a new list the caller may change. */
    public List<Course> queryCourseList() {
        List<Course> list = new ArrayList<>();
        // A null column list selects every column, and rows come back in ascending id order.
        Cursor cursor = helper.getReadableDatabase().query(TABLE_COURSE, null, null, null, null, null, "id");
        try {
            while (cursor.moveToNext()) {
                Course course = new Course();
                course.id = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
                course.name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
                course.type = cursor.getString(cursor.getColumnIndexOrThrow("type"));
                course.url = cursor.getString(cursor.getColumnIndexOrThrow("url"));
                // Column names differ from field names here (res_type for resType, if_download for
                // ifDownload). They must stay in step with onCreate and insertCourse, or
                // getColumnIndexOrThrow throws.
                course.resType = cursor.getString(cursor.getColumnIndexOrThrow("res_type"));
                course.description = cursor.getString(cursor.getColumnIndexOrThrow("description"));
                // Any non-zero stored value reads as true.
                course.ifDownload = cursor.getInt(cursor.getColumnIndexOrThrow("if_download")) != 0;
                list.add(course);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /** Records a downloaded course; a row with the same id is replaced. */
    public void insertCourse(Course course) {
        ContentValues values = new ContentValues();
        // A null id is stored as NULL, and SQLite then assigns a new rowid for the INTEGER PRIMARY
        // KEY column.
        values.put("id", course.id);
        values.put("name", course.name);
        values.put("type", course.type);
        values.put("url", course.url);
        values.put("res_type", course.resType);
        values.put("description", course.description);
        values.put("if_download", course.ifDownload ? 1 : 0);
        // With CONFLICT_REPLACE, an existing row with the same id is deleted and the new one
        // inserted, so saving the same course again overwrites it.
        helper.getWritableDatabase().insertWithOnConflict(TABLE_COURSE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void deleteCourse(Course course) {
        // Only the id is used. With a null id the argument becomes the text "null", which matches
        // no integer id, so nothing is deleted.
        helper.getWritableDatabase().delete(TABLE_COURSE, "id = ?", new String[]{String.valueOf(course.id)});
    }

    private static class OpenHelper extends SQLiteOpenHelper {

        OpenHelper(Context context) {
            super(context, Settings.DB_NAME, null, Settings.DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // if_download defaults to 1, so a row inserted without that column counts as
            // downloaded. insertCourse always sets it.
            db.execSQL("CREATE TABLE " + TABLE_COURSE + " (id INTEGER PRIMARY KEY, name TEXT, type TEXT, url TEXT, "
                    + "res_type TEXT, description TEXT, if_download INTEGER NOT NULL DEFAULT 1)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
