/*
 * Supplies the data for the medical-card list screen: three card lists, the stored pictures, and a
 * take-picture trigger. Each list method builds a fresh ArrayList of built-in MedCardModel
 * entries, takes each entry's visibility flag from MedCardIO.isShowMedCard, and appends the custom
 * cards MedCardIO returns. Picture queries and edits go straight through to MedCardIO. The
 * constructor connects takePictureSubject to the camera, so each value pushed into the subject
 * returned by takePicture causes one screenshot, saved at MedCardIO's photo path.
 */
package com.lanritor.zalrovia.presentation.medcard;

import android.graphics.Bitmap;

import com.lanritor.zalrovia.domain.interactor.old.ZalroviaCamera;
import com.lanritor.zalrovia.presentation.Optional;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

public class MedCardListViewModel {
    /**
     * Created in the constructor before bindings() subscribes to it and never reassigned, so
     * emissions from any caller reach the single camera subscription.
     */
    private PublishSubject<Optional> takePictureSubject;
    MedCardIO medCardIO;
    ZalroviaCamera camera;

    /**
     * The subject must exist before bindings() runs, because bindings() subscribes to it at once.
     * The camera and IO fields are read later, when an emission arrives.
     */
    public MedCardListViewModel(ZalroviaCamera camera, MedCardIO medCardIO) {
        takePictureSubject = PublishSubject.create();
        this.camera = camera;
        this.medCardIO = medCardIO;
        bindings();
    }

    /**
     * Returns the subject itself rather than a read-only Observable, so callers start a capture by
     * calling onNext. The emitted Optional is ignored.
     */
    public PublishSubject<Optional> takePicture() {
        return takePictureSubject;
    }

    public Observable<List<String>> getPictureNames() {
        return medCardIO.getPictureNames();
    }

    public Observable<Bitmap> getBitmapForPictureName(String name) {
        return medCardIO.getMedCardBitmapForName(name);
    }

    public void removePicture(String name) {
        medCardIO.removePicture(name);
    }

    public void renamePicture(String oldName, String newName) {
        medCardIO.renamePicture(oldName, newName);
    }

    /**
     * Only the model's filename reaches MedCardIO; its id, name and type play no part. Built-in
     * cards from the list methods carry an empty filename.
     */
    public void openCustomMedCard(MedCardModel model) {
        medCardIO.openCustomMedCard(model.getFilename());
    }

    public void deleteCustomMedCard(MedCardModel model) {
        medCardIO.deleteCustomMedCard(model.getFilename());
    }

    /**
     * Returns a new mutable list on each call: the four built-in documentation cards in fixed
     * order, then whatever getCustomMedDocumentation returns. With three custom cards the result
     * has 7 entries. Ids come from UUID.randomUUID on every call, so an id identifies an entry
     * only within one returned list, not across calls.
     */
    public List<MedCardModel> getMedDocumentationList() {
        List<MedCardModel> list = new ArrayList<>();
        // Arrays.asList is fixed-size, so its items are copied into the ArrayList. That keeps the
        // result growable, so the custom cards can be appended below.
        list.addAll(Arrays.asList(new MedCardModel(
                                UUID.randomUUID().toString(),
                                "Burn Formula",
                                MedCardType.BURN_FORMULA,
                                "",
                                medCardIO.isShowMedCard(MedCardType.BURN_FORMULA)),
                        new MedCardModel(
                                UUID.randomUUID().toString(),
                                "Burn Resuscitation Flow Sheet",
                                MedCardType.BURN_SHEET,
                                "",
                                medCardIO.isShowMedCard(MedCardType.BURN_SHEET)),
                        new MedCardModel(
                                UUID.randomUUID().toString(),
                                "Glasgow",
                                MedCardType.GLASGOW,
                                "",
                                medCardIO.isShowMedCard(MedCardType.GLASGOW)),
                        new MedCardModel(
                                UUID.randomUUID().toString(),
                                "MACE",
                                MedCardType.MACE,
                                "",
                                medCardIO.isShowMedCard(MedCardType.MACE))
                )
        );
        // Custom cards always follow the built-ins, so indexes 0 to 3 hold the built-in cards.
        list.addAll(medCardIO.getCustomMedDocumentation());
        return list;
    }

    /**
     * Same shape as getMedDocumentationList but with eight built-in reference cards, so custom
     * references start at index 8.
     */
    public List<MedCardModel> getMedReferencesList() {
        List<MedCardModel> list = new ArrayList<>();
        list.addAll(Arrays.asList(new MedCardModel(
                                UUID.randomUUID().toString(),
                                "Blood Transfusion Reactions",
                                MedCardType.TRANSFUSION_REACTION,
                                "",
                                medCardIO.isShowMedCard(MedCardType.TRANSFUSION_REACTION)),
                        new MedCardModel(
                                UUID.randomUUID().toString(),
                                "Crush Protocol",
                                MedCardType.CRUSH_PROTOCOL,
                                "",
                                medCardIO.isShowMedCard(MedCardType.CRUSH_PROTOCOL)),
                        new MedCardModel(
                                UUID.randomUUID().toString(),
                                "Dopamine Calculator",
                                MedCardType.DOPAMINE_CALCULATOR,
                                "",
                                medCardIO.isShowMedCard(MedCardType.DOPAMINE_CALCULATOR)),
                        new MedCardModel(
                                UUID.randomUUID().toString(),
                                "Drip Calculator",
                                MedCardType.DRIP_CALCULATOR,
                                "",
                                medCardIO.isShowMedCard(MedCardType.DRIP_CALCULATOR)),
                        new MedCardModel(
                                UUID.randomUUID().toString(),
                                "Fasciotomy",
                                MedCardType.FASCIOTOMY,
                                "",
                                medCardIO.isShowMedCard(MedCardType.FASCIOTOMY)),
                        new MedCardModel(
                                UUID.randomUUID().toString(),
                                "Medicine List",
                                MedCardType.MEDICINE_LIST,
                                "",
                                medCardIO.isShowMedCard(MedCardType.MEDICINE_LIST)),
                        new MedCardModel(
                                UUID.randomUUID().toString(),
                                "Pictures",
                                MedCardType.PICTURES,
                                "",
                                medCardIO.isShowMedCard(MedCardType.PICTURES)),
                        new MedCardModel(
                                UUID.randomUUID().toString(),
                                "Unit Converter",
                                MedCardType.UNIT_CONVERTER,
                                "",
                                medCardIO.isShowMedCard(MedCardType.UNIT_CONVERTER))
                )
        );
        list.addAll(medCardIO.getCustomMedReferences());
        return list;
    }

    /**
     * Six built-in mission cards come first, then the custom ones from getCustomMissionCard. Each
     * built-in's showButton is a snapshot of isShowMedCard at the time of the call, so later
     * changes do not show up in a list already returned.
     */
    public List<MedCardModel> getMissionCardList() {
        List<MedCardModel> list = new ArrayList<>();
        list.addAll(Arrays.asList(new MedCardModel(
                                UUID.randomUUID().toString(),
                                "MedEvac 9 Line",
                                MedCardType.NINE_LINE,
                                "",
                                medCardIO.isShowMedCard(MedCardType.NINE_LINE)),
                        new MedCardModel(
                                UUID.randomUUID().toString(),
                                "SOST: Enroute Care",
                                MedCardType.SOST_ENROUTE,
                                "",
                                medCardIO.isShowMedCard(MedCardType.SOST_ENROUTE)),
                        new MedCardModel(
                                UUID.randomUUID().toString(),
                                "NFC Builder",
                                MedCardType.NFC_BUILDER,
                                "",
                                medCardIO.isShowMedCard(MedCardType.NFC_BUILDER)),
                        new MedCardModel(
                                UUID.randomUUID().toString(),
                                "Roster Blood Types",
                                MedCardType.ROSTER_BLOOD_TYPES,
                                "",
                                medCardIO.isShowMedCard(MedCardType.ROSTER_BLOOD_TYPES)),
                        new MedCardModel(
                                UUID.randomUUID().toString(),
                                "Roster",
                                MedCardType.ROSTER,
                                "",
                                medCardIO.isShowMedCard(MedCardType.ROSTER)),
                        new MedCardModel(
                                UUID.randomUUID().toString(),
                                "CASEVAC",
                                MedCardType.CASEVAC,
                                "",
                                medCardIO.isShowMedCard(MedCardType.CASEVAC))
                )
        );
        list.addAll(medCardIO.getCustomMissionCard());
        return list;
    }

    /**
     * Each emission calls takeScreenshotAndSaveIt with the photo path read at that moment, and
     * flatMap merges the resulting observables. Their results are discarded. An error is printed,
     * and under RxJava's rules it ends this subscription, so later onNext calls on the subject
     * start no capture.
     */
    private void bindings() {
        takePictureSubject
                .flatMap(x -> camera.takeScreenshotAndSaveIt(medCardIO.getPhotoPath()))
                .subscribe(result -> { }, Throwable::printStackTrace);
    }
}
