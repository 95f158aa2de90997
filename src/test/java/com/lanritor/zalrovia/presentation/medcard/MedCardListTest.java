/*
 * Tests the med card lists without an activity, driving MedCardListViewModel and
 * MedCardListAdapter directly on the Robolectric application context. It checks the built-in
 * documentation, reference and mission lists, and how a custom file in MedReferences is named,
 * opened through a chooser and deleted. It also checks how a hidden flag written through MedCardIO
 * leaves a card out unless the adapter is in show-hide mode. Each test gets a fresh view model in
 * setUp, and flags set through separate MedCardIO instances are read back when the view model
 * builds its lists.
 */
package com.lanritor.zalrovia.presentation.medcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The med cards lists as MedCardListModule builds them: a MedCardListViewModel over a MedCardIO on
 * the application context. Zalrovia/Medcards holds user files, so a fresh device has none.
 */
@RunWith(RobolectricTestRunner.class)
public class MedCardListTest {

    private Application context;
    private MedCardListViewModel viewModel;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // The camera is only used by the screenshot button, which these tests do not press.
        viewModel = new MedCardListViewModel(null, new MedCardIO(context));
    }

    /**
     * Maps cards to their names in list order, so toString gives a bracketed, comma-separated list
     * to compare against.
     */
    private static List<String> names(List<MedCardModel> cards) {
        List<String> names = new ArrayList<>();
        for (MedCardModel card : cards) {
            names.add(card.getName());
        }
        return names;
    }

    @Test
    public void builtInCardsAreListedWithNoUserFiles() {
        // The missing MedReferences folder at the start shows the lists are read on a fresh device
        // before anything has created it.
        File medcards = new File(Environment.getExternalStorageDirectory(), "Zalrovia/Medcards");
        assertFalse(new File(medcards, "MedReferences").exists());

        assertEquals("[Burn Formula, Burn Resuscitation Flow Sheet, Glasgow, MACE]",
                names(viewModel.getMedDocumentationList()).toString());
        // Only the count of reference cards is checked. The built-in ones number 8, which
        // customCardIsListedOpenedAndDeleted also expects once its file is gone.
        assertEquals(8, viewModel.getMedReferencesList().size());
        assertEquals("[MedEvac 9 Line, SOST: Enroute Care, NFC Builder, Roster Blood Types, Roster, CASEVAC]",
                names(viewModel.getMissionCardList()).toString());
        // Reading the lists makes the folders a user copies custom cards into.
        assertTrue(new File(medcards, "MedReferences").isDirectory());
        assertTrue(new File(medcards, "Pictures").isDirectory());
    }

    @Test
    public void customCardIsListedOpenedAndDeleted() throws Exception {
        // An empty file is enough here, since only its name, type and path are checked.
        File folder = new File(Environment.getExternalStorageDirectory(), "Zalrovia/Medcards/MedReferences");
        folder.mkdirs();
        File file = new File(folder, "Field_Notes.pdf");
        new FileOutputStream(file).close();
        // Registers pdf with the shadow MIME map so the type lookup for the file's extension gives
        // application/pdf, the type the view intent must carry.
        ShadowMimeTypeMap mimeTypes = shadowOf(android.webkit.MimeTypeMap.getSingleton());
        mimeTypes.addExtensionMimeTypeMapping("pdf", "application/pdf");

        List<MedCardModel> references = viewModel.getMedReferencesList();
        // The custom card comes last, after the built-in ones. Field_Notes.pdf becomes "Field
        // Notes": the underscore turns into a space and the extension is dropped.
        MedCardModel custom = references.get(references.size() - 1);
        assertEquals("Field Notes", custom.getName());
        assertEquals(MedCardType.CUSTOM, custom.getType());

        viewModel.openCustomMedCard(custom);
        // The card is opened through a chooser started on the application context. The ACTION_VIEW
        // intent is carried as the chooser's EXTRA_INTENT, with the pdf type and the file's
        // absolute path.
        Intent chooser = shadowOf(context).getNextStartedActivity();
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        assertEquals(file.getAbsolutePath(), view.getData().getPath());

        // Deleting removes the file from disk, and the next read of the list is back to the 8
        // built-in cards.
        viewModel.deleteCustomMedCard(custom);
        assertFalse(file.exists());
        assertEquals(8, viewModel.getMedReferencesList().size());
    }

    @Test
    public void hiddenCardIsLeftOutUntilShowHideMode() {
        // A separate MedCardIO writes the hidden flag, and the view model's own MedCardIO still
        // sees it when the list is built.
        new MedCardIO(context).setShowMedCard(MedCardType.MACE, false);

        MedCardListAdapter adapter = new MedCardListAdapter();
        adapter.setMedcards(viewModel.getMedDocumentationList());
        // With MACE hidden, 3 of the 4 documentation cards are counted. Show-hide mode counts all
        // 4 so each can be ticked back on.
        assertEquals(3, adapter.getItemCount());

        adapter.setShowHideButtonMode(true);
        assertEquals(4, adapter.getItemCount());
        // The flag is kept in the preferences, so the card is listed again once shown.
        new MedCardIO(context).setShowMedCard(MedCardType.MACE, true);
        // The list is read again after the flag changes, then the mode is turned off, and all 4
        // cards are counted in normal mode.
        adapter.setMedcards(viewModel.getMedDocumentationList());
        adapter.setShowHideButtonMode(false);
        assertEquals(4, adapter.getItemCount());
    }

    @Test
    public void tickInShowHideModeSelectsTheCardItsRowShows() {
        new MedCardIO(context).setShowMedCard(MedCardType.BURN_FORMULA, false);
        MedCardListAdapter adapter = new MedCardListAdapter();
        adapter.setMedcards(viewModel.getMedDocumentationList());
        FrameLayout list = new FrameLayout(context);
        // Both holders are created with viewType 0 under a bare FrameLayout, which serves as the
        // parent for inflating the rows.
        MedCardListAdapter.ViewHolder first = adapter.onCreateViewHolder(list, 0);
        MedCardListAdapter.ViewHolder second = adapter.onCreateViewHolder(list, 0);
        // Binding outside the mode first gives row 0 a card other than Burn Formula, since hidden
        // cards are left out. The later ticks then prove each holder acts on its latest binding.
        adapter.onBindViewHolder(first, 0);
        adapter.onBindViewHolder(second, 1);

        // In the mode every card is listed, so each row is bound to the card before it.
        adapter.setShowHideButtonMode(true);
        adapter.onBindViewHolder(first, 0);
        adapter.onBindViewHolder(second, 1);
        List<MedCardModel> tapped = new ArrayList<>();
        // The subscriber adds each card as its tick emits it, so the list keeps tap order.
        adapter.selectedMedCard().subscribe(tapped::add);
        first.showButtonCheckBox.performClick();
        second.showButtonCheckBox.performClick();
        assertEquals("[Burn Formula, Burn Resuscitation Flow Sheet]", names(tapped).toString());
    }
}
