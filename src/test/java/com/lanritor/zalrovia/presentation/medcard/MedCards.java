/*
 * Helpers that drive the app's screens in Robolectric tests. They open the main screen, pick the
 * med cards item from its menu, and search the med cards lists for a card by its exact text before
 * clicking it. Every click and menu step is followed by idle, so work posted to the main looper
 * runs before the caller reads views. withText and captionOf find views by what they show rather
 * than by id.
 */
package com.lanritor.zalrovia.presentation.medcard;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.lanritor.zalrovia.R;
import com.lanritor.zalrovia.presentation.AppLaunch;
import com.lanritor.zalrovia.presentation.zalrovia.ZalroviaActivity;

import java.time.Duration;

/**
 * Opens cards from the med cards list, as the main menu's med cards item opens it.
 */
final class MedCards {

    private MedCards() {
    }

    /**
     * Runs main-looper tasks due within the next 100 ms of the paused clock, so posted layout and
     * click work settles before views are read.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    static void click(View view) {
        view.performClick();
        idle();
    }

    /**
     * Depth-first search that returns the first TextView (buttons included) whose text equals the
     * given string exactly, or null when nothing in the subtree matches.
     */
    static View withText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The text of the caption shown left of the view in its row, or null. */
    static String captionOf(View input) {
        // Only siblings in the same parent are checked. A label counts when it is a shown TextView
        // that is not a Button, lies wholly left of the input and overlaps it vertically, and the
        // first such child in layout order wins.
        ViewGroup row = (ViewGroup) input.getParent();
        for (int i = 0; i < row.getChildCount(); i++) {
            View label = row.getChildAt(i);
            if (label instanceof TextView && !(label instanceof Button) && label.isShown()
                    && label.getRight() <= input.getLeft() && label.getTop() < input.getBottom()
                    && label.getBottom() > input.getTop()) {
                return ((TextView) label).getText().toString();
            }
        }
        return null;
    }

    /** Opens the main screen, then the med cards list from the menu, then the named card. */
    static ZalroviaActivity openCard(String name) {
        ZalroviaActivity main = AppLaunch.mainScreen();
        shadowOf(main).clickMenuItem(R.id.medCards);
        idle();
        return openListedCard(main, name);
    }

    /** As openCard, with one untracked patient made on the main screen first. */
    static ZalroviaActivity openCardWithAPatient(String name) {
        ZalroviaActivity main = AppLaunch.mainScreen();
        // The patient is made before the med cards item is picked, so the card opens with that
        // patient already present.
        click(main.findViewById(R.id.new_untracked_patient_button));
        shadowOf(main).clickMenuItem(R.id.medCards);
        idle();
        return openListedCard(main, name);
    }

    /**
     * Searches the med docs, med references and mission cards lists in that order. Each position
     * is scrolled to and idled so its view holder is bound before it is searched. The first match
     * is clicked, and an AssertionError is thrown when no list holds the name.
     */
    static ZalroviaActivity openListedCard(ZalroviaActivity main, String name) {
        for (int list : new int[]{R.id.med_docs_recycler_view, R.id.med_references_recycler_view,
                R.id.mission_cards_recycler_view}) {
            RecyclerView cards = main.findViewById(list);
            for (int i = 0; i < cards.getAdapter().getItemCount(); i++) {
                cards.scrollToPosition(i);
                idle();
                View card = withText(cards.findViewHolderForAdapterPosition(i).itemView, name);
                if (card != null) {
                    click(card);
                    return main;
                }
            }
        }
        throw new AssertionError(name + " is not listed");
    }

}
