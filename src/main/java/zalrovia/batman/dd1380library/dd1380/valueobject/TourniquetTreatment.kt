/*
 * Mutable holder for tourniquet counts by body region and a type label, with zero counts by
 * default.
 */
package zalrovia.batman.dd1380library.dd1380.valueobject

class TourniquetTreatment @JvmOverloads constructor(var junctional: Int = 0,
                               var truncal: Int = 0,
                               var extremity: Int = 0,
                               var toruniquetType: String = "")
