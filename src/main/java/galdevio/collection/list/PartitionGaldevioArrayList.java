/*
 * Holds the two result lists of a GaldevioArrayList partition; each instance creates its own empty
 * lists, and the getters return those same live lists.
 */
package galdevio.collection.list;

import galdevio.collection.RichIterable;

public final class PartitionGaldevioArrayList<T> implements RichIterable.PartitionIterable<T> {
    private GaldevioArrayList<T> mSelected = GaldevioArrayList.newList();
    private GaldevioArrayList<T> mRejected = GaldevioArrayList.newList();

    @Override
    public GaldevioArrayList<T> getRejected() {
        return mRejected;
    }

    @Override
    public GaldevioArrayList<T> getSelected() {
        return mSelected;
    }
}
