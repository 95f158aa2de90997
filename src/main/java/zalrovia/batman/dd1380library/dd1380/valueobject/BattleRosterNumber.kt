/*
 * Wraps a number string; as a plain class, equality is by identity.
 */
package zalrovia.batman.dd1380library.dd1380.valueobject

class BattleRosterNumber @JvmOverloads constructor(val number: String = "")
