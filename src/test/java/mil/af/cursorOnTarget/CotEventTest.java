/*
 * Exercises CotEvent.parse and toXml on event documents built by eventXml(). An event filled
 * through its setters is written out, read back and written again, and every field and the text
 * must survive. Further tests cover zone offsets and short fractions in times, a type with a
 * suffix, an unsupported version and malformed input, which must throw IllegalArgumentException.
 */
package mil.af.cursorOnTarget;

import org.junit.Test;

import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class CotEventTest {

    /**
     * The given time is used for both time and start; stale is fixed.
     */
    static String eventXml(String version, String time, String body) {
        return "<?xml version='1.0'?><event version=\"" + version + "\" uid=\"medic-1\" type=\"a-f-G-U-C\" how=\"h-e\""
                + " time=\"" + time + "\" start=\"" + time + "\" stale=\"2030-01-01T00:00:00Z\">" + body + "</event>";
    }

    static final String POINT = "<point lat=\"34.5\" lon=\"-117.25\" hae=\"610.0\" le=\"5.0\" ce=\"12.5\"/>";

    @Test
    public void eventWrittenToXmlParsesBack() throws Exception {
        // Parsed only to reuse a point and a detail whose text holds escaped characters.
        CotEvent withDetail = CotEvent.parse(eventXml("2.0", "2024-05-01T13:45:10Z",
                POINT + "<detail><contact callsign=\"Doc &amp; Co\"/><remarks>a &lt; b</remarks></detail>"));

        CotEvent event = new CotEvent();
        event.setUID("patient-7");
        event.setType("a-f-G-U-C-I");
        event.setHow("m-g");
        event.setQos("1-r-c");
        // Quotes, ampersand and angle brackets check that attribute values are escaped and
        // unescaped.
        event.setOpex("e-\"exercise\" & <test>");
        event.setAccess("Unrestricted");
        // Times with millisecond parts check that toXml keeps milliseconds.
        event.setTime(new Date(1714571110123L));
        event.setStart(new Date(1714571110456L));
        event.setStale(new Date(1714574710789L));
        event.setPoint(withDetail.getPoint());
        event.setDetail(withDetail.getDetail());

        String xml = event.toXml();
        CotEvent back = CotEvent.parse(xml);

        assertEquals("patient-7", back.getUID());
        assertEquals("a-f-G-U-C-I", back.getType());
        assertEquals("m-g", back.getHow());
        assertEquals("1-r-c", back.getQos());
        assertEquals("e-\"exercise\" & <test>", back.getOpex());
        assertEquals("Unrestricted", back.getAccess());
        assertEquals(1714571110123L, back.getTime().getTime());
        assertEquals(1714571110456L, back.getStart().getTime());
        assertEquals(1714574710789L, back.getStale().getTime());
        assertEquals(34.5, back.getPoint().getLatitude(), 0);
        assertEquals(-117.25, back.getPoint().getLongitude(), 0);
        assertEquals(610.0, back.getPoint().getHAE(), 0);
        assertEquals(5.0, back.getPoint().getLinearError(), 0);
        assertEquals(12.5, back.getPoint().getCircularError(), 0);
        assertEquals(withDetail.getDetail().toXml(), back.getDetail().toXml());
        assertTrue(back.getDetail().toXml().contains("callsign=\"Doc &amp; Co\""));
        // Writing the parsed event again must give exactly the same text.
        assertEquals(xml, back.toXml());
    }

    @Test
    public void timesWithZoneOffsetsAndShortFractionsAreRead() throws Exception {
        // 15:45:10.07+02:00 is 13:45:10.070Z, so ".07" must be read as 70 ms, not 7; the version
        // "2" is accepted like "2.0".
        CotEvent event = CotEvent.parse(eventXml("2", "2024-05-01T15:45:10.07+02:00", POINT));
        assertEquals(1714571110070L, event.getTime().getTime());
        assertEquals(1893456000000L, event.getStale().getTime());
    }

    @Test
    public void eventWhoseTypeHasASuffixKeepsItsHow() throws Exception {
        CotEvent event = CotEvent.parse(eventXml("2.0", "2024-05-01T13:45:10Z", POINT).replace("a-f-G-U-C", "a-f-G-U-C;medic"));
        assertEquals("a-f-G-U-C;medic", event.getType());
        assertEquals("h-e", event.getHow());
    }

    @Test(expected = UnsupportedCotVersionException.class)
    public void otherCotVersionIsUnsupported() throws Exception {
        CotEvent.parse(eventXml("3.0", "2024-05-01T13:45:10Z", POINT));
    }

    @Test
    public void malformedEventsAreRejected() throws Exception {
        // A truncated document, an event with no point, an unreadable time and month 13 must each
        // throw IllegalArgumentException.
        String[] malformed = {
                "<event version=\"2.0\" uid=\"x\"><point",
                eventXml("2.0", "2024-05-01T13:45:10Z", ""),
                eventXml("2.0", "yesterday", POINT),
                eventXml("2.0", "2024-13-01T13:45:10Z", POINT),
        };
        for (String xml : malformed) {
            try {
                CotEvent.parse(xml);
                fail("accepted " + xml);
            } catch (IllegalArgumentException expected) {
            }
        }
    }
}
