/*
 * Callbacks for a pointer entering and leaving an item of a menu.
 */
package unnamed;

import android.view.MenuItem;

public interface MenuItemHoverListener {
    void onItemHoverEnter(MenuBuilder menu, MenuItem item);
    void onItemHoverExit(MenuBuilder menu, MenuItem item);
}
