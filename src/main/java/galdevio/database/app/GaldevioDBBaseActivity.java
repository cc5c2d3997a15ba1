package galdevio.database.app;

import android.app.Activity;

import galdevio.database.GaldevioSqliteOpenHelper;

/**
 * Activity base typed with the database helper H of its subclasses.
 */
public abstract class GaldevioDBBaseActivity<H extends GaldevioSqliteOpenHelper> extends Activity {
}
