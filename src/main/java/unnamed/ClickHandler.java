package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.drarotix.app.vvm.buy.ButtonsSwitch;
import com.drarotix.app.vvm.main.SideQrView;
import com.drarotix.bit.R;

import kotlin.NotImplementedError;
import kotlin.jvm.internal.Intrinsics;

/**
 * One listener class for several views; type picks the action and target must be the matching
 * view.
 */
public final class ClickHandler implements View.OnClickListener {
    public final int type;

    public final Object target;

    public ClickHandler(int i, Object obj) {
        this.type = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            // Type 0 needs a ButtonsSwitch target.
            case 0:
                ButtonsSwitch buttonsSwitch = (ButtonsSwitch) this.target;
                TextView buyButton = (AppCompatTextView) buttonsSwitch.findCachedView(R.id.exchangeBuyButton);
                Intrinsics.checkNotNullExpressionValue(buyButton, "exchangeBuyButton");
                // Throws whenever a listener is set, in either selection state; the toggle below
                // runs only with no listener.
                if (buyButton.isSelected()) {
                    if (buttonsSwitch.listener != null) {
                        throw new NotImplementedError(new StringBuilder().append("An operation is not implemented: ").append("Not yet implemented").toString());
                    }
                } else if (buttonsSwitch.listener != null) {
                    throw new NotImplementedError(new StringBuilder().append("An operation is not implemented: ").append("Not yet implemented").toString());
                }
                TextView buyButton2 = (AppCompatTextView) buttonsSwitch.findCachedView(R.id.exchangeBuyButton);
                Intrinsics.checkNotNullExpressionValue(buyButton2, "exchangeBuyButton");
                TextView buyButton3 = (AppCompatTextView) buttonsSwitch.findCachedView(R.id.exchangeBuyButton);
                Intrinsics.checkNotNullExpressionValue(buyButton3, "exchangeBuyButton");
                // Flips the buy button's selection; the background swap that follows depends on
                // this new state.
                buyButton2.setSelected(!buyButton3.isSelected());
                TextView buyButton4 = (AppCompatTextView) buttonsSwitch.findCachedView(R.id.exchangeBuyButton);
                Intrinsics.checkNotNullExpressionValue(buyButton4, "exchangeBuyButton");
                // Selected: the container gets the gray background and the button none; otherwise
                // the button gets the violet gradient.
                if (buyButton4.isSelected()) {
                    buttonsSwitch.setBackgroundResource(R.drawable.background_rounded_corners_gray);
                    TextView buyButton5 = (AppCompatTextView) buttonsSwitch.findCachedView(R.id.exchangeBuyButton);
                    Intrinsics.checkNotNullExpressionValue(buyButton5, "exchangeBuyButton");
                    buyButton5.setBackground(null);
                } else {
                    buttonsSwitch.setBackground(null);
                    ((AppCompatTextView) buttonsSwitch.findCachedView(R.id.exchangeBuyButton)).setBackgroundResource(R.drawable.background_rounded_corners_violet_gradient);
                }
                return;
            // Type 1 needs a SideQrView target: shows the QR by disabling the icon and enabling
            // the back control.
            case 1:
                SideQrView sideQrView = (SideQrView) this.target;
                ImageView imageView = (ImageView) sideQrView.findCachedView(R.id.qrIconView);
                Intrinsics.checkNotNullExpressionValue(imageView, "qrIconView");
                imageView.setEnabled(false);
                ImageView imageView2 = (ImageView) sideQrView.findCachedView(R.id.qrBackView);
                Intrinsics.checkNotNullExpressionValue(imageView2, "qrBackView");
                imageView2.setEnabled(true);
                QrViewListener qrViewListener = sideQrView.getQrViewListener();
                if (qrViewListener != null) {
                    qrViewListener.onQrShown();
                    return;
                }
                return;
            // Type 2 reverses type 1 and also hides the back view, then reports onQrHidden(true).
            case 2:
                SideQrView sideQrView2 = (SideQrView) this.target;
                ImageView imageView3 = (ImageView) sideQrView2.findCachedView(R.id.qrBackView);
                Intrinsics.checkNotNullExpressionValue(imageView3, "qrBackView");
                imageView3.setEnabled(false);
                ImageView imageView4 = (ImageView) sideQrView2.findCachedView(R.id.qrIconView);
                Intrinsics.checkNotNullExpressionValue(imageView4, "qrIconView");
                imageView4.setEnabled(true);
                ImageView imageView5 = (ImageView) sideQrView2.findCachedView(R.id.qrBackView);
                Intrinsics.checkNotNullExpressionValue(imageView5, "qrBackView");
                // 8 is View.GONE, so the back view takes no layout space.
                imageView5.setVisibility(8);
                QrViewListener qrViewListener2 = sideQrView2.getQrViewListener();
                if (qrViewListener2 != null) {
                    qrViewListener2.onQrHidden(true);
                    return;
                }
                return;
            default:
                // Any type other than 0 to 2 throws a NullPointerException on click.
                throw null;
        }
    }
}
