/*
 * RecyclerView adapter that lists languages from two parallel string-array resources: names for
 * display and codes for identity. Each bound row shows a name, is highlighted when its code equals
 * the stored language_key preference, and gets a click listener carrying that code and this
 * adapter.
 */
package unnamed;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.drarotix.bit.R;

import kotlin.jvm.internal.Intrinsics;

public final class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.LanguageViewHolder> {
    public final LanguageListener listener;
    public String[] languageNames;
    public String[] languageCodes;

    public static final class LanguageViewHolder extends RecyclerView.ViewHolder {
        public LanguageViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "holderView");
        }
    }

    public LanguageAdapter(Resources resources, LanguageListener languageListener) {
        Intrinsics.checkNotNullParameter(resources, "resources");
        Intrinsics.checkNotNullParameter(languageListener, "listener");

        this.listener = languageListener;
        // The two arrays are matched by index; the item count comes from the names, so a codes
        // array shorter than the names makes binding throw ArrayIndexOutOfBoundsException at the
        // extra positions.
        String[] names = resources.getStringArray(R.array.language_list);
        Intrinsics.checkNotNullExpressionValue(names, "resources.getStringArray(R.array.language_list)");
        this.languageNames = names;
        String[] codes = resources.getStringArray(R.array.language_code);
        Intrinsics.checkNotNullExpressionValue(codes, "resources.getStringArray(R.array.language_code)");
        this.languageCodes = codes;
    }

    @Override
    public int getItemCount() {
        return this.languageNames.length;
    }

    @Override
    public void onBindViewHolder(LanguageViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        View itemView = holder.itemView;
        Intrinsics.checkNotNullExpressionValue(itemView, "holder.itemView");
        AppCompatTextView languageName = itemView.findViewById(R.id.languageName);
        Intrinsics.checkNotNullExpressionValue(languageName, "holder.itemView.languageName");
        languageName.setText(this.languageNames[position]);
        String code = this.languageCodes[position];
        // the currently selected language gets a stroke background
        if (Intrinsics.areEqual(code, Prefs.getString("language_key", ""))) {
            languageName.setBackgroundResource(R.drawable.item_stroke);
        } else {
            // Clearing the background matters because rows are recycled; otherwise a reused view
            // could keep the stroke from an earlier selected row.
            languageName.setBackground(null);
        }
        // A new listener is made at every bind, so it always carries the code for the row's
        // current position.
        itemView.setOnClickListener(new LanguageSelectListener(this, code));
    }

    @Override
    public LanguageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Inflated with attachToRoot false because RecyclerView attaches the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_language, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        return new LanguageViewHolder(view);
    }
}
