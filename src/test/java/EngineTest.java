/*
 * Tests for the engine's shared input and drawing paths: the pointer presses that first select a
 * row and then choose it, the first key that only switches to key mode, wrapping versus clamping
 * keys, the back point, the widget pool, the frame drawing and the selection queued by SPACE. The
 * press at 540,262 is the back action used throughout.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import org.junit.Test;

public class EngineTest extends ScreenTest {
    @Test
    public void backButtonClosesTheRootAndTheProgramAndRefillsThePool() {
        this.start(26);
        // Opening kind 26 takes widgets from the pool, so poolTop drops below 127; after the close
        // it must be back at 127, so every widget taken was returned.
        assertTrue(Widget.poolTop < 127);
        this.press(540, 262);
        assertEquals(0, this.engine.screenCount);
        assertEquals(127, Widget.poolTop);
    }

    @Test
    public void aPressOnARowSelectsItAndASecondPressChoosesIt() {
        final Widget menu = this.start(2);
        this.press(menu, 2);
        assertEquals(2, Screens.slotValues[menu.slot]);
        // The first press only selects: the slot becomes 2 but no child is active (-1). A second
        // press on the same row confirms it and moves focus to kind 56.
        assertEquals(-1, menu.activeChildIndex);
        this.press(menu, 2);
        assertEquals(2, menu.selectedIndex);
        assertEquals(56, this.engine.focused().kind);
    }

    @Test
    public void theFirstKeyOnlySwitchesToKeyModeThenDownMovesAndWraps() {
        final Widget menu = this.start(2);
        this.key(KeyEvent.VK_DOWN);
        assertEquals(1, Widget.mode);
        assertEquals(0, Screens.slotValues[menu.slot]);
        // Steps pass before the next key, and from here on keys act.
        this.steps(3);
        this.key(KeyEvent.VK_DOWN);
        assertEquals(1, Screens.slotValues[menu.slot]);
        assertEquals(5, menu.actionCode);
        this.key(KeyEvent.VK_UP);
        this.key(KeyEvent.VK_UP);
        // Two UPs from slot 1 go to 0 and then wrap to 5, the last of kind 2's six rows, and
        // actionCode changes from 5 to 6.
        assertEquals(5, Screens.slotValues[menu.slot]);
        assertEquals(6, menu.actionCode);
        this.key(KeyEvent.VK_HOME);
        assertEquals(0, Screens.slotValues[menu.slot]);
    }

    @Test
    public void keysClampWithoutWrapAndEscapeCloses() {
        final Widget list = this.start(26);
        this.keyMode();
        // Unlike kind 2, kind 26 clamps, so UP at slot 0 stays at 0.
        this.key(KeyEvent.VK_UP);
        assertEquals(0, Screens.slotValues[list.slot]);
        this.key(KeyEvent.VK_ESCAPE);
        assertEquals(0, this.engine.screenCount);
    }

    @Test
    public void aPressInKeyModeReturnsToPointerMode() {
        final Widget list = this.start(26);
        this.keyMode();
        this.press(list, 3);
        // The press both returns the mode to 0 and acts, moving the slot.
        assertEquals(0, Widget.mode);
        assertEquals(2, Screens.slotValues[list.slot]);
    }

    @Test
    public void theFrameDrawsItsPiecesAndFillWhereWidgetSays() {
        this.start(26);
        final BufferedImage image = this.draw();
        final int piece = 0x4a5a7a;
        // (140,40) and (499,279) are the first and last pixels of the 360×240 box: 140 + 360 − 1 =
        // 499 and 40 + 240 − 1 = 279. (142,50) is on the left edge, (300,50) is inside the fill,
        // and (139,50) is just outside the box.
        assertEquals(piece, rgb(image, 140, 40));
        assertEquals(piece, rgb(image, 300, 45));
        assertEquals(piece, rgb(image, 499, 279));
        assertEquals(piece, rgb(image, 142, 50));
        assertEquals(14543359, rgb(image, 300, 50));
        assertEquals(0x7a8699, rgb(image, 139, 50));
    }

    @Test
    public void trackInputSplitsTheStripAndUsesThePressUp() {
        final Widget titled = this.start(21);
        this.press(380, 110);
        assertEquals(1, Screens.slotValues[titled.slot]);
        assertEquals(1, titled.scrollOffset);
        // After the press is released, mouseX is reset to -1, so the press isn't used again.
        assertEquals(-1, Widget.mouseX);
        this.press(380, 70);
        assertEquals(0, Screens.slotValues[titled.slot]);
        assertEquals(0, titled.scrollOffset);
        // A direct call with these arguments must give 1.
        assertEquals(1, Screens.trackInput(90, 362, 60, 50, 60));
    }

    @Test
    public void spaceQueuesASelectionThatBackReturnsTo() {
        final Widget menu = this.start(2);
        this.press(menu, 4);
        // SPACE queues the selected row 4. The next back returns to the menu with slot 4 restored
        // and one screen left open; a second back closes it.
        this.engine.key(KeyEvent.VK_SPACE);
        this.press(menu, 1);
        this.press(540, 262);
        assertEquals(1, this.engine.screenCount);
        assertEquals(4, Screens.slotValues[menu.slot]);
        this.press(540, 262);
        assertEquals(0, this.engine.screenCount);
    }
}
