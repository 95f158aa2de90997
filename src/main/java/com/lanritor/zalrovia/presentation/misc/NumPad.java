/*
 * Collects typed characters in a dialog keypad and passes the result to a callback when the user
 * presses Ok. The show method inflates the layout, initializeView wires the ten digit buttons, the
 * extra button and backspace, and initDialog builds the Ok and Cancel dialog. The value string and
 * the promptValue text are kept in step: appendNumber and updateValueAndPromptValue extend both,
 * and backspace trims the text and copies it back into value. The firstClick flag makes the first
 * key press replace a prefilled or prompt value instead of extending it. The appendNumber method
 * enforces per-mode limits for IP input, port input, blood pressure titles and a general character
 * limit.
 */
package com.lanritor.zalrovia.presentation.misc;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lanritor.zalrovia.R;

/**
 * Title:.....NumPad
 * Description: Provides number input in a dialog.
 */

public class NumPad {

    /**
     * Character shown on the extra button and appended when it is pressed; the constructors that
     * do not take one use '/'.
     */
    protected char extraButtonText;
    /**
     * Maximum length of the value for ordinary input; the blood pressure titles follow their own
     * length rules instead.
     */
    protected int charLimit = 20;
    protected String value = "";
    public static int HIDE_INPUT = 1;
    TextView prompt;
    TextView promptValue;
    /**
     * The title text; besides being displayed, it is also compared against fixed blood pressure
     * labels to switch on the pressure format.
     */
    private String addl_text = "";
    private boolean isIP = false;
    private boolean isPort = false;
    /**
     * While true, the next key press clears the current value before it appends.
     */
    boolean firstClick = true;
    private boolean enableExtraButton = true;
    private Button btn1;
    private Button btn2;
    private Button btn3;
    private Button btn4;
    private Button btn5;
    private Button btn6;
    private Button btn7;
    private Button btn8;
    private Button btn9;
    private Button btn0;
    private Button btnSlash;
    public ImageButton btnBackspace;

    private int numbIPperiods = 0;

    public NumPad(){
        this.extraButtonText = '/';
    }
    public NumPad(char extraButtonText, boolean enableExtraButton) {
        this.extraButtonText = extraButtonText;
        this.enableExtraButton = enableExtraButton;
    }
    public NumPad(char extraButtonText, boolean enableExtraButton, int charLimit){
        this.extraButtonText = extraButtonText;
        this.enableExtraButton = enableExtraButton;
        this.charLimit = charLimit;
    }
    public NumPad(char extraButtonText, boolean enableExtraButton, int charLimit,  boolean isIP){
        this.extraButtonText = extraButtonText;
        this.enableExtraButton = enableExtraButton;
        this.charLimit = charLimit;
        this.isIP = isIP;
    }
    public NumPad(char extraButtonText, boolean enableExtraButton, int charLimit,  boolean isIP, boolean isPort){
        this.extraButtonText = extraButtonText;
        this.enableExtraButton = enableExtraButton;
        this.charLimit = charLimit;
        this.isIP = isIP;
        this.isPort = isPort;
    }

    public NumPad(int charLimit){
        this.extraButtonText = '/';
        this.charLimit = charLimit;
    }

    public TextView getPrompt() {
        return prompt;
    }

    public void setPrompt(TextView prompt) {
        this.prompt = prompt;
    }

    public TextView getPromptValue() {
        return promptValue;
    }

    public void setPromptValue(TextView promptValue) {
        this.promptValue = promptValue;
    }

    public String getValue() {
        return value;
    }
    public void setValue(String value) {
        this.value = value;
    }
    public void setTitle(String addl_text) {
        this.addl_text = addl_text;
    }
    public void setFirstClick(Boolean p) {
        this.firstClick = p;
    }

    /**
     * Shows a gray hint and arms firstClick, so the next key press clears the hint; the value
     * field itself is left unchanged.
     */
    public void promptNewValue(String prompt) {
        promptValue.setText(prompt);
        promptValue.setTextColor(Color.GRAY);
        firstClick = true;
    }

    /**
     * Must run before any key press or promptNewValue call, since those use the views it looks up
     * here.
     */
    public void initializeView(View view, String defaultValue){
        prompt = (TextView) view.findViewById(R.id.num_pad_title);
        prompt.setText(Html.fromHtml(addl_text));
        promptValue = (TextView) view.findViewById(R.id.promptValue);
        promptValue.setTextColor(Color.GRAY);

        btn1 = (Button) view.findViewById(R.id.button1);
        btn2 = (Button) view.findViewById(R.id.button2);
        btn3= (Button) view.findViewById(R.id.button3);
        btn4 = (Button) view.findViewById(R.id.button4);
        btn5 = (Button) view.findViewById(R.id.button5);
        btn6 = (Button) view.findViewById(R.id.button6);
        btn7 = (Button) view.findViewById(R.id.button7);
        btn8 = (Button) view.findViewById(R.id.button8);
        btn9 = (Button) view.findViewById(R.id.button9);
        btn0 = (Button) view.findViewById(R.id.button0);
        btnSlash = (Button) view.findViewById(R.id.buttonSlash);
        btnBackspace = (ImageButton) view.findViewById(R.id.buttonBackspace);

        btnSlash.setEnabled(enableExtraButton);
        btnSlash.setText(extraButtonText+"");

        btnSlash.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                appendNumber(extraButtonText+"");
            }
        });
        btn1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                appendNumber("1");
            }
        });
        btn2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                appendNumber("2");
            }
        });
        btn3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                appendNumber("3");
            }
        });
        btn4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                appendNumber("4");
            }
        });
        btn5.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                appendNumber("5");
            }
        });
        btn6.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                appendNumber("6");
            }
        });
        btn7.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                appendNumber("7");
            }
        });
        btn8.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                appendNumber("8");
            }
        });
        btn9.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                appendNumber("9");
            }
        });
        btn0.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                appendNumber("0");
            }
        });
        // Trims the displayed text and copies it into value, so with firstClick still set,
        // backspace edits the default value instead of clearing it.
        btnBackspace.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (promptValue.getText().length() > 0) {
                    promptValue.setText(promptValue.getText().toString().substring(0, promptValue.getText().length() - 1));
                    value = promptValue.getText().toString();
                    promptValue.setTextColor(Color.WHITE);
                    firstClick = false;
                }
            }
        });

        // The default is shown in gray with firstClick left as it is, so on a fresh pad the first
        // digit replaces it.
        this.value = defaultValue;
        promptValue.setText(defaultValue);
    }

    /**
     * Both buttons dismiss the dialog before calling the callback; Ok passes the value as it is at
     * that moment.
     */
    protected void initDialog(Context context, View view, final NumPadInterface postrun) {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);
        alertBuilder.setView(view);
        alertBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                postrun.numPadInputValue(getValue());
            }
        });
        alertBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                postrun.numPadCanceled();
            }
        });
        alertBuilder.show();
    }

    /**
     * Requires a layout that contains every id initializeView looks up; prevValue becomes the
     * initial value.
     */
    public void show(Context context, String prevValue, int keyboardSettings, final NumPadInterface postRun) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.num_pad, null, false);
        initializeView(view, prevValue);

        initDialog(context, view, postRun);
    }

    /**
     * The rules are checked in order and the first one that rejects the key drops it silently,
     * leaving value and display unchanged.
     */
    private void appendNumber(String number) {
        if(firstClick){
            promptValue.setText("");
            promptValue.setTextColor(Color.WHITE);
            firstClick = false;
            value = "";
        }
        // In IP mode a fourth period is refused; "1.2.3" already has 3 periods, since its length 5
        // minus 2 for the same string without periods gives 3, so another "." is dropped.
        if(isIP && number.equals(".") && value.length() - value.replace(".","").length() == 3){
            return;
        }else if(!isIP && value.contains(".") && number.contains(".")){
            return;
        }
        // In port mode the result must be all digits and at most 65535; "6553" followed by "6"
        // gives 65536 and is refused, while "6553" followed by "5" is accepted.
        if(isPort && (!(value + number).matches("\\d+") || Integer.parseInt(value + number) > 65535)){
            return;
        }
        // Blood pressure titles cap each side of the slash at 3 digits: with "120", the digit "8"
        // is refused but "/" is accepted; after "120/", the split has length 1, so digits are
        // accepted until the second part reaches 3, and another "/" is always refused.
        if (addl_text.equals("BP:") || addl_text.equals("Blood Pressure:") || addl_text.equals("iBP:")) {
            if (value.contains("/")) {
                String[] pressureSplit = value.split("/");
                if (!number.equals("/") && (pressureSplit.length < 2 || pressureSplit[1].length() < 3)) {
                    updateValueAndPromptValue(number);
                }
            } else {
                if (value.length() < 3 || number.equals("/")) {
                    updateValueAndPromptValue(number);
                }
            }
        } else if (value.length() < charLimit) {
            updateValueAndPromptValue(number);
        }
    }

    /**
     * Clears the value and the display but leaves firstClick unchanged.
     */
    public void resetValueAndPrompt() {
        value = "";
        promptValue.setText("");
    }

    /**
     * Replaces the backspace listener that initializeView installed, so it must be called after
     * initializeView.
     */
    public void setPreBackspaceHandler(View.OnClickListener v) {
        btnBackspace.setOnClickListener(v);
    }

    /**
     * Appends to both the value and the displayed text, keeping the two in step.
     */
    protected void updateValueAndPromptValue(String s) {
        value+=s;
        promptValue.setText(promptValue.getText() + s);
    }

    /**
     * Callback for the dialog's result: the value is passed on Ok, and numPadCanceled is called on
     * Cancel.
     */
    public interface NumPadInterface {
        String numPadCanceled();

        String numPadInputValue(String value);
    }

}
