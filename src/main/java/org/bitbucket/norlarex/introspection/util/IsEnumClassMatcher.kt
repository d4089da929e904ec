package org.bitbucket.norlarex.introspection.util

// A constant with a body has its own class, whose isEnum is false.
class IsEnumClassMatcher : ClassMatcher {
    override fun isMatched(testClass: Class<*>) = Enum::class.java.isAssignableFrom(testClass)
}
