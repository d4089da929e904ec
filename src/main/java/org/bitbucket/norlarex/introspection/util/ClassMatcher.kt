package org.bitbucket.norlarex.introspection.util

interface ClassMatcher {
    fun isMatched(testClass: Class<*>): Boolean
}
