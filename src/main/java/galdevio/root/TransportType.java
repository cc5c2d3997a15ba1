/*
 * Transport kinds; ResponseReader picks its read loop from them, and toString returns the short
 * label rather than the constant name.
 */
package galdevio.root;

public enum TransportType {
    NORMAL_TRANSPORT("OTransport"),
    NAC_TRANSPORT("NTransport"),
    SU_TRANSPORT("UTransport"),
    SELF_ROOT_TRANSPORT("STransport"),
    LMS_TRANSPORT("LTransport");
    private String mName;

    private TransportType(String name) {
        mName = name;
    }

    @Override
    public String toString() {
        return mName;
    }
}
