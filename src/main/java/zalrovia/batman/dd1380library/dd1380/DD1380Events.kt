/*
 * Wraps a mutable event list. Each default-built instance gets its own new empty list.
 */
package zalrovia.batman.dd1380library.dd1380

import zalrovia.batman.dd1380library.dd1380.valueobject.DD1380Event

class DD1380Events @JvmOverloads constructor(var events: MutableList<DD1380Event> = mutableListOf())
