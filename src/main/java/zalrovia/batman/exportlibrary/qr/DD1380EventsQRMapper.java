package zalrovia.batman.exportlibrary.qr;

import zalrovia.batman.dd1380library.dd1380.DD1380Events;
import zalrovia.batman.dd1380library.dd1380.valueobject.DD1380Event;
import zalrovia.batman.dd1380library.id.DD1380DocumentEventId;
import zalrovia.batman.dd1380library.id.DD1380DocumentId;
import zalrovia.batman.exportlibrary.IdService;
import zalrovia.batman.exportlibrary.Pair;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Packs the timed events of a document into a byte string for QR export and reads them back.
 */
public class DD1380EventsQRMapper {

    /**
     * Layout: the event count in two bytes, then per event the time bytes, one byte for showTime and
     * the message with its commas removed, ending in a comma.
     */
    public String transformToByteString(DD1380Events events) throws UnsupportedEncodingException {
        List<Byte> bytes = new ArrayList<>();
        bytes.add((byte) (events.getEvents().size() >> 8));
        bytes.add((byte) events.getEvents().size());
        for (DD1380Event event : events.getEvents()) {
            bytes.addAll(QRMapperHelper.dateTimeToBytes(event.getTimestamp().getTime()));
            bytes.add((byte) (event.getShowTime() ? 1 : 0));
            QRMapperHelper.addStringToByteList(event.getMessage().replace(",", "") + ",", bytes);
        }
        return new String(QRMapperHelper.byteListToArray(bytes), "ISO-8859-1");
    }

    /**
     * Reads the layout written by transformToByteString. The events get fresh ids and belong to the
     * given document.
     */
    public DD1380Events transformFromByteString(String byteString, DD1380DocumentId documentId)
            throws UnsupportedEncodingException, ParseException {
        byte[] byteArr = byteString.getBytes("ISO-8859-1");
        if (byteArr.length < 2) {
            throw new ParseException("Event count missing", 0);
        }
        int count = ByteBuffer.wrap(byteArr, 0, 2).getShort() & 0xffff;
        int index = 2;

        List<DD1380Event> events = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            if (index + 6 > byteArr.length) {
                throw new ParseException("Event data truncated", index);
            }
            Pair<Integer, Long> time = QRMapperHelper.dateTimeFromBytes(byteArr, index);
            boolean showTime = byteArr[time.item1] == 1;
            Pair<Integer, String> message = QRMapperHelper.getStringStartingAtIndex(byteArr, time.item1 + 1);
            index = message.item1 + 1;

            events.add(new DD1380Event(new DD1380DocumentEventId(IdService.generateId(), new Date(), 0),
                    documentId,
                    message.item2,
                    new Date(time.item2),
                    showTime));
        }
        return new DD1380Events(events);
    }
}
