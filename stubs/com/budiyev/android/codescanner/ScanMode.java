// Stand-in for com.budiyev.android.codescanner.ScanMode (code-scanner, not served).
package com.budiyev.android.codescanner;

public enum ScanMode {
    SINGLE
}
