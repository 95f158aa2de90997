/*
 * Supplies the DD1380 screen's data access and command handlers. An OtherMoiDataStore is built
 * from the database helper and IdService, then handed to the save and query handlers, while the
 * event-logging handler takes the event store and IdService. None of the provider methods carry a
 * scope annotation, so each request for a handler builds a new store along with it.
 */
package com.lanritor.zalrovia.di;

import android.content.Context;

import com.lanritor.zalrovia.domain.datastore.DD1380EventDataStore;
import com.lanritor.zalrovia.domain.datastore.db.ZalroviaDBOpenHelper;
import com.lanritor.zalrovia.domain.datastore.db.OtherMoiDataStore;
import com.lanritor.zalrovia.domain.interactor.command.SaveOtherMoiListCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.LogDocumentEventCommandHandler;
import com.lanritor.zalrovia.domain.interactor.query.GetOtherMoisQueryHandler;
import com.lanritor.zalrovia.domain.util.IdService;
import com.bluelinelabs.conductor.Controller;

import dagger.Provides;

@dagger.Module
public class DD1380DocumentModule {

    private final String patientId;
    private final Context context;
    private final Controller controller;

    public DD1380DocumentModule(
            String patientId,
            Context context,
            Controller controller) {

        this.patientId = patientId;
        this.context = context;
        this.controller = controller;
    }

    /**
     * Because this method is unscoped, the save and query handlers each receive a distinct
     * OtherMoiDataStore instance.
     */
    @Provides
    public OtherMoiDataStore providesOtherMoiDataStore(ZalroviaDBOpenHelper openHelper, IdService idService) {
        return new OtherMoiDataStore(openHelper, idService);
    }

    @Provides
    public SaveOtherMoiListCommandHandler providesSaveOtherMoiListCommandHandler(OtherMoiDataStore store) {
        return new SaveOtherMoiListCommandHandler(store);
    }

    @Provides
    public GetOtherMoisQueryHandler providesGetOtherMoisQueryHandler(OtherMoiDataStore store) {
        return new GetOtherMoisQueryHandler(store);
    }


    /**
     * The parameters arrive as IdService then event store, but the handler's constructor takes
     * them in the reverse order.
     */
    @Provides
    public LogDocumentEventCommandHandler provideLogDocumentEventCommandHandler(IdService idService, DD1380EventDataStore eventDataStore) {
        return new LogDocumentEventCommandHandler(eventDataStore, idService);
    }
}
