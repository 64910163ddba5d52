// Stand-in for the JDK 8 doclet API, which JDK 17 no longer has (see the README); not the JDK's own code.
package com.sun.javadoc;

/**
 * Stand-in for the JDK 8 doclet API, which JDK 17 no longer has: a class with its comment and members.
 * Only the members that the project calls.
 */
public interface ClassDoc {

    boolean isEnum();

    boolean isAnnotationType();

    /**
     * @return the main description of the comment, block tags left out
     */
    String commentText();

    /**
     * @return the binary name, as {@code Class.getName()} gives it
     */
    String qualifiedName();

    MethodDoc[] methods();

    FieldDoc[] fields();
}
