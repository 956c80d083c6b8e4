/*
 * Four values: loading, updating the radio list, loaded and error.
 */
package states;

/**
 * The steps of the splash screen's loading.
 */
public enum LoadingState {
    isLoading, isUpdating, isLoaded, isError
}
