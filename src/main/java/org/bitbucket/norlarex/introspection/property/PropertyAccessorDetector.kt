/*
 * Defines how accessors are found on a class, plus the shared public-method scan that the bean
 * detectors filter further by return type.
 */
package org.bitbucket.norlarex.introspection.property

import java.beans.Introspector
import java.lang.reflect.Method
import java.lang.reflect.Modifier

fun interface PropertyAccessorDetector<T> {
    fun detect(beanClass: Class<*>): List<T>
}

// Public instance methods prefix + X, paired with name x, leaving out Object's and bridges.
internal fun accessorMethods(beanClass: Class<*>, prefix: String, parameterCount: Int): List<Pair<String, Method>> =
    beanClass.methods.filter {
        // The length check skips a bare prefix such as get() itself; decapitalize turns getName
        // into name but keeps getURL as URL.
        it.name.length > prefix.length && it.name.startsWith(prefix) && it.parameterCount == parameterCount &&
            it.declaringClass != Any::class.java && !it.isBridge && !Modifier.isStatic(it.modifiers)
    }.map { Introspector.decapitalize(it.name.substring(prefix.length)) to it }
