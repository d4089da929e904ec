/*
 * Kinds a type is sorted into; the tests expect an interface to be Undefined.
 */
package org.bitbucket.norlarex.introspection.property

enum class TypeCategory { Value, Collection, Map, Bean, Undefined }
