/*
 * Tests for box-style screens: an info box that scrolls and restarts on a new selection, paged
 * lists moved by a strip or by keys, a row panel that times out, and a message box and paged text
 * box that close. Each test opens a screen with start, drives it with presses, keys and steps, and
 * then checks slot values, extras, focus and drawn pixels.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;
import org.junit.Test;

public class BoxesTest extends ScreenTest {
    /**
     * The colour the tests expect at the pixel where the selection mark is drawn.
     */
    private static final int MARK = 0xf6c945;

    @Test
    public void anInfoBoxScrollsTallTextAndStartsAgainOnANewSelection() {
        final Widget screen = this.start(8);
        final Widget box = screen.panels[1];
        // The scroll limit is the scroll unit minus bounds[3], plus 12; the assertion requires
        // that limit to be above 10, so there really is text to scroll.
        final int end = box.scrollUnit - box.bounds[3] + 12;
        assertTrue(end > 10);
        // Stepping five past the limit checks that scrollDelta stops at the limit instead of
        // running on.
        this.steps(end + 5);
        assertEquals(end, box.scrollDelta);
        // Choosing row 2 of the list sets the box's extras[1] to 1 and restarts the scroll, so
        // scrollDelta is back at 0 or 1.
        this.press(screen.panels[0], 2);
        assertEquals(1, box.extras[1]);
        assertTrue(box.scrollDelta <= 1);
    }

    @Test
    public void kind40ShowsAPageOfFourAndMovesByItsStripAndKeys() {
        final Widget layout = this.start(40);
        assertEquals(6, layout.itemCount);
        assertEquals(2, layout.extras[1]);
        for (int i = 0; i < 4; ++i) {
            // Each press at this point moves the slot on by one, so four presses go from 0 to 4.
            this.press(470, 230);
        }
        assertEquals(4, Screens.slotValues[layout.slot]);
        assertEquals(MARK, rgb(this.draw(), 200, 120));
        this.keyMode();
        this.key(KeyEvent.VK_UP);
        assertEquals(3, Screens.slotValues[layout.slot]);
        // The mark is now 90 pixels lower than for slot 4, at y 210 instead of 120; this fits
        // pages of four rows 30 apart, with 4 in the first row of its page and 3 in the last row
        // of the page before.
        assertEquals(MARK, rgb(this.draw(), 200, 210));
        this.key(KeyEvent.VK_ENTER);
        // ENTER on kind 40 closes every screen, not just this one.
        assertEquals(0, this.engine.screenCount);
    }

    @Test
    public void kind41ShowsTheChosenItemInItsRowPanelUntilItTimesOut() {
        final Widget column = this.start(41);
        assertEquals(6, column.itemCount);
        this.press(425, 230);
        assertEquals(1, Screens.slotValues[column.slot]);
        this.press(300, 150);
        final Widget row = column.panels[0];
        assertEquals(43, this.engine.focused().kind);
        assertEquals(column.extras[3], row.extras[0]);
        // The chosen row panel stays up for 41 steps, then hides and gives focus back to the kind
        // 41 column.
        this.steps(41);
        assertFalse(row.visible);
        assertEquals(41, this.engine.focused().kind);
    }

    @Test
    public void thePagedTextBoxKeepsItsPageAndItsButtonCloses() {
        final Widget screen = this.start(7);
        this.press(screen, 3);
        this.press(screen, 3);
        final Widget text = screen.panels[4];
        assertEquals(8, text.extraCount);
        this.keyMode();
        for (int i = 0; i < 7; ++i) {
            this.key(KeyEvent.VK_DOWN);
        }
        // The scroll offset trails the slot, so slot 7 of the 8 entries leaves an offset of 2.
        assertEquals(7, Screens.slotValues[text.slot]);
        assertEquals(2, text.scrollOffset);
        this.engine.press(430, 228);
        // The press alone doesn't close the box; the close shows only after one more step.
        this.steps(1);
        assertFalse(text.visible);
        assertEquals(7, this.engine.focused().kind);
    }

    @Test
    public void theMessageBoxGoesOnWhenPressed() {
        this.start(42);
        this.press(300, 150);
        assertEquals(0, this.engine.screenCount);
    }
}
