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
        String[] stringArray = resources.getStringArray(R.array.language_list);
        Intrinsics.checkNotNullExpressionValue(stringArray, "resources.getStringArray(R.array.language_list)");
        this.languageNames = stringArray;
        String[] stringArray2 = resources.getStringArray(R.array.language_code);
        Intrinsics.checkNotNullExpressionValue(stringArray2, "resources.getStringArray(R.array.language_code)");
        this.languageCodes = stringArray2;
    }

    @Override
    public int getItemCount() {
        return this.languageNames.length;
    }

    @Override
    public void onBindViewHolder(LanguageViewHolder languageViewHolder, int i) {
        Intrinsics.checkNotNullParameter(languageViewHolder, "holder");
        View containerView = languageViewHolder.itemView;
        Intrinsics.checkNotNullExpressionValue(containerView, "holder.itemView");
        AppCompatTextView appCompatTextView = (AppCompatTextView) containerView.findViewById(R.id.languageName);
        Intrinsics.checkNotNullExpressionValue(appCompatTextView, "holder.itemView.languageName");
        appCompatTextView.setText(this.languageNames[i]);
        String str = this.languageCodes[i];
        // the currently selected language gets a stroke background
        if (Intrinsics.areEqual(str, Prefs.getString("language_key", ""))) {
            View containerView2 = languageViewHolder.itemView;
            Intrinsics.checkNotNullExpressionValue(containerView2, "holder.itemView");
            ((AppCompatTextView) containerView2.findViewById(R.id.languageName)).setBackgroundResource(R.drawable.item_stroke);
        } else {
            View containerView3 = languageViewHolder.itemView;
            Intrinsics.checkNotNullExpressionValue(containerView3, "holder.itemView");
            AppCompatTextView appCompatTextView2 = (AppCompatTextView) containerView3.findViewById(R.id.languageName);
            Intrinsics.checkNotNullExpressionValue(appCompatTextView2, "holder.itemView.languageName");
            appCompatTextView2.setBackground(null);
        }
        languageViewHolder.itemView.setOnClickListener(new LanguageSelectListener(this, str));
    }

    @Override
    public LanguageViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_language, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "view");
        return new LanguageViewHolder(inflate);
    }
}
