/*
 * Lets the user edit two related string settings in one dialog. init reads keys, labels, defaults
 * and input type from XML attributes and loads the current pair from the default
 * SharedPreferences, and onBindDialogView puts that pair into the two fields. The OK button writes
 * both values back under their own keys, and getSummary fills the summary template with the
 * current pair. Saving is done in the OK handler rather than by the base class, because
 * persistence is turned off.
 */
package com.lanritor.zalrovia.presentation.settings;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.preference.DialogPreference;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.lanritor.zalrovia.R;

public class DoubleEditTextPreference extends DialogPreference {

  Context context;
  EditText textInput1;
  EditText textInput2;
  String key1;
  String key2;
  String label1;
  String label2;
  String defaultValue1;
  String defaultValue2;
  String text1 = "";
  String text2 = "";
  boolean numberInput = false;

  public DoubleEditTextPreference(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context, attrs);
  }

  String mInitialText;

  public DoubleEditTextPreference(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init(context, attrs);
  }

  public void init(Context context, AttributeSet attrs) {
    this.context = context;
    // Attributes are read by position: indexes 0 and 1 are the defaults, 2 and 3 the keys, 4 and 5
    // the labels, and 6 the number-input flag.
    TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.DoubleEditTextPreference);
    key1 = ta.getString(2);
    key2 = ta.getString(3);
    label1 = ta.getString(4);
    label2 = ta.getString(5);
    numberInput = ta.getBoolean(6, false);
    // Turned off because the pair is saved under key1 and key2 in the OK handler, not under this
    // preference's own key.
    setPersistent(false);
    setDialogLayoutResource(R.layout.double_edit_text);
    // The summary from XML is kept as a template with #1# and #2# placeholders, and getSummary
    // rebuilds the text from it on every call.
    mInitialText = super.getSummary().toString();

    SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
    defaultValue1 = ta.getString(0);
    defaultValue2 = ta.getString(1);

    text1 = sharedPrefs.getString(key1, defaultValue1);
    text2 = sharedPrefs.getString(key2, defaultValue2);
    ta.recycle();
  }

  @Override
  protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
    super.onPrepareDialogBuilder(builder);

    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        String input1 = textInput1.getText().toString();
        String input2 = textInput2.getText().toString();

        // An emptied field falls back to its default instead of saving an empty string. For
        // example, clearing the second box when default2 is 30 saves 30.
        text1 = input1.isEmpty() ? defaultValue1 : input1;
        text2 = input2.isEmpty() ? defaultValue2 : input2;

        // commit writes synchronously. Cancel skips this handler, so the stored values and text1
        // and text2 stay as they were.
        sharedPrefs.edit().putString(key1, text1).putString(key2, text2).commit();
      }
    });
    builder.setNegativeButton("Cancel", null);
    builder.setNeutralButton(null, null);
  }

  @Override
  protected void onBindDialogView(@NonNull View view) {
    super.onBindDialogView(view);

    textInput1 = (EditText) view.findViewById(R.id.minute_text);
    textInput2 = (EditText) view.findViewById(R.id.second_text);
    ((TextView) view.findViewById(R.id.label1)).setText(label1);
    ((TextView) view.findViewById(R.id.label2)).setText(label2);

    if (textInput1 != null) {
      textInput1.setText(text1);
      textInput2.setText(text2);

      // don't use the fullscreen extract UI
      textInput1.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
      textInput2.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);

      if (numberInput) {
        textInput1.setInputType(InputType.TYPE_CLASS_NUMBER);
        textInput2.setInputType(InputType.TYPE_CLASS_NUMBER);
      }
    }
    view.requestFocus();
  }

  @Override
  protected void onDialogClosed(boolean positiveResult) {
    super.onDialogClosed(positiveResult);
    // Refreshes the shown summary after either button, so after OK the new pair appears at once.
    setSummary(getSummary());
  }

  @Override
  public CharSequence getSummary() {
    // Example: the template '#1# min #2# sec' with text1 5 and text2 30 gives '5 min 30 sec'. A
    // null value appears as the word null.
    return mInitialText.replace("#1#", "" + text1).replace("#2#", "" + text2);
  }
}
