/*
 * Checked exception carrying an optional message and cause; each constructor passes its arguments
 * straight to Exception without adding state.
 */
package galdevio.root;

public class RootPermissionException extends Exception {
    private static final long serialVersionUID = 4061730255627540861L;

    public RootPermissionException() {
    }

    public RootPermissionException(String detailMessage) {
        super(detailMessage);
    }

    public RootPermissionException(String detailMessage,
                                   Throwable throwable) {
        super(detailMessage, throwable);
    }

    public RootPermissionException(Throwable throwable) {
        super(throwable);
    }
}
