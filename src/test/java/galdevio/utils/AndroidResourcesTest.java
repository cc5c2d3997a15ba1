/*
 * Looks up resource ids by type and name in the app's own package, expecting 0 for a name that
 * does not exist.
 */
package galdevio.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AndroidResourcesTest {

    @Test
    public void findsTheAppsOwnResourcesByName() {
        Context context = RuntimeEnvironment.getApplication();
        AndroidResources resources = new AndroidResources(context.getResources(), context.getPackageName());
        int id = resources.getIdentifier("string", "app_name");
        assertNotEquals(0, id);
        // The found id resolves to the app's own app_name string.
        assertEquals("Game Center", context.getString(id));
        assertEquals(0, resources.getIdentifier("string", "no_such_name"));
    }
}
