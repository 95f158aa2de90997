/*
 * Tests AHLTA-T export. An ETCCC XML file built from a new patient's document is uploaded by
 * Client.streamTestFile to a local HTTP server, whose address and port go into the InfraGraph
 * settings. The server records the request path and body and answers with a fixed text, which
 * decides whether the upload counts as accepted. Two more tests check details of the XML itself: a
 * name ending in a comma, and a date of birth at midnight.
 */
package com.lanritor.zalrovia.infrastructure.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import zalrovia.batman.dd1380library.dd1380.AhltaT;
import zalrovia.batman.dd1380library.dd1380.DD1380Document;
import zalrovia.batman.dd1380library.id.PatientId;

import com.lanritor.zalrovia.domain.interactor.EtcccXmlFormat;
import com.lanritor.zalrovia.domain.interactor.query.patient.CreatePatientQuery;
import com.lanritor.zalrovia.infrastructure.InfraGraph;
import com.lanritor.zalrovia.infrastructure.share.ahltat.Client;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.Charset;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AhltaTUploadTest {

    private HttpServer server;
    private String receivedPath;
    private String receivedBody;

    private InfraGraph graphWithServerAnswering(String answer) throws Exception {
        // Port 0 on loopback lets the system pick a free port, which is read back below for the
        // settings.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // One handler serves every path and keeps the last request's path and body in fields the
        // tests check.
        server.createContext("/", exchange -> {
            receivedPath = exchange.getRequestURI().getPath();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                byte[] buffer = new byte[4096];
                // read returns -1 at end of stream, which ends the loop; each chunk is copied as
                // it arrives.
                for (int n; (n = in.read(buffer)) > 0; ) body.write(buffer, 0, n);
            }
            receivedBody = body.toString("UTF-8");
            byte[] response = answer.getBytes(Charset.forName("UTF-8"));
            // The content length is set to the exact answer size before the body is written.
            exchange.sendResponseHeaders(200, response.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(response);
            }
        });
        server.start();
        Map<String, Object> settings = new HashMap<>();
        settings.put("AhltatAddress", "127.0.0.1");
        // Address and port go in only as settings, and url builds from graph.io, so the upload
        // reaches this server only if the graph passes both through.
        settings.put("AhltatPort", server.getAddress().getPort());
        return new InfraGraph(RuntimeEnvironment.getApplication(), settings);
    }

    @After
    public void stopServer() {
        // The null check covers tests that never start a server.
        if (server != null) server.stop(0);
    }

    private static String url(InfraGraph graph) {
        // Client adds the file name to this base path, as the first test's path check shows.
        return "http://" + graph.io.getAhltatAddress() + ":" + graph.io.getAhltatPort() + "/catchersmittstream/submitfilestream";
    }

    private static File writeAhltaTFile(InfraGraph graph) throws Exception {
        PatientId patientId = graph.createPatientQueryHandler.query(new CreatePatientQuery(null, null, null)).blockingGet();
        DD1380Document document = graph.documentRepository.documentByPatient(patientId);
        // The AhltaT values are fixed, so the uploaded body can be searched for "1234567890".
        String xml = EtcccXmlFormat.makeEtcccXml(document, new AhltaT(new Date(0), "1234567890"));
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "CHCSII_ZALROVIA_test.xml");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(xml.getBytes(Charset.forName("UTF-8")));
        }
        return file;
    }

    @Test
    public void ahltaTFileIsWrittenAndUploadedToTheServerInTheSettings() throws Exception {
        InfraGraph graph = graphWithServerAnswering("true");
        File file = writeAhltaTFile(graph);

        // An answer of "true" gives true; the path is the base plus the file name, and the body
        // holds a form part named filename and the number from the XML.
        assertTrue(Client.streamTestFile(url(graph), file));
        assertEquals("/catchersmittstream/submitfilestream/CHCSII_ZALROVIA_test.xml", receivedPath);
        assertTrue(receivedBody.contains("name=\"filename\""));
        assertTrue(receivedBody.contains("1234567890"));
    }

    @Test
    public void uploadFailsWhenTheServerRefusesOrCannotBeReached() throws Exception {
        InfraGraph graph = graphWithServerAnswering("false");
        File file = writeAhltaTFile(graph);

        assertFalse(Client.streamTestFile(url(graph), file));
        // With the server stopped the second call cannot connect: it returns false and leaves a
        // non-empty static error message.
        server.stop(0);
        assertFalse(Client.streamTestFile(url(graph), file));
        assertFalse(Client.errorMessage.isEmpty());
    }

    @Test
    public void etcccXmlKeepsTheSurnameOfANameEndingInAComma() throws Exception {
        InfraGraph graph = new InfraGraph(RuntimeEnvironment.getApplication(), new HashMap<>());
        PatientId patientId = graph.createPatientQueryHandler.query(new CreatePatientQuery(null, null, null)).blockingGet();
        DD1380Document document = graph.documentRepository.documentByPatient(patientId);
        // The trailing comma leaves nothing after the surname, and "Doe" still has to land in
        // LAST.
        document.getInfo().setName("Doe,");

        String xml = EtcccXmlFormat.makeEtcccXml(document, new AhltaT(new Date(0), "1234567890"));

        assertTrue(xml, xml.contains("<LAST>Doe</LAST>"));
    }

    @Test
    public void etcccXmlSendsADateOfBirthAtMidnightAsHour00() throws Exception {
        InfraGraph graph = new InfraGraph(RuntimeEnvironment.getApplication(), new HashMap<>());
        PatientId patientId = graph.createPatientQueryHandler.query(new CreatePatientQuery(null, null, null)).blockingGet();
        DD1380Document document = graph.documentRepository.documentByPatient(patientId);
        // Midnight in the default time zone; the expected value is the date digits followed by six
        // zeros, so hours, minutes and seconds, with the hour written as 00.
        Date dob = new GregorianCalendar(1990, Calendar.MARCH, 4).getTime();

        String xml = EtcccXmlFormat.makeEtcccXml(document, new AhltaT(dob, "1234567890"));

        assertTrue(xml, xml.contains("<DOB>19900304000000</DOB>"));
    }
}
