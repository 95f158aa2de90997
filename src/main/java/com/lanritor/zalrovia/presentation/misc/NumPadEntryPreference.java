/*
 * A settings preference that opens a NumPad dialog when clicked and stores the entered text as a
 * string in shared preferences under its key. Every constructor passes through init, which reads
 * the display options (decimal button, length limit, IP and port modes) and the stored value, then
 * captures the summary template. getSummary puts the current value in place of each "###" in that
 * template. The dialog callback sets the field, persists it and calls notifyChanged so the summary
 * is redrawn.
 */
package com.lanritor.zalrovia.presentation.misc;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.util.AttributeSet;

import com.lanritor.zalrovia.R;

/**
 * An Android preference for numeric entry of integer and decimal values.
 */
public class NumPadEntryPreference extends Preference {

    /**
     * Summary text before substitution, so each getSummary call replaces the placeholder in the
     * template and not in already-filled text.
     */
    String mInitialText;
    /**
     * Stays null until it is loaded, either in init when XML attributes exist or later by
     * getSummary.
     */
    String value = null;
    boolean showDecimal = true;
    /**
     * The limit of 15 applies both when there are no attributes and when maxLength is absent.
     */
    int maxChar = 15;
    boolean isIP;
    boolean isPort;

    public NumPadEntryPreference(Context context) {
        super(context);
        init(context, null);
    }

    public NumPadEntryPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public NumPadEntryPreference(Context context, AttributeSet attrs,
                                 int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    /**
     * Setup the object based on the xml arguments
     *
     * @param context The context of the preference
     * @param attrs   The attributes for the preference xml fields
     */
    public void init(Context context, AttributeSet attrs) {
        if (attrs != null) {

            // Only indexes 0 (key) and 1 (defaultValue) of this attribute array are read below.
            TypedArray attributes = context
                    .obtainStyledAttributes(attrs,
                            new int[]{android.R.attr.key,
                                    android.R.attr.defaultValue,
                                    3, 0});
            TypedArray numPadAttrs = context.obtainStyledAttributes(attrs,
                    R.styleable.NumPadPreference, 0, 0);

            showDecimal = numPadAttrs
                    .getBoolean(R.styleable.NumPadPreference_showDecimal, true);
            maxChar = numPadAttrs.getInteger(R.styleable.NumPadPreference_android_maxLength, 15);
            isIP = numPadAttrs.getBoolean(R.styleable.NumPadPreference_isIP, false);
            isPort = numPadAttrs.getBoolean(R.styleable.NumPadPreference_isPort, false);

            // Reads the default shared preferences directly, falling back to the XML defaultValue
            // when nothing is stored under the key.
            value = PreferenceManager.getDefaultSharedPreferences(context)
                    .getString(attributes.getString(0),
                            attributes.getString(1));
            // Both typed arrays are recycled only after every read, since the values have already
            // been copied into fields.
            attributes.recycle();
            numPadAttrs.recycle();

        }

        // A summary must already be set, because toString is called on the result.
        mInitialText = super.getSummary().toString();
    }

    @Override
    public CharSequence getSummary() {
        // For example, with template "Port: ###" and value "8080" the result is "Port: 8080". A
        // value that was never stored becomes "", leaving the placeholder empty.
        if (value == null) {
            value = getSharedPreferences().getString(getKey(), "");
        }

        return mInitialText.replaceAll("###", value);
    }

    @Override
    protected void onClick() {
        // The extra button is '.', and the options come from the fields that init read.
        NumPad np = new NumPad('.', showDecimal, maxChar, isIP, isPort);
        np.setTitle(getTitle().toString());
        np.show(getContext(), value, 0, new NumPad.NumPadInterface() {

            @Override
            public String numPadInputValue(String value) {
                // With a change listener, its result decides acceptance: false leaves both the
                // field and the stored value unchanged. Without a listener every entry is stored.
                if (getOnPreferenceChangeListener() != null) {
                    if (getOnPreferenceChangeListener().
                            onPreferenceChange(NumPadEntryPreference.this,
                                    value)) {
                        NumPadEntryPreference.this.value = value;
                        // commit writes synchronously before notifyChanged redraws the summary.
                        getSharedPreferences().edit()
                                .putString(getKey(), value)
                                .commit();
                        notifyChanged();
                    }
                } else {
                        NumPadEntryPreference.this.value = value;
                        getSharedPreferences().edit().putString(getKey(),
                                value).commit();
                        notifyChanged();
                }

                // The entered value is returned whether or not the listener accepted it.
                return value;
            }

            @Override
            public String numPadCanceled() {
                // Cancelling leaves the stored value and the field untouched.
                return null;
            }

        });
    }

}
