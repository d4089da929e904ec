/*
 * Holds a property name, its generic type and a write function.
 */
package org.bitbucket.norlarex.introspection.property

import java.lang.reflect.Type

class Setter(val name: String, val type: Type, private val write: (Any, Any?) -> Unit) {
    fun set(bean: Any, value: Any?) = write(bean, value)
}
