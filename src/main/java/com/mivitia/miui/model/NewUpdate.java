/*
 * A plain holder for one update entry: date and text are read back, while id can be set but has no
 * getter.
 */
package com.mivitia.miui.model;

/**
 * One entry of the "what's new" list, built in NewUpdatesActivity.
 */
public final class NewUpdate {
    private int id;
    private String date;
    private String text;

    public final void setId(int id) {
        this.id = id;
    }

    public final String getDate() {
        return date;
    }

    public final void setDate(String date) {
        this.date = date;
    }

    public final String getText() {
        return text;
    }

    public final void setText(String text) {
        this.text = text;
    }
}
