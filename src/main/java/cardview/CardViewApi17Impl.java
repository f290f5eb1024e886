/*
 * Keeps a card's elevation, radius and padding in a RoundRectDrawable held by the card's delegate,
 * reading the compat-padding and corner-overlap flags from the host CardView. Every method goes
 * through getCardDrawable, which casts the delegate to CardView.a and its field a to
 * RoundRectDrawable, so both casts must hold. setElevation updates the drawable and then always
 * recomputes padding.
 */
package cardview;

import androidx.annotation.RequiresApi;
import androidx.cardview.widget.CardView;

@RequiresApi
public class CardViewApi17Impl implements CardViewImpl {

    public final RoundRectDrawable getCardDrawable(CardViewDelegate cardView) {
        return (RoundRectDrawable) ((CardView.a) cardView).a;
    }

    @Override
    public float getElevation(CardViewDelegate cardView) {
        return getCardDrawable(cardView).elevation;
    }

    @Override
    public float getRadius(CardViewDelegate cardView) {
        return getCardDrawable(cardView).radius;
    }

    @Override
    public void setElevation(CardViewDelegate cardView, float elevation) {
        RoundRectDrawable drawable = getCardDrawable(cardView);
        boolean useCompatPadding = ((CardView.a) cardView).this$0.getUseCompatPadding();
        boolean preventCornerOverlap = ((CardView.a) cardView).a();
        // Only rebuild the drawable when one of its padding inputs changed
        if (elevation != drawable.elevation
                || drawable.useCompatPadding != useCompatPadding
                || drawable.preventCornerOverlap != preventCornerOverlap) {
            drawable.elevation = elevation;
            drawable.useCompatPadding = useCompatPadding;
            drawable.preventCornerOverlap = preventCornerOverlap;
            // The bounds are recomputed before invalidateSelf requests a redraw.
            drawable.updateBounds(null);
            drawable.invalidateSelf();
        }
        // Padding is recomputed even when nothing changed.
        updatePadding(cardView);
    }

    @Override
    public void updatePadding(CardViewDelegate cardView) {
        // Without compat padding, the content padding is zero on every side.
        if (!((CardView.a) cardView).this$0.getUseCompatPadding()) {
            ((CardView.a) cardView).b(0, 0, 0, 0);
            return;
        }
        final float elevation = getCardDrawable(cardView).elevation;
        final float radius = getCardDrawable(cardView).radius;
        // Math.ceil rounds the padding up, so for example 4.2 becomes 5 and the content padding is
        // never less than the computed value.
        final int hPadding = (int) Math.ceil(
                CardViewMath.horizontalPadding(elevation, radius, ((CardView.a) cardView).a()));
        final int vPadding = (int) Math.ceil(
                CardViewMath.verticalPadding(elevation, radius, ((CardView.a) cardView).a()));
        ((CardView.a) cardView).b(hPadding, vPadding, hPadding, vPadding);
    }
}
