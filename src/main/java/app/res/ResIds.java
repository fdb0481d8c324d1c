/*
 * Holds two fixed resource id constants, set once in a static block.
 */
package app.res;

public final class ResIds {

    public final static int errorId;
    public final static int placeholderId;

    static {
        placeholderId = 2131230811;
        errorId = 2131230810;
    }
}
