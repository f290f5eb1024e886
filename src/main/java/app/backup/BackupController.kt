package app.backup

/**
 * Holds the callback that SuccessUiAction (kind 6) runs on the UI thread.
 */
class BackupController(@JvmField val callback: () -> Unit)
