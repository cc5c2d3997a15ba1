package galdevio.database.app;

import android.app.TabActivity;

import galdevio.database.GaldevioSqliteOpenHelper;

/**
 * TabActivity base typed with the database helper H of its subclasses.
 */
public abstract class GaldevioDBBaseTabActivity<H extends GaldevioSqliteOpenHelper> extends TabActivity {
}
