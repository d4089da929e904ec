/*
 * Returns true to drop a property name from a bean's map.
 */
package org.bitbucket.norlarex.introspection.property

fun interface IgnoredPropertiesMatcher {
    fun isIgnored(beanClass: Class<*>, propertyName: String): Boolean
}
