/*
 * Finds no-argument is-methods returning primitive boolean, so a boxed Boolean is skipped; for
 * example, isAdult gives adult.
 */
package org.bitbucket.norlarex.introspection.property

class BeanIsBooleanGetterDetector : PropertyAccessorDetector<Getter> {
    override fun detect(beanClass: Class<*>) = accessorMethods(beanClass, "is", 0)
        .filter { (_, method) -> method.returnType == Boolean::class.javaPrimitiveType }
        .map { (name, method) -> Getter(name, method.genericReturnType) { method.invoke(it) } }
}
