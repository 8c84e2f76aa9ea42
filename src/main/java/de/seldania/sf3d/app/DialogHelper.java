/*
 * Builds the app's AlertDialogs: a rating reminder with a do-not-remind checkbox, a quit
 * confirmation, and two tutorial dialogs. Both rating dialogs share gotoMarket, which opens the
 * app's store page and closes the dialog whether or not that worked. Each factory returns its
 * dialog without showing it.
 */
package de.seldania.sf3d.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Toast;

import de.seldania.sf3d.R;

public final class DialogHelper {

	// ===========================================================
	// Methods
	// ===========================================================
	private DialogHelper() {
	}

	public static Dialog createRatingReminderDialog(final ScoreFour3DActivity context) {
		final View view = View.inflate(context, R.layout.do_not_show_again, null);
		final CheckBox checkBox = (CheckBox) view.findViewById(R.id.do_not_remind_me_again_check_box);
		// The box starts unchecked, as the reminder is still on; the reminder setting follows each
		// toggle of the box.
		checkBox.setOnCheckedChangeListener( new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				context.setShowRatingReminder(!isChecked);
			}
		});
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setCancelable(true)
		.setMessage(R.string.rating_msg)
		.setView(view)
		.setIcon(android.R.drawable.ic_dialog_info)
		.setNeutralButton(R.string.google_play_button, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				gotoMarket(context, dialog);
			}
		});
		Dialog dialog = builder.create();
		// Back presses and the cancel in gotoMarket both land here, so the current scene is shown
		// again whichever way the dialog is cancelled.
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				context.showCurrentScene();
			}
		});
		return dialog;
	}
	
	private static void gotoMarket(final Activity context, DialogInterface dialog) {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			// The market: URI opens the store page; building it from the package name keeps the
			// link matched to the installed package.
			intent.setData(Uri.parse("market://details?id=" + context.getPackageName()));
			context.startActivityForResult(intent, ScoreFour3DActivity.REQUEST_CODE_DEFAULT);
		} catch(Exception e) {
			e.printStackTrace();
			Toast.makeText(context, R.string.market_not_available, Toast.LENGTH_SHORT).show();
		} finally {
			// Cancelling in finally closes the dialog on both paths and fires any cancel listener,
			// such as the one in the rating reminder.
			dialog.cancel();
		}
	}
	
    public static Dialog createQuitDialog(final ScoreFour3DActivity context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Not cancelable, so Back cannot dismiss it; the user has to answer yes or no.
        builder.setMessage(R.string.quit_dialog_msg)
               .setCancelable(false)
               .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                   public void onClick(DialogInterface dialog, int id) {
                        // The dialog is cancelled before finish so it is closed before its
                        // activity goes away.
                        dialog.cancel();
                        context.finish();
                   }
               })
               .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                   public void onClick(DialogInterface dialog, int id) {
                        // Answering no restarts the main menu scene with a null argument and
                        // brings its bottom panel back in.
                        context.getMainMenuScene().startScene(null);
                        context.getMainMenuScene().startBottomPanel(true);
                   }
               });
        return builder.create();

    }

    public static Dialog createTutorialRatingDialog(final TutorialActivity context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Cancelable and with no cancel listener, so Back just closes it.
        builder.setTitle(R.string.tutorial_dialog_title)
               .setIcon(R.drawable.ic_dialog_tutorial)
               .setMessage(R.string.tutorial_dialog_msg_rate)
               .setCancelable(true)
               .setNeutralButton(R.string.google_play_button, new DialogInterface.OnClickListener() {
                   public void onClick(DialogInterface dialog, int id) {
                        gotoMarket(context, dialog);
                   }
               });
        return builder.create();
        
    }
	
    /**
     * msgResId is the tutorial text shown; nextStep is handed unchanged to continueTutorial if the
     * user continues.
     */
    public static Dialog createTutorialDialog(final TutorialActivity context, int msgResId, final int nextStep) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Not cancelable, so the tutorial moves on only through one of the two buttons.
        builder.setTitle(R.string.tutorial_dialog_title)
               .setIcon(R.drawable.ic_dialog_tutorial)
               .setMessage(msgResId)
               .setCancelable(false)
               .setPositiveButton(R.string.quit_tutorial_button, new DialogInterface.OnClickListener() {
                   public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        context.quit();
                   }
               })
               .setNegativeButton(R.string.continue_tutorial_button, new DialogInterface.OnClickListener() {
                   public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        context.continueTutorial(nextStep);
                   }
               });
        return builder.create();
        
    }
}
