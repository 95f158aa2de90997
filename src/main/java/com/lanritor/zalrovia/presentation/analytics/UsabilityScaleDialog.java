/*
 * Shows a ten question usability questionnaire with five radio choices per question. When the user
 * saves, it scores the answers and appends them through AnalyticsIO. Closing with either button
 * signals the end through a subject. Callers must subscribe to the returned observable right after
 * show, because the subject only passes on events that happen after subscription.
 */
package com.lanritor.zalrovia.presentation.analytics;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.lanritor.zalrovia.R;
import com.lanritor.zalrovia.presentation.Optional;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.io.IOException;

public class UsabilityScaleDialog {

    Context context;
    /**
     * Shared by every call to show on this instance, so a subscriber from an earlier show also
     * receives later finishes.
     */
    PublishSubject<Optional> finishedSubject = PublishSubject.create();

    public UsabilityScaleDialog(Context context) {
        this.context = context;
    }

    public Observable<Optional> show() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(R.layout.usability_scale, null);

        // Rows follow the question order in groupIds; columns run from strongly disagree at index
        // 0 to strongly agree at index 4.
        final RadioButton[][] questionButtons = new RadioButton[10][5];
        final int[] groupIds = new int[]{R.id.q1_buttons, R.id.q2_buttons, R.id.q3_buttons, R.id.q4_buttons, R.id.q5_buttons, R.id.q6_buttons, R.id.q7_buttons, R.id.q8_buttons, R.id.q9_buttons, R.id.q10_buttons};

        for (int i = 0; i < groupIds.length; i++) {
            RadioGroup group = layout.findViewById(groupIds[i]);
            questionButtons[i][0] = group.findViewById(R.id.sd_button);
            questionButtons[i][1] = group.findViewById(R.id.d_button);
            questionButtons[i][2] = group.findViewById(R.id.m_button);
            questionButtons[i][3] = group.findViewById(R.id.a_button);
            questionButtons[i][4] = group.findViewById(R.id.sa_button);
        }

        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(layout)
                .setPositiveButton("Save & Quit", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        int[] ratings = new int[questionButtons.length];
                        int runningTotal = 0;
                        for (int i = 0; i < questionButtons.length; i++) {
                            for (int j = 0; j < questionButtons[i].length; j++) {
                                // For the checked choice at index j, even questions add 5 - j, so
                                // index 1 adds 4; odd questions add j - 1, so index 3 adds 2.
                                if (questionButtons[i][j].isChecked()) {
                                    //Because the even numbered questions are valued where SA = 1 and SD = 5 we need to adjust for that here
                                    if ((i + 1) % 2 == 0)
                                        runningTotal += 5 - j;
                                    else
                                        runningTotal += j - 1;
                                    // A question with no choice checked keeps the default 0, the
                                    // same value stored for the first choice.
                                    ratings[i] = j;
                                }
                            }
                        }
                        // Multiplies by 2.5 and truncates toward zero, so a total of 31 becomes
                        // 77.
                        int finalScore = (int) (runningTotal * 2.5);
                        try {
                            AnalyticsIO.saveUsabilityScale(ratings, finalScore);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        // Emitted even when saving failed, so the caller always learns that the
                        // dialog finished.
                        finishedSubject.onNext(Optional.Empty);
                    }
                })
                .setNegativeButton("Quit", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finishedSubject.onNext(Optional.Empty);
                    }
                })
                .create();

        dialog.show();
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        return finishedSubject;
    }
}
