/*
 * Declares an empty package-private class with no members.
 */
package galdevio.app;

class GaldevioNetworkStatsManager$1 {}
