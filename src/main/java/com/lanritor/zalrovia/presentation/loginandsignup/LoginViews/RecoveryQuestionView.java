/*
 * Screen controller that shows the user's recovery question and checks the typed answer before
 * allowing a password reset. After injection through a newly built component, it fills the
 * question text from the view model and sets up three actions. The next button compares the answer
 * with the view model's stored answer and, on a match, shows the reset screen. The skip button
 * pops this screen, and the still-can't-sign-in link hides the keyboard and opens a help dialog.
 */
package com.lanritor.zalrovia.presentation.loginandsignup.LoginViews;

import android.app.AlertDialog;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.lanritor.zalrovia.R;
import com.lanritor.zalrovia.di.ZalroviaApplication;
import com.lanritor.zalrovia.di.DaggerLoginAndSignupComponent;
import com.lanritor.zalrovia.di.LoginAndSignupModule;
import com.lanritor.zalrovia.presentation.loginandsignup.LoginAndSignupViewModel;
import com.bluelinelabs.conductor.Controller;

import javax.inject.Inject;

public class RecoveryQuestionView extends Controller {

    @Inject LoginAndSignupViewModel viewModel;

    @NonNull @Override protected View onCreateView(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup container) {
        View view = inflater.inflate(R.layout.recovery_question_view, container, false);
        TextView resetPasswordQuestion = (TextView) view.findViewById(R.id.recovery_question_text);
        EditText resetPasswordAnswer =
                (EditText) view.findViewById(R.id.recovery_answer_edit_text);
        TextView stillCantReset = (TextView) view.findViewById(R.id.still_cant_sign_in_text);
        ImageButton resetWithoutRecovery =
                (ImageButton) view.findViewById(R.id.continue_without_password_button);
        ImageButton resetWithRecovery = (ImageButton) view.findViewById(R.id.signup_next_button);
        // Any keyboard action in the answer field acts like tapping the next button; returning
        // false also keeps the default handling.
        resetPasswordAnswer.setOnEditorActionListener((v, actionId, event) -> {
            resetWithRecovery.performClick();
            return false;
        });
        ZalroviaApplication zalroviaApplication = (ZalroviaApplication) getApplicationContext();
        DaggerLoginAndSignupComponent.builder()
                .applicationComponent(zalroviaApplication.getApplicationComponent())
                .loginAndSignupModule(new LoginAndSignupModule(getRouter(), zalroviaApplication, getActivity()))
                .build().inject(this);
        // The question label is set each time the view model's question source emits; until the
        // first emission it keeps the text from the layout.
        viewModel.getRecoveryQuestion().subscribe(question -> resetPasswordQuestion.setText(question));
        stillCantReset.setOnClickListener(v -> {
            InputMethodManager manager = (InputMethodManager) getActivity()
                    .getSystemService(getActivity().INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            showStillCantSignInDialog();
        });
        resetWithoutRecovery.setOnClickListener(v -> viewModel.pop(this));
        resetWithRecovery.setOnClickListener(v -> {
            String recoveryAnswerText = resetPasswordAnswer.getText().toString();
            // An empty answer is rejected with a toast before the stored answer is fetched.
            if (!recoveryAnswerText.equals("")) {
                viewModel.getRecoveryAnswer().subscribe(answer -> {
                    // The match is exact and case-sensitive: with a stored answer of "Rex", typing
                    // "rex" or "Rex " shows the incorrect-answer toast.
                    if (recoveryAnswerText.equals(answer)) {
                        viewModel.showPasswordResetView();
                    } else {
                        Toast.makeText(getActivity(), "Incorrect answer", Toast.LENGTH_SHORT)
                                .show();
                    }
                });
            } else {
                Toast.makeText(getActivity(), "A answer is needed to recover log in",
                        Toast.LENGTH_SHORT).show();
            }
        });
        return view;
    }

    /**
     * Shows a dialog with contact instructions and a Close button that only dismisses it.
     */
    private void showStillCantSignInDialog() {
        new AlertDialog.Builder(getActivity())
                .setTitle("")
                .setMessage("Contact Redwing for further assistance logging into ZALROVIA")
                .setPositiveButton("Close", (d, w) -> {})
                .create()
                .show();
    }
}
