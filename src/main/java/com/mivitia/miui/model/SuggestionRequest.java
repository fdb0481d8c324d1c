/*
 * The request body for the suggestion call. It has setters only, since Gson reads the private
 * fields directly when writing JSON. For example, type 1 and "Forest" give
 * {"type":1,"suggestion":"Forest"}.
 */
package com.mivitia.miui.model;

/**
 * Body of the suggestion request; Gson writes the fields as {"type":..,"suggestion":..}. type is 1
 * for a wallpaper suggestion and 2 for a ringtone one.
 */
public final class SuggestionRequest {
    private int type;
    private String suggestion;

    public final void setType(int type) {
        this.type = type;
    }

    public final void setSuggestion(String suggestion) {
        this.suggestion = suggestion;
    }
}
