package galdevio.app;

import android.content.Context;

/**
 * Activity-related privileged calls; none is used by the app.
 */
public final class GaldevioActivityManager extends GaldevioSupport {

    protected GaldevioActivityManager(Context context) {
        super(context);
    }
}
