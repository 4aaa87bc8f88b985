package unnamed;

import androidx.fragment.app.Fragment;

public final class TabInfo {
    public String name;
    public final Fragment fragment;

    public TabInfo(String name, Fragment fragment) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        this.name = name;
        this.fragment = fragment;
    }

    public final void setName(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.name = str;
    }

    @Override
    public int hashCode() {
        String str = this.name;
        int hash = (str != null ? str.hashCode() : 0) * 31;
        Fragment fragment2 = this.fragment;
        return hash + (fragment2 != null ? fragment2.hashCode() : 0);
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof TabInfo) {
                TabInfo tabInfo = (TabInfo) obj;
                if (!Intrinsics.areEqual(this.name, tabInfo.name) || !Intrinsics.areEqual(this.fragment, tabInfo.fragment)) {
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
        return StringUtils.newBuilder("TabInfo(name=").append(this.name).append(", fragment=").append(this.fragment).append(")").toString();
    }
}
