/*
 * Exposes a fixed version string on each instance rather than as a constant.
 */
package zalrovia.batman.patientlibrary

class Strings {
    public val version = "1.0.0"
}
