/*
 * Checks that a patient's DD1380 edits survive a trip through a QR image under Robolectric. The
 * first test creates a patient through the infrastructure graph and runs one unit edit on its
 * document. It then renders the patient to bitmaps with GeneratePatientQRCodeQueryHandler and
 * reads them back with QRBytesFromBitmap and the graph's QR command mapper. The second test checks
 * that a plain white image decodes to an empty byte array and does not fail.
 */
package com.lanritor.zalrovia.infrastructure.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.graphics.Bitmap;

import zalrovia.batman.dd1380library.id.DD1380DocumentId;
import zalrovia.batman.dd1380library.id.PatientId;
import zalrovia.batman.patientlibrary.PatientModel;

import camera.batman.dd1380commandslibrary.command.ChangeHandoffCommand;
import camera.batman.dd1380commandslibrary.command.ChangeUnitCommand;
import camera.batman.dd1380commandslibrary.command.DD1380EditCommand;

import com.lanritor.zalrovia.domain.interactor.query.GeneratePatientQRCodeQuery;
import com.lanritor.zalrovia.domain.interactor.query.GeneratePatientQRCodeQueryHandler;
import com.lanritor.zalrovia.domain.interactor.query.patient.CreatePatientQuery;
import com.lanritor.zalrovia.infrastructure.InfraGraph;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

import android.util.Pair;

@RunWith(RobolectricTestRunner.class)
public class QRCodeTest {

    @Test
    public void qrCodeMadeFromAPatientsCommandsReadsBackToThem() throws Exception {
        // The graph gets an empty settings map; the SF600 test puts an output path in the same
        // kind of map.
        InfraGraph graph = new InfraGraph(RuntimeEnvironment.getApplication(), new HashMap<>());
        // The next line looks up the new patient's document by its id, so the create query must
        // also leave a document for that patient.
        PatientId patientId = graph.createPatientQueryHandler.query(new CreatePatientQuery(null, null, null)).blockingGet();
        DD1380DocumentId docId = graph.documentRepository.documentByPatient(patientId).getId();
        // blockingGet waits until the edit is stored, so it is among the commands the QR query
        // reads next.
        graph.editDD1380CommandHandler.execute(new ChangeUnitCommand("2nd Battalion", docId, new Date())).blockingGet();

        List<Bitmap> codes = new GeneratePatientQRCodeQueryHandler(new QRCodeGeneratorAndroid(), graph.documentRepository,
                graph.documentQRMapper, graph.patientRepository, graph.zalroviaIO, graph.commandDataStore, graph.encryptionTool)
                .query(new GeneratePatientQRCodeQuery(patientId, "Medic1")).blockingGet();
        // The query returns a list of bitmaps; this small patient must fit in exactly one, and
        // only that one is read back.
        assertEquals(1, codes.size());
        byte[] read = new QRBytesFromBitmap().getBytes(codes.get(0)).blockingGet();
        // first holds the decoded patient model and second its edit commands; the patient id is
        // compared by its unique part.
        Pair<PatientModel, List<DD1380EditCommand>> patient = graph.qrCommandMapper.getCommandsFromBytes(read);

        assertEquals(patientId.getUnique(), patient.first.getId().getUnique());
        List<DD1380EditCommand> commands = patient.second;
        assertFalse(commands.isEmpty());
        boolean unit = false;
        boolean handoff = false;
        for (DD1380EditCommand command : commands) {
            // The |= means one matching command anywhere in the list sets the flag; order and
            // other commands in the list don't matter.
            unit |= command instanceof ChangeUnitCommand && ((ChangeUnitCommand) command).getText().equals("2nd Battalion");
            handoff |= command instanceof ChangeHandoffCommand && ((ChangeHandoffCommand) command).getText().equals("Medic1");
        }
        assertEquals(true, unit);
        assertEquals(true, handoff);
    }

    @Test
    public void imageWithoutACodeReadsAsNothing() {
        // A 200×200 bitmap erased to white holds no code, and the reader must give a zero-length
        // array for it rather than an error.
        Bitmap blank = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        blank.eraseColor(android.graphics.Color.WHITE);

        assertEquals(0, new QRBytesFromBitmap().getBytes(blank).blockingGet().length);
    }
}
