package org.bitbucket.norlarex.introspection.util

// Arrays and primitives have no package (getPackageName would give an array its element's).
class PackageNameStartsWithClassMatcher(private val prefix: String) : ClassMatcher {
    override fun isMatched(testClass: Class<*>) = testClass.getPackage()?.name?.startsWith(prefix) == true
}
