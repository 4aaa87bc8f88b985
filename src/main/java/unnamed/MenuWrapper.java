/*
 * Maps support menu items and submenus to wrapper objects. It creates one wrapper per support
 * object and reuses it on later calls, so callers get the same wrapper each time. Anything not of
 * a support type is returned unchanged.
 */
package unnamed;

import android.content.Context;
import android.view.MenuItem;
import android.view.SubMenu;

public abstract class MenuWrapper {
    public final Context context;
    /**
     * Both maps stay null until the first support object of their kind arrives.
     */
    public ArrayMap<SupportMenuItem, MenuItem> menuItemMap;
    public ArrayMap<SupportSubMenu, SubMenu> subMenuMap;

    public MenuWrapper(Context context) {
        this.context = context;
    }

    public final MenuItem wrapMenuItem(MenuItem menuItem) {
        if (menuItem instanceof SupportMenuItem) {
            SupportMenuItem supportMenuItem = (SupportMenuItem) menuItem;
            if (this.menuItemMap == null) {
                this.menuItemMap = new ArrayMap();
            }

            // A miss builds a MenuItemWrapper and stores it under the support item, so a second
            // call with the same item returns that stored wrapper.
            MenuItem wrappedItem = this.menuItemMap.getOrDefault(menuItem, null);
            if (wrappedItem == null) {
                wrappedItem = new MenuItemWrapper(context, supportMenuItem);
                this.menuItemMap.put(supportMenuItem, wrappedItem);
            }

            return (MenuItem)wrappedItem;
        } else {
            return menuItem;
        }
    }

    public final SubMenu wrapSubMenu(SubMenu subMenu) {
        if (subMenu instanceof SupportSubMenu) {
            SupportSubMenu supportSubMenu = (SupportSubMenu) subMenu;
            if (this.subMenuMap == null) {
                this.subMenuMap = new ArrayMap();
            }

            SubMenu wrappedMenu = subMenuMap.get(supportSubMenu);
            if (wrappedMenu == null) {
                wrappedMenu = new SubMenuWrapper(context, supportSubMenu);
                this.subMenuMap.put(supportSubMenu, wrappedMenu);
            }

            return wrappedMenu;
        } else {
            return subMenu;
        }
    }
}
