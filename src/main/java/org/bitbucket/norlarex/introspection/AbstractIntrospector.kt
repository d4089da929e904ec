/*
 * Sorts JVM classes into value, collection, map, bean or undefined categories using ordered lists
 * of class matchers, and caches both the category of each class and the bean descriptor for each
 * type. The init block installs the default matchers, getter and setter detectors and an
 * ignored-properties matcher, and the add methods extend these lists at runtime. getTypeCategory
 * tries the value, collection, map and bean checks in that order, so the first group that matches
 * decides the result. Adding a value, collection or map matcher clears the category cache so later
 * lookups are recomputed. beanOfClass builds bean descriptors lazily through the subclass's
 * createBean and caches them.
 */
package org.bitbucket.norlarex.introspection

import java.lang.reflect.Type
import java.util.Calendar
import java.util.Date
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

import org.bitbucket.norlarex.introspection.property.BeanGetterDetector
import org.bitbucket.norlarex.introspection.property.BeanIsBooleanGetterDetector
import org.bitbucket.norlarex.introspection.property.BeanSetterDetector
import org.bitbucket.norlarex.introspection.property.FieldGetterDetector
import org.bitbucket.norlarex.introspection.property.FieldSetterDetector
import org.bitbucket.norlarex.introspection.property.Getter
import org.bitbucket.norlarex.introspection.property.GroovyIgnoredPropertiesMatcher
import org.bitbucket.norlarex.introspection.property.IgnoredPropertiesMatcher
import org.bitbucket.norlarex.introspection.property.PropertyAccessorDetector
import org.bitbucket.norlarex.introspection.property.Setter
import org.bitbucket.norlarex.introspection.property.TypeCategory
import org.bitbucket.norlarex.introspection.util.ClassMatcher
import org.bitbucket.norlarex.introspection.util.IsArrayClassMatcher
import org.bitbucket.norlarex.introspection.util.IsAssignableClassMatcher
import org.bitbucket.norlarex.introspection.util.IsEnumClassMatcher
import org.bitbucket.norlarex.introspection.util.IsPrimitiveClassMatcher
import org.bitbucket.norlarex.introspection.util.PackageNameStartsWithClassMatcher

/**
 * B is the bean descriptor type that is cached and returned by beanOfClass; P is only constrained
 * here.
 */
abstract class AbstractIntrospector<P : AbstractProperty<P, B>, B : AbstractBeanIntrospector<P, B>> {
    /**
     * Each of these three lists is used as its own lock by the matching is*Type and add*Type
     * methods.
     */
    protected val valueClassMatchers = ArrayList<ClassMatcher>()
    protected val collectionClassMatchers = ArrayList<ClassMatcher>()
    protected val mapClassMatchers = ArrayList<ClassMatcher>()
    internal val getterDetectors = ArrayList<PropertyAccessorDetector<Getter>>()
    internal val setterDetectors = ArrayList<PropertyAccessorDetector<Setter>>()
    internal val ignoredPropertiesMatchers = ArrayList<IgnoredPropertiesMatcher>()

    /**
     * Keyed by Type, so a parameterized type and its raw Class are separate entries.
     */
    protected val beanConfigs = ConcurrentHashMap<Type, B>()
    protected val typeCategoryCache = ConcurrentHashMap<Class<*>, TypeCategory>()

    init {
        valueClassMatchers.addAll (
            listOf(
                IsEnumClassMatcher(),
                IsPrimitiveClassMatcher(),
                PackageNameStartsWithClassMatcher("java.lang"),
                PackageNameStartsWithClassMatcher("java.math"),
                PackageNameStartsWithClassMatcher("java.time"),
                IsAssignableClassMatcher(Date::class.java),
                IsAssignableClassMatcher(Calendar::class.java),
                IsAssignableClassMatcher(UUID::class.java)
            )
        )

        // MutableCollection and MutableMap map to java.util.Collection and java.util.Map at
        // runtime.
        collectionClassMatchers.addAll (
            listOf(
                IsArrayClassMatcher(),
                IsAssignableClassMatcher(MutableCollection::class.java)
            )
        )

        mapClassMatchers.addAll (
            listOf(
                IsAssignableClassMatcher(MutableMap::class.java)
            )
        )

        // Kept in this order; addGetterDetector and addSetterDetector insert new detectors at
        // index 0, ahead of these.
        getterDetectors.addAll(
            listOf(
                BeanIsBooleanGetterDetector(),
                BeanGetterDetector(),
                FieldGetterDetector()
            )
        )

        setterDetectors.addAll(
                arrayListOf(
                        BeanSetterDetector(),
                        FieldSetterDetector()
                )
        )

        ignoredPropertiesMatchers.add(GroovyIgnoredPropertiesMatcher())
    }

    fun isValueType(testClass: Class<*>): Boolean {
        synchronized(valueClassMatchers) {
            return valueClassMatchers.any { it.isMatched(testClass) }
        }
    }

    fun isCollectionType(testClass: Class<*>): Boolean {
        synchronized(collectionClassMatchers) {
            return collectionClassMatchers.any { it.isMatched(testClass) }
        }
    }

    fun isMapType(testClass: Class<*>): Boolean {
        synchronized(mapClassMatchers) {
            return mapClassMatchers.any { it.isMatched(testClass) }
        }
    }

    fun isBeanType(testClass: Class<*>): Boolean {
        // A registered descriptor makes the class a bean whatever the matchers say, but only
        // entries keyed by the raw Class are found here.
        if (beanConfigs.containsKey(testClass)) return true

        // Interfaces and Object are never beans unless they are already registered.
        if (testClass.isInterface || testClass == Object::class.java) {
            return false
        }

        return !isValueType(testClass) && !isCollectionType(testClass) && !isMapType(testClass)
    }

    /**
     * A cache hit needs no lock, while a miss locks so concurrent misses compute once. For
     * example, a class implementing both Collection and Map gets Collection because that check
     * comes first. An interface such as java.util.function.Supplier matches no matcher and is not
     * a bean, so it gets Undefined.
     */
    fun getTypeCategory(testClass: Class<*>) = typeCategoryCache[testClass] ?: synchronized(typeCategoryCache) {
        typeCategoryCache.getOrPut(testClass) {
            when {
                isValueType(testClass) -> TypeCategory.Value
                isCollectionType(testClass) -> TypeCategory.Collection
                isMapType(testClass) -> TypeCategory.Map
                isBeanType(testClass) -> TypeCategory.Bean
                else -> TypeCategory.Undefined
            }
        }
    }

    fun addValueType(valueType: Class<*>) {
        synchronized(valueClassMatchers) {
            valueClassMatchers.add(IsAssignableClassMatcher(valueType))
        }
        // Categories computed with the old matcher list would stay stale, so every cached
        // entry is dropped, under getTypeCategory's lock.
        synchronized(typeCategoryCache) { typeCategoryCache.clear() }
    }

    fun addCollectionType(collectionType: Class<*>) {
        synchronized(collectionClassMatchers) {
            collectionClassMatchers.add(IsAssignableClassMatcher(collectionType))
        }
        synchronized(typeCategoryCache) { typeCategoryCache.clear() }
    }

    fun addMapType(mapType: Class<*>) {
        synchronized(mapClassMatchers) {
            mapClassMatchers.add(IsAssignableClassMatcher(mapType))
        }
        synchronized(typeCategoryCache) { typeCategoryCache.clear() }
    }

    // Added detectors are placed first, ahead of the defaults.
    fun addGetterDetector(propertyGetterDetector: PropertyAccessorDetector<Getter>) {
        getterDetectors.add(0, propertyGetterDetector)
    }

    /**
     * Setters also go ahead of the defaults.
     */
    fun addSetterDetector(propertySetterDetector: PropertyAccessorDetector<Setter>) {
        setterDetectors.add(0, propertySetterDetector)
    }

    fun addIgnoredPropertiesMatcher(ignoredPropertiesMatcher: IgnoredPropertiesMatcher) {
        // Unlike detectors, ignored-property matchers are appended after the Groovy default.
        ignoredPropertiesMatchers.add(ignoredPropertiesMatcher)
    }

    /**
     * JvmOverloads adds a one-argument overload for Java callers. A non-null beanType becomes the
     * cache key in place of the class.
     */
    @JvmOverloads
    fun beanOfClass(beanClass: Class<*>, beanType: Type? = null): B {
        val typeOrClass = beanType ?: beanClass
        val res = beanConfigs[typeOrClass]
        if (res != null) {
            return res
        }

        synchronized(beanConfigs) {
            // createBean runs while the lock is held, so other threads' misses wait. JVM monitors
            // are reentrant, so createBean can call beanOfClass for other types on the same
            // thread.
            return beanConfigs.getOrPut(typeOrClass) { createBean(typeOrClass) }
        }
    }

    /**
     * Called only from beanOfClass, with the key under which the result is cached.
     */
    protected abstract fun createBean(beanType: Type): B
}
