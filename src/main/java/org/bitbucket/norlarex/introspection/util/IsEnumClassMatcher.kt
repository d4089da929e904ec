package org.bitbucket.norlarex.introspection.util

// A constant with a body has a class of its own whose isEnum is false, so subclasses of Enum match too.
class IsEnumClassMatcher : ClassMatcher {
    override fun isMatched(testClass: Class<*>) = Enum::class.java.isAssignableFrom(testClass)
}
