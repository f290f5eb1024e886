/*
 * Finds a view by id below a root without matching the root itself: each direct child's
 * findViewById is tried in child order, and the first hit is returned. The other two methods
 * delegate unchanged.
 */
package app.util;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;

public class ViewFinder {
    @Nullable
    public static <T extends View> T findDescendantView(View view, @IdRes int id) {
        // A view that is not a ViewGroup returns null even if its own id matches.
        if (!(view instanceof ViewGroup)) return null;
        ViewGroup viewGroup = (ViewGroup) view;
        int count = viewGroup.getChildCount();
        int index = 0;
        while (index < count) {
            // findViewById checks the child and then its subtree, so with duplicate ids the
            // earliest child's match wins.
            View subView = viewGroup.getChildAt(index).findViewById(id);
            if (subView != null) {
                // The cast is unchecked, so a wrong T fails at the caller's assignment.
                return (T) subView;
            }
            index++;
        }
        return null;
    }

    @Nullable
    public static <T extends View> T findChildViewById(View view, @IdRes int id) {
        return findDescendantView(view, id);
    }

    @Nullable
    public static <T extends View> T findChildView(View view, @IdRes int id) {
        return findDescendantView(view, id);
    }
}
