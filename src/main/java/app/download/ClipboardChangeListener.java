/*
 * Abstract base for receiving primary clipboard change callbacks; subclasses supply
 * onPrimaryClipChanged.
 */
package app.download;

import android.content.ClipboardManager;

public abstract class ClipboardChangeListener implements ClipboardManager.OnPrimaryClipChangedListener{
}
