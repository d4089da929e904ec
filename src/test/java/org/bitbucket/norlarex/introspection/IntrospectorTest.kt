/*
 * Wires the abstract introspection classes to concrete Introspector, Bean and Property types and
 * checks them end to end: type categories and registering new ones, including a registration
 * racing a lookup that is held inside a matcher, property discovery with reads and writes on a
 * sample bean, reuse of beans per type, and added detectors and ignore matchers.
 */
package org.bitbucket.norlarex.introspection

import java.lang.reflect.Type
import java.time.LocalDate
import java.util.Date
import java.util.concurrent.CountDownLatch
import kotlin.concurrent.thread
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertNotSame
import kotlin.test.assertNull
import kotlin.test.assertSame

import org.bitbucket.norlarex.introspection.property.Getter
import org.bitbucket.norlarex.introspection.property.PropertyAccessorDetector
import org.bitbucket.norlarex.introspection.property.Setter
import org.bitbucket.norlarex.introspection.property.TypeCategory.*

open class Introspector : AbstractIntrospector<Property, Bean>() {
    // Introspector is left open so registersTypes can subclass it with a blocking matcher.
    override fun createBean(beanType: Type) = Bean(this, beanType)
}

class Bean(introspector: Introspector, beanType: Type) : AbstractBeanIntrospector<Property, Bean>(introspector, beanType) {
    override fun createProperty(name: String, getter: Getter?, setter: Setter?) = Property(this, name, getter, setter)
}

class Property(bean: Bean, name: String, getter: Getter?, setter: Setter?) :
    AbstractProperty<Property, Bean>(bean, name, getter, setter)

/**
 * Covers each accessor style: a get/set pair (name), an is-getter with setAdult (adult), a
 * read-only val (tags) and a public field (age).
 */
class Person {
    var name = "Ann"
    var isAdult = true
    val tags = listOf("a")
    /**
     * JvmField makes age a public field with no getAge method, so only the field detectors can
     * find it.
     */
    @JvmField var age = 30
}

/**
 * getMetaClass and getSecret are plain get-methods, so both names are detected and only ignore
 * matchers can remove them.
 */
class GroovyLike {
    var name = "g"
    fun getMetaClass() = "meta"
    fun getSecret() = 1
}

/**
 * Green has a body, so Color.Green.javaClass is an anonymous subclass of Color, yet
 * classifiesTypes still expects Value for it.
 */
enum class Color { Red, Green { override fun toString() = "g" } }
interface Shape

class IntrospectorTest {
    @Test fun classifiesTypes() {
        val introspector = Introspector()
        // Int::class.java is the primitive int class here, not java.lang.Integer.
        listOf(String::class.java, Int::class.java, Color::class.java, Color.Green.javaClass, Date::class.java,
            LocalDate::class.java).forEach { assertEquals(Value, introspector.getTypeCategory(it)) }
        listOf(Array<String>::class.java, ArrayList::class.java)
            .forEach { assertEquals(Collection, introspector.getTypeCategory(it)) }
        assertEquals(Map, introspector.getTypeCategory(HashMap::class.java))
        assertEquals(Bean, introspector.getTypeCategory(Person::class.java))
        assertEquals(Undefined, introspector.getTypeCategory(Shape::class.java))
    }

    @Test fun registersTypes() {
        val introspector = Introspector()
        // Each object {} expression has its own class, so every registration starts from a fresh
        // type that is expected to be a Bean until it is added.
        listOf(
            Triple(Introspector::addValueType, Value, object {}.javaClass),
            Triple(Introspector::addCollectionType, Collection, object {}.javaClass),
            Triple(Introspector::addMapType, Map, object {}.javaClass)
        ).forEach { (add, category, type) ->
            assertEquals(Bean, introspector.getTypeCategory(type))
            add(introspector, type)
            assertEquals(category, introspector.getTypeCategory(type))
        }

        // The reader thread is held inside the collection matcher, which returns false, while
        // another thread registers the same type as a value; the final check expects the
        // registration to win over the lookup that started first.
        val entered = CountDownLatch(1)
        val release = CountDownLatch(1)
        val slow = object : Introspector() {
            init { collectionClassMatchers.add { entered.countDown(); release.await(); false } }
        }
        val type = object {}.javaClass
        val reader = thread { slow.getTypeCategory(type) }
        entered.await()
        // Waiting up to 500 ms lets addValueType either finish or block behind the held lookup
        // before the reader is released, and the test passes either way.
        thread { slow.addValueType(type) }.run { join(500); release.countDown(); join() }
        reader.join()
        assertEquals(Value, slow.getTypeCategory(type))
    }

    @Test fun introspectsBean() {
        val introspector = Introspector()
        val bean = introspector.beanOfClass(Person::class.java)
        val properties = bean.properties
        // adult comes from isAdult and tags keeps its generic element type, since detectors use
        // generic return types.
        val types = mapOf("name" to "java.lang.String", "adult" to "boolean", "tags" to "java.util.List<java.lang.String>", "age" to "int")
        assertEquals(types, properties.mapValues { it.value.type.typeName })
        val person = Person()
        // tags is left out because a val has no setter.
        listOf("name" to "Bo", "adult" to false, "age" to 5).forEach { (name, value) -> properties[name]!!.set(person, value) }
        assertEquals(mapOf("name" to "Bo", "adult" to false, "tags" to listOf("a"), "age" to 5), properties.mapValues { it.value.get(person) })
        assertNull(properties["tags"]!!.setter)

        // Asking again for the same class is expected to return the very same Bean.
        assertSame(bean, introspector.beanOfClass(Person::class.java))
        // The anonymous subclass's genericSuperclass is ArrayList<String>, so this bean is keyed
        // by a parameterized type, apart from the raw-class bean, yet shares its beanClass.
        val listBean = introspector.beanOfClass(ArrayList::class.java, object : ArrayList<String>() {}.javaClass.genericSuperclass)
        assertNotSame(introspector.beanOfClass(ArrayList::class.java), listBean)
        assertEquals(ArrayList::class.java, listBean.beanClass)
    }

    @Test fun extendsDiscovery() {
        val introspector = Introspector()
        // The expected read of added shows this detector takes precedence over the bean getter for
        // name.
        introspector.addGetterDetector(PropertyAccessorDetector { listOf(Getter("name", String::class.java) { "added" }) })
        introspector.addIgnoredPropertiesMatcher { _, name -> name == "secret" }
        val properties = introspector.beanOfClass(GroovyLike::class.java).properties
        // metaClass must be absent too, although the matcher added here only drops secret.
        assertEquals(setOf("name"), properties.keys)
        assertEquals("added", properties["name"]!!.get(GroovyLike()))
    }
}
