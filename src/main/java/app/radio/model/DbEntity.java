/*
 * Gives every stored model a slug that each subclass derives itself.
 */
package app.radio.model;

/**
 * Base of the stored models: each one names itself by a slug.
 */
public abstract class DbEntity {

    public abstract String getSlug();
}
