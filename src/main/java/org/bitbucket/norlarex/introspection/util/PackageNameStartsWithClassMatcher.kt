package org.bitbucket.norlarex.introspection.util

// getPackageName would give an array its element's package.
class PackageNameStartsWithClassMatcher(private val prefix: String) : ClassMatcher {
    override fun isMatched(testClass: Class<*>) = testClass.getPackage()?.name?.startsWith(prefix) == true
}
