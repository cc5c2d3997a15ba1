package galdevio.app;

import android.content.Context;

/**
 * Per-package usage statistics, read through the privileged manager.
 */
public class GaldevioUsageStatsManager extends GaldevioSupport {

    protected GaldevioUsageStatsManager(Context context) {
        super(context);
    }
}
