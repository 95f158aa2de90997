/*
 * Paints a list row's background from an integer status and the row's position, choosing a color
 * pair for each status, so that rows next to each other alternate between the pair's two shades.
 */
package com.lanritor.zalrovia.presentation.tracking;

import android.content.Context;
import android.view.View;

import com.lanritor.zalrovia.R;

public class PatientTriageColorer {

    // Colors the row by triage status; even positions get the darker shade
    public static void triageView(View item, Context context, int status, int position) {
        // Status 3 uses the red pair, 2 the yellow pair, 0 the green pair, 1 alpha_black and
        // dark_gray, and any other value blue; for example, status 2 at position 4 gives
        // dark_yellow, and at position 5 gives yellow.
        switch (status) {
            case 3:
                // In Java, -3 % 2 is -1, so negative odd positions take the else branch, while -2
                // gives 0 and takes the first shade.
                if (position % 2 == 0) {
                    item.setBackgroundColor(context.getResources().getColor(R.color.dark_red));
                } else {
                    item.setBackgroundColor(context.getResources().getColor(R.color.red));
                }
                break;
            case 2:
                if (position % 2 == 0) {
                    item.setBackgroundColor(context.getResources().getColor(R.color.dark_yellow));
                } else {
                    item.setBackgroundColor(context.getResources().getColor(R.color.yellow));
                }
                break;
            case 0:
                if (position % 2 == 0) {
                    item.setBackgroundColor(context.getResources().getColor(R.color.dark_green));
                } else {
                    item.setBackgroundColor(context.getResources().getColor(R.color.green));
                }
                break;
            case 1:
                if (position % 2 == 0) {
                    item.setBackgroundColor(context.getResources().getColor(R.color.alpha_black));
                } else {
                    item.setBackgroundColor(context.getResources().getColor(R.color.dark_gray));
                }
                break;
            default:
                if (position % 2 == 0) {
                    item.setBackgroundColor(context.getResources().getColor(R.color.dark_blue));
                } else {
                    item.setBackgroundColor(context.getResources().getColor(R.color.blue));
                }
                break;
        }
    }
}
