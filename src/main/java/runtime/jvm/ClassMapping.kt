/*
 * Gets the JVM class behind a ClassReference by casting the reference to ClassContainer. For
 * primitive types it swaps in the java.lang wrapper class, found by matching the primitive's name.
 */
package runtime.jvm

import runtime.jvm.support.ClassContainer
import runtime.reflect.ClassReference

/**
 * Returns the wrapper class for a primitive Java class, or the Java class itself otherwise.
 */
fun <T : Any> ClassReference<T>.toBoxedClass(): Class<T> {
    // A reference that is not a ClassContainer fails here with ClassCastException.
    val jClass = (this as ClassContainer).jvmClass()
    if (jClass.isPrimitive) {
        // For example, the primitive int class has the name "int" and maps to Integer.
        return when (jClass.name) {
            "boolean" -> java.lang.Boolean::class.java
            "byte" -> java.lang.Byte::class.java
            "short" -> java.lang.Short::class.java
            "int" -> java.lang.Integer::class.java
            "float" -> java.lang.Float::class.java
            "long" -> java.lang.Long::class.java
            "double" -> java.lang.Double::class.java
            "char" -> java.lang.Character::class.java
            "void" -> java.lang.Void::class.java
            else -> jClass
        } as Class<T>
    }
    return jClass as Class<T>
}
