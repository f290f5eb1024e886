/*
 * Inflates one color marker item and exposes its root and its ImageView. inflate fails with a
 * NullPointerException naming ivItemColor if that image is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import app.util.ViewFinder;

import com.elrodor.lantavik.R;

public final class ColorMarker {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final ImageView colorImage;

    public ColorMarker(
            @NonNull final LinearLayout root,
            @NonNull final ImageView colorImage) {
        this.root = root;
        this.colorImage = colorImage;
    }

    @NonNull
    public static ColorMarker inflate(@NonNull final LayoutInflater inflater) {
        // A fresh unattached tree is built on each call; because a View can have only one parent,
        // each marker added to a container needs its own inflate call.
        final View rootView = inflater.inflate(R.layout.layout_item_warna_penanda, null, false);

        final ImageView colorImage = (ImageView) ViewFinder.findDescendantView(rootView, R.id.ivItemColor);

        // The root is cast only after the image is found, and the cast requires the layout's top
        // element to be a LinearLayout.
        if (colorImage != null) {
            return new ColorMarker(
                    (LinearLayout) rootView,
                    colorImage);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.ivItemColor)));
    }
}
