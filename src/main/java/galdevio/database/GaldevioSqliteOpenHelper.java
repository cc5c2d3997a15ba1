package galdevio.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Base of the database helpers that the GaldevioDBBase* components are typed with; subclasses
 * create and upgrade their own tables.
 */
public abstract class GaldevioSqliteOpenHelper extends SQLiteOpenHelper {

	public GaldevioSqliteOpenHelper(Context context, String databaseName, CursorFactory factory, int databaseVersion) {
		super(context, databaseName, factory, databaseVersion);
	}
}
