/*
 * Shows image-slide tutorials in a full-width popup over an Activity. Each public show method
 * loads a deck of drawable ids into slideDeck, resets the page to 0 and calls showTutorialPage,
 * which builds a fresh ViewPager, adapter and PopupWindow. The IfNew variants read and set the
 * shown flags on io, so each tutorial appears once while its flag stays set. Every deck set here
 * ends with an empty slide. Reaching that slide, or pressing Quit Tutorial, calls endTutorial,
 * which dismisses the popup and clears slideDeck.
 */
package com.lanritor.zalrovia.presentation.tutorial;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.lanritor.zalrovia.R;
import com.lanritor.zalrovia.presentation.zalrovia.ZalroviaIO;

public class TutorialShower {
    /**
     * Holds the per-tutorial shown flags that the IfNew methods read before showing and set
     * afterwards.
     */
    private ZalroviaIO io;

    private ViewPager mTutorialViewPager;
    private RelativeLayout mTutorialRelativeLayout;
    /**
     * The popup now on screen, if any, kept so that a rebuilt page or endTutorial can dismiss it
     * first.
     */
    private PopupWindow popupWindow;

    /**
     * Index into slideDeck used only by tutorialPageNext and tutorialPagePrev; swiping the pager
     * does not update it.
     */
    private int currentTutorialPage = 0;
    /**
     * Drawable ids of the running tutorial, whose last entry in every deck set here is the empty
     * end slide; endTutorial sets it to null.
     */
    private int[] slideDeck = new int[0];

    public TutorialShower(ZalroviaIO io) {
        this.io = io;
    }

    /**
     * Shows both decks back to back only when neither flag is set; if either tutorial was already
     * shown, nothing appears and neither flag changes. The 12 function bar and 10 vitals slides
     * plus the empty slide make a deck of 23.
     */
    public void showCombindedFunctionBarVitalsTrackingTutorialIfNew(Activity activity){
        if(!io.hasShownFunctionBarTutorial() && !io.hasShownVitalsTrackingTutorial()){
            slideDeck = new int[]{
                    R.drawable.function_bar_slide_1_short,
                    R.drawable.function_bar_slide_2_short,
                    R.drawable.function_bar_slide_3_short,
                    R.drawable.function_bar_slide_4_short,
                    R.drawable.function_bar_slide_5_short,
                    R.drawable.function_bar_slide_6_short,
                    R.drawable.function_bar_slide_7_short,
                    R.drawable.function_bar_slide_8_short,
                    R.drawable.function_bar_slide_9_short,
                    R.drawable.function_bar_slide_10_short,
                    R.drawable.function_bar_slide_11_short,
                    R.drawable.function_bar_slide_12_short,
                    R.drawable.vitals_tracking_slide_1_short,
                    R.drawable.vitals_tracking_slide_2_short,
                    R.drawable.vitals_tracking_slide_3_short,
                    R.drawable.vitals_tracking_slide_4_short,
                    R.drawable.vitals_tracking_slide_5_short,
                    R.drawable.vitals_tracking_slide_6_short,
                    R.drawable.vitals_tracking_slide_7_short,
                    R.drawable.vitals_tracking_slide_8_short,
                    R.drawable.vitals_tracking_slide_9_short,
                    R.drawable.vitals_tracking_slide_10_short,
                    R.drawable.empty_slide
            };
            currentTutorialPage = 0;
            showTutorialPage(currentTutorialPage, activity);

            // Both flags are set right after the popup is built, not when the user finishes, so
            // quitting early still counts as shown.
            io.setShownFunctionBarTutorial(true);
            io.setShownVitalsTrackingTutorial(true);
        }
    }

    /**
     * Unlike the combined deck, this sets no shown flag, so it can be replayed any number of
     * times.
     */
    public void showFunctionBarTutorial(Activity activity) {
        slideDeck = new int[]{
                R.drawable.function_bar_slide_2_short,
                R.drawable.function_bar_slide_3_short,
                R.drawable.function_bar_slide_4_short,
                R.drawable.function_bar_slide_5_short,
                R.drawable.function_bar_slide_6_short,
                R.drawable.function_bar_slide_7_short,
                R.drawable.function_bar_slide_8_short,
                R.drawable.function_bar_slide_9_short,
                R.drawable.function_bar_slide_10_short,
                R.drawable.function_bar_slide_11_short,
                R.drawable.function_bar_slide_12_short,
                R.drawable.empty_slide
        };
        currentTutorialPage = 0;
        showTutorialPage(currentTutorialPage, activity);
    }

    /**
     * The flag is set after showing, so later calls do nothing while it stays true.
     */
    public void showMedCardTutorialIfNew(Activity activity) {
        if(!io.hasShownMedCardTutorial()){
            showMedCardTutorial(activity);
            io.setShownMedCardTutorial(true);
        }
    }

    public void showMedCardTutorial(Activity activity) {
        slideDeck = new int[]{
                R.drawable.med_card_slide_1_short,
                R.drawable.med_card_slide_2_short,
                R.drawable.med_card_slide_3_short,
                R.drawable.med_card_slide_4_short,
                R.drawable.med_card_slide_5_short,
                R.drawable.med_card_slide_6_short,
                R.drawable.med_card_slide_7_short,
                R.drawable.med_card_slide_8_short,
                R.drawable.med_card_slide_9_short,
                R.drawable.med_card_slide_10_short,
                R.drawable.med_card_slide_11_short,
                R.drawable.med_card_slide_12_short,
                R.drawable.med_card_slide_13_short,
                R.drawable.empty_slide
        };
        currentTutorialPage = 0;
        showTutorialPage(currentTutorialPage, activity);
    }

    /**
     * Shows the archive deck once, then marks it shown so later calls skip it.
     */
    public void showPatientArchiveTutorialIfNew(Activity activity){
        if(!io.hasShownPatientArchiveTutorial()){
            showPatientArchiveTutorial(activity);
            io.setShownPatientArchiveTutorial(true);
        }
    }

    public void showPatientArchiveTutorial(Activity activity) {
        slideDeck = new int[]{
                R.drawable.patient_archive_slide_1_short,
                R.drawable.patient_archive_slide_2_short,
                R.drawable.patient_archive_slide_3_short,
                R.drawable.patient_archive_slide_4_short,
                R.drawable.patient_archive_slide_5_short,
                R.drawable.empty_slide
        };
        currentTutorialPage = 0;
        showTutorialPage(currentTutorialPage, activity);
    }

    /**
     * Same show-once pattern, keyed on the TCCC document flag.
     */
    public void showTcccTutorialIfNew(Activity activity){
        if(!io.hasShownTcccDocumentTutorial()){
            showTcccTutorial(activity);
            io.setShownTcccDocumentTutorial(true);
        }
    }

    public void showTcccTutorial(Activity activity) {
        slideDeck = new int[]{
                R.drawable.tccc_slide_1_short,
                R.drawable.tccc_slide_2_short,
                R.drawable.tccc_slide_3_short,
                R.drawable.tccc_slide_4_short,
                R.drawable.tccc_slide_5_short,
                R.drawable.tccc_slide_6_short,
                R.drawable.tccc_slide_7_short,
                R.drawable.tccc_slide_8_short,
                R.drawable.tccc_slide_9_short,
                R.drawable.tccc_slide_10_short,
                R.drawable.tccc_slide_11_short,
                R.drawable.empty_slide
        };
        currentTutorialPage = 0;
        showTutorialPage(currentTutorialPage, activity);
    }

    /**
     * Only checks the vitals flag, so it still shows after the combined tutorial has set that flag
     * only if the flag was cleared.
     */
    public void showVitalsTrackingTutorialIfNew(Activity activity){
        if(!io.hasShownVitalsTrackingTutorial()){
            showVitalsTrackingTutorial(activity);
            io.setShownVitalsTrackingTutorial(true);
        }
    }

    public void showVitalsTrackingTutorial(Activity activity) {
        slideDeck = new int[]{
                R.drawable.vitals_tracking_slide_1_short,
                R.drawable.vitals_tracking_slide_2_short,
                R.drawable.vitals_tracking_slide_3_short,
                R.drawable.vitals_tracking_slide_4_short,
                R.drawable.vitals_tracking_slide_5_short,
                R.drawable.vitals_tracking_slide_6_short,
                R.drawable.vitals_tracking_slide_7_short,
                R.drawable.vitals_tracking_slide_8_short,
                R.drawable.vitals_tracking_slide_9_short,
                R.drawable.vitals_tracking_slide_10_short,
                R.drawable.empty_slide
        };
        currentTutorialPage = 0;
        showTutorialPage(currentTutorialPage, activity);
    }

    /**
     * Builds a new pager, adapter and popup on every call. The pager opens on the given position.
     */
    private void showTutorialPage(int position, Activity activity) {
        // Screen size in pixels; the width and height become the popup size below.
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        Button cancelButton = new Button(activity);
        cancelButton.setText("Quit Tutorial");
        // Quitting from the button takes the same endTutorial path as reaching the last slide.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                endTutorial(activity);
            }
        });
        // The same params are passed again to addView below, pinning the button to the bottom-left
        // corner over the pager.
        RelativeLayout.LayoutParams lparams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lparams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lparams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        cancelButton.setLayoutParams(lparams);
        mTutorialViewPager =  new ViewPager(activity);
        mTutorialViewPager.setBackgroundColor(Color.BLACK);
        mTutorialViewPager.setAdapter(new PagerAdapter() {
            Context context = activity;
            // Captures the deck array as it is now; a later show call assigns a new array to
            // slideDeck, but this adapter keeps the old one.
            int[] images = slideDeck;
            LayoutInflater layoutInflater;

            {
                // Runs once per adapter, after the fields above are set, so the inflater comes
                // from the Activity context.
                layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            }

            @Override
            public int getCount() {
                return images.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // The object is the itemView returned by instantiateItem; the cast requires the
                // root of R.layout.image_holder to be a LinearLayout.
                return view == (LinearLayout) object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                View itemView = layoutInflater.inflate(R.layout.image_holder, container, false);
                ImageView imageView = (ImageView) itemView.findViewById(R.id.image);
                imageView.setImageResource(images[position]);
                // The pager expects instantiateItem to add its own view; destroyItem later removes
                // the same view.
                container.addView(itemView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A tap advances only from the second-to-last slide onto the empty slide,
                        // which then ends the tutorial through onPageSelected. For the 6-slide
                        // archive deck, tapping index 4 moves to index 5, which equals 6 - 1. Taps
                        // on any other slide do nothing.
                        if(position + 1 == images.length - 1) {
                            mTutorialViewPager.setCurrentItem(position + 1);
                        }
                    }
                });
                return itemView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((LinearLayout) object);
            }
        });
        // The initial item is set before the change listener is attached, so opening on a position
        // does not itself call endTutorial.
        mTutorialViewPager.setCurrentItem(position);
        mTutorialViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
              // Reads the field, not the adapter's copy; the null check covers a selection
              // arriving after endTutorial has cleared slideDeck.
              if(slideDeck != null && i == slideDeck.length - 1){
                  endTutorial(activity);
              }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        mTutorialViewPager.setTag("TutorialWindow");
        mTutorialRelativeLayout = new RelativeLayout(activity);
        mTutorialRelativeLayout.addView(mTutorialViewPager);
        mTutorialRelativeLayout.addView(cancelButton,lparams);

        Rect rectangle = new Rect();
        Window window = activity.getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
        // The top of the visible frame gives the status bar height in pixels once the window is
        // laid out.
        int statusBarHeight =  rectangle.top;
        int contentViewTop = window.findViewById(Window.ID_ANDROID_CONTENT).getTop();

        // A top of 0 falls back to the platform status_bar_height dimension, and the height stays
        // 0 if that id is not found.
        if(statusBarHeight == 0) {
            int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0)
                statusBarHeight = activity.getResources().getDimensionPixelSize(resourceId);
        }

        // Dismissing the old popup first keeps a single tutorial popup on screen when
        // tutorialPageNext or tutorialPagePrev rebuild it.
        if (popupWindow != null) popupWindow.dismiss();
        // The height leaves room for the status bar: a 1920 px display with a 72 px bar gives a
        // 1848 px popup. The true argument makes the popup focusable, so it takes touch and key
        // input.
        popupWindow = new PopupWindow(mTutorialRelativeLayout, dm.widthPixels, dm.heightPixels - statusBarHeight, true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Gravity.BOTTOM with zero offsets anchors the popup to the bottom edge, leaving the
        // uncovered strip at the top.
        popupWindow.showAtLocation((View) activity.findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
    }

    public void tutorialPageNext(Activity activity) {
        // Moves forward by rebuilding the popup at the new index, and ends the tutorial past the
        // last one. In a 12-slide deck index 11 is last, so a call there ends it.
        if(currentTutorialPage + 1 < slideDeck.length){
            currentTutorialPage += 1;
            showTutorialPage(currentTutorialPage, activity);
        } else {
            //we've gone as far as the slide deck can take us
            endTutorial(activity);
        }
    }

    public void tutorialPagePrev(Activity activity) {
        // Does nothing on the first slide.
        if(currentTutorialPage - 1 >= 0){
            currentTutorialPage -= 1;
            showTutorialPage(currentTutorialPage, activity);
        }
    }

    public void endTutorial(Activity activity) {
        if (popupWindow != null) popupWindow.dismiss();
        // Takes the Activity window out of fullscreen on every call, whatever state it was in
        // before.
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        mTutorialViewPager = null;
        // After this, slideDeck stays null until another show method assigns a deck.
        slideDeck = null;
    }
}
