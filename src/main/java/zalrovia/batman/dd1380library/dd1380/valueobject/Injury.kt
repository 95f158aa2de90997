/*
 * Mutable data class of twelve independent boolean flags, all false by default, so any combination
 * can be set at once; @JvmOverloads gives Java callers constructors that omit trailing flags.
 */
package zalrovia.batman.dd1380library.dd1380.valueobject

data class Injury @JvmOverloads constructor(var artillery: Boolean = false,
                  var blunt: Boolean = false,
                  var burn: Boolean = false,
                  var fall: Boolean = false,
                  var grenade: Boolean = false,
                  var gsw: Boolean = false,
                  var landmine: Boolean = false,
                  var mvc: Boolean = false,
                  var rpg: Boolean = false,
                  var ied: Boolean = false,
                  var penetrating: Boolean = false,
                  var other: Boolean = false)
