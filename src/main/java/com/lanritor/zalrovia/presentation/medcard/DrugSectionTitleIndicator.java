/*
 * Fast-scroller section indicator whose section value is a plain String shown directly as the
 * title text. The constructors only pass through to the library base class.
 */
package com.lanritor.zalrovia.presentation.medcard;

import android.content.Context;
import android.util.AttributeSet;

import xyz.danoz.recyclerviewfastscroller.sectionindicator.title.SectionTitleIndicator;

public class DrugSectionTitleIndicator extends SectionTitleIndicator<String> {
    public DrugSectionTitleIndicator(Context context) {
        super(context);
    }

    public DrugSectionTitleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrugSectionTitleIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The section string arrives from the fast scroller and is displayed unchanged, with no
     * formatting or truncation.
     */
    @Override
    public void setSection(String section) {
        setTitleText(section);
    }
}
