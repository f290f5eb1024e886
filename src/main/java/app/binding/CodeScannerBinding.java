/*
 * Holds a LinearLayout root and a CodeScannerView from the code scanner library; the constructor
 * only stores the given views and does no lookup of its own.
 */
package app.binding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.budiyev.android.codescanner.CodeScannerView;

public final class CodeScannerBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final CodeScannerView codeScanner;

    public CodeScannerBinding(@NonNull LinearLayout rootView, @NonNull CodeScannerView codeScanner,
            @NonNull TextView tvResult) {
        this.rootView = rootView;
        this.codeScanner = codeScanner;
    }
}
