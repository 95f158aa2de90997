/*
 * Holds the library's version as a plain property of the Strings class.
 */
package zalrovia.batman.dd1380library

class Strings{
    val version = "1.0.1"
}
