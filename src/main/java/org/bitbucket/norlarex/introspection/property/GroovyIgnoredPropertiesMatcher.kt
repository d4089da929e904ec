package org.bitbucket.norlarex.introspection.property

// Every Groovy object has a metaClass property, which is not part of the bean.
class GroovyIgnoredPropertiesMatcher : IgnoredPropertiesMatcher {
    override fun isIgnored(beanClass: Class<*>, propertyName: String) = propertyName == "metaClass"
}
