/*
 * Turns one bean type into a map of named properties: it resolves the raw class, gathers getters
 * and setters from the introspector's detectors, drops names any ignore matcher rejects, and has
 * the subclass wrap each remaining name.
 */
package org.bitbucket.norlarex.introspection

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

import org.bitbucket.norlarex.introspection.property.Getter
import org.bitbucket.norlarex.introspection.property.PropertyAccessorDetector
import org.bitbucket.norlarex.introspection.property.Setter

abstract class AbstractBeanIntrospector<P : AbstractProperty<P, B>, B : AbstractBeanIntrospector<P, B>>(
    val introspector: AbstractIntrospector<P, B>,
    val beanType: Type
) {
    /**
     * A parameterized type such as ArrayList<String> resolves to its raw class ArrayList.
     */
    val beanClass = (if (beanType is ParameterizedType) beanType.rawType else beanType) as Class<*>

    // Built on first use, once a subclass is constructed. For a name, the first detector wins.
    val properties: Map<String, P> by lazy {
        // Keys keep order: getter names come first, then names only setters found; a name found on
        // one side alone gets null for the other accessor.
        val getters = accessors(introspector.getterDetectors, Getter::name)
        val setters = accessors(introspector.setterDetectors, Setter::name)
        (getters.keys + setters.keys)
            .filter { name -> introspector.ignoredPropertiesMatchers.none { it.isIgnored(beanClass, name) } }
            .associateWith { createProperty(it, getters[it], setters[it]) }
    }

    private fun <T> accessors(detectors: List<PropertyAccessorDetector<T>>, name: (T) -> String) =
        detectors.flatMap { it.detect(beanClass) }.distinctBy(name).associateBy(name)

    protected abstract fun createProperty(name: String, getter: Getter?, setter: Setter?): P
}
