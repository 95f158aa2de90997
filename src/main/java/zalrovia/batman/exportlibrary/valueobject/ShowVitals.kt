package zalrovia.batman.exportlibrary.valueobject

/**
 * Value Object to indicate the vitals to show in the export
 *
 * @constructor Vanilla value constructor for Java/Kotlin interoperability
 */

class ShowVitals (
        val isShowAvpu:   Boolean,
        val isShowHr:     Boolean,
        val isShowSpo2:   Boolean,
        val isShowResp:   Boolean,
        val isShowBp:     Boolean,
        val isShowPain:   Boolean,
        val isShowEtCO2:  Boolean,
        val isShowTemp:   Boolean,
        val isShowIBP:    Boolean,
        val isShowInOut:  Boolean
)
