/*
 * Checks the overlay's compiled resources under Robolectric: every generated id must map back to
 * its own type and entry name, every colour and drawable must resolve, and named colour pairs must
 * keep their relations, such as a pressed or dark variant having lower luminance. All tests read
 * through one shared Resources field, and the color and assertDarker helpers wrap the lookup and
 * the luminance comparison.
 */
package overlay.nexamgooglemessenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The overlay's resources as Robolectric loads them from target/overlay.apk. */
@RunWith(RobolectricTestRunner.class)
public class OverlayResourcesTest {
    private final Resources res = RuntimeEnvironment.getApplication().getResources();

    @Test
    public void everyIdInRNamesTheApkEntryOfItsTypeAndName() throws Exception {
        // getClasses returns R's nested public classes such as R.color. Each field is a static int
        // id, so getInt(null) reads it with no instance.
        for (Class<?> type : R.class.getClasses()) {
            for (Field field : type.getFields()) {
                int id = field.getInt(null);
                String where = type.getSimpleName() + "." + field.getName();
                // The message names the failing entry, for example "color.fab_color".
                assertEquals(where, type.getSimpleName(), res.getResourceTypeName(id));
                assertEquals(where, field.getName(), res.getResourceEntryName(id));
            }
        }
    }

    @Test
    public void coloursResolveAndKeepWhatTheirNamesSay() throws Exception {
        // This loop only proves that each colour resolves; getColor throws if an id has no value.
        for (Field field : R.color.class.getFields()) {
            color(field.getInt(null));
        }
        assertEquals(Color.WHITE, color(R.color.text_white));
        assertEquals(Color.BLACK, color(R.color.solid_black));
        int translucent = color(R.color.translucent_white);
        assertTrue(Color.alpha(translucent) > 0 && Color.alpha(translucent) < 255);
        // The low 24 bits must all be set, so the colour is white with partial alpha; 0x80ffffff
        // passes and 0xffffffff fails the alpha check.
        assertEquals(0xffffff, translucent & 0xffffff);
        assertDarker(R.color.fab_pressed_color, R.color.fab_color);
        assertDarker(R.color.compose_message_send_color_pressed, R.color.compose_message_send_color);
        assertDarker(R.color.action_bar_background_color_dark, R.color.action_bar_background_color);
        assertDarker(R.color.archived_conversation_action_bar_background_color_dark,
                R.color.archived_conversation_action_bar_background_color);
        assertDarker(R.color.text_dark_gray, R.color.text_light_gray);
        int blue = color(R.color.dark_blue);
        // Blue must be the strongest channel, and the luminance check below keeps the colour dark.
        assertTrue(Color.blue(blue) > Color.red(blue) && Color.blue(blue) > Color.green(blue));
        assertTrue(Color.luminance(blue) < 0.5f);
    }

    @Test
    public void everyDrawableLoads() throws Exception {
        for (Field field : R.drawable.class.getFields()) {
            assertNotNull(field.getName(), res.getDrawable(field.getInt(null), null));
        }
    }

    @Test
    public void eachDarkLetterTileIsADarkerShadeOfItsPair() {
        TypedArray tiles = res.obtainTypedArray(R.array.letter_tile_colors);
        TypedArray dark = res.obtainTypedArray(R.array.letter_tile_colors_dark);
        // The dark array must pair with the light one index by index, which the length check
        // enforces.
        assertTrue(tiles.length() > 1);
        assertEquals(tiles.length(), dark.length());
        for (int i = 0; i < tiles.length(); i++) {
            int light = tiles.getColor(i, 0);
            // Using light as the fallback means a missing dark entry gives equal luminance, so the
            // test fails instead of passing by accident.
            assertTrue("tile " + i, Color.luminance(dark.getColor(i, light)) < Color.luminance(light));
        }
        tiles.recycle();
        dark.recycle();
    }

    @Test
    public void replyChoicesAndEmptySubjectsAreFilled() {
        for (int id : new int[] {R.array.notification_reply_choices, R.array.empty_subject_strings}) {
            String[] items = res.getStringArray(id);
            assertTrue(items.length > 1);
            for (String item : items) {
                // trim makes an item of only whitespace count as empty, and the message names the
                // array.
                assertFalse(res.getResourceEntryName(id), item.trim().isEmpty());
            }
        }
    }

    private int color(int id) {
        return res.getColor(id, null);
    }

    /**
     * The comparison is strict, so two colours of equal luminance fail.
     */
    private void assertDarker(int darker, int than) {
        assertTrue(res.getResourceEntryName(darker),
                Color.luminance(color(darker)) < Color.luminance(color(than)));
    }
}
