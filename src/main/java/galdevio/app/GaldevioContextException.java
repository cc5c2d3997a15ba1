/*
 * An unchecked exception for failures in managing the Galdevio context. Its four constructors only
 * pass a message and a cause on to RuntimeException, so callers need not declare it.
 */
package galdevio.app;

/**
 *************************************************************************
 *   Thrown when an exception occurred for GaldevioContext management.
 * */
public class GaldevioContextException extends RuntimeException {
    private static final long serialVersionUID = 887870119070670714L;

    public GaldevioContextException() {
	super();
    }

    public GaldevioContextException(String detailMessage) {
	super(detailMessage);
    }

    public GaldevioContextException(String detailMessage, Throwable throwable) {
	super(detailMessage, throwable);
    }

    public GaldevioContextException(Throwable throwable) {
	super(throwable);
    }

}
