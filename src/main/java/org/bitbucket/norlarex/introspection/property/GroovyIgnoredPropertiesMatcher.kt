/*
 * Hides any property named metaClass, whatever the bean class.
 */
package org.bitbucket.norlarex.introspection.property

class GroovyIgnoredPropertiesMatcher : IgnoredPropertiesMatcher {
    override fun isIgnored(beanClass: Class<*>, propertyName: String) = propertyName == "metaClass"
}
