/*
 * Opens the SQLite file "jscsd.db" at version 1 and, when it is first created, builds a user table
 * holding an auto-increment id and an integer bestScore.
 */
package demo;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DBHelper extends SQLiteOpenHelper
{
    private static final String DATABASE_NAME = "jscsd.db";
    private static final int DATABASE_VERSION = 1;

    private final String TAG = DBHelper.class.getSimpleName();

    public DBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version)
    {
        // The name and version arguments are ignored; the fixed constants are passed instead.
        super(context, DATABASE_NAME, factory, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        String sql ="create table user( _ID INTEGER primary key AUTOINCREMENT, bestScore INTEGER)";
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int olderVersion, int newerVersion)
    {
        // Only logs the version change, so an upgrade leaves the schema as it was.
        Log.d(TAG,"---版本更新---" + olderVersion + "--->" + newerVersion);

    }
}
