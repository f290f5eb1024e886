package app.filter;

import android.database.Cursor;
import android.util.Log;
import android.widget.Filter;

import androidx.appcompat.widget.b1_2;

/**
 * Filter for a search suggestions adapter: queries run in performFiltering and the resulting
 * cursor is handed back in publishResults.
 */
public class SuggestionsFilter extends Filter{

    /**
     * Every callback casts this to b1_2, or to BaseCursorAdapter in publishResults, so the client
     * passed in must be both.
     */
    public FilterClient client;

    public interface FilterClient {
    }

    public SuggestionsFilter(FilterClient adapter) {
        this.client = adapter;
    }

    @Override
    public CharSequence convertResultToString(Object o) {
        return ((b1_2) this.client).c((Cursor) o);
    }

    @Override
    public Filter.FilterResults performFiltering(CharSequence sequence) {
        Cursor cursor;
        b1_2 adapter = (b1_2) this.client;
        // A null constraint is treated as an empty query rather than skipped.
        if (sequence == null) {
            sequence = "";
        }
        String charSequence = sequence.toString();
        // The query runs only while the search view and its window are both VISIBLE (0); otherwise
        // the result is empty.
        if (adapter.q.getVisibility() == 0 && adapter.q.getWindowVisibility() == 0) {
            try {
                cursor = adapter.g(adapter.r, charSequence, 50);
                if (cursor != null) {
                    // Reading the count makes the cursor run its query here on the filter thread
                    // instead of later on the UI thread.
                    cursor.getCount();
                }
            } catch (RuntimeException e) {
                Log.w("SuggestionsAdapter", "Search suggestions query threw an exception.", e);
                cursor = null;
            }
        } else {
            cursor = null;
        }
        Filter.FilterResults filterResults = new Filter.FilterResults();
        if (cursor != null) {
            filterResults.count = cursor.getCount();
            filterResults.values = cursor;
        } else {
            filterResults.count = 0;
            filterResults.values = null;
        }
        return filterResults;
    }

    @Override
    public void publishResults(CharSequence charSequence, Filter.FilterResults filterResults) {
        Cursor cursor = ((BaseCursorAdapter) this.client).cursor;
        Object obj = filterResults.values;
        // The cursor is swapped only for a new, non-null one. A failed or empty result keeps the
        // current cursor, and the same cursor is not set twice.
        if (obj != null && obj != cursor) {
            ((b1_2) this.client).b((Cursor) obj);
        }
    }
}
