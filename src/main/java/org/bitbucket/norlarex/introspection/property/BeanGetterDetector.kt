/*
 * Finds no-argument get-methods that return a value and reads each by invoking it on the instance.
 */
package org.bitbucket.norlarex.introspection.property

class BeanGetterDetector : PropertyAccessorDetector<Getter> {
    override fun detect(beanClass: Class<*>) = accessorMethods(beanClass, "get", 0)
        .filter { (_, method) -> method.returnType != Void.TYPE }
        .map { (name, method) -> Getter(name, method.genericReturnType) { method.invoke(it) } }
}
