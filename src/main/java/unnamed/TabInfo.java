/*
 * Pairs a tab title with its fragment; equality and hash cover both, and the title can be changed
 * after creation.
 */
package unnamed;

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Intrinsics;

public final class TabInfo {
    public String title;
    public final Fragment fragment;

    public TabInfo(String title, Fragment fragment) {
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        this.title = title;
        this.fragment = fragment;
    }

    public final void setTitle(String title) {
        Intrinsics.checkNotNullParameter(title, "<set-?>");
        this.title = title;
    }

    @Override
    public int hashCode() {
        String title = this.title;
        // Uses the 31-multiplier combination, so equal title and fragment give equal hashes; since
        // the title is mutable, setTitle changes the hash of an instance already used as a hash
        // key.
        int hash = (title != null ? title.hashCode() : 0) * 31;
        Fragment fragment = this.fragment;
        return hash + (fragment != null ? fragment.hashCode() : 0);
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof TabInfo) {
                TabInfo tabInfo = (TabInfo) obj;
                // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals, so
                // fragments compare by their own equals.
                if (!Intrinsics.areEqual(this.title, tabInfo.title) || !Intrinsics.areEqual(this.fragment, tabInfo.fragment)) {
                    return false;
                }
            } else {
                return false;
            }
        }
        return true;
    }

    @Override
    public String toString() {
        return "TabInfo(title=" + this.title + ", fragment=" + this.fragment + ")";
    }
}
