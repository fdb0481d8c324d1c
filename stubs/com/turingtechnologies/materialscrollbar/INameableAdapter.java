// Stand-in for the MaterialScrollBar library's interface (com.turingtechnologies.materialscrollbar),
// here because that library is not served.
package com.turingtechnologies.materialscrollbar;

/**
 * An adapter that names each row by a character, shown by AlphabetIndicator.
 */
public interface INameableAdapter {
    char getCharacterForElement(int element);
}
