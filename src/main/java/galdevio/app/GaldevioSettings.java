package galdevio.app;

import android.content.Context;

/**
 * Privileged system settings; none is used by the app.
 */
public final class GaldevioSettings extends GaldevioSupport {

    protected GaldevioSettings(Context context) {
        super(context);
    }
}
