package galdevio.database.app;

import android.app.Service;

import galdevio.database.GaldevioSqliteOpenHelper;

/**
 * Service base typed with the database helper H of its subclasses.
 */
public abstract class GaldevioDBBaseService<H extends GaldevioSqliteOpenHelper> extends Service {
}
