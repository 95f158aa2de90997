/*
 * Checks that the adult and pediatric vital threshold sets differ where expected, and that
 * PatientModel equality and hash code go by PatientId alone.
 */
package zalrovia.batman.patientlibrary;

import org.junit.Test;

import zalrovia.batman.dd1380library.id.PatientId;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

public class PatientLibraryTest {

    @Test
    public void adultAndPediatricThresholdSetsDiffer() {
        // Top-level Kotlin functions in VitalThresholds.kt are reached from Java through the
        // generated VitalThresholdsKt class.
        VitalThresholds adult = VitalThresholdsKt.createAdultThresholds();
        VitalThresholds ped = VitalThresholdsKt.createPedThresholds();
        assertEquals(new VitalThresholds().getHighHr(), adult.getHighHr());
        assertEquals(120, adult.getHighHr());
        assertEquals(90, ped.getHighHr());
        assertEquals(adult.getLowEtco2(), ped.getLowEtco2(), 0f);
        assertNotEquals(adult.getLowSpo2(), ped.getLowSpo2());
    }

    @Test
    public void patientModelsAreTheSamePatientByIdAlone() {
        PatientModel patient = new PatientModel(new PatientId("p1"));
        PatientModel triaged = new PatientModel(new PatientId("p1"), new PatientName("Patient 1", "Patient 1"), 2);
        // These are equal even though only one of them has a name and the number 2.
        assertEquals(patient, triaged);
        assertEquals(patient.hashCode(), triaged.hashCode());
        assertNotEquals(patient, new PatientModel(new PatientId("p2")));
        assertEquals("Patient", patient.getName().getName());
    }
}
