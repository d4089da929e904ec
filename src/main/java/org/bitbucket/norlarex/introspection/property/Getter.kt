/*
 * Holds a property name, its generic type and a read function.
 */
package org.bitbucket.norlarex.introspection.property

import java.lang.reflect.Type

class Getter(val name: String, val type: Type, private val read: (Any) -> Any?) {
    fun get(bean: Any) = read(bean)
}
