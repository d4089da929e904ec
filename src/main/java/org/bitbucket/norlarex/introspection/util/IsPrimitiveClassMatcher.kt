/*
 * Matches primitive classes such as int, and void as well.
 */
package org.bitbucket.norlarex.introspection.util

class IsPrimitiveClassMatcher : ClassMatcher {
    override fun isMatched(testClass: Class<*>) = testClass.isPrimitive
}
