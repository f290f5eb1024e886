/*
 * Plain ContextWrapper that delegates to the nullable base Context passed in.
 */
package app.lantavik.util

import android.content.Context
import android.content.ContextWrapper

class ContextHolder(newBase: Context?) : ContextWrapper(newBase)
