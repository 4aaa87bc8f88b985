package unnamed;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** View helpers of the screens. */
public final class ViewUtils {
    private ViewUtils() {
    }

    public static void navigate(View view, int actionId) {
        Navigation.findNavController(view).navigate(actionId);
    }

    /** Dims the button while it is pressed, so a touch shows on the root layout's buttons. */
    @SuppressLint("ClickableViewAccessibility")
    public static void setupButton(ViewGroup rootLayout, View button) {
        button.setOnTouchListener((v, event) -> {
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                v.setAlpha(0.6f);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                v.setAlpha(1f);
            }
            return false;
        });
    }

    /** Shows the progress indicator of the layout (the view tagged "888"), adding it the first time. */
    public static void showProgress(ViewGroup rootLayout) {
        View progress = rootLayout.findViewWithTag("888");
        if (progress == null) {
            progress = new ProgressBar(rootLayout.getContext());
            progress.setTag("888");
            rootLayout.addView(progress, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        progress.setVisibility(View.VISIBLE);
    }

    public static void hideProgress(ViewGroup rootLayout) {
        View progress = rootLayout.findViewWithTag("888");
        if (progress != null) {
            progress.setVisibility(View.GONE);
        }
    }

    /** Calls the listener with the new text after each change. */
    public static void addTextWatcher(EditText editText, Function1<? super String, Unit> listener) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                listener.invoke(s.toString());
            }
        });
    }

    public static NavController findNavController(View view) {
        return Navigation.findNavController(view);
    }
    /** Same as addTextWatcher (the other version's send page). */
    public static void afterTextChanged(EditText editText, Function1<? super String, Unit> listener) {
        addTextWatcher(editText, listener);
    }

    public static void hideKeyboard(Fragment fragment) {
        FragmentUtilsKt.hideSoftKeyboard(fragment);
    }

    public static void showMessage(Fragment fragment, int resourceId) {
        FragmentUtilsKt.showToastResource(fragment, resourceId);
    }

    public static String normalizeNumber(String text) {
        return CommonUtils.normalizeNumber(text);
    }
}
