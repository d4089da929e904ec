/*
 * Finds one-argument set-methods of any return type; the property type is the parameter's generic
 * type.
 */
package org.bitbucket.norlarex.introspection.property

class BeanSetterDetector : PropertyAccessorDetector<Setter> {
    override fun detect(beanClass: Class<*>) = accessorMethods(beanClass, "set", 1)
        .map { (name, method) ->
            Setter(name, method.genericParameterTypes[0]) { bean, value -> method.invoke(bean, value) }
        }
}
