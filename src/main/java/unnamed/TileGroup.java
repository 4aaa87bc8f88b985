/*
 * Groups tiles from one source and starts with a single tile made from that source and a
 * one-element int array.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class TileGroup {
    public final List<Tile> tiles;
    public final TileSource tileSource;

    public TileGroup(TileSource tileSource) {
        this.tileSource = tileSource;
        ArrayList arrayList = new ArrayList();
        this.tiles = arrayList;
        arrayList.add(new Tile(tileSource, new int[]{1}));
    }
}
