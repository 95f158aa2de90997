/*
 * Packs a whole DD1380 document into one ISO-8859-1 string for a QR code, and rebuilds a document
 * from such a string. The six section mappers come in through the constructor, and each one turns
 * one part of the document into text and back. This class only puts their output behind the two
 * ids and a length prefix per section, then splits it again in the same order. Writing and reading
 * must keep one section order, because the reader knows a section only by its position.
 */
package zalrovia.batman.exportlibrary.qr;

import zalrovia.batman.dd1380library.dd1380.DD1380Document;
import zalrovia.batman.dd1380library.id.DD1380DocumentId;
import zalrovia.batman.dd1380library.id.PatientId;
import zalrovia.batman.exportlibrary.valueobject.ShowVitals;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Turns a whole DD1380 document into the compact QR text and back, through the six section mappers.
 */
public class DD1380DocumentQRMapper {

    private final DD1380InfoQRMapper infoQRMapper;
    private final DD1380MechanismOfInjuryQRMapper moiQRMapper;
    private final DD1380SymptomsQRMapper symptomsQRMapper;
    private final DD1380TreatmentsQRMapper treatmentsQRMapper;
    private final DD1380MedsQRMapper medsQRMapper;
    private final DD1380EventsQRMapper eventsQRMapper;

    public DD1380DocumentQRMapper(DD1380InfoQRMapper infoQRMapper,
                                  DD1380MechanismOfInjuryQRMapper moiQRMapper,
                                  DD1380SymptomsQRMapper symptomsQRMapper,
                                  DD1380TreatmentsQRMapper treatmentsQRMapper,
                                  DD1380MedsQRMapper medsQRMapper,
                                  DD1380EventsQRMapper eventsQRMapper) {
        this.infoQRMapper = infoQRMapper;
        this.moiQRMapper = moiQRMapper;
        this.symptomsQRMapper = symptomsQRMapper;
        this.treatmentsQRMapper = treatmentsQRMapper;
        this.medsQRMapper = medsQRMapper;
        this.eventsQRMapper = eventsQRMapper;
    }

    /**
     * Layout: the patient id and the document id, 16 bytes each, then the info, injury, vitals,
     * treatments, meds and events sections, each led by its length in two bytes. The vitals carry
     * only the columns that showVitals selects; the injury drawing is included.
     */
    public String transformDocumentToByteString(DD1380Document document, ShowVitals showVitals) throws IOException {
        // The patient id goes before the document id; the reader takes them back in this order
        // from offsets 0 and 16.
        List<Byte> ids = new ArrayList<>();
        ids.addAll(QRMapperHelper.formatId(document.getPatientId().getUnique()));
        ids.addAll(QRMapperHelper.formatId(document.getId().getUnique()));

        // ISO-8859-1 maps each byte to one char and back, so the raw id bytes survive the trip
        // through a String and its length equals the byte count.
        StringBuilder result = new StringBuilder(new String(QRMapperHelper.byteListToArray(ids), "ISO-8859-1"));
        // The reader hands sections 0 to 5 to the mappers in this same order, so moving one entry
        // here without the reader gives sections to the wrong mapper. The vitals mapper gets
        // showVitals, and the true flag on the injury mapper goes with the drawing being included.
        String[] sections = {
                infoQRMapper.transformToByteString(document.getInfo()),
                moiQRMapper.transformToByteString(document.getMoi(), true),
                symptomsQRMapper.transformRowsIntoByteString(document.getSignsAndSymptoms(), showVitals),
                treatmentsQRMapper.transformToByteString(document.getTreatments()),
                medsQRMapper.transformToByteString(document.getMed()),
                eventsQRMapper.transformToByteString(document.getEvents())
        };
        // Each prefix holds the section's length in chars, so an empty section costs only its two
        // prefix chars. For example, sections of 40 and 0 chars take 42 and then 2 chars after the
        // 32 id chars.
        for (String section : sections) {
            result.append(QRMapperHelper.getByteStringFromLength(section.length())).append(section);
        }
        return result.toString();
    }

    /**
     * Reads the layout written by transformDocumentToByteString. Text that is cut short or not in
     * this layout gives a ParseException.
     */
    public DD1380Document transformByteStringToDocument(String byteString) throws IOException, ParseException {
        byte[] bytes = byteString.getBytes("ISO-8859-1");
        // Fewer than 32 bytes cannot hold both ids, so the text is rejected before any copy, and
        // the exception offset is the length found.
        if (bytes.length < 32) {
            throw new ParseException("Document ids missing", bytes.length);
        }
        PatientId patientId = new PatientId(QRMapperHelper.getIdFromBytes(Arrays.copyOfRange(bytes, 0, 16)));
        // The layout carries only the unique part of the id, so the rebuilt document id gets the
        // time of reading and 0 as its third argument.
        DD1380DocumentId documentId = new DD1380DocumentId(QRMapperHelper.getIdFromBytes(Arrays.copyOfRange(bytes, 16, 32)), new Date(), 0);

        String[] sections = new String[6];
        // index walks the text: 32 past the ids, then 2 for each prefix plus that section's
        // length. With a first section of 300 chars it goes 32, 34, 334.
        int index = 32;
        for (int i = 0; i < sections.length; i++) {
            // A missing prefix, or a section longer than what remains, stops the parse at the
            // offset reached instead of reading past the end.
            if (index + 2 > byteString.length()) {
                throw new ParseException("Section length missing", index);
            }
            int length = QRMapperHelper.getLengthFromBytes(byteString.substring(index, index + 2));
            index += 2;
            if (index + length > byteString.length()) {
                throw new ParseException("Section truncated", index);
            }
            sections[i] = byteString.substring(index, index + length);
            index += length;
        }

        // The events mapper gets the rebuilt document id, so the events belong to it, and the
        // vitals mapper gets its unique text. Any text after the sixth section is not read.
        return new DD1380Document(documentId,
                patientId,
                infoQRMapper.transformFromByteString(sections[0]),
                moiQRMapper.transformFromByteString(sections[1]),
                symptomsQRMapper.getSignsAndSymptomsFromBytes(sections[2], documentId.getUnique()),
                treatmentsQRMapper.transformFromByteString(sections[3]),
                medsQRMapper.transformFromByteString(sections[4]),
                eventsQRMapper.transformFromByteString(sections[5], documentId));
    }
}
