/*
 * Adapts a CursorAdapter to Android's Filter so typed text drives the adapter's query.
 * performFiltering runs on the filter's worker thread: it asks the adapter for a cursor and wraps
 * it in FilterResults. publishResults then runs on the UI thread and swaps that cursor into the
 * adapter. convertResultToString also delegates to the adapter, and all three methods share the
 * one client reference.
 */
package app.filter;

import android.database.Cursor;
import android.util.Log;
import android.widget.Filter;

import androidx.cursoradapter.widget.CursorAdapter;

public class SuggestionsFilter extends Filter{

    /**
     * Every callback casts this to CursorAdapter, so the client passed in must be one.
     */
    public FilterClient client;

    public interface FilterClient {
    }

    public SuggestionsFilter(FilterClient adapter) {
        this.client = adapter;
    }

    @Override
    public CharSequence convertResultToString(Object o) {
        return ((CursorAdapter) this.client).convertToString((Cursor) o);
    }

    @Override
    public Filter.FilterResults performFiltering(CharSequence sequence) {
        Cursor cursor;
        CursorAdapter adapter = (CursorAdapter) this.client;
        // A null constraint becomes an empty string, so toString below always has a value and the
        // adapter gets "" rather than null.
        if (sequence == null) {
            sequence = "";
        }
        String charSequence = sequence.toString();
        // The adapter runs the query (a suggestions adapter only while its search view is visible).
        {
            try {
                cursor = adapter.runQueryOnBackgroundThread(charSequence);
                if (cursor != null) {
                    // getCount is called inside the try, so a RuntimeException it throws is caught
                    // and logged here on the worker thread, and the search ends with empty
                    // results.
                    cursor.getCount();
                }
            } catch (RuntimeException e) {
                Log.w("SuggestionsAdapter", "Search suggestions query threw an exception.", e);
                cursor = null;
            }
        }
        Filter.FilterResults filterResults = new Filter.FilterResults();
        // A null cursor, whether returned by the adapter or set by the catch, gives count 0 and
        // null values.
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
        Cursor cursor = ((CursorAdapter) this.client).getCursor();
        Object obj = filterResults.values;
        // Null results leave the current cursor in place, and a cursor identical to the current
        // one is skipped; changeCursor closes the cursor it replaces.
        if (obj != null && obj != cursor) {
            ((CursorAdapter) this.client).changeCursor((Cursor) obj);
        }
    }
}
