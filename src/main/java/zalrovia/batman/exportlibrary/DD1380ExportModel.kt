package zalrovia.batman.exportlibrary

import android.graphics.Bitmap

import zalrovia.batman.dd1380library.dd1380.DD1380Document

/**
 * Data for one DD1380 export: who documents (callsign, first responder name and last four), the
 * patient's local name, the document, the file path to write (empty for a receipt) and the body map
 * on which the injuries are drawn.
 */
class DD1380ExportModel(val callsign: String,
                        val patientLocalName: String,
                        val firstResponderName: String?,
                        val firstResponderLast4: String?,
                        val documentModel: DD1380Document,
                        val path: String,
                        val bodyMap: Bitmap)
