/*
 * Holds a fixed version string; callers need an instance to read it.
 */
package camera.batman.dd1380commandslibrary.command

class Strings {
    val version: String = "1.0.3"
}
