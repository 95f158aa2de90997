/*
 * Supplies MainActivity's two @Inject fields from Dagger providers. create or the constructor
 * takes one provider per field, and injectMembers fills both fields of a given activity. The
 * static inject methods each set a single field from a provider passed in.
 */
package com.lanritor.zalrovia.presentation;

import com.lanritor.zalrovia.domain.datastore.db.ZalroviaDBOpenHelper;
import com.lanritor.zalrovia.domain.interactor.query.GetUserQueryHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  /**
   * Providers are kept rather than values, so each injection takes whatever the binding supplies
   * at that moment.
   */
  private final Provider<GetUserQueryHandler> getUserQueryHandlerProvider;

  private final Provider<ZalroviaDBOpenHelper> zalroviaDBOpenHelperProvider;

  public MainActivity_MembersInjector(Provider<GetUserQueryHandler> getUserQueryHandlerProvider, Provider<ZalroviaDBOpenHelper> zalroviaDBOpenHelperProvider) {  
    this.getUserQueryHandlerProvider = getUserQueryHandlerProvider;
    this.zalroviaDBOpenHelperProvider = zalroviaDBOpenHelperProvider;
  }

  public static MembersInjector<MainActivity> create(Provider<GetUserQueryHandler> getUserQueryHandlerProvider, Provider<ZalroviaDBOpenHelper> zalroviaDBOpenHelperProvider) {  
      return new MainActivity_MembersInjector(getUserQueryHandlerProvider, zalroviaDBOpenHelperProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {  
    // Rejecting null up front gives a clear message instead of a bare NullPointerException on the
    // first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The fields are assigned directly, which requires them to be non-private in MainActivity.
    instance.getUserQueryHandler = getUserQueryHandlerProvider.get();
    instance.zalroviaDBOpenHelper = zalroviaDBOpenHelperProvider.get();
  }

  public static void injectGetUserQueryHandler(MainActivity instance, Provider<GetUserQueryHandler> getUserQueryHandlerProvider) {  
    instance.getUserQueryHandler = getUserQueryHandlerProvider.get();
  }

  public static void injectZalroviaDBOpenHelper(MainActivity instance, Provider<ZalroviaDBOpenHelper> zalroviaDBOpenHelperProvider) {  
    instance.zalroviaDBOpenHelper = zalroviaDBOpenHelperProvider.get();
  }
}
