/*
 * Empty Base subclass that only code in this package can construct.
 */
package valnorel;

class DefaultBase extends Base {

    DefaultBase() {
    }

}
