/*
 * Shows a tourniquet-type picker as an AlertDialog and reports the choice as a String on the
 * stream returned by selectedTourniquetType. Each preset button emits its own label. OTHER raises
 * the keyboard for a free-text field whose Done action emits the typed text, and CANCEL emits an
 * empty string; each path then hides the keyboard and dismisses. onCreateDialog builds the views
 * and preset listeners, and onStart must run afterward to take over the OTHER and CANCEL buttons.
 */
package com.lanritor.zalrovia.presentation.documentation.dd1380;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.lanritor.zalrovia.R;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class DD1380TourniquetDialogFragment
        extends DialogFragment {

    static public String TOURNIQUET_TYPES = "tourniquetTypes";

    EditText dummyText;

    /**
     * A PublishSubject delivers only values emitted after subscription, so a caller must subscribe
     * to selectedTourniquetType before the user picks, or that pick is lost.
     */
    private PublishSubject<String> selectedTourniquetTypeSubject = PublishSubject.create();

    public DD1380TourniquetDialogFragment() {
    }

    public Observable<String> selectedTourniquetType() {
        return selectedTourniquetTypeSubject;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {


        getArguments().getStringArrayList(TOURNIQUET_TYPES);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());


        LinearLayout linearLayout = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.tourniquet_dialog, null);

        Button enabledButton = (Button) linearLayout.findViewById(R.id.cat_button);
        setButtonClickListener(enabledButton);

        enabledButton = (Button) linearLayout.findViewById(R.id.soft_twide_button);
        setButtonClickListener(enabledButton);

        enabledButton = (Button) linearLayout.findViewById(R.id.swatt_button);
        setButtonClickListener(enabledButton);

        enabledButton = (Button) linearLayout.findViewById(R.id.mett_button);
        setButtonClickListener(enabledButton);

        enabledButton = (Button) linearLayout.findViewById(R.id.reboa_button);
        setButtonClickListener(enabledButton);


        dummyText = (EditText) linearLayout.findViewById(R.id.dummy_text);

        // Done emits the field's text as it stands, so an empty field sends an empty string, the
        // same value CANCEL sends. Returning true consumes the action; any other action id returns
        // false and is left to default handling.
        dummyText.setOnEditorActionListener((textView, actionId, keyEvent) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                selectedTourniquetTypeSubject.onNext(dummyText.getText().toString());
                InputMethodManager inputMgr = (InputMethodManager) getActivity().
                        getSystemService(Context.INPUT_METHOD_SERVICE);


                inputMgr.hideSoftInputFromWindow(dummyText.getWindowToken(), 0);

                dummyText.setText("");

                dismissDialog();

                return true;
            }
            return false;
        });


        builder.setView(linearLayout);

        // Both buttons get null listeners here only so that they are created. With a null listener
        // the dialog would dismiss itself on click, which onStart prevents by installing its own
        // handlers.
        AlertDialog dialog = builder.setTitle("Tourniquet Type")
                .setNegativeButton("CANCEL", null)
                .setPositiveButton("OTHER", null)
                .create();

        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();    //super.onStart() is where dialog.show() is actually called on the underlying dialog, so we have to do it after this point
        AlertDialog d = (AlertDialog) getDialog();
        if (d != null) {
            // Setting the listener on the button view replaces the default dismiss-on-click, so
            // OTHER keeps the dialog open and only raises the keyboard.
            Button button = d.getButton(Dialog.BUTTON_POSITIVE);
            button.setOnClickListener(v -> showKeyboard(getActivity(), dummyText));

            Button negativeButton = d.getButton(Dialog.BUTTON_NEGATIVE);
            negativeButton.setOnClickListener(v -> {
                selectedTourniquetTypeSubject.onNext("");

                dismissDialog();
            });
        }
    }

    public void showKeyboard(Context context, final EditText edittext) {
        final InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (!edittext.hasFocus()) {
            edittext.requestFocus();
        }
        // Posting defers showSoftInput to a later pass of the UI thread's queue, after the focus
        // request above has taken effect.
        edittext.post(new Runnable() {
            @Override
            public void run() {
                imm.showSoftInput(edittext, InputMethodManager.SHOW_FORCED);
            }
        });
    }

    public void dismissDialog() {
        InputMethodManager inputMgr = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMgr.hideSoftInputFromWindow(dummyText.getWindowToken(), 0);
        getDialog().dismiss();
    }

    public void setButtonClickListener(final Button button){
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The emitted value is the button's displayed label, so changing a label in the
                // tourniquet_dialog layout changes the string subscribers receive.
                selectedTourniquetTypeSubject.onNext(button.getText().toString());
                dismissDialog();
            }
        });
    }

}
