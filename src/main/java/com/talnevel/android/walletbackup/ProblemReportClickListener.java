/*
 * Sends a problem report from the About screen. After a toast, the fragment builds the log
 * attachment, then a feedback intent that is offered in a chooser. On Lollipop and later, the
 * chooser is narrowed to apps that handle message/rfc822 and whose activity name contains "mail";
 * earlier versions list every app that can take the feedback intent. Exceptions during launch are
 * caught and their stack trace printed.
 */
package com.talnevel.android.walletbackup;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

class ProblemReportClickListener implements View.OnClickListener {

    final AboutFragment fragment;

    ProblemReportClickListener(AboutFragment fragment){
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view){
        Log.i("AboutFragment", "Send Problem Report Button Click");
        Toast.makeText(fragment.getActivity(), R.string.collect_report_info, Toast.LENGTH_LONG).show();

        fragment.createLogAttachment();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Offer only the mail clients: the first feedback intent is the
            // chooser target and the others are passed as initial intents.

            Intent baseIntent = new Intent(Intent.ACTION_SEND);
            baseIntent.setType("message/rfc822");

            try {
                // Only activities matching a bare ACTION_SEND of type message/rfc822 are queried;
                // if there are none, nothing is launched and no message is shown.
                List<ResolveInfo> email_clients = fragment.getActivity().getPackageManager().queryIntentActivities(baseIntent, 0);

                if (!email_clients.isEmpty()) {

                    List<Intent> emailIntents = new ArrayList<Intent>();

                    // Each match gets its own feedback intent pinned to that app with setPackage.
                    // The substring test is case-sensitive, so a name containing "Mail" but not
                    // "mail" is skipped.
                    for (ResolveInfo cur : email_clients) {
                        Intent anIntent = fragment.createFeedbackIntent();
                        ActivityInfo cur_activity = cur.activityInfo;

                        if (cur_activity.name.contains("mail")) {
                            anIntent.setPackage(cur_activity.packageName);
                            emailIntents.add(anIntent);
                        }
                    }

                    // If no activity name matched, the chooser offers every mail app instead.
                    Intent chooserIntent = Intent.createChooser(emailIntents.isEmpty()
                            ? fragment.createFeedbackIntent() : emailIntents.remove(0), "report attached");

                    // The first pinned intent became the chooser target and was removed from the
                    // list, so the rest go into EXTRA_INITIAL_INTENTS without repeating it; with
                    // three matches, one is the target and two are extras.
                    if (chooserIntent != null) {
                        chooserIntent.putExtra(
                                Intent.EXTRA_INITIAL_INTENTS,
                                emailIntents.toArray(new Parcelable[]{}));

                        // launch...
                        fragment.startActivity(chooserIntent);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Plain chooser over every app that can handle the feedback intent.
            Intent feedbackIntent = fragment.createFeedbackIntent();

            // launch...
            try {
                fragment.startActivity(Intent.createChooser(feedbackIntent, "report attached"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
