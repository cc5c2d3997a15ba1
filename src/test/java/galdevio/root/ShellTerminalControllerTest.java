/*
 * Runs ShellTerminalController where no su exists: root is reported unavailable with reason "su
 * not found", and an echo on the normal transport has delivered its one output line to the
 * callback by the time syncExec returns.
 */
package galdevio.root;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShellTerminalControllerTest {

    @Test
    public void noRootWithoutSuAndSyncExecWaitsForTheShell() throws Exception {
        ShellTerminalController controller = new ShellTerminalController(RuntimeEnvironment.getApplication());
        assertFalse(controller.hasRootPermission());
        assertEquals("su not found", controller.getFailedReasonForRootTransport());

        // Final so the anonymous callback can add to it.
        final List<String> lines = new ArrayList<String>();
        ShellCommand command = new ShellCommand(controller.getNormalTransport(), "echo", "hello");
        command.setResponseCallBack(new ShellCommand.ShellCommandResponse() {
            @Override
            public void onShellCommandResponse(int id, String response) {
                lines.add(response);
            }
        });
        command.syncExec();
        // Checked with no waiting, so the response must already be in.
        assertEquals("[hello]", lines.toString());
    }
}
