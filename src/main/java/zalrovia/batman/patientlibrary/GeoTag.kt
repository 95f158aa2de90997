package zalrovia.batman.patientlibrary

/**
 * Data class aggregating a Patient's Geotagging / Geo Location values
 */

data class GeoTag(
    val isTagged:   Boolean  = false,
    val isAttached: Boolean  = false,
    val location:   Location = Location(0.0, 0.0)
)
