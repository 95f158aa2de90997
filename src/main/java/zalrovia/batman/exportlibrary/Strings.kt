/*
 * Exposes a fixed version string on each instance and holds no other state.
 */
package zalrovia.batman.exportlibrary

class Strings {

    val version: String = "1.0.1"
}
