/*
 * Robolectric tests of DialogHelper. The static progress dialog is shown and then dismissed by a
 * static call. The confirm dialog routes its buttons to the callback's positive and negative
 * methods. The help dialog's OK button closes it and reports positive. The callback appends + or -
 * to calls, so the order of the calls can be asserted as a string.
 */
package app.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import fast.free.allvideodownloader.Freevideodownloder.videodownload.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class DialogHelperTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * JUnit builds a new test instance for each test, so calls starts empty in each one.
     */
    private final StringBuilder calls = new StringBuilder();
    private final DialogHelper.DialogCallback callback = new DialogHelper.DialogCallback() {
        @Override
        public void onPositive(Bundle data) {
            calls.append("+");
        }

        @Override
        public void onNegative(Bundle data) {
            calls.append("-");
        }
    };

    @Test
    public void progressIsShownThenDismissed() {
        DialogHelper.showProgress(activity);
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // dismissProgress takes no argument, so the helper itself must keep track of the dialog it
        // showed.
        DialogHelper.dismissProgress();
        assertFalse(progress.isShowing());
    }

    @Test
    public void confirmButtonsReachTheCallback() {
        DialogHelper helper = new DialogHelper(activity);
        helper.showConfirmDialog("Title", "Sure?", "Yes", "No", null, callback);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // A second dialog is opened after the first was answered, so each button press goes to its
        // own dialog.
        helper.showConfirmDialog("Title", "Sure?", "Yes", "No", null, callback);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs posted main-thread work, so the dismissal that follows the click has happened
        // before the checks.
        ShadowLooper.idleMainLooper();
        assertEquals("-+", calls.toString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void helpDialogOkDismissesAndCallsPositive() {
        new DialogHelper(activity).showFbHelpDialog(callback);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btnOkDialogFbHelp).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("+", calls.toString());
    }
}
