/*
 * Callback the title adapters invoke with the section the user tapped.
 */
package ua.lannodor.handbook;

public interface OnHeadSelect {
    void onHeadSelect(Section section);
}
