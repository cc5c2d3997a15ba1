/*
 * Three-state root check result; while NOT_CHECK_YET, the controller probes again on each query.
 */
package galdevio.root;

enum RootPermissionStatus {
    NOT_CHECK_YET,
    NO_ROOT_PERMISION,
    HAS_ROOT_PERMISION,
}
