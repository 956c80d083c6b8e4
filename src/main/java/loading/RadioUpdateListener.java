package loading;

/**
 * Hears the steps of loading the radios.
 */
public interface RadioUpdateListener {

    /** The radios are ready. */
    void onRadiosUpdated();

    /** The radio list is being stored, which takes a while. */
    void showUpdatingRadiosInfo();
}
