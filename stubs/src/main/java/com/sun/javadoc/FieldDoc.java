// Stand-in for the JDK 8 doclet API, which JDK 17 no longer has (see the README); not the JDK's own code.
package com.sun.javadoc;

/**
 * Stand-in for the JDK 8 doclet API, which JDK 17 no longer has: a field with its comment.
 * Only the members that the project calls.
 */
public interface FieldDoc {

    /**
     * @return the modifiers as {@code java.lang.reflect.Modifier} flags
     */
    int modifierSpecifier();

    /**
     * @return the main description of the comment, block tags left out
     */
    String commentText();

    /**
     * @return {@code package.Class.field}
     */
    String qualifiedName();
}
