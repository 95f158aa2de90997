/*
 * Holds a read-only lastFour string; unlike the data classes, equality compares references.
 */
package zalrovia.batman.dd1380library.dd1380.valueobject

class SocialSecurity @JvmOverloads constructor(lastFour : String = ""){
    val lastFour = lastFour
}
