/*
 * Shows the app's dialogs: a static, non-cancelable progress dialog held in one shared field, a
 * full-width help dialog with an animated image, and a two-button confirmation alert. showProgress
 * and dismissProgress share progressDialog, so showing again first cancels any earlier dialog, and
 * dismissProgress clears the field so that a repeat call does nothing. The instance methods use
 * the Context passed to the constructor and report button presses through DialogCallback, each
 * time with a new empty Bundle.
 */
package app.download;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import fast.free.allvideodownloader.Freevideodownloder.videodownload.R;

public class DialogHelper {
	private Context context;
	/**
	 * At most one progress dialog is kept across all callers; null means none is held.
	 */
	private static Dialog progressDialog;

	public static void showProgress(Context context) {
		if (progressDialog != null)
			dismissProgress();
		// A null context skips creation, so any earlier dialog has been cancelled and the field
		// stays null.
		if (context != null) {
			progressDialog = new Dialog(context);
			progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			progressDialog.setContentView(R.layout.progress_view);
			// Alpha 0 makes the white window background fully transparent, so only the
			// progress_view layout shows.
			setDialogBackground(progressDialog, Color.WHITE, 0);
			progressDialog.setCancelable(false);
			progressDialog.show();
		}
	}

	public static void dismissProgress() {
		if (progressDialog != null) {
			try {
				progressDialog.cancel();
				// Cleared only after cancel succeeds; if cancel throws, the reference stays and
				// the next call tries again.
				progressDialog = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}


	public static void setDialogBackground(Dialog wd, int color, int alpha) {
		ColorDrawable cd = new ColorDrawable(color);
		cd.setAlpha(alpha);
		wd.getWindow().setBackgroundDrawable(cd);
	}

	public DialogHelper(Context context) {
		this.context = context;
	}


    public interface DialogCallback{
        public void onPositive(Bundle data);
        public void onNegative(Bundle data);
    }
	public void showFbHelpDialog(final DialogCallback callback){

        final Dialog dialog = new Dialog(context, R.style.FullWidthDialog);
        dialog.setContentView(R.layout.dialog_fb_help);

        Button btnOk = dialog.findViewById(R.id.btnOkDialogFbHelp);
        ImageView imgGifFbHelp = dialog.findViewById(R.id.imgGifFbHelp);

        Glide.with(context)
                .load(R.raw.gif_fb_help)
                .into(imgGifFbHelp);

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFbHelpOkClick(dialog,callback,v);
            }
        });

        dialog.show();
    }

    /**
     * Dismisses before notifying, so the callback runs with the dialog already closing; the Bundle
     * it receives is always empty.
     */
    static void onFbHelpOkClick(Dialog dialog, final DialogCallback callback, View v) {
        dialog.dismiss();
        Bundle b=new Bundle();
        callback.onPositive(b);
    }

    /**
     * Back press and outside taps are disabled, so the alert closes only through the positive or
     * negative button, each of which dismisses it before calling the matching callback method.
     */
    public void showConfirmDialog(String title, String message,String positiveButton,String negativeButton,String neutralButton,final DialogCallback callback) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setCancelable(false);
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, positiveButton, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Bundle b=new Bundle();
                callback.onPositive(b);
            }
        });
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, negativeButton, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Bundle b=new Bundle();
                callback.onNegative(b);
            }
        });
        alertDialog.show();
    }

}
