/*
 * Dagger members injector that fills the five injected fields of MedCardNfcBuilder from providers
 * passed in at construction. injectMembers sets all five fields at once, while each static method
 * sets a single field, pulling its value from the provider it is given.
 */
package com.lanritor.zalrovia.presentation.medcard.missioncard;

import camera.batman.dd1380commandslibrary.command.util.MedList;

import com.lanritor.zalrovia.domain.interactor.query.sensor.GetSensorOwnershipsQueryHandler;
import com.lanritor.zalrovia.domain.interactor.query.sensor.GetSensorQueryHandler;
import com.lanritor.zalrovia.infrastructure.nfc.NfcListener;
import com.lanritor.zalrovia.presentation.zalrovia.ZalroviaIO;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Holds one provider per injected field; all are final and set only in the constructor.
 */
public final class MedCardNfcBuilder_MembersInjector implements MembersInjector<MedCardNfcBuilder> {
  private final Provider<NfcListener> nfcListenerProvider;

  private final Provider<ZalroviaIO> zalroviaIOProvider;

  private final Provider<GetSensorOwnershipsQueryHandler> getSensorOwnershipsQueryHandlerProvider;

  private final Provider<GetSensorQueryHandler> getSensorQueryHandlerProvider;

  private final Provider<MedList> medListProvider;

  /**
   * Only stores the providers; none is called until injection.
   */
  public MedCardNfcBuilder_MembersInjector(
      Provider<NfcListener> nfcListenerProvider,
      Provider<ZalroviaIO> zalroviaIOProvider,
      Provider<GetSensorOwnershipsQueryHandler> getSensorOwnershipsQueryHandlerProvider,
      Provider<GetSensorQueryHandler> getSensorQueryHandlerProvider,
      Provider<MedList> medListProvider) {
    this.nfcListenerProvider = nfcListenerProvider;
    this.zalroviaIOProvider = zalroviaIOProvider;
    this.getSensorOwnershipsQueryHandlerProvider = getSensorOwnershipsQueryHandlerProvider;
    this.getSensorQueryHandlerProvider = getSensorQueryHandlerProvider;
    this.medListProvider = medListProvider;
  }

  /**
   * Factory equivalent to the constructor, taking the providers in the same order.
   */
  public static MembersInjector<MedCardNfcBuilder> create(
      Provider<NfcListener> nfcListenerProvider,
      Provider<ZalroviaIO> zalroviaIOProvider,
      Provider<GetSensorOwnershipsQueryHandler> getSensorOwnershipsQueryHandlerProvider,
      Provider<GetSensorQueryHandler> getSensorQueryHandlerProvider,
      Provider<MedList> medListProvider) {
    return new MedCardNfcBuilder_MembersInjector(
        nfcListenerProvider,
        zalroviaIOProvider,
        getSensorOwnershipsQueryHandlerProvider,
        getSensorQueryHandlerProvider,
        medListProvider);
  }

  @Override
  public void injectMembers(MedCardNfcBuilder instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.nfcListener = nfcListenerProvider.get();
    instance.zalroviaIO = zalroviaIOProvider.get();
    instance.getSensorOwnershipsQueryHandler = getSensorOwnershipsQueryHandlerProvider.get();
    instance.getSensorQueryHandler = getSensorQueryHandlerProvider.get();
    instance.medList = medListProvider.get();
  }

  /**
   * Sets just this field, reading the provider once; a null instance throws on the field
   * assignment.
   */
  public static void injectNfcListener(MedCardNfcBuilder instance,
      Provider<NfcListener> nfcListenerProvider) {
    instance.nfcListener = nfcListenerProvider.get();
  }

  public static void injectZalroviaIO(MedCardNfcBuilder instance,
      Provider<ZalroviaIO> zalroviaIOProvider) {
    instance.zalroviaIO = zalroviaIOProvider.get();
  }

  public static void injectGetSensorOwnershipsQueryHandler(MedCardNfcBuilder instance,
      Provider<GetSensorOwnershipsQueryHandler> getSensorOwnershipsQueryHandlerProvider) {
    instance.getSensorOwnershipsQueryHandler = getSensorOwnershipsQueryHandlerProvider.get();
  }

  public static void injectGetSensorQueryHandler(MedCardNfcBuilder instance,
      Provider<GetSensorQueryHandler> getSensorQueryHandlerProvider) {
    instance.getSensorQueryHandler = getSensorQueryHandlerProvider.get();
  }

  /**
   * Follows the same single-field pattern for the medicine list that feeds the name search dialog.
   */
  public static void injectMedList(MedCardNfcBuilder instance,
      Provider<MedList> medListProvider) {
    instance.medList = medListProvider.get();
  }
}
