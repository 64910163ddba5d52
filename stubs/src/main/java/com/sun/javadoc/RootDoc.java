// Stand-in for the JDK 8 doclet API, which JDK 17 no longer has (see the README); not the JDK's own code.
package com.sun.javadoc;

/**
 * Stand-in for the JDK 8 doclet API, which JDK 17 no longer has: the classes of one javadoc run.
 * Only the members that the project calls.
 */
public interface RootDoc {

    /**
     * @return the classes and interfaces the run included
     */
    ClassDoc[] classes();
}
