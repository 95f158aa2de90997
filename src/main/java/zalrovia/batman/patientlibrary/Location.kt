package zalrovia.batman.patientlibrary

/** Value object aggregating a Patient's Latitude/Longitude values */

data class Location(val x: Double = 0.0, val y: Double = 0.0)
