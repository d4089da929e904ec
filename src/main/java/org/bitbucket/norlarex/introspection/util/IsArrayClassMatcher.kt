/*
 * Matches array classes of any component type, primitive arrays included.
 */
package org.bitbucket.norlarex.introspection.util

class IsArrayClassMatcher : ClassMatcher {
    override fun isMatched(testClass: Class<*>) = testClass.isArray
}
