/*
 * A single yes-or-no test on a class, usable as a lambda.
 */
package org.bitbucket.norlarex.introspection.util

fun interface ClassMatcher {
    fun isMatched(testClass: Class<*>): Boolean
}
