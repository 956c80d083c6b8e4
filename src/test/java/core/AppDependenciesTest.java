/*
 * Tests the radio store through RadioSource, AppPrefs, KeyValueStore and the application's
 * dependencies. Built-in radios appear only once defFavourites has run: the round trip test
 * expects an empty list once its single radio is deleted. Favourites are expected to hold the last
 * played radio first, ahead of radios marked by hand. Unsaved keys read as a number, and saving
 * the same key again overwrites it.
 */
package core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cylerex.skradiopro.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.radio.AppPrefs;
import app.radio.model.KeyValueStore;
import app.radio.model.RadioSource;

@RunWith(RobolectricTestRunner.class)
public class AppDependenciesTest {

    @Test
    public void builtInRadiosAreStoredOnceAndListed() {
        // listAll must return as many radios as defFavourites gave, so none are stored twice; a
        // positive id shows they were stored, and the first two are in name order.
        List<RadioSource> stored = RadioSource.defFavourites();
        List<RadioSource> all = RadioSource.listAll();
        assertEquals(stored.size(), all.size());
        assertTrue(all.get(0).getId() > 0);
        assertTrue(all.get(0).getName().compareTo(all.get(1).getName()) <= 0);
        assertTrue(RadioSource.listRecommended().isEmpty());

        // Index 5 needs at least six built-in radios; with it last played and index 2 marked,
        // exactly two favourites are expected, the last played first.
        RadioSource last = all.get(5);
        AppPrefs.setLastRadioId(MyApplication.getAppContext(), last.getId());
        all.get(2).setFavourite(true);
        List<RadioSource> favourites = RadioSource.listFavourites();
        assertEquals(2, favourites.size());
        assertEquals(last.getName(), favourites.get(0).getName());
        // Both checks load the radio again by id, so they read what was stored, not the object
        // that was changed.
        assertEquals(999, new RadioSource(all.get(2).getId()).getFavouriteOrder());
        assertTrue(new RadioSource(all.get(2).getId()).isFavourite());
    }

    @Test
    public void radioRoundTripsThroughUpdateReloadAndDelete() {
        RadioSource radio = MyApplication.getDependencies().insert(new RadioSource("Local", "http://127.0.0.1/lq", "http://127.0.0.1/hq", "", true));
        radio.setName("Renamed");
        radio.setRecommended(true);
        MyApplication.getDependencies().update(radio);
        // Reloaded by id, so name, own flag, HQ URL and recommended flag must all have been
        // written by update.
        RadioSource loaded = new RadioSource(radio.getId());
        assertEquals("Renamed", loaded.getName());
        assertTrue(loaded.isOwn());
        assertEquals("http://127.0.0.1/hq", loaded.getUrlHq());
        assertEquals(1, RadioSource.listRecommended().size());
        assertEquals("Renamed", RadioSource.listOwn().get(0).getName());

        MyApplication.getDependencies().delete(radio);
        assertTrue(RadioSource.listAll().isEmpty());
        // After delete, loadRow finds no row and gives null.
        assertNull(MyApplication.getDependencies().loadRow(radio));
    }

    @Test
    public void keyValuesReadAsNumbersUntilSaved() {
        // An unsaved key reads as "0"; two saves leave only the last value.
        assertEquals(0, Integer.parseInt(new KeyValueStore("key_total_launches").getValue()));
        new KeyValueStore("key_total_launches", "4").save();
        new KeyValueStore("key_total_launches", "5").save();
        assertEquals("5", new KeyValueStore("key_total_launches").getValue());
    }

    @Test
    public void queryIsNullWithoutRow() {
        String sql = "SELECT id_radio_source FROM radio_sources WHERE name = ?";
        // query gives null while no row matches and a value once the insert adds one.
        assertNull(MyApplication.getDependencies().query(sql, new String[]{"None"}));
        MyApplication.getDependencies().insert(new RadioSource("None", "a", "b", "c"));
        assertNotNull(MyApplication.getDependencies().query(sql, new String[]{"None"}));
        assertFalse(RadioSource.listAll().isEmpty());
    }
}
