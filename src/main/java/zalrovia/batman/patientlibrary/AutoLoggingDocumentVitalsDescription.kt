package zalrovia.batman.patientlibrary

/**
 * Member isLogging represents if we should be "auto-logging" (auto-taking vitals at a fixed interval)
 *
 * Set this member to start/stop automatic vitals capture
 */

data class AutoLoggingDocumentVitalsDescription(val isLogging: Boolean = false,
                                                val milliseconds: Long = 3000L
)
