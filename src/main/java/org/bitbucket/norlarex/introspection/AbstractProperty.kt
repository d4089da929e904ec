/*
 * Pairs a property name with an optional getter and setter; using an absent accessor throws
 * IllegalStateException.
 */
package org.bitbucket.norlarex.introspection

import java.lang.reflect.Type

import org.bitbucket.norlarex.introspection.property.Getter
import org.bitbucket.norlarex.introspection.property.Setter

abstract class AbstractProperty<P : AbstractProperty<P, B>, B : AbstractBeanIntrospector<P, B>>(
    val bean: B,
    val name: String,
    val getter: Getter?,
    val setter: Setter?
) {
    /**
     * The getter's type wins when both exist; properties built by the bean introspector always
     * have at least one accessor.
     */
    val type: Type = getter?.type ?: setter!!.type

    fun get(instance: Any) = (getter ?: error("$name has no getter")).get(instance)

    fun set(instance: Any, value: Any?) = (setter ?: error("$name has no setter")).set(instance, value)
}
