/*
 * Holds this library's version text as one read-only property.
 */
package zalrovia.batman.encryptionlibrary

class Strings {

    val version: String = "1.0.0"
}
