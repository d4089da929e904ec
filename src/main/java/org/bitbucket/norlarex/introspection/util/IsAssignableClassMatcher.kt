/*
 * Matches the given class itself and every subclass or implementing class.
 */
package org.bitbucket.norlarex.introspection.util

class IsAssignableClassMatcher(private val parentClass: Class<*>) : ClassMatcher {
    override fun isMatched(testClass: Class<*>) = parentClass.isAssignableFrom(testClass)
}
