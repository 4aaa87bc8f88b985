/*
 * Dispatches clicks to one of three behaviours chosen by the type code fixed at construction,
 * casting the stored target to the view that branch needs. Type 0 toggles the selected state of
 * the buy button inside a buttons switch and swaps which of the two carries the highlighted
 * background. Types 1 and 2 flip which of the QR icon and back views is enabled, then tell the QR
 * view's listener, if one is set, that the code was shown or hidden.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarotix.app.vvm.buy.ButtonsSwitch;
import com.drarotix.app.vvm.main.SideQrView;
import com.drarotix.bit.R;

import kotlin.NotImplementedError;
import kotlin.jvm.internal.Intrinsics;

public final class ClickHandler implements View.OnClickListener {
    /**
     * Picks the branch in onClick: 0 expects a ButtonsSwitch target, and 1 and 2 expect a
     * SideQrView, so a mismatched target fails with a ClassCastException only when clicked.
     */
    public final int type;

    public final Object target;

    public ClickHandler(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                ButtonsSwitch buttonsSwitch = (ButtonsSwitch) this.target;
                TextView buyButton = (TextView) buttonsSwitch.findCachedView(R.id.exchangeBuyButton);
                Intrinsics.checkNotNullExpressionValue(buyButton, "exchangeBuyButton");
                if (buyButton.isSelected()) {
                    if (buttonsSwitch.listener != null) {
                        throw new NotImplementedError("An operation is not implemented: Not yet implemented");
                    }
                } else if (buttonsSwitch.listener != null) {
                    throw new NotImplementedError("An operation is not implemented: Not yet implemented");
                }
                // The flip happens before the background choice, so the new state decides it: an
                // unselected button becomes selected, the switch gets the gray rounded background
                // and the button's own background is cleared.
                buyButton.setSelected(!buyButton.isSelected());
                if (buyButton.isSelected()) {
                    buttonsSwitch.setBackgroundResource(R.drawable.background_rounded_corners_gray);
                    buyButton.setBackground(null);
                } else {
                    buttonsSwitch.setBackground(null);
                    buyButton.setBackgroundResource(R.drawable.background_rounded_corners_violet_gradient);
                }
                return;
            case 1:
                SideQrView sideQrView = (SideQrView) this.target;
                ImageView iconView = (ImageView) sideQrView.findCachedView(R.id.qrIconView);
                Intrinsics.checkNotNullExpressionValue(iconView, "qrIconView");
                iconView.setEnabled(false);
                ImageView backView = (ImageView) sideQrView.findCachedView(R.id.qrBackView);
                Intrinsics.checkNotNullExpressionValue(backView, "qrBackView");
                backView.setEnabled(true);
                QrViewListener qrViewListener = sideQrView.getQrViewListener();
                if (qrViewListener != null) {
                    qrViewListener.onQrShown();
                    return;
                }
                return;
            case 2:
                SideQrView qrView = (SideQrView) this.target;
                ImageView qrBackView = (ImageView) qrView.findCachedView(R.id.qrBackView);
                Intrinsics.checkNotNullExpressionValue(qrBackView, "qrBackView");
                qrBackView.setEnabled(false);
                ImageView qrIconView = (ImageView) qrView.findCachedView(R.id.qrIconView);
                Intrinsics.checkNotNullExpressionValue(qrIconView, "qrIconView");
                qrIconView.setEnabled(true);
                // Only hiding changes visibility; branch 1 enables the back view but leaves its
                // visibility as it was.
                qrBackView.setVisibility(View.GONE);
                QrViewListener listener = qrView.getQrViewListener();
                if (listener != null) {
                    listener.onQrHidden(true);
                    return;
                }
                return;
            default:
                throw null;
        }
    }
}
