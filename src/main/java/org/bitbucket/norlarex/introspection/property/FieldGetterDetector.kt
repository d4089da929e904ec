/*
 * Exposes each public instance field, inherited ones included, as a getter that reads the field
 * reflectively.
 */
package org.bitbucket.norlarex.introspection.property

import java.lang.reflect.Modifier

class FieldGetterDetector : PropertyAccessorDetector<Getter> {
    override fun detect(beanClass: Class<*>) = beanClass.fields.filter { !Modifier.isStatic(it.modifiers) }
        .map { field -> Getter(field.name, field.genericType) { field.get(it) } }
}
