/*
 * Empty base class; its protected constructor limits construction to subclasses and same-package
 * code.
 */
package valnorel;

public class Base {

    protected Base() {
    }

}
