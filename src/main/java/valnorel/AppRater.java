/*
 * Each call of checkRatingPrompts decides which rating or feedback dialog to show, using counters
 * and timestamps kept in the private "apprater" preferences. The first prompt has three answers,
 * and their listeners lead on to the recommendation dialog or to the e-mail feedback dialog, both
 * built by the static methods here. Each button writes its flags back through the one Editor
 * created in checkRatingPrompts. emailField and feedbackField are static and shared with
 * FeedbackRequest and the listeners, so they hold the views of the feedback dialog shown most
 * recently. dateEmailSent and timeLaterInitialized copy stored values and are also written by
 * listeners.
 */
package valnorel;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.format.DateUtils;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.valnorel.android.noinapp.app.R;
import com.valnorel.android.phone.ValnorelApp;

/**
 * Asks the user, after enough launches and days, how they like the app.
 * Depending on the answer it offers to rate the app on the market or to send
 * feedback through the contact form. If they choose later, they are asked
 * again after at least 7 days.
 */
public class AppRater {

    
	/**
	 * Resolved once when the class initialises. appName and packageName are built from it, so it
	 * must stay declared above them: static fields initialise in text order.
	 */
	public static ValnorelApp app = ValnorelApp.getInstance();
	
    private static final String appName = app.getString(R.string.app_name);

    /**
     * Assigned by showEmailFeedbackDialog and read by the watcher, the send listener and
     * FeedbackRequest. It is null until that dialog has been shown once.
     */
    static EditText emailField;
    static EditText feedbackField;
    
    /**
     * Package name of this app
     */
    static final String packageName = app.getApplicationContext()
            .getPackageName();
    /**
     * Time of the last feedback prompt
     */
    public static long dateEmailSent = 0;

    /**
     * Time the user chose to be asked later
     */
    public static long timeLaterInitialized = 0;

    /**
     * Shows the rating dialogs whose time has come.
     *
     * @param context - the context the dialogs will be created in
     */
    public static void checkRatingPrompts(Context context) {
        // All rating state is kept in the private "apprater" preferences.
        SharedPreferences preferences = context.getSharedPreferences("apprater", Context.MODE_PRIVATE);
        // This single editor is passed to every dialog and listener created in this call. A commit
        // by any of them also writes the pending changes made by the others.
        SharedPreferences.Editor editor = preferences.edit();

        // Follow-up prompt. It runs only when second_prompt is stored.
        if (preferences.getBoolean("second_prompt", false)) {

            // A missing key gives 0, which makes the elapsed time large, so the follow-up is due
            // at once.
            dateEmailSent = preferences.getLong("dateemailsent", 0);

            // The follow-up is shown only when at least 889032704 ms have passed since the stored
            // time. For example, a value stored one hour earlier gives 3600000, which is below the
            // bound, so nothing is shown.
            if (System.currentTimeMillis() - dateEmailSent >= 889032704L) {
                // second_prompt is still true in preferences, so the dialog uses the happiness
                // title and clears second_prompt, which ends this follow-up cycle.
                showEmailFeedbackDialog(context, editor);

                if (editor != null) {
                    editor.putBoolean("emailsent", true);
                    editor.commit();
                }
            }
        }

        // Set when later was chosen or the recommendation dialog was cancelled. If the stored time
        // is T, the dialog returns on any call at T + 604800000 ms or later.
        if (preferences.getBoolean("laterPressed", false)) {
            timeLaterInitialized = preferences.getLong("timelaterinitalized", 0);
            if (System.currentTimeMillis() >= timeLaterInitialized + (DateUtils.DAY_IN_MILLIS * 7)) {
                showRecommendationDialog(context, editor);
                // Cleared so the dialog does not repeat on every call. The change is written by a
                // later commit on this editor, such as the one below or one made by the dialog's
                // buttons.
                editor.putBoolean("laterPressed", false);
            }
        }
        // Launch counting and the first prompt stop for good once any answer stores dontshowagain.
        if (!preferences.getBoolean("dontshowagain", false)) {
            long launch_count = preferences.getLong("launchcount", 0) + 1;
            editor.putLong("launchcount", launch_count);

            // 0 means no first launch has been recorded, so the first counted call stores the
            // current time.
            long date_firstlaunch = preferences.getLong("datefirstlaunch", 0);
            if (date_firstlaunch == 0) {
                date_firstlaunch = System.currentTimeMillis();
                editor.putLong("datefirstlaunch", date_firstlaunch);
            }
            // Both rules must hold. For example, the 10th counted call qualifies only if at least
            // 5 days (432000000 ms) have passed since the first launch; otherwise counting just
            // continues.
            if (launch_count >= 10 && System.currentTimeMillis() >= (date_firstlaunch + (DateUtils.DAY_IN_MILLIS * 5))) {
                // first_prompt is stored by the "yes but no" and "not at all" answers and by
                // cancelling, which keeps this dialog from coming back.
                if (!preferences.getBoolean("first_prompt", false)) {
                    Dialog dialog = new Dialog(context);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.rating_one);
                    TextView dialogTitle = (TextView) dialog.findViewById(R.id.title_rating_one);
                    // The title is a formatted string resource with appName filled in.
                    ValnorelApp valnorel = ValnorelApp.getInstance();
                    String dialogTitleText = valnorel.getString(R.string.are_you_happy_with, appName);
                    dialogTitle.setText(dialogTitleText);
                    Button yes = (Button) dialog.findViewById(R.id.rating_button_yes);
                    yes.setText(R.string.yes);

                    yes.setOnClickListener(new RateYesClickListener(dialog, editor, context));

                    Button yes_but_no = (Button) dialog.findViewById(R.id.rating_button_yes_but_no);
                    yes_but_no.setText(R.string.yes_but_no);
                    yes_but_no.setOnClickListener(new YesButNoClickListener(dialog, editor, context));
                    Button no = (Button) dialog.findViewById(R.id.rating_button_no);
                    no.setText(R.string.not_at_all);
                    no.setOnClickListener(new NotAtAllClickListener(editor, context, dialog));

                    // Cancelling, for example with the back key, schedules the follow-up prompt
                    // instead of ending the cycle.
                    dialog.setOnCancelListener(new SecondPromptCancelListener(editor));
                    // Writes the launch counter and the first-launch time before the dialog
                    // appears.
                    editor.commit();
                    dialog.show();
                }
            }
            // Stores the counter for calls that show no dialog.
            editor.commit();
        }
    }

    /**
     * Builds the feedback form. The stored second_prompt flag picks the title and is toggled: when
     * true this is the follow-up and the flag is cleared; when false the form asks for feedback,
     * sets the flag and records the time the follow-up waits from.
     */
    public static void showEmailFeedbackDialog(final Context context, final Editor editor) {
        SharedPreferences preferences = context.getSharedPreferences("apprater", Context.MODE_PRIVATE);

        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.rating_email);
        TextView dialogTitle = (TextView) dialog.findViewById(R.id.title_rating_email);

        if (preferences.getBoolean("second_prompt", false)) {
            ValnorelApp valnorel = ValnorelApp.getInstance();
            dialogTitle.setText(valnorel.getString(R.string.are_you_happy_with, appName));
            editor.putBoolean("second_prompt", false);

        } else {
            dialogTitle.setText(R.string.leave_feedback);
            editor.putBoolean("second_prompt", true);

            // Kept in both the static field and preferences, so checkRatingPrompts can time the
            // follow-up.
            dateEmailSent = System.currentTimeMillis();
            editor.putLong("dateemailsent", dateEmailSent);
            editor.commit();

        }
        TextView emailSubject = (TextView) dialog.findViewById(R.id.rating_email_subject);

        emailSubject.setText(R.string.from);
        // Stored in the shared static fields so that FeedbackRequest and FeedbackTextWatcher read
        // this dialog's views.
        emailField = (EditText) dialog.findViewById(R.id.rating_email_from);
        emailField.setText(ValnorelApp.getInstance().userAgent);
        TextView emailBody = (TextView) dialog.findViewById(R.id.rating_email_body);
        emailBody.setText(R.string.body);
        feedbackField = (EditText) dialog.findViewById(R.id.rating_mail_body);
        feedbackField.setMinHeight(80);
        feedbackField.requestFocus();
        final Button send_email = (Button) dialog.findViewById(R.id.rating_send_email);
        send_email.setText(R.string.send);

        Button cancel = (Button) dialog.findViewById(R.id.cancelButton);
        cancel.setOnClickListener(new EmailCancelButtonListener(editor, dialog));

        // Enables or disables the send button each time the feedback text changes.
        feedbackField.addTextChangedListener(new FeedbackTextWatcher(send_email));

        send_email.setOnClickListener(new SendFeedbackClickListener(dialog, preferences, context, editor));
        
        // Cancelling stores the same flags as the cancel button, stopping further prompts.
        dialog.setOnCancelListener(new EmailCancelListener(editor));
        editor.commit();
        dialog.show();
    }

    /**
     * Queues a form POST on the app's network manager; both the response and any error are
     * ignored.
     */
    public static void sendFeedbackRequest() {
        FeedbackRequest request = new FeedbackRequest("https://www.softphone.example/contact.php?page=contact", new EmptyResponseListener(), new EmptyErrorListener());
        app.networkManager.addToRequestQueue(request);
    }

    /**
     * Asks for a market rating. Yes opens the market page, later asks again after 7 days, and
     * never stops the prompts. Cancelling counts as later.
     */
    public static void showRecommendationDialog(Context context, final Editor editor) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.rating_one);
        TextView dialogTitle = (TextView) dialog.findViewById(R.id.title_rating_one);
        dialogTitle.setText(R.string.leave_recomendation);
        Button yes = (Button) dialog.findViewById(R.id.rating_button_yes);
        yes.setText(R.string.yes);
        yes.setOnClickListener(new RateMarketClickListener(dialog, context, editor));
        Button yes_but_no = (Button) dialog.findViewById(R.id.rating_button_yes_but_no);
        yes_but_no.setText(R.string.later);
        yes_but_no.setOnClickListener(new LaterClickListener(dialog, editor));
        Button no = (Button) dialog.findViewById(R.id.rating_button_no);
        no.setText(R.string.never);
        no.setOnClickListener(new AlreadyRatedClickListener(editor, dialog));
        dialog.setOnCancelListener(new LaterCancelListener(editor));

        // Nothing is committed here; each button and the cancel listener commit their own changes.
        dialog.show();
    }
}
