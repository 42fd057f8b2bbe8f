/*
 * A singleton SQLiteOpenHelper over one table of saved recordings, with name, path and mode
 * columns. insert writes a row and copies the generated id back into the bean, loadVoices rebuilds
 * beans from all rows, and removeVoice deletes by id or by path. The singleton is built from
 * DialogHelper's Application, which must be set before the first getInstance. All queries run on
 * the caller's thread.
 */
package app.util.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.vallelor.voicechanger.bean.MyVoiceBean;

import java.util.ArrayList;
import java.util.List;

import app.core.DialogHelper;

/**
 * 我的录音：保存的录音条目存于 SQLite
 */
public class VoiceDataManager extends SQLiteOpenHelper {

    public static final String DB_NAME = "my_voice.db";
    /**
     * Raising this runs onUpgrade instead of onCreate. onUpgrade makes no changes, so an existing
     * table keeps its current columns.
     */
    public static final int DB_VERSION = 1;
    public static final String TABLE = "my_voice";

    public static VoiceDataManager instance;

    public VoiceDataManager(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    public static synchronized VoiceDataManager getInstance() {
        if (instance == null) {
            instance = new VoiceDataManager(DialogHelper.getApplication());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, path TEXT, mode TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void insert(MyVoiceBean bean) {
        ContentValues values = new ContentValues();
        values.put("name", bean.getName());
        values.put("path", bean.getPath());
        values.put("mode", bean.getMode());
        long id = getWritableDatabase().insert(TABLE, null, values);
        // insert returns -1 on failure, in which case the bean keeps whatever id it had.
        if (id != -1) {
            bean.setId(id);
        }
    }

    /**
     * 读取全部录音，新保存的在前
     */
    public List<MyVoiceBean> loadVoices() {
        List<MyVoiceBean> list = new ArrayList<>();
        // AUTOINCREMENT ids only grow, so ordering by id DESC lists the most recently saved first.
        try (Cursor cursor = getReadableDatabase().query(TABLE, null, null, null, null, null, "id DESC")) {
            while (cursor.moveToNext()) {
                MyVoiceBean bean = new MyVoiceBean();
                bean.setId(cursor.getLong(cursor.getColumnIndexOrThrow("id")));
                bean.setName(cursor.getString(cursor.getColumnIndexOrThrow("name")));
                bean.setPath(cursor.getString(cursor.getColumnIndexOrThrow("path")));
                bean.setMode(cursor.getString(cursor.getColumnIndexOrThrow("mode")));
                list.add(bean);
            }
        }
        return list;
    }

    public List<MyVoiceBean> getVoices() {
        // Same result as loadVoices; each call runs a fresh query.
        return loadVoices();
    }

    /**
     * 按 id 删除，无 id 时按路径删除
     */
    public void removeVoice(MyVoiceBean bean) {
        // Beans read by loadVoices or saved by insert have ids. A bean without one is matched by
        // path, which deletes every row with that path.
        if (bean.getId() != null) {
            getWritableDatabase().delete(TABLE, "id = ?", new String[]{String.valueOf(bean.getId())});
        } else {
            getWritableDatabase().delete(TABLE, "path = ?", new String[]{bean.getPath()});
        }
    }
}
