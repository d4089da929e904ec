/*
 * Exposes public fields that are neither static nor final as setters; the masked bit test rejects
 * either modifier at once.
 */
package org.bitbucket.norlarex.introspection.property

import java.lang.reflect.Modifier

class FieldSetterDetector : PropertyAccessorDetector<Setter> {
    override fun detect(beanClass: Class<*>) =
        beanClass.fields.filter { it.modifiers and (Modifier.STATIC or Modifier.FINAL) == 0 }
            .map { field -> Setter(field.name, field.genericType) { bean, value -> field.set(bean, value) } }
}
