/*
 * Replaces the application in tests and clears a cached Lifecycle factory on each construction.
 */
package com.cylerex.skradiopro;

import androidx.lifecycle.ViewModelProvider;

import java.lang.reflect.Field;

/**
 * The application as the tests start it (robolectric.properties). Lifecycle keeps the view model
 * factory, with the first application it saw, in a static field that outlives a test; clearing it
 * hands each test's own application to its view models.
 */
public class TestApplication extends MyApplication {

    public TestApplication() throws ReflectiveOperationException {
        // Setting the static field to null by reflection means the next factory request builds a
        // new one around this application.
        Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        factory.setAccessible(true);
        factory.set(null, null);
    }
}
