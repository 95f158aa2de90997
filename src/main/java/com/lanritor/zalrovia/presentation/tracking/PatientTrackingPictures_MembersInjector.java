/*
 * Dagger members injector that fills the three @Inject fields of PatientTrackingPictures from
 * providers given at construction. injectMembers rejects a null instance and then takes one get()
 * from each provider for each injection. The static inject methods each set a single field from
 * the provider passed in.
 */
package com.lanritor.zalrovia.presentation.tracking;

import com.lanritor.zalrovia.domain.datastore.db.documentation.ImageListDBDataStore;
import com.lanritor.zalrovia.domain.interactor.old.PatientTrackingIO;
import com.lanritor.zalrovia.presentation.zalrovia.ZalroviaIO;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PatientTrackingPictures_MembersInjector implements MembersInjector<PatientTrackingPictures> {
  /**
   * Providers are only stored here; nothing is fetched until an inject method runs.
   */
  private final Provider<PatientTrackingIO> ioProvider;

  private final Provider<ZalroviaIO> zalroviaIOProvider;

  private final Provider<ImageListDBDataStore> imageListDBDataStoreProvider;

  public PatientTrackingPictures_MembersInjector(
      Provider<PatientTrackingIO> ioProvider, Provider<ZalroviaIO> zalroviaIOProvider, Provider<ImageListDBDataStore> imageListDBDataStoreProvider) {  
      this.ioProvider = ioProvider;
      this.zalroviaIOProvider = zalroviaIOProvider;
      this.imageListDBDataStoreProvider = imageListDBDataStoreProvider;
  }

  public static MembersInjector<PatientTrackingPictures> create(
      Provider<PatientTrackingIO> ioProvider, Provider<ZalroviaIO> zalroviaIOProvider, Provider<ImageListDBDataStore> imageListDBDataStoreProvider) {  return new PatientTrackingPictures_MembersInjector(ioProvider, zalroviaIOProvider, imageListDBDataStoreProvider);
  }

  /**
   * The null check comes before any provider is queried, so a null instance fetches nothing.
   */
  @Override
  public void injectMembers(PatientTrackingPictures instance) {  
      if (instance == null) {
        throw new NullPointerException("Cannot inject members into a null reference");
      }
      // Fields are set in order: io, zalroviaIO, imageListDBDataStore.
      instance.io = ioProvider.get();
      instance.zalroviaIO = zalroviaIOProvider.get();
      instance.imageListDBDataStore = imageListDBDataStoreProvider.get();
  }

  /**
   * Sets just io, without the null check that injectMembers performs.
   */
  public static void injectIo(PatientTrackingPictures instance, Provider<PatientTrackingIO> ioProvider) {
    instance.io = ioProvider.get();
  }

  public static void injectZalroviaIO(PatientTrackingPictures instance, Provider<ZalroviaIO> zalroviaIOProvider) {
    instance.zalroviaIO = zalroviaIOProvider.get();
  }

  public static void injectImageListDBDataStore(PatientTrackingPictures instance, Provider<ImageListDBDataStore> imageListDBDataStoreProvider) {
    instance.imageListDBDataStore = imageListDBDataStoreProvider.get();
  }
}
